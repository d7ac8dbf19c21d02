/*
 * Stand-in for the RateThisApp library (com.kobakei.ratethisapp.RateThisApp), which no registry
 * here serves: counts launches and the days since the first one in SharedPreferences and, once
 * both reach the configured thresholds, asks the user to rate the app in an AlertDialog.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);

    private RateThisApp() {
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /**
     * Counts this launch and, when at least the configured days have passed since the first
     * launch (or the last "Later") and the launches reach the configured number, shows the
     * prompt, unless the user already rated or declined.
     */
    public static void showRateDialogIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            prefs.edit().putLong(KEY_INSTALL_DATE, now).apply();
        }
        int launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCH_TIMES, launchTimes).apply();

        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, now);
        if (launchTimes >= config.criteriaLaunchTimes && now - installDate >= config.criteriaInstallDays * DAY_MS) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        openStorePage(context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCountingAgain(prefs);
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        startCountingAgain(prefs);
                    }
                })
                .show();
    }

    private static void startCountingAgain(SharedPreferences prefs) {
        prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).apply();
    }

    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** When to prompt: days since the first launch and number of launches. */
    public static class Config {
        private final int criteriaInstallDays;
        private final int criteriaLaunchTimes;

        public Config(int criteriaInstallDays, int criteriaLaunchTimes) {
            this.criteriaInstallDays = criteriaInstallDays;
            this.criteriaLaunchTimes = criteriaLaunchTimes;
        }
    }
}
