/*
 * Builds the full-screen main menu: it loads four AdMob banners and four MoPub banners, reads a
 * stored language code, and sets the button labels and two info dialogs in that language. It also
 * starts looping menu music. The layout's click handlers call the public methods below, which open
 * one of two screens or show one of the two prepared dialogs. The Intents and dialog builders are
 * created once in onCreate and reused by those handlers, so onCreate must have run before any
 * button is pressed. The lifecycle overrides pause, resume and free the banners and release the
 * player.
 */
package com.lorrira.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.mopub.mobileads.MoPubView;

public class Menu extends Activity
{

	/**
	 * The four AdMob banners are looked up and loaded in onCreate, and are paused, resumed and
	 * destroyed in the lifecycle methods below, each behind its own null check.
	 */
	private AdView	anuncio;
	private AdView	anuncio2;
	private AdView	anuncio3;
	private AdView	anuncio4;
	
	/**
	 * MoPub banners tied to the layout's adview ids; unlike the AdMob fields, onDestroy frees them
	 * with no null check.
	 */
	private MoPubView moPubView;
	private MoPubView moPubView2;
	private MoPubView moPubView3;
	private MoPubView moPubView4;
	
	/**
	 * Looping music player made in onCreate and released only in onDestroy.
	 */
	private MediaPlayer player;

	/**
	 * Intents built once in onCreate: ventana opens Carga from online, and ventana2 opens Idioma
	 * from idioma.
	 */
	private Intent	ventana;
	private Intent	ventana2;
	/**
	 * Dialog builders that the language switch fills with a title, a message and an OK button,
	 * then shown by mensaje and mensajeDos.
	 */
	AlertDialog.Builder mensajeBoton2;
	AlertDialog.Builder mensajeBoton3;
	private int posicion;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, or Android throws, so this
		// runs ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen from dimming or locking while the menu is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);
		// Starts the AdMob SDK with the app id stored in the string resources, before any banner
		// below requests an ad.
		MobileAds.initialize(this, getString(R.string.app));
		anuncio = findViewById(R.id.anuncio);
		anuncio2 = findViewById(R.id.anuncio2);
		anuncio3 = findViewById(R.id.anuncio3);
		anuncio4 = findViewById(R.id.anuncio4);
		
		// Each banner gets its own request object, so each makes its own load.
		AdRequest adRequest1 = new AdRequest.Builder().build();
		AdRequest adRequest2 = new AdRequest.Builder().build();
		AdRequest adRequest3 = new AdRequest.Builder().build();
		AdRequest adRequest4 = new AdRequest.Builder().build();
		anuncio.loadAd(adRequest1);
		anuncio2.loadAd(adRequest2);
		anuncio3.loadAd(adRequest3);
		anuncio4.loadAd(adRequest4);
		
		// The layout must hold MoPubView elements under these ids; if one is missing,
		// findViewById returns null and the next line throws, because these four are not
		// null-checked as the AdView fields are.
		moPubView = findViewById(R.id.adview);
		moPubView2 = findViewById(R.id.adview2);
		moPubView3 = findViewById(R.id.adview3);
		moPubView4 = findViewById(R.id.adview4);
		// The ad unit id has to be set on each view before its loadAd call, because loadAd fetches
		// for whatever unit is set at that moment.
		moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView2.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView3.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView4.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
		moPubView.loadAd();
		moPubView2.loadAd();
		moPubView3.loadAd();
		moPubView4.loadAd();
		
		// Reads the language code stored under idiomaSiglas in the private idioma preferences;
		// when no code has been saved, the default "en" is returned.
		SharedPreferences idiomaGuardado = getSharedPreferences("idioma",Context.MODE_PRIVATE);
		String idiomaDetectado = idiomaGuardado.getString("idiomaSiglas","en");
		// Both builders exist before the switch because every branch, the default included, sets
		// their title, message and button.
		mensajeBoton2 = new AlertDialog.Builder(this);
		mensajeBoton3 = new AlertDialog.Builder(this);
		ventana = new Intent(this,Carga.class);
		ventana2 = new Intent(this,Idioma.class);
		
		// These three labels must exist in the menu layout; any branch except the default calls
		// setText on them, so a missing id would throw there.
		TextView boton1_text = findViewById(R.id.boton1_text);
		TextView boton2_text = findViewById(R.id.boton2_text);
		TextView boton3_text = findViewById(R.id.boton3_text);

		// Picks the string resources that match the stored code. For example, "de" takes the
		// German strings, while "en", an empty value or any code without a case falls into the
		// default branch.
		switch(idiomaDetectado)
         {
	// Each case follows the same pattern: three button labels, then the title, message and OK text
	// of both dialogs, all from that language's resources. A new language needs one more case with
	// the same seven resources.
	case "be":
	{
		boton1_text.setText(R.string.boton1_bielorruso);
		boton2_text.setText(R.string.boton2_bielorruso);
		boton3_text.setText(R.string.boton3_bielorruso);
		
		mensajeBoton2.setTitle(R.string.boton2_bielorruso);
		mensajeBoton2.setMessage(R.string.mensaje_text_bielorruso);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_bielorruso,null);
		
		mensajeBoton3.setTitle(R.string.boton3_bielorruso);
		mensajeBoton3.setMessage(R.string.mensaje2_text_bielorruso);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_bielorruso,null);
		
		
		
		
		break;
	}
	
	case "de":
	{
		boton1_text.setText(R.string.boton1_aleman);
		boton2_text.setText(R.string.boton2_aleman);
		boton3_text.setText(R.string.boton3_aleman);
		
		mensajeBoton2.setTitle(R.string.boton2_aleman);
		mensajeBoton2.setMessage(R.string.mensaje_text_aleman);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_aleman,null);
		
		mensajeBoton3.setTitle(R.string.boton3_aleman);
		mensajeBoton3.setMessage(R.string.mensaje2_text_aleman);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_aleman,null);
		
		
				
		
		break;
	}
	
	case "cs":
	{
		boton1_text.setText(R.string.boton1_checo);
		boton2_text.setText(R.string.boton2_checo);
		boton3_text.setText(R.string.boton3_checo);
		
		mensajeBoton2.setTitle(R.string.boton2_checo);
		mensajeBoton2.setMessage(R.string.mensaje_text_checo);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_checo,null);
		
		mensajeBoton3.setTitle(R.string.boton3_checo);
		mensajeBoton3.setMessage(R.string.mensaje2_text_checo);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_checo,null);
		
		
				
		
		break;
	}
	
	case "el":
	{
		boton1_text.setText(R.string.boton1_griego);
		boton2_text.setText(R.string.boton2_griego);
		boton3_text.setText(R.string.boton3_griego);
		
		mensajeBoton2.setTitle(R.string.boton2_griego);
		mensajeBoton2.setMessage(R.string.mensaje_text_griego);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_griego,null);
		
		mensajeBoton3.setTitle(R.string.boton3_griego);
		mensajeBoton3.setMessage(R.string.mensaje2_text_griego);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_griego,null);
		
		
				
		
		break;
	}
	
	case "es":
	{
		boton1_text.setText(R.string.boton1_espanol);
		boton2_text.setText(R.string.boton2_espanol);
		boton3_text.setText(R.string.boton3_espanol);
		
		mensajeBoton2.setTitle(R.string.boton2_espanol);
		mensajeBoton2.setMessage(R.string.mensaje_text_espanol);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_espanol,null);
		
		mensajeBoton3.setTitle(R.string.boton3_espanol);
		mensajeBoton3.setMessage(R.string.mensaje2_text_espanol);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_espanol,null);
		
		
				
		
		break;
	}
	
	case "fr":
	{
		boton1_text.setText(R.string.boton1_frances);
		boton2_text.setText(R.string.boton2_frances);
		boton3_text.setText(R.string.boton3_frances);
		
		mensajeBoton2.setTitle(R.string.boton2_frances);
		mensajeBoton2.setMessage(R.string.mensaje_text_frances);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_frances,null);
		
		mensajeBoton3.setTitle(R.string.boton3_frances);
		mensajeBoton3.setMessage(R.string.mensaje2_text_frances);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_frances,null);
		
		
				
		
		break;
	}
	
	case "hi":
	{
		boton1_text.setText(R.string.boton1_hindi);
		boton2_text.setText(R.string.boton2_hindi);
		boton3_text.setText(R.string.boton3_hindi);
		
		mensajeBoton2.setTitle(R.string.boton2_hindi);
		mensajeBoton2.setMessage(R.string.mensaje_text_hindi);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_hindi,null);
		
		mensajeBoton3.setTitle(R.string.boton3_hindi);
		mensajeBoton3.setMessage(R.string.mensaje2_text_hindi);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_hindi,null);
		
		
				
		
		break;
	}
	
	case "id":
	{
		boton1_text.setText(R.string.boton1_indonesio);
		boton2_text.setText(R.string.boton2_indonesio);
		boton3_text.setText(R.string.boton3_indonesio);
		
		mensajeBoton2.setTitle(R.string.boton2_indonesio);
		mensajeBoton2.setMessage(R.string.mensaje_text_indonesio);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_indonesio,null);
		
		mensajeBoton3.setTitle(R.string.boton3_indonesio);
		mensajeBoton3.setMessage(R.string.mensaje2_text_indonesio);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_indonesio,null);
		
		
				
		
		break;
	}
	
	case "it":
	{
		boton1_text.setText(R.string.boton1_italiano);
		boton2_text.setText(R.string.boton2_italiano);
		boton3_text.setText(R.string.boton3_italiano);
		
		mensajeBoton2.setTitle(R.string.boton2_italiano);
		mensajeBoton2.setMessage(R.string.mensaje_text_italiano);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_italiano,null);
		
		mensajeBoton3.setTitle(R.string.boton3_italiano);
		mensajeBoton3.setMessage(R.string.mensaje2_text_italiano);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_italiano,null);
		
		
				
		
		break;
	}
	
	case "ja":
	{
		boton1_text.setText(R.string.boton1_japones);
		boton2_text.setText(R.string.boton2_japones);
		boton3_text.setText(R.string.boton3_japones);
		
		mensajeBoton2.setTitle(R.string.boton2_japones);
		mensajeBoton2.setMessage(R.string.mensaje_text_japones);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_japones,null);
		
		mensajeBoton3.setTitle(R.string.boton3_japones);
		mensajeBoton3.setMessage(R.string.mensaje2_text_japones);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_japones,null);
		
		
				
		
		break;
	}
	
	case "ko":
	{
		boton1_text.setText(R.string.boton1_coreano);
		boton2_text.setText(R.string.boton2_coreano);
		boton3_text.setText(R.string.boton3_coreano);
		
		mensajeBoton2.setTitle(R.string.boton2_coreano);
		mensajeBoton2.setMessage(R.string.mensaje_text_coreano);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_coreano,null);
		
		mensajeBoton3.setTitle(R.string.boton3_coreano);
		mensajeBoton3.setMessage(R.string.mensaje2_text_coreano);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_coreano,null);
		
		
				
		
		break;
	}
	
	case "pl":
	{
		boton1_text.setText(R.string.boton1_polaco);
		boton2_text.setText(R.string.boton2_polaco);
		boton3_text.setText(R.string.boton3_polaco);
		
		mensajeBoton2.setTitle(R.string.boton2_polaco);
		mensajeBoton2.setMessage(R.string.mensaje_text_polaco);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_polaco,null);
		
		mensajeBoton3.setTitle(R.string.boton3_polaco);
		mensajeBoton3.setMessage(R.string.mensaje2_text_polaco);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_polaco,null);
		
		
				
		
		break;
	}
	
	case "pt":
	{
		boton1_text.setText(R.string.boton1_portugues);
		boton2_text.setText(R.string.boton2_portugues);
		boton3_text.setText(R.string.boton3_portugues);
		
		mensajeBoton2.setTitle(R.string.boton2_portugues);
		mensajeBoton2.setMessage(R.string.mensaje_text_portugues);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_portugues,null);
		
		mensajeBoton3.setTitle(R.string.boton3_portugues);
		mensajeBoton3.setMessage(R.string.mensaje2_text_portugues);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_portugues,null);
		
		
				
		
		break;
	}
	
	case "ro":
	{
		boton1_text.setText(R.string.boton1_rumano);
		boton2_text.setText(R.string.boton2_rumano);
		boton3_text.setText(R.string.boton3_rumano);
		
		mensajeBoton2.setTitle(R.string.boton2_rumano);
		mensajeBoton2.setMessage(R.string.mensaje_text_rumano);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_rumano,null);
		
		mensajeBoton3.setTitle(R.string.boton3_rumano);
		mensajeBoton3.setMessage(R.string.mensaje2_text_rumano);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_rumano,null);
		
		
				
		
		break;
	}
	
	case "ru":
	{
		boton1_text.setText(R.string.boton1_ruso);
		boton2_text.setText(R.string.boton2_ruso);
		boton3_text.setText(R.string.boton3_ruso);
		
		mensajeBoton2.setTitle(R.string.boton2_ruso);
		mensajeBoton2.setMessage(R.string.mensaje_text_ruso);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_ruso,null);
		
		mensajeBoton3.setTitle(R.string.boton3_ruso);
		mensajeBoton3.setMessage(R.string.mensaje2_text_ruso);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_ruso,null);
		
		
				
		
		break;
	}
	
	case "th":
	{
		boton1_text.setText(R.string.boton1_tailandes);
		boton2_text.setText(R.string.boton2_tailandes);
		boton3_text.setText(R.string.boton3_tailandes);
		
		mensajeBoton2.setTitle(R.string.boton2_tailandes);
		mensajeBoton2.setMessage(R.string.mensaje_text_tailandes);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_tailandes,null);
		
		mensajeBoton3.setTitle(R.string.boton3_tailandes);
		mensajeBoton3.setMessage(R.string.mensaje2_text_tailandes);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_tailandes,null);
		
		
				
		
		break;
	}
	case "hu":
{
	boton1_text.setText(R.string.boton1_hungaro);
	boton2_text.setText(R.string.boton2_hungaro);
	boton3_text.setText(R.string.boton3_hungaro);
	
	mensajeBoton2.setTitle(R.string.boton2_hungaro);
	mensajeBoton2.setMessage(R.string.mensaje_text_hungaro);
	mensajeBoton2.setPositiveButton(R.string.ok_boton_hungaro,null);
	
	mensajeBoton3.setTitle(R.string.boton3_hungaro);
	mensajeBoton3.setMessage(R.string.mensaje2_text_hungaro);
	mensajeBoton3.setPositiveButton(R.string.ok_boton_hungaro,null);
	
	
			
	
	break;
	}
	
	case "uk":
	{
		boton1_text.setText(R.string.boton1_ucraniano);
		boton2_text.setText(R.string.boton2_ucraniano);
		boton3_text.setText(R.string.boton3_ucraniano);
		
		mensajeBoton2.setTitle(R.string.boton2_ucraniano);
		mensajeBoton2.setMessage(R.string.mensaje_text_ucraniano);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_ucraniano,null);
		
		mensajeBoton3.setTitle(R.string.boton3_ucraniano);
		mensajeBoton3.setMessage(R.string.mensaje2_text_ucraniano);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_ucraniano,null);
		
		
				
		
		break;
	}
	
	case "vi":
	{
		boton1_text.setText(R.string.boton1_vietnamita);
		boton2_text.setText(R.string.boton2_vietnamita);
		boton3_text.setText(R.string.boton3_vietnamita);
		
		mensajeBoton2.setTitle(R.string.boton2_vietnamita);
		mensajeBoton2.setMessage(R.string.mensaje_text_vietnamita);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_vietnamita,null);
		
		mensajeBoton3.setTitle(R.string.boton3_vietnamita);
		mensajeBoton3.setMessage(R.string.mensaje2_text_vietnamita);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_vietnamita,null);
		
		
				
		
		break;
	}
	
	// The English branch sets only the two dialogs and leaves the three labels with the text the
	// layout gives them.
	default:
	{
		mensajeBoton2.setTitle(R.string.boton2_ingles);
		mensajeBoton2.setMessage(R.string.mensaje_text_ingles);
		mensajeBoton2.setPositiveButton(R.string.ok_boton_ingles,null);
		
		mensajeBoton3.setTitle(R.string.boton3_ingles);
		mensajeBoton3.setMessage(R.string.mensaje2_text_ingles);
		mensajeBoton3.setPositiveButton(R.string.ok_boton_ingles,null);
				break;
	}

	
	
}
		// Menu music starts at once and loops until the activity is destroyed; setLooping makes it
		// restart from the beginning when it reaches the end.
		player = MediaPlayer.create(this,R.raw.bso_menu );
		posicion = 0;
		player.start();
		player.setLooping(true);
}

/**
 * Frees the player and every banner before the activity goes away; super.onDestroy runs last so
 * the views are still attached while they are being destroyed.
 */
public void onDestroy() 
{
	if(player!=null)
	{
		player.release();
	}
	if(anuncio!=null)
	{
		anuncio.destroy();
	}
	if(anuncio2!=null)
	{
		anuncio2.destroy();
	}
	if(anuncio3!=null)
	{
		anuncio3.destroy();
	}
	if(anuncio4!=null)
	{
		anuncio4.destroy();
	}
	// These four calls have no null check, so they assume onCreate found all four MoPub views.
	moPubView.destroy();
	moPubView2.destroy();
	moPubView3.destroy();
	moPubView4.destroy();
	super.onDestroy();
}

/**
 * The banners are paused before super.onPause so ad refresh stops while the activity is still
 * active.
 */
public void onPause() 
{
	if(anuncio!=null)
	{
		anuncio.pause();
	}
	if(anuncio2!=null)
	{
		anuncio2.pause();
	}
	if(anuncio3!=null)
	{
		anuncio3.pause();
	}
	if(anuncio4!=null)
	{
		anuncio4.pause();
	}
	
    super.onPause();
}

/**
 * Here super.onResume runs first, the reverse of onPause, so the activity is fully resumed before
 * the banners start again.
 */
public void onResume() 
{
	super.onResume();
	if(anuncio!=null)
	{
		anuncio.resume();
	}
	if(anuncio2!=null)
	{
		anuncio2.resume();
	}
	if(anuncio3!=null)
	{
		anuncio3.resume();
	}
	if(anuncio4!=null)
	{
		anuncio4.resume();
	}
}

/**
 * Opens Carga on top of this menu without finishing it, so Back returns here with the music and
 * banners still set up.
 */
public void online(View vista)
{
startActivity(ventana);
}

/**
 * Shows the dialog that the language switch set up for the second button; its OK button has a null
 * listener, so pressing it only dismisses the dialog.
 */
public void mensaje(View vista)
{
mensajeBoton2.create();
mensajeBoton2.show();
}

/**
 * Same as mensaje, but uses the third button's dialog with its own message.
 */
public void mensajeDos(View vista)
{
mensajeBoton3.create();
mensajeBoton3.show();
}



/**
 * Opens the language screen and finishes this menu. Labels are chosen only in onCreate, so a
 * changed language shows up only when a new Menu instance is created.
 */
public void idioma(View vista)
{
	startActivity(ventana2);
	finish();
}

}
