/*
 * Stand-in for the AdMob ad request, which can't be had here: a request with nothing in it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
