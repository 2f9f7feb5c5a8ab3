package com.lorrira.hd;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Online screen, opened by Carga when its bar reaches 100.
 */
public class Online extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /**
         * Eliminar barra de titulo y mostrar la app ocupando toda la pantalla
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The window feature must be requested before setContentView; once content is set, the
        // window's features are fixed and requesting one throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online);
    }
}
