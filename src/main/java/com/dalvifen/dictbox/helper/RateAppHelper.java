/*
 * Counts calls in a static field and passes the context to RateThisApp.showRateDialogIfNeeded on
 * the third call. The flag stops later multiples of 3 from repeating this until the process
 * restarts.
 */
package com.dalvifen.dictbox.helper;

import android.content.Context;

import com.kobakei.ratethisapp.RateThisApp;

public class RateAppHelper {

    private static boolean rateDialogShown = false;
    private static int launchCount = 0;

    public static void trackLaunchAndPrompt(Context context) {
        launchCount++;

        if (launchCount % 3 == 0 && !rateDialogShown) {
            rateDialogShown = true;
            RateThisApp.showRateDialogIfNeeded(context);
        }
    }
}
