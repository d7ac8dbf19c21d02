package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import translate.offline.sentence.es.R;

/** What an unpaid user sees of ads: the banner, the exit dialog and the welcome-back dialog. */
public class AdsAndDialogsTest extends AppTestCase {

    /**
     * ProcessLifecycleOwner is one per process, and Robolectric keeps it from test to test with
     * the counts of earlier tests' activities; give it a new process's counts, so that this
     * test's activity is the only one, as on a device.
     */
    @Before
    public void freshProcessLifecycle() throws Exception {
        setLifecycleField("mStartedCounter", 0);
        setLifecycleField("mResumedCounter", 0);
        setLifecycleField("mPauseSent", true);
        setLifecycleField("mStopSent", true);
    }

    private static void setLifecycleField(String name, Object value) throws Exception {
        Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(ProcessLifecycleOwner.get(), value);
    }

    /** The ad dialog now showing, or null. */
    private static AlertDialog adDialog(int buttonId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(buttonId) != null ? dialog : null;
    }

    @Test
    public void theBannerFillsTheAdsLayout() throws Exception {
        MainSentenceActivity activity = launchMain().get();

        ViewGroup ads = activity.findViewById(R.id.layout_ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
        assertTrue(ads.getChildAt(0).getMinimumHeight() > 0);
    }

    @Test
    public void backAsksBeforeExitingAndExitSendsTheUserHome() throws Exception {
        MainSentenceActivity activity = launchMain().get();

        activity.onBackPressed();
        AppLauncher.settle();
        AlertDialog exit = adDialog(R.id.btn_exit);
        assertNotNull(exit);
        assertFalse(activity.isFinishing());

        shadowOf(activity).clearNextStartedActivities();
        exit.findViewById(R.id.btn_exit).performClick();
        AppLauncher.settle();
        assertFalse(exit.isShowing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        // Cancel keeps the user in the app.
        activity.onBackPressed();
        AppLauncher.settle();
        adDialog(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();
        AppLauncher.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returningFromTheBackgroundShowsTheWelcomeBackDialog() throws Exception {
        ActivityController<MainSentenceActivity> controller = launchMain();

        // A pause that doesn't leave the app (e.g. a screen of it on top) shows nothing.
        controller.pause().resume();
        AppLauncher.settle();
        assertNull(adDialog(R.id.btn_close));

        controller.pause().stop();
        AppLauncher.settle();
        controller.restart().start().resume();
        AppLauncher.settle();

        AlertDialog welcome = adDialog(R.id.btn_close);
        assertNotNull(welcome);
        assertFalse(DictBoxApp.getInstance().inBackground);
        welcome.findViewById(R.id.btn_close).performClick();
        AppLauncher.settle();
        assertFalse(welcome.isShowing());
    }
}
