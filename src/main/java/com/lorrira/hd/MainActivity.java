/*
 * A splash screen that loads four Google Mobile Ads banners and four MoPub banners, saves the
 * device language once in shared preferences, and uses that saved code to choose the loading text
 * and a no-connection dialog. If a network is reported as connected or connecting, a background
 * thread moves the progress bar up one step every 400 ms until it reaches 100. Each value is
 * posted to the main thread through progresoHandler, and at the end the thread opens Menu and
 * closes this screen. Without a connection the dialog is shown instead, and its button finishes
 * the activity. The volatile control flag is shared by that thread and onDestroy, so closing the
 * screen stops both the countdown and the launch of Menu.
 */
package com.lorrira.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.Locale;

public class MainActivity extends Activity {

    /**
     * Progress value from 0 to 100. Only the loader thread increments it, and the posted runnables
     * read it; onCreate sets it to 0 before the thread starts.
     */
    private int progresoEstado;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread, where the ProgressBar may be touched.
     */
    private Handler progresoHandler = new Handler();
    private ProgressBar progreso;
    /**
     * Written false by onDestroy on the main thread and read by the loader thread on every loop
     * test; volatile makes that write visible across the two threads.
     */
    private volatile boolean control;
    /**
     * Intent for Menu, built in onCreate and started once, only when the countdown ends with
     * control still true.
     */
    private Intent ventana;
    /**
     * Google banners that follow the activity lifecycle: they load in onCreate, pause in onPause,
     * resume in onResume and are destroyed in onDestroy.
     */
    private AdView anuncio,anuncio2,anuncio3,anuncio4;
    /**
     * MoPub banners: they load in onCreate and are destroyed in onDestroy, but are not paused or
     * resumed here.
     */
    private MoPubView moPubView,moPubView2,moPubView3,moPubView4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this and the flags come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake through the countdown, which lasts about 40 seconds (100 steps
        // of 400 ms each).
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initializes the ads SDK with the app ID from R.string.app before any banner below asks
        // for an ad.
        MobileAds.initialize(this,getString(R.string.app));

        anuncio = findViewById(R.id.anuncio);
        anuncio2 = findViewById(R.id.anuncio2);
        anuncio3 = findViewById(R.id.anuncio3);
        anuncio4 = findViewById(R.id.anuncio4);

        // Each banner gets its own request object built with default settings.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequest2 = new AdRequest.Builder().build();
        AdRequest adRequest3 = new AdRequest.Builder().build();
        AdRequest adRequest4 = new AdRequest.Builder().build();

        anuncio.loadAd(adRequest);
        anuncio2.loadAd(adRequest2);
        anuncio3.loadAd(adRequest3);
        anuncio4.loadAd(adRequest4);


        moPubView = findViewById(R.id.adview);
        moPubView2 = findViewById(R.id.adview2);
        moPubView3 = findViewById(R.id.adview3);
        moPubView4 = findViewById(R.id.adview4);

        // All four MoPub views share one ad unit ID string, and the ID must be set before loadAd
        // is called.
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView2.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView3.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        moPubView4.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");

        moPubView.loadAd();
        moPubView2.loadAd();
        moPubView3.loadAd();
        moPubView4.loadAd();


        // Connectivity is checked once, here at creation time. Later changes to the network do not
        // affect the path taken below.
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so null is treated
        // as offline. The connecting state counts as connected, so the countdown can start before
        // the link is fully up.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        // The preferences file holds "idiomaSiglas", the language code, and a boolean "control"
        // that records whether the code was saved. That key has no link to the control field.
        SharedPreferences idiomaGuardado = getSharedPreferences("idioma", Context.MODE_PRIVATE);

        // Store the device language only on the first launch
        if(!idiomaGuardado.getBoolean("control", false)){
            // Gives the bare language code without region: for example, a Spanish (Mexico) locale
            // yields "es".
            String idiomaDetectado = Locale.getDefault().getLanguage();
            SharedPreferences.Editor editor = idiomaGuardado.edit();
            // Written only on the first launch, because the flag set next blocks any rewrite. A
            // later change of the device language does not update the stored code.
            editor.putString("idiomaSiglas", idiomaDetectado);
            editor.putBoolean("control", true);
            // apply writes to disk asynchronously, but it updates the in-memory preferences right
            // away, so the getString call below already sees the new value.
            editor.apply();
        }

        // Both values are set before the loader thread starts, so the thread begins from 0 with
        // the loop enabled.
        progresoEstado = 0;
        control = true;

        // "en" is used only if the key is missing. Any stored code that matches no case below,
        // "en" included, goes to the default branch.
        String idiomaDetectado = idiomaGuardado.getString("idiomaSiglas", "en");
        // The dialog text is filled in by the switch, but the dialog is shown only on the offline
        // path.
        AlertDialog.Builder alertaConexion = new AlertDialog.Builder(this);

        progreso = findViewById(R.id.progreso);
        ventana = new Intent(this, Menu.class);

        TextView textoCarga = findViewById(R.id.main_text);

        // Matches the stored code by string equality. Each case sets the loading text, the dialog
        // title and message, and an OK button. For example, "fr" picks the French resources, while
        // "zh" falls through to default.
        switch(idiomaDetectado){
            case "es":
                textoCarga.setText (R.string.main_text_espanol);
                alertaConexion.setTitle(R.string.conexion_titulo_espanol);
                alertaConexion.setMessage(R.string.conexion_text_espanol);
                // Pressing OK closes the splash screen, so the app does not continue without a
                // connection.
                alertaConexion.setPositiveButton(R.string.ok_boton_espanol, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "de":
                textoCarga.setText (R.string.main_text_aleman);
                alertaConexion.setTitle(R.string.conexion_titulo_aleman);
                alertaConexion.setMessage(R.string.conexion_text_aleman);
                alertaConexion.setPositiveButton(R.string.ok_boton_aleman, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "fr":
                textoCarga.setText (R.string.main_text_frances);
                alertaConexion.setTitle(R.string.conexion_titulo_frances);
                alertaConexion.setMessage(R.string.conexion_text_frances);
                alertaConexion.setPositiveButton(R.string.ok_boton_frances, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "it":
                textoCarga.setText (R.string.main_text_italiano);
                alertaConexion.setTitle(R.string.conexion_titulo_italiano);
                alertaConexion.setMessage(R.string.conexion_text_italiano);
                alertaConexion.setPositiveButton(R.string.ok_boton_italiano, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "pt":
                textoCarga.setText (R.string.main_text_portugues);
                alertaConexion.setTitle(R.string.conexion_titulo_portugues);
                alertaConexion.setMessage(R.string.conexion_text_portugues);
                alertaConexion.setPositiveButton(R.string.ok_boton_portugues, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "ko":
                textoCarga.setText (R.string.main_text_coreano);
                alertaConexion.setTitle(R.string.conexion_titulo_coreano);
                alertaConexion.setMessage(R.string.conexion_text_coreano);
                alertaConexion.setPositiveButton(R.string.ok_boton_coreano, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "ja":
                textoCarga.setText (R.string.main_text_japones);
                alertaConexion.setTitle(R.string.conexion_titulo_japones);
                alertaConexion.setMessage(R.string.conexion_text_japones);
                alertaConexion.setPositiveButton(R.string.ok_boton_japones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "ru":
                textoCarga.setText (R.string.main_text_ruso);
                alertaConexion.setTitle(R.string.conexion_titulo_ruso);
                alertaConexion.setMessage(R.string.conexion_text_ruso);
                alertaConexion.setPositiveButton(R.string.ok_boton_ruso, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "uk":
                textoCarga.setText (R.string.main_text_ucraniano);
                alertaConexion.setTitle(R.string.conexion_titulo_ucraniano);
                alertaConexion.setMessage(R.string.conexion_text_ucraniano);
                alertaConexion.setPositiveButton(R.string.ok_boton_ucraniano, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "cs":
                textoCarga.setText (R.string.main_text_checo);
                alertaConexion.setTitle(R.string.conexion_titulo_checo);
                alertaConexion.setMessage(R.string.conexion_text_checo);
                alertaConexion.setPositiveButton(R.string.ok_boton_checo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "el":
                textoCarga.setText (R.string.main_text_griego);
                alertaConexion.setTitle(R.string.conexion_titulo_griego);
                alertaConexion.setMessage(R.string.conexion_text_griego);
                alertaConexion.setPositiveButton(R.string.ok_boton_griego, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "pl":
                textoCarga.setText (R.string.main_text_polaco);
                alertaConexion.setTitle(R.string.conexion_titulo_polaco);
                alertaConexion.setMessage(R.string.conexion_text_polaco);
                alertaConexion.setPositiveButton(R.string.ok_boton_polaco, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "th":
                textoCarga.setText (R.string.main_text_tailandes);
                alertaConexion.setTitle(R.string.conexion_titulo_tailandes);
                alertaConexion.setMessage(R.string.conexion_text_tailandes);
                alertaConexion.setPositiveButton(R.string.ok_boton_tailandes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "be":
                textoCarga.setText (R.string.main_text_bielorruso);
                alertaConexion.setTitle(R.string.conexion_titulo_bielorruso);
                alertaConexion.setMessage(R.string.conexion_text_bielorruso);
                alertaConexion.setPositiveButton(R.string.ok_boton_bielorruso, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "id":
                textoCarga.setText (R.string.main_text_indonesio);
                alertaConexion.setTitle(R.string.conexion_titulo_indonesio);
                alertaConexion.setMessage(R.string.conexion_text_indonesio);
                alertaConexion.setPositiveButton(R.string.ok_boton_indonesio, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "ro":
                textoCarga.setText (R.string.main_text_rumano);
                alertaConexion.setTitle(R.string.conexion_titulo_rumano);
                alertaConexion.setMessage(R.string.conexion_text_rumano);
                alertaConexion.setPositiveButton(R.string.ok_boton_rumano, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "hi":
                textoCarga.setText (R.string.main_text_hindi);
                alertaConexion.setTitle(R.string.conexion_titulo_hindi);
                alertaConexion.setMessage(R.string.conexion_text_hindi);
                alertaConexion.setPositiveButton(R.string.ok_boton_hindi, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "vi":
                textoCarga.setText (R.string.main_text_vietnamita);
                alertaConexion.setTitle(R.string.conexion_titulo_vietnamita);
                alertaConexion.setMessage(R.string.conexion_text_vietnamita);
                alertaConexion.setPositiveButton(R.string.ok_boton_vietnamita, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            case "hu":
                textoCarga.setText (R.string.main_text_hungaro);
                alertaConexion.setTitle(R.string.conexion_titulo_hungaro);
                alertaConexion.setMessage(R.string.conexion_text_hungaro);
                alertaConexion.setPositiveButton(R.string.ok_boton_hungaro, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;

            // The default branch sets only the dialog strings. The loading text stays as the
            // layout defines it.
            default:
                alertaConexion.setTitle(R.string.conexion_titulo_ingles);
                alertaConexion.setMessage(R.string.conexion_text_ingles);
                alertaConexion.setPositiveButton(R.string.ok_boton_ingles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                break;
        }

        // This is the only path that starts the countdown and can lead to Menu.
        if(isConnected){

            // The loop sleeps, so it runs on its own thread to keep the UI thread free.
            Thread cargador = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends after 100 iterations or as soon as control turns false. The
                    // value is incremented before the sleep, so the bar shows 1 after about 400 ms
                    // and 100 after about 40 s.
                    while (progresoEstado < 100 && control){
                        progresoEstado++;

                        try {
                            // An interruption is only printed; the loop keeps going with the next
                            // step.
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The progress bar is updated on the main thread. The runnable reads
                        // progresoEstado when it runs, so it may show a value newer than the one
                        // that existed when it was posted.
                        progresoHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                progreso.setProgress(progresoEstado);
                            }
                        });

                    }

                    // onDestroy clears this flag, which also ends the loop. If the activity was
                    // closed during the countdown, Menu is not started from a screen that is
                    // already gone.
                    if(control) {
                        // Starts Menu with the intent built in onCreate. Calling finish right
                        // after takes the splash screen off the back stack, so Back does not
                        // return to it.
                        startActivity(ventana);
                        finish();
                    }
                }
            });

            cargador.start();

        }else{
            // show() builds a dialog from the builder and displays it. The object returned by
            // create() is not kept.
            alertaConexion.create();
            alertaConexion.show();
        }
    }

    @Override
    public void onDestroy(){
        // The flag is cleared first so the loader thread leaves its loop and skips launching Menu
        // while the views are being torn down.
        control = false;
        // The Google banners are null-checked before each call in onDestroy, onPause and onResume.
        if(anuncio != null) { anuncio.destroy(); }
        if(anuncio2 != null) { anuncio2.destroy(); }
        if(anuncio3 != null) { anuncio3.destroy(); }
        if(anuncio4 != null) { anuncio4.destroy(); }
        // The MoPub views are destroyed here with no null check.
        moPubView.destroy();
        moPubView2.destroy();
        moPubView3.destroy();
        moPubView4.destroy();
        // The superclass teardown runs after every banner has been released.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banners are paused before the superclass handles the pause.
        if(anuncio != null){ anuncio.pause(); }
        if(anuncio2 != null){ anuncio2.pause(); }
        if(anuncio3 != null){ anuncio3.pause(); }
        if(anuncio4 != null){ anuncio4.pause(); }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The superclass resumes first, and then the banners restart.
        super.onResume();
        if(anuncio != null) { anuncio.resume(); }
        if(anuncio2 != null) { anuncio2.resume(); }
        if(anuncio3 != null) { anuncio3.resume(); }
        if(anuncio4 != null) { anuncio4.resume(); }
    }
}
