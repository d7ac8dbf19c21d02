/*
 * Stand-in for the Fast Android Networking library's entry point (com.androidnetworking
 * .AndroidNetworking): builds GET requests and cancels all requests. Requests run with
 * HttpURLConnection on a background pool, higher priority first.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    private static Context context;

    private AndroidNetworking() {
    }

    public static void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext();
    }

    /** Starts building a GET request for url. */
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    /** Cancels every request not yet answered; a cancelled request calls back nothing. */
    public static void cancelAll() {
        ANRequest.cancelAll();
    }
}
