// Stand-in for the Adjust attribution SDK: nothing is sent; each tracked event is logged under
// this tag as its token, with its revenue and currency where set.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static final String TAG = "Adjust";

    public static void trackEvent(AdjustEvent event) {
        if (event.revenue == null) {
            Log.d(TAG, event.eventToken);
        } else {
            Log.d(TAG, event.eventToken + " " + event.revenue + " " + event.currency);
        }
    }
}
