/*
 * Stand-in for the AppRater library (org.codechimp.apprater.AppRater), which no registry here
 * serves: counts launches and the days since the first one in SharedPreferences and, once both
 * reach the thresholds set by the caller, asks the user to rate the app in an AlertDialog.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final String KEY_DONT_SHOW = "dontshowagain";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static int daysUntilPrompt = 3;
    private static int launchesUntilPrompt = 7;
    private static boolean neverButtonVisible = true;

    private AppRater() {
    }

    /** Whether the prompt offers "No, thanks", which stops it for good. */
    public static void setDontRemindButtonVisible(boolean visible) {
        neverButtonVisible = visible;
    }

    /** Days since the first launch (or the last "Remind me later") before the prompt shows. */
    public static void setNumDaysForRemindLater(int days) {
        daysUntilPrompt = days;
    }

    /** Launches since the first one (or the last "Remind me later") before the prompt shows. */
    public static void setNumLaunchesForRemindLater(int launches) {
        launchesUntilPrompt = launches;
    }

    /**
     * Counts this launch and shows the prompt once both thresholds are reached, unless the user
     * already rated or declined.
     */
    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
        SharedPreferences.Editor editor = prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount);
        if (firstLaunch == 0) {
            firstLaunch = now;
            editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
        }
        editor.apply();

        if (launchCount >= launchesUntilPrompt && now - firstLaunch >= daysUntilPrompt * DAY_MS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                        openStorePage(context);
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong(KEY_LAUNCH_COUNT, 0).putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                });
        if (neverButtonVisible) {
            builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
                }
            });
        }
        builder.show();
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
