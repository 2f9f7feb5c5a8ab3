/*
 * Drives the app as a device would, with native graphics so that drawing a decor view gives real
 * pixels. arrancar resolves the launch intent and then polls until the splash records a started
 * activity. abrir builds whatever activity an intent names, and mostrar prints one screen's texts
 * through textos and renders that screen to a file. The splash must have started its successor
 * before abrir can be given that intent.
 */
package com.lorrira.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, not a test (the normal run leaves it out): launches the manifest's launcher activity as a
 * phone does, lets the splash run to its end, opens the screen it starts, and for each of the two
 * screens prints its visible texts and saves target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        // The host's part: Robolectric's media player plays only what has a duration.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        Intent siguiente = null;
        // Each round sleeps 200 ms of real time, runs what is queued on the main looper and pops
        // the splash's next start. The loop stops at the first intent or after 60000 ms. In the
        // second case siguiente is still null, so abrir throws on it.
        for (long fin = System.currentTimeMillis() + 60000; siguiente == null && System.currentTimeMillis() < fin; ) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            siguiente = shadowOf(splash).getNextStartedActivity();
        }
        mostrar(splash);
        mostrar(abrir(siguiente));
    }

    /**
     * Loads the class that the intent's component names and takes it through setup, which is
     * create, start, resume and visible, with that intent attached. asSubclass throws if the named
     * class isn't an Activity.
     */
    private static Activity abrir(Intent ventana) throws Exception {
        Class<? extends Activity> clase =
                Class.forName(ventana.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, ventana).setup().get();
    }

    /**
     * A screen that has already called finish still has a window, so it is drawn and saved all the
     * same. The bitmap takes the decor view's laid-out size, so a zero width or height makes
     * createBitmap throw. The target directory must already exist for the file to open.
     */
    private static void mostrar(Activity pantalla) throws Exception {
        String nombre = pantalla.getClass().getSimpleName();
        System.out.println("== " + nombre + (pantalla.isFinishing() ? " (finishing)" : ""));
        View decor = pantalla.getWindow().getDecorView();
        textos(decor);
        Bitmap imagen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(imagen));
        String archivo = "target/" + nombre + ".png";
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("   -> " + archivo);
    }

    /**
     * Depth-first walk. isShown is false if the view or any ancestor is hidden, so a hidden
     * subtree is skipped whole. Buttons are TextViews, so their labels print too.
     */
    private static void textos(View vista) {
        if (!vista.isShown()) {
            return;
        }
        if (vista instanceof TextView) {
            System.out.println("   " + ((TextView) vista).getText());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i));
            }
        }
    }
}
