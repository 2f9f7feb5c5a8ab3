/*
 * Shows a loading screen: the window goes full screen and stays on, four banners from each of two
 * ad libraries are loaded, and the loading text is set from the language code stored under
 * "idiomaSiglas" in the "idioma" preferences. A worker thread raises progresoEstado by one every
 * 350 ms and posts each value through progresoHandler to the progress bar on the main thread. When
 * the count reaches 100, the worker opens Online and finishes this screen. The volatile flag
 * control, cleared in onDestroy, lets the worker stop early.
 */
package com.lorrira.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.MoPubView;

public class Carga extends Activity {

    /**
     * Updated only from runnables posted to progresoHandler, so it is touched on the main thread.
     */
    private ProgressBar progreso;
    /**
     * Runs from 0 to 100; the worker thread writes it, and the posted runnables read it.
     */
    private int progresoEstado;
    /**
     * Built during field initialisation, which runs on the thread that creates the activity, so
     * posted work runs on the main thread.
     */
    private Handler progresoHandler = new Handler();
    /**
     * Target for the worker thread once the count is done; it is built in onCreate before the
     * thread starts.
     */
    private Intent ventana;
    /**
     * Cleared in onDestroy so the worker thread does not open Online after this screen has been
     * closed; volatile so the worker sees the change.
     */
    private volatile boolean control;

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
        // requestWindowFeature and these flags are set before setContentView, since a title
        // feature can no longer be requested once content has been added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.carga);

        /**
         * Inicia los anuncios
         */
        MobileAds.initialize(this, getString(R.string.app));
        // Each id must exist in the carga layout; a missing one gives null, and the loadAd calls
        // below would throw.
        anuncio = findViewById(R.id.anuncio);
        anuncio2 = findViewById(R.id.anuncio2);
        anuncio3 = findViewById(R.id.anuncio3);
        anuncio4 = findViewById(R.id.anuncio4);
        // One request is built per banner, and each loads on its own.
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
        // The unit id is set before loadAd on each view, so each load knows which unit to ask for.
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView2.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView3.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView4.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView.loadAd();
        moPubView2.loadAd();
        moPubView3.loadAd();
        moPubView4.loadAd();

        /**
         * Identificando variables
         */
        SharedPreferences idiomaGuardado = getSharedPreferences("idioma", MODE_PRIVATE);
        // Both are reset here, before the worker thread is created, so the loop starts from zero
        // with the flag set.
        progresoEstado = 0;
        control = true;
        // With nothing saved, the code is "en", which has no case below, so the layout's default
        // text stays; any other unlisted code does the same.
        String idiomaDetectado = idiomaGuardado.getString("idiomaSiglas", "en");

        /**
         * Muestra el texto de carga en el idioma guardado
         * Si no encuentra el idioma en la lista deja el texto por defecto
         */
        progreso = findViewById(R.id.progreso);
        TextView textoCarga = findViewById(R.id.carga_text);
        ventana = new Intent(this, Online.class);
        // Example: a saved "fr" selects main_text_frances, and "en" falls through every case.
        switch (idiomaDetectado) {
            case "de":
                textoCarga.setText(R.string.main_text_aleman);
                break;
            case "be":
                textoCarga.setText(R.string.main_text_bielorruso);
                break;
            case "cs":
                textoCarga.setText(R.string.main_text_checo);
                break;
            case "ko":
                textoCarga.setText(R.string.main_text_coreano);
                break;
            case "es":
                textoCarga.setText(R.string.main_text_espanol);
                break;
            case "fr":
                textoCarga.setText(R.string.main_text_frances);
                break;
            case "el":
                textoCarga.setText(R.string.main_text_griego);
                break;
            case "hi":
                textoCarga.setText(R.string.main_text_hindi);
                break;
            case "hu":
                textoCarga.setText(R.string.main_text_hungaro);
                break;
            case "id":
                textoCarga.setText(R.string.main_text_indonesio);
                break;
            case "it":
                textoCarga.setText(R.string.main_text_italiano);
                break;
            case "ja":
                textoCarga.setText(R.string.main_text_japones);
                break;
            case "pl":
                textoCarga.setText(R.string.main_text_polaco);
                break;
            case "pt":
                textoCarga.setText(R.string.main_text_portugues);
                break;
            case "ro":
                textoCarga.setText(R.string.main_text_rumano);
                break;
            case "ru":
                textoCarga.setText(R.string.main_text_ruso);
                break;
            case "th":
                textoCarga.setText(R.string.main_text_tailandes);
                break;
            case "uk":
                textoCarga.setText(R.string.main_text_ucraniano);
                break;
            case "vi":
                textoCarga.setText(R.string.main_text_vietnamita);
                break;
        }

        /**
         * Inicia el sistema de carga y cuando llegue a 100 cambia a la otra ventana
         */
        new Thread(new Runnable() {
            public void run() {
                // There are 100 steps of 350 ms each, so an uninterrupted run takes about 35
                // seconds before Online opens.
                while (progresoEstado < 100 && control) {
                    // The count rises before the sleep, so the bar first shows 1 after about 350
                    // ms and shows 100 on the last step.
                    progresoEstado += 1;

                    try {
                        Thread.sleep(350);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged; the loop goes on with the step
                        // already counted.
                        e.printStackTrace();
                    }
                    // Views may only be changed on the main thread, so the value is posted; the
                    // runnable reads the field when it runs, so it may show a newer count.
                    progresoHandler.post(new Runnable() {
                        public void run() {
                            progreso.setProgress(progresoEstado);
                        }
                    });
                }
                // Checked at each step and after the loop; if the user leaves during the wait,
                // onDestroy sets this false, the loop stops and no new screen is started.
                if (control) {
                    // finish removes the loading screen from the back stack once Online is
                    // started.
                    startActivity(ventana);
                    finish();
                }
            }

        }).start();
    }

    /**
     * Eliminar los anuncios cuando se cierre la ventana
     */
    @Override
    public void onDestroy() {
        // Cleared first, so the worker leaves its loop at its next check, which can be up to one
        // 350 ms sleep later, and then skips startActivity.
        control = false;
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
        // The alternative ad views are destroyed without a null check, after the four banners.
        moPubView.destroy();
        moPubView2.destroy();
        moPubView3.destroy();
        moPubView4.destroy();
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Only the four AdView banners are paused and resumed; the alternative ad views are left
        // running.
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
        // super.onResume runs before the banners resume, the reverse of onPause, where the banners
        // pause before super.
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


}
