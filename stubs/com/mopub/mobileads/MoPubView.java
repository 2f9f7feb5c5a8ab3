/*
 * Stand-in for the MoPub banner view, which can't be had here: it shows no ad and makes no network
 * call. It takes a banner's place in a layout and logs each call under the tag "MoPubView".
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MoPubView extends View {

    private String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        Log.i("MoPubView", "loadAd " + adUnitId);
    }

    public void destroy() {
        Log.i("MoPubView", "destroy");
    }
}
