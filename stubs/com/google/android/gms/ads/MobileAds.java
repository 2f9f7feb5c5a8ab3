/*
 * Stand-in for the AdMob SDK's entry point, which can't be had here: it starts nothing and only
 * logs the app id under the tag "MobileAds".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
