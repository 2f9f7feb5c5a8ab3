/*
 * Lets the user pick one of twenty language codes and stores it under "idiomaSiglas" in the
 * "idioma" preferences, the same entry Carga reads to choose its loading text. onCreate loads the
 * same eight ad views as Carga, fills idiomaGuardado and ventana, and checks the radio button that
 * matches the saved code. aplicar, whose View parameter matches the signature of a layout click
 * handler, checks the buttons in a fixed order, saves the code of the first checked one and calls
 * finish. Menu is then opened from onDestroy, so aplicar relies on onCreate having already set
 * both fields.
 */
package com.lorrira.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.MoPubView;

/**
 * Language picker: marks the saved language on entry, saves the chosen code when aplicar is
 * called, and opens Menu whenever this screen is destroyed, unless only to be rebuilt.
 */
public class Idioma extends Activity {

    /**
     * Intent for Menu, created in onCreate and started from onDestroy, so the field is set before
     * any path that reads it.
     */
    private Intent ventana;
    /**
     * Kept as a field so aplicar edits the same preferences file that onCreate read.
     */
    private SharedPreferences idiomaGuardado;
    /**
     * The two-letter code found by aplicar, written to the preferences just before finish.
     */
    private String idiomaSeleccionado;

    /* ANUNCIOS */
    private AdView anuncio;
    private AdView anuncio2;
    private AdView anuncio3;
    private AdView anuncio4;

    /* ANUNCIOS ALTERNATIVOS */
    private MoPubView moPubView;
    private MoPubView moPubView2;
    private MoPubView moPubView3;
    private MoPubView moPubView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * Eliminar barra de titulo y mostrar la app ocupando toda la pantalla
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags come before setContentView, since a title feature cannot be
        // requested after content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.idioma);


        /**
         * Iniciar los anuncios
         */
        MobileAds.initialize(this, getString(R.string.app));
        // Each id must be present in the idioma layout; a missing view gives null, and the loadAd
        // call for it would throw.
        anuncio = findViewById(R.id.anuncio);
        anuncio2 = findViewById(R.id.anuncio2);
        anuncio3 = findViewById(R.id.anuncio3);
        anuncio4 = findViewById(R.id.anuncio4);
        // A separate request is built for each banner, so each one loads on its own.
        AdRequest request = new AdRequest.Builder().build();
        AdRequest request2 = new AdRequest.Builder().build();
        AdRequest request3 = new AdRequest.Builder().build();
        AdRequest request4 = new AdRequest.Builder().build();
        anuncio.loadAd(request);
        anuncio2.loadAd(request2);
        anuncio3.loadAd(request3);
        anuncio4.loadAd(request4);

        /**
         * Inicia los anuncios alternativos
         */
        moPubView = findViewById(R.id.adview);
        moPubView2 = findViewById(R.id.adview2);
        moPubView3 = findViewById(R.id.adview3);
        moPubView4 = findViewById(R.id.adview4);
        // Each alternative view gets its unit id before loadAd is called on it.
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView2.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView3.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView4.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView.loadAd();
        moPubView2.loadAd();
        moPubView3.loadAd();
        moPubView4.loadAd();

        /**
         * Marca el idioma guardado
         * Si no encuentra el idioma guardado en la lista marca el inglés por defecto
         */
        idiomaGuardado = getSharedPreferences("idioma", MODE_PRIVATE);
        // Starts from the English button, which stays chosen when the saved code is "en" or any
        // code without a case below.
        RadioButton idioma = findViewById(R.id.idiomaIngles);
        ventana = new Intent(this, Menu.class);
        // "en" is the fallback when nothing has been saved yet, such as on first run.
        String idiomaDetectado = idiomaGuardado.getString("idiomaSiglas", "en");
        // Example: a saved "ja" picks idiomaJapones, while "en" or an unknown code leaves
        // idiomaIngles.
        switch (idiomaDetectado) {
            case "de":
                idioma = findViewById(R.id.idiomaAleman);
                break;
            case "es":
                idioma = findViewById(R.id.idiomaEspanol);
                break;
            case "be":
                idioma = findViewById(R.id.idiomaBielorruso);
                break;
            case "cs":
                idioma = findViewById(R.id.idiomaCheco);
                break;
            case "ko":
                idioma = findViewById(R.id.idiomaCoreano);
                break;
            case "fr":
                idioma = findViewById(R.id.idiomaFrances);
                break;
            case "hi":
                idioma = findViewById(R.id.idiomaHindi);
                break;
            case "el":
                idioma = findViewById(R.id.idiomaGriego);
                break;
            case "hu":
                idioma = findViewById(R.id.idiomaHungaro);
                break;
            case "id":
                idioma = findViewById(R.id.idiomaIndonesio);
                break;
            case "it":
                idioma = findViewById(R.id.idiomaItaliano);
                break;
            case "ja":
                idioma = findViewById(R.id.idiomaJapones);
                break;
            case "pl":
                idioma = findViewById(R.id.idiomaPolaco);
                break;
            case "pt":
                idioma = findViewById(R.id.idiomaPortugues);
                break;
            case "ro":
                idioma = findViewById(R.id.idiomaRumano);
                break;
            case "ru":
                idioma = findViewById(R.id.idiomaRuso);
                break;
            case "th":
                idioma = findViewById(R.id.idiomaTailandes);
                break;
            case "uk":
                idioma = findViewById(R.id.idiomaUcraniano);
                break;
            case "vi":
                idioma = findViewById(R.id.idiomaVietnamita);
                break;
        }
        // Only the chosen button is set here; whether the others clear depends on how the layout
        // groups them.
        idioma.setChecked(true);

    }

    /**
     * Abrir el menú y eliminar los anuncios cuando se cierre la ventana
     */
    @Override
    public void onDestroy() {
        // Menu is opened from onDestroy, so it starts whenever this screen ends, whether through
        // aplicar's finish, the back key or the system closing it, but not when a configuration
        // change such as a rotation only rebuilds it.
        if (!isChangingConfigurations()) {
            startActivity(ventana);
        }
        // The ad views are torn down after Menu has been started, and the four banners are
        // null-checked.
        if (anuncio != null) {
            anuncio.destroy();
        }
        if (anuncio2 != null) {
            anuncio2.destroy();
        }
        if (anuncio3 != null) {
            anuncio3.destroy();
        }
        if (anuncio4 != null) {
            anuncio4.destroy();
        }
        // The alternative ad views are destroyed without null checks.
        moPubView.destroy();
        moPubView2.destroy();
        moPubView3.destroy();
        moPubView4.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses only the four AdView banners before super.onPause; the alternative ad views are
        // not paused here.
        if (anuncio != null) {
            anuncio.pause();
        }
        if (anuncio2 != null) {
            anuncio2.pause();
        }
        if (anuncio3 != null) {
            anuncio3.pause();
        }
        if (anuncio4 != null) {
            anuncio4.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // super.onResume comes first, then each banner that was found resumes.
        super.onResume();
        if (anuncio != null) {
            anuncio.resume();
        }
        if (anuncio2 != null) {
            anuncio2.resume();
        }
        if (anuncio3 != null) {
            anuncio3.resume();
        }
        if (anuncio4 != null) {
            anuncio4.resume();
        }
    }

    /**
     * Guarda el idioma seleccionado y cierra la ventana
     */
    public void aplicar(View v) {
        // The editor belongs to the same "idioma" file that onCreate read, so a change here is
        // seen on the next onCreate and by Carga.
        SharedPreferences.Editor editor = idiomaGuardado.edit();
        // The buttons are tested in a fixed order (en, es, de, be, cs, ko, fr, el, hi, hu, id, it,
        // ja, pl, pt, ro, ru, th, uk, vi), and the first checked one decides; for example, with
        // Italian checked, eleven tests fail before "it" is set.
        RadioButton idioma = findViewById(R.id.idiomaIngles);

        if (idioma.isChecked()) {
            idiomaSeleccionado = "en";
        } else {
            idioma = findViewById(R.id.idiomaEspanol);
            if (idioma.isChecked()) {
                idiomaSeleccionado = "es";
            } else {
                idioma = findViewById(R.id.idiomaAleman);
                if (idioma.isChecked()) {
                    idiomaSeleccionado = "de";
                } else {
                    idioma = findViewById(R.id.idiomaBielorruso);
                    if (idioma.isChecked()) {
                        idiomaSeleccionado = "be";
                    } else {
                        idioma = findViewById(R.id.idiomaCheco);
                        if (idioma.isChecked()) {
                            idiomaSeleccionado = "cs";
                        } else {
                            idioma = findViewById(R.id.idiomaCoreano);
                            if (idioma.isChecked()) {
                                idiomaSeleccionado = "ko";
                            } else {
                                idioma = findViewById(R.id.idiomaFrances);
                                if (idioma.isChecked()) {
                                    idiomaSeleccionado = "fr";
                                } else {
                                    idioma = findViewById(R.id.idiomaGriego);
                                    if (idioma.isChecked()) {
                                        idiomaSeleccionado = "el";
                                    } else {
                                        idioma = findViewById(R.id.idiomaHindi);
                                        if (idioma.isChecked()) {
                                            idiomaSeleccionado = "hi";
                                        } else {
                                            idioma = findViewById(R.id.idiomaHungaro);
                                            if (idioma.isChecked()) {
                                                idiomaSeleccionado = "hu";
                                            } else {
                                                idioma = findViewById(R.id.idiomaIndonesio);
                                                if (idioma.isChecked()) {
                                                    idiomaSeleccionado = "id";
                                                } else {
                                                    idioma = findViewById(R.id.idiomaItaliano);
                                                    if (idioma.isChecked()) {
                                                        idiomaSeleccionado = "it";
                                                    } else {
                                                        idioma = findViewById(R.id.idiomaJapones);
                                                        if (idioma.isChecked()) {
                                                            idiomaSeleccionado = "ja";
                                                        } else {
                                                            idioma = findViewById(R.id.idiomaPolaco);
                                                            if (idioma.isChecked()) {
                                                                idiomaSeleccionado = "pl";
                                                            } else {
                                                                idioma = findViewById(R.id.idiomaPortugues);
                                                                if (idioma.isChecked()) {
                                                                    idiomaSeleccionado = "pt";
                                                                } else {
                                                                    idioma = findViewById(R.id.idiomaRumano);
                                                                    if (idioma.isChecked()) {
                                                                        idiomaSeleccionado = "ro";
                                                                    } else {
                                                                        idioma = findViewById(R.id.idiomaRuso);
                                                                        if (idioma.isChecked()) {
                                                                            idiomaSeleccionado = "ru";
                                                                        } else {
                                                                            idioma = findViewById(R.id.idiomaTailandes);
                                                                            if (idioma.isChecked()) {
                                                                                idiomaSeleccionado = "th";
                                                                            } else {
                                                                                idioma = findViewById(R.id.idiomaUcraniano);
                                                                                if (idioma.isChecked()) {
                                                                                    idiomaSeleccionado = "uk";
                                                                                } else {
                                                                                    // Vietnamese is the last test, so its code is used
                                                                                    // only when all nineteen earlier buttons are
                                                                                    // unchecked.
                                                                                    idioma = findViewById(R.id.idiomaVietnamita);
                                                                                    if (idioma.isChecked()) {
                                                                                        idiomaSeleccionado = "vi";
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The same key is read back with an "en" default in onCreate here and in Carga.
        editor.putString("idiomaSiglas", idiomaSeleccionado);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // screens opened next already read the new code.
        editor.apply();
        // finish leads to onDestroy, which starts Menu; aplicar itself never starts it.
        finish();
    }


}
