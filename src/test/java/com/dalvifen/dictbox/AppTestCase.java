package com.dalvifen.dictbox;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.launch.AppLauncher;

import localweb.LocalWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import translate.offline.sentence.es.R;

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

    /** Types the text into the home tab's input as a user would and lets the search run. */
    protected static void type(Activity activity, String query) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edittext_input)).setText(query);
        AppLauncher.settle();
    }

    /** The row at that position of the list the activity shows. */
    protected static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text that view shows in that row. */
    protected static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }
}
