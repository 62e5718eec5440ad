// Stand-in for the consent SDK, which cannot be had here. With no consent server to ask, the
// user's location is unknown and so is the status: it answers UNKNOWN, on the main thread.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
            }
        });
    }

    /**
     * Always true here; the consent SDK answers from the location its last update found.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
