/*
 * Static helpers that open other apps. showShareDialog asks the package manager for every activity
 * that accepts ACTION_SEND with a generic binary type, sorts them by visible app label and lists
 * them in a custom dialog. Tapping an app sends a short message to exactly that activity, with
 * extras chosen by its package name. openInPlayStore and shareApp both get this app's own package
 * name from getAppPackageName and build a store link from it. openInPlayStore tries the market:
 * scheme first and falls back to the web store page.
 */
package com.dalvifen.dictbox.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvifen.dictbox.adapter.ShareIntentListAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import translate.offline.sentence.es.R;

public class NavigationViewUtils {

    public static void showShareDialog(final Context context){
        final  String appName = context.getResources().getString(R.string.app_name);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // This MIME type is used only for the query. It lists activities whose send filters accept
        // a generic type, and each chosen app later gets its own type in the click handler.
        intent.setType("application/octet-stream");
        final List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Sorts by visible label using String.compareTo, so the order is case-sensitive and
        // uppercase labels come before lowercase ones. Two activities of one app compare equal and
        // keep their query order, because Collections.sort is stable.
        Collections.sort(resInfoList,
                new Comparator<ResolveInfo>() {
                    public int compare(ResolveInfo r1, ResolveInfo r2) {
                        ApplicationInfo app1 = r1.activityInfo.applicationInfo;
                        ApplicationInfo app2 = r2.activityInfo.applicationInfo;
                        return app1
                                .loadLabel(context.getPackageManager())
                                .toString()
                                .compareTo(
                                        app2.loadLabel(
                                                context.getPackageManager())
                                                .toString());

                    }
                });

        final ShareIntentListAdapter adapter = new ShareIntentListAdapter(context,
                resInfoList.toArray(new ResolveInfo[resInfoList.size()]));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, because the dialog provides the container through setView.
        View convertView = inflater.inflate(R.layout.share_intent_list, null);
        ListView listView = (ListView) convertView.findViewById(R.id.list_share_intent);
        listView.setAdapter(adapter);
        TextView titleView = (TextView) convertView.findViewById(R.id.txt_title_share_intent);
        // The title is a fixed literal, not a string resource.
        titleView.setText("Send...");

        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setView(convertView);
        // The dialog is created before the click listener is set, so the listener can dismiss this
        // same instance.
        final AlertDialog alert = dialog.create();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog closes before the chosen app is started.
                alert.dismiss();
                ResolveInfo info = adapter.getItem(position);

                // Adding some space
                StringBuilder builder = new StringBuilder();
                // Four newlines, then the dash line and the SDK level. With SDK level 33 the text
                // is four blank lines, the dashes, then "Android version: 33" and a newline.
                for (int i = 0; i < 4; ++i) {
                    builder.append("\n");
                }

                String content = builder.append("--------------------------------- \n")
                        .append("Android version: " + Build.VERSION.SDK_INT).append("\n")
                        .toString();

                // Matching is by substring of the package name. Any package containing android.gm
                // gets an email MIME type, the app name as subject, and the email_support resource
                // as recipient.
                if (info.activityInfo.packageName.contains("android.gm")) {
                    // Create the new Intent using the 'Send' action.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // setClassName targets exactly the tapped activity, so no chooser or resolver
                    // appears.
                    share.setClassName(info.activityInfo.packageName,
                            info.activityInfo.name);
                    share.setType("message/rfc822");
                    // Add the subject
                    share.putExtra(Intent.EXTRA_SUBJECT, appName);
                    // Add the message
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    // EXTRA_EMAIL takes a String array, even for a single recipient.
                    String[] emails = new String[1];
                    emails[0] = context.getResources().getString(R.string.email_support);
                    share.putExtra(Intent.EXTRA_EMAIL, emails);
                    context.startActivity(share);
                } else if (info.activityInfo.packageName.contains("mms")) {
                    // Packages containing "mms" get the SMS MIME type and only the body text, with
                    // no subject.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    share.setType("vnd.android-dir/mms-sms");
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    context.startActivity(share);

                } else {
                    // Create the new Intent using the 'Send' action.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // Every other app gets plain text, with the app name as both subject and
                    // title.
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, appName);
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    share.putExtra(Intent.EXTRA_TITLE, appName);
                    context.startActivity(share);
                }

            }
        });


        // Shown only after the listener is attached, so the first tap is handled.
        alert.show();

    }


    /**
     * Looks up this app's own PackageInfo and returns its package name.
     */
    private static String getAppPackageName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info.packageName.toString();
    }

    public static void openInPlayStore(Context context) {
        String packageName = getAppPackageName(context);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The first attempt uses the market: details URI for this package id.
            intent.setData(Uri.parse("market://details?id="
                    + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception from the first startActivity lands here, for example when no activity
            // handles the market scheme. The same package id is then opened as a web page.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("https://play.google.com/store/apps/details?id="
                            + packageName));
            context.startActivity(intent);

        }
    }

    public static void shareApp(Context context) {

        {
            // %1$s gets the fixed word and %2$s the web store link for this package. No class or
            // chooser is set, so the system resolves the text/plain send itself.
            String packageName = getAppPackageName(context);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(
                            "The best %1$s app!\n\n\nDownload at: %2$s",
                            "Translator",
                            "https://play.google.com/store/apps/details?id="
                                    + packageName));
            share.setType("text/plain");
            context.startActivity(share);

        }

    }


}
