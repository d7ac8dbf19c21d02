/*
 * Stand-in for the mobile ads SDK's MobileAds (com.google.android.gms.ads): start-up of the SDK
 * with the app's id. The stand-in needs no set-up beyond remembering the id.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
