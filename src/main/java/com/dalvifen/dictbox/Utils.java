package com.dalvifen.dictbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide helpers for network state, screen density, ads and speech. init() must run once the
 * application exists, before any other call.
 */
public class Utils {

	private static Context context;
	private static float density;

	public static void init() {
		context = DictBoxApp.getInstance().getApplicationContext();
		density = context.getResources().getDisplayMetrics().density;
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public static float dpToPx(float dp) {
		return dp * density;
	}

	public static boolean shouldShowAds() {
		return !DictBoxApp.hasFullAccess();
	}

	/**
	 * The online speech player downloads its audio, so it can play only with a connection.
	 */
	public static boolean canPlayTts() {
		return isNetworkAvailable();
	}

	/**
	 * True when speech should go through the online player rather than the device's own engine.
	 */
	public static boolean shouldUseTtsUtils() {
		return canPlayTts();
	}
}
