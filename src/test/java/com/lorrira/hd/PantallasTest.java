/*
 * Builds each activity under Robolectric and checks its texts, the preferences it writes and the
 * activity it starts. State shared between test and screen is the "idioma" preferences file:
 * guardarIdioma writes it before a screen is built, and the asserts read it back. Tests that wait
 * on loader threads snapshot the thread set first, so esperarHilos joins only threads created
 * after that point. Banner checks count ShadowLog lines that the ad views write under their own
 * tags.
 */
package com.lorrira.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What each screen does, through the activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    /**
     * Reopened before each test. Robolectric gives each test a fresh application, so saved values
     * don't carry over from one test to the next.
     */
    private SharedPreferences idioma;

    @Before
    public void preparar() {
        // Every media data source reports a 1000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        idioma = RuntimeEnvironment.getApplication().getSharedPreferences("idioma", Context.MODE_PRIVATE);
    }

    /**
     * Stores the language code together with control=true. commit writes synchronously, so the
     * values are in place before the activity under test is built.
     */
    private void guardarIdioma(String siglas) {
        idioma.edit().putString("idiomaSiglas", siglas).putBoolean("control", true).commit();
    }

    /** Runs the screen's loader threads to their end, then the posts they left on the main looper. */
    private static void esperarHilos(Set<Thread> antes) throws InterruptedException {
        // Only threads missing from antes and carrying the default "Thread-" name are joined. Each
        // gets up to 60000 ms, and one still alive after that fails the test.
        for (Thread hilo : Thread.getAllStackTraces().keySet()) {
            if (!antes.contains(hilo) && hilo.getName().startsWith("Thread-")) {
                hilo.join(60000);
                assertFalse(hilo.isAlive());
            }
        }
        // Runs the runnables the finished threads left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<Thread> hilos() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * Pops the oldest recorded start, so a second call returns the next one, or null.
     */
    private static Intent siguiente(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Gathers every view under the decor view whose text contains texto, matched without regard to
     * case.
     */
    private static ArrayList<View> conTexto(Activity activity, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        return vistas;
    }

    /**
     * With no active network, ConnectivityManager reports no connection.
     */
    private static void sinRed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void splashConRedGuardaElIdiomaDelEquipoYAbreMenu() throws Exception {
        // The default locale becomes Spanish before the splash is built. The finally block
        // restores it so that later tests in the same JVM see the original.
        Locale anterior = Locale.getDefault();
        Locale.setDefault(new Locale("es"));
        try {
            Set<Thread> antes = hilos();
            MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With nothing saved yet, the splash is expected to store the locale's code "es" and
            // set control.
            assertEquals("es", idioma.getString("idiomaSiglas", null));
            assertTrue(idioma.getBoolean("control", false));
            assertEquals("Cargando…", texto(splash, R.id.main_text));
            // Right after setup nothing has started; the next screen may only come once the loader
            // threads have run.
            assertNull(siguiente(splash));

            esperarHilos(antes);
            assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progreso)).getProgress());
            assertEquals(Menu.class.getName(), siguiente(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            Locale.setDefault(anterior);
        }
    }

    @Test
    public void splashSinRedAvisaEnElIdiomaGuardadoYSuOkCierra() {
        // The saved "de" has to decide the dialog's language; the default locale is not changed
        // here.
        guardarIdioma("de");
        sinRed();
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", idioma.getString("idiomaSiglas", null));

        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Keine Verbindung", shadowOf(aviso).getTitle().toString());
        assertEquals("Eine Internetverbindung wird benötigt.", shadowOf(aviso).getMessage().toString());
        // Idling after the click lets the button's listener run. The splash then finishes without
        // starting any screen.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(siguiente(splash));
    }

    @Test
    public void menuEnElIdiomaGuardadoConMusicaHastaCerrarse() {
        guardarIdioma("fr");
        ActivityController<Menu> controlador = Robolectric.buildActivity(Menu.class).setup();
        Menu menu = controlador.get();
        assertEquals("En ligne", texto(menu, R.id.boton1_text));
        assertEquals("Aide", texto(menu, R.id.boton2_text));
        assertEquals("À propos", texto(menu, R.id.boton3_text));

        // Reads the private field named player by reflection, so renaming that field breaks this
        // test.
        MediaPlayer musica = ReflectionHelpers.getField(menu, "player");
        assertTrue(musica.isPlaying());
        assertTrue(musica.isLooping());
        // Teardown has to release the player, which leaves it in the END state.
        controlador.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(musica).getState());
    }

    @Test
    public void menuConCodigoDesconocidoQuedaEnIngles() {
        // An unknown code has to fall back to the English texts.
        guardarIdioma("xx");
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        assertEquals("Online", texto(menu, R.id.boton1_text));
        assertEquals("Help", texto(menu, R.id.boton2_text));
        assertEquals("About", texto(menu, R.id.boton3_text));
        // The third button's text view is clickable on its own and opens the About dialog.
        menu.findViewById(R.id.boton3_text).performClick();
        assertEquals("About", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void botonesDeInformacionMuestranSuDialogo() {
        guardarIdioma("it");
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();

        // Each click shows a new dialog, and getLatestAlertDialog returns the newest, so the two
        // dialogs are checked in turn.
        menu.findViewById(R.id.boton2_text).performClick();
        AlertDialog ayuda = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aiuto", shadowOf(ayuda).getTitle().toString());
        assertEquals("Online ti connette; il pulsante della lingua cambia la lingua.",
                shadowOf(ayuda).getMessage().toString());
        assertEquals("OK", ayuda.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        menu.findViewById(R.id.boton3_text).performClick();
        AlertDialog acerca = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Informazioni", shadowOf(acerca).getTitle().toString());
        assertEquals("HD, versione 1.0", shadowOf(acerca).getMessage().toString());
    }

    @Test
    public void onlineAbreCargaYMenuSigue() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Online starts Carga and, unlike the language button, leaves the menu running.
        menu.findViewById(R.id.boton1_text).performClick();
        assertEquals(Carga.class.getName(), siguiente(menu).getComponent().getClassName());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void botonDeIdiomaAbreIdiomaYCierraMenu() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // The language button is found by its visible text "Idioma", and get(0) takes the first
        // match.
        conTexto(menu, "Idioma").get(0).performClick();
        assertEquals(Idioma.class.getName(), siguiente(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void idiomaMarcaElGuardadoYAplicarGuardaElElegido() {
        guardarIdioma("ja");
        ActivityController<Idioma> controlador = Robolectric.buildActivity(Idioma.class).setup();
        Idioma pantalla = controlador.get();
        assertTrue(((RadioButton) pantalla.findViewById(R.id.idiomaJapones)).isChecked());

        ((RadioButton) pantalla.findViewById(R.id.idiomaRuso)).setChecked(true);
        // OK is found by its text. Clicking it stores "ru", replacing "ja", and finishes the
        // screen.
        conTexto(pantalla, "OK").get(0).performClick();
        assertEquals("ru", idioma.getString("idiomaSiglas", null));
        assertTrue(pantalla.isFinishing());

        controlador.pause().stop().destroy();
        // The Menu intent is read only after teardown. The Menu built from it must then show its
        // first button in Russian.
        Intent ventana = siguiente(pantalla);
        assertEquals(Menu.class.getName(), ventana.getComponent().getClassName());
        Menu menu = Robolectric.buildActivity(Menu.class, ventana).setup().get();
        assertEquals("Онлайн", texto(menu, R.id.boton1_text));
    }

    @Test
    public void idiomaRecreadoAlGirarNoAbreMenu() {
        ActivityController<Idioma> controlador = Robolectric.buildActivity(Idioma.class).setup();
        Idioma pantalla = controlador.get();
        // recreate destroys and rebuilds the activity, as a rotation does. No Menu may be started
        // by that.
        controlador.recreate();
        assertNull(siguiente(pantalla));
    }

    @Test
    public void idiomaConCodigoDesconocidoMarcaIngles() {
        guardarIdioma("xx");
        Idioma pantalla = Robolectric.buildActivity(Idioma.class).setup().get();
        assertTrue(((RadioButton) pantalla.findViewById(R.id.idiomaIngles)).isChecked());
    }

    @Test
    public void cargaEnElIdiomaGuardadoAbreOnlineAlLlenarse() throws Exception {
        guardarIdioma("pl");
        Set<Thread> antes = hilos();
        Carga carga = Robolectric.buildActivity(Carga.class).setup().get();
        assertEquals("Wczytywanie…", texto(carga, R.id.carga_text));
        assertNull(siguiente(carga));

        // Once the threads are done the bar is full, Online has been started and Carga is
        // finishing.
        esperarHilos(antes);
        assertEquals(100, ((ProgressBar) carga.findViewById(R.id.progreso)).getProgress());
        Intent ventana = siguiente(carga);
        assertEquals(Online.class.getName(), ventana.getComponent().getClassName());
        assertTrue(carga.isFinishing());

        // The layout built from Carga's intent must hold exactly one view whose text contains
        // "Online".
        Online online = Robolectric.buildActivity(Online.class, ventana).setup().get();
        assertEquals(1, conTexto(online, "Online").size());
    }

    @Test
    public void cargaCerradaAntesNoAbreNadaYSuelta8Anuncios() throws Exception {
        Set<Thread> antes = hilos();
        ActivityController<Carga> controlador = Robolectric.buildActivity(Carga.class).setup();
        // This destroys Carga at once, before its threads end. Once they are joined, no start may
        // have been recorded.
        comprobarAnuncios(controlador);

        esperarHilos(antes);
        assertNull(siguiente(controlador.get()));
    }

    @Test
    public void anunciosCarganPausanReanudanYSeDestruyen() {
        // Without a network the splash takes its no-connection path; each screen's banners are
        // then counted on their own.
        sinRed();
        comprobarAnuncios(Robolectric.buildActivity(MainActivity.class).setup());
        comprobarAnuncios(Robolectric.buildActivity(Menu.class).setup());
        comprobarAnuncios(Robolectric.buildActivity(Idioma.class).setup());
    }

    /** The screen was set up: its 8 banners loaded and resumed; they pause with it and die with it. */
    private static void comprobarAnuncios(ActivityController<?> controlador) {
        // Counts cover log lines since the last clear. Four AdView and four MoPubView banners make
        // the eight. MoPubView logs its unit id in the loadAd message.
        assertEquals(4, contar("AdView", "loadAd"));
        assertEquals(4, contar("AdView", "resume"));
        assertEquals(4, contar("MoPubView", "loadAd YOUR_MOPUB_AD_UNIT_ID"));
        // pause is counted only on AdView; MoPubView logs no pause.
        controlador.pause();
        assertEquals(4, contar("AdView", "pause"));
        controlador.stop().destroy();
        assertEquals(4, contar("AdView", "destroy"));
        assertEquals(4, contar("MoPubView", "destroy"));
        // Clearing the log keeps this screen's lines out of the next screen's counts.
        ShadowLog.clear();
    }

    private static long contar(String etiqueta, String mensaje) {
        // The whole message must match exactly, so "loadAd" and "loadAd <id>" are counted apart.
        return ShadowLog.getLogsForTag(etiqueta).stream().filter(log -> log.msg.equals(mensaje)).count();
    }
}
