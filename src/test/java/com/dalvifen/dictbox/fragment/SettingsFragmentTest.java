/*
 * Robolectric tests of the Settings tab, which is tab index 2 of the main activity. Each test
 * launches the app, selects that tab, clicks a row, and then inspects the toast, alert, chooser
 * dialog or activity start that the click caused. openSettings sets the activity field that click
 * reads, so openSettings has to run first in every test. Activity starts are read from
 * Robolectric's shadow, which records them instead of launching anything.
 */
package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.dalvifen.dictbox.newiap.UpgradedToPremiumActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import translate.offline.sentence.es.R;

public class SettingsFragmentTest extends AppTestCase {

    /**
     * Null until openSettings runs; click reads its shadow to find which activity a Settings click
     * started.
     */
    private MainSentenceActivity activity;

    /** Launches the app, opens the Settings tab and returns its view. */
    private View openSettings() throws Exception {
        activity = launchMain().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppLauncher.settle();
        // Fragments are looked up by tab position, so index 2 matches getTabAt(2). This relies on
        // the fragment manager holding the tab fragments in tab order.
        return activity.getSupportFragmentManager().getFragments().get(2).getView();
    }

    /** Clicks a view and returns the activity start it caused, or null when it started none. */
    private Intent click(View settings, int id) throws Exception {
        // Clearing first stops a start left over from an earlier click from being returned as this
        // click's result. getNextStartedActivity then gives null when the click started nothing,
        // and the tests use that to check that a click only opened a dialog.
        shadowOf(activity).clearNextStartedActivities();
        settings.findViewById(id).performClick();
        AppLauncher.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void restoreWithNothingBoughtReportsFailureAndKeepsTheUpgradeOffer() throws Exception {
        View settings = openSettings();

        // No product is set up as owned here, so restore finds nothing. The error toast shows,
        // premium stays false and the upgrade row stays visible.
        click(settings, R.id.layout_restore);

        assertEquals(activity.getString(R.string.toast_restore_error), ShadowToast.getTextOfLatestToast());
        assertFalse(DictBoxApp.getInstance().getIapManager().isPremium());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_premium).getVisibility());
    }

    @Test
    public void offlineModelButtonLeadsAnUnpaidUserToTheUpgradeScreen() throws Exception {
        View settings = openSettings();

        // For an unpaid user the status button starts no activity directly. It shows an alert, and
        // only that alert's positive button starts the upgrade screen.
        assertEquals(null, click(settings, R.id.btn_status));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The started activity is read after the positive click and settle, so the intent checked
        // is the one the alert's button caused.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.settle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(UpgradedToPremiumActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void supportShareAndRateStartTheirIntents() throws Exception {
        // The package manager is told that a mail activity answers ACTION_SEND with this type.
        // That gives the support chooser exactly one app to list, which the count of 1 below
        // depends on.
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.google.android.gm";
        mail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "com.google.android.gm";
        mail.activityInfo.applicationInfo.nonLocalizedLabel = "Gmail";
        shadowOf(DictBoxApp.getInstance().getPackageManager()).addResolveInfoForIntent(send, mail);
        View settings = openSettings();
        // The store path tail that both the share text and the rate link must contain.
        String store = "details?id=" + activity.getPackageName();

        // Support: the mail app picked from the list gets a message to the support address.
        assertEquals(null, click(settings, R.id.layout_support));
        // Support opens the app's own chooser dialog instead of starting an activity. Clicking its
        // single item starts a send intent aimed at the registered package, typed as a mail
        // message and addressed to the support address from resources.
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.list_share_intent);
        assertEquals(1, apps.getCount());
        shadowOf(apps).performItemClick(0);
        Intent mailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mailIntent.getAction());
        assertEquals("com.google.android.gm", mailIntent.getComponent().getPackageName());
        assertEquals("message/rfc822", mailIntent.getType());
        assertArrayEquals(new String[]{activity.getString(R.string.email_support)},
                mailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Share: a plain-text message with the app's store link.
        Intent share = click(settings, R.id.layout_share);
        // Share starts a plain send whose text holds the store path.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        // Rate: the store page of this app.
        Intent rate = click(settings, R.id.layout_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://" + store, rate.getDataString());
    }
}
