package com.dalvifen.dictbox;

import android.content.Intent;

import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.launch.AppLauncher;

import localweb.LocalWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs each test in the app as the host starts it: config pointed at the local web stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected LocalWebServer web;

    @Before
    public void startHost() throws Exception {
        web = AppLauncher.startHost();
    }

    @After
    public void stopHost() {
        web.stop();
    }

    protected ActivityController<MainSentenceActivity> launchMain(Intent intent) throws Exception {
        ActivityController<MainSentenceActivity> controller =
                Robolectric.buildActivity(MainSentenceActivity.class, intent).setup();
        AppLauncher.settle();
        return controller;
    }

    protected ActivityController<MainSentenceActivity> launchMain() throws Exception {
        return launchMain(new Intent(Intent.ACTION_MAIN));
    }
}
