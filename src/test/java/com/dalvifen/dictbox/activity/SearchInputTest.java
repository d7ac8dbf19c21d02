/*
 * Robolectric tests that start a search from outside the input box, first from text shared to
 * MainSentenceActivity and then from speech recognition. The shared-text test launches with an
 * ACTION_SEND intent, then delivers a second share to the running activity. The voice test
 * registers a recognizer with the package manager, picks Spanish through the long-press chooser,
 * and returns recognition results to the activity. Each step checks that the query reaches the
 * input box and the home list. The voice test leaves the input language saved in
 * PreferencesHelper, which the @After method clears.
 */
package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;


import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import translate.offline.sentence.es.R;

/** Searches that start from outside the input: text shared to the app, and voice input. */
@Config(qualifiers = "w411dp-h3000dp")
public class SearchInputTest extends AppTestCase {

    /** PreferencesHelper outlives the app between tests here (a static instance): drop the choice. */
    @After
    public void forgetInputLanguage() {
        PreferencesHelper.getInstance().setLanguageInput("");
    }

    @Test
    public void sharedTextStartsASearchOnTheHomeTab() throws Exception {
        // A plain-text share, the same shape another app sends; launching with it covers the case
        // where the app was not yet running.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "I have a dog");
        ActivityController<MainSentenceActivity> controller = launchMain(share);
        MainSentenceActivity activity = controller.get();

        // The shared text is copied into the home tab's input before the search runs.
        assertEquals("I have a dog", ((TextView) activity.findViewById(R.id.edittext_view)).getText().toString());
        // English input is translated to Spanish, so the online row at position 1 carries the
        // "[es]" result.
        assertEquals("[es] I have a dog", onlineTranslation(activity));
        // Position 4 is the first example sentence, shown with its bullet and closing period.
        assertEquals("•  I have a dog.", rowText(activity, 4, R.id.textview_from));

        // A share while the app runs (single task) comes back to the home tab and searches again.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Leaves the home tab first, so the tab position asserted after the new intent proves the
        // share switched back to tab 0.
        tabs.getTabAt(1).select();
        // Copies the first share and replaces only its text; newIntent delivers it to the activity
        // that is already running, not to a new one.
        controller.newIntent(new Intent(share).putExtra(Intent.EXTRA_TEXT, "My dog is big"));
        AppLauncher.settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("[es] My dog is big", onlineTranslation(activity));
        assertEquals("•  My dog is big.", rowText(activity, 4, R.id.textview_from));
    }

    @Test
    public void voiceInputInTheChosenLanguageStartsASearch() throws Exception {
        // A device with a speech recognizer: the home tab shows the voice button.
        ResolveInfo recognizer = new ResolveInfo();
        // Package manager lookups for ACTION_RECOGNIZE_SPEECH resolve to this entry, which the
        // VISIBLE assert below depends on.
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.example.voice";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // The recognizer is registered before launch, so it already exists while the activity sets
        // up the home tab.
        MainSentenceActivity activity = launchMain().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_google_voice).getVisibility());

        // Long press chooses the input language; Spanish is saved.
        activity.findViewById(R.id.btn_google_voice).performLongClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists languages and Spanish is item 1, the index clicked next.
        assertEquals("Spanish", chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser).clickOnItem(1);
        AppLauncher.settle();
        assertEquals("es", PreferencesHelper.getInstance().getLanguageInput());
        // Reopening the chooser shows item 1 checked, so the chooser reads back the saved "es".
        activity.findViewById(R.id.btn_google_voice).performLongClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        // Closes the chooser before the voice button is tapped.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        activity.findViewById(R.id.btn_google_voice).performClick();
        // The tap starts the recognizer for a result, and its intent asks for the saved language.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("es", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // Two candidates, best first; only the first is expected in the input box below.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("tengo un perro", "tengo un pero")));
        // Delivers RESULT_OK with the candidates to the activity, matched to the intent it
        // started.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        AppLauncher.settle();

        // The Spanish query is translated to English.
        assertEquals("tengo un perro", ((TextView) activity.findViewById(R.id.edittext_view)).getText().toString());
        // With Spanish as the input language the direction flips, and the query is translated to
        // English.
        assertEquals("[en] tengo un perro", onlineTranslation(activity));
        assertEquals("Online translation: Spanish → English", rowText(activity, 1, R.id.btn_info));

        // Cancelled recognition keeps the search shown.
        activity.findViewById(R.id.btn_google_voice).performClick();
        asked = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result carries no data; the asserts that follow show the earlier search
        // still on screen.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        AppLauncher.settle();
        assertEquals("tengo un perro", ((TextView) activity.findViewById(R.id.edittext_view)).getText().toString());
        assertEquals("[en] tengo un perro", onlineTranslation(activity));

        // Offline, voice input says so and starts nothing.
        shadowOf((ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Clears earlier started activities, so the null assert below sees only what this click
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btn_google_voice).performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The online translation's text is the textview_to of row 1.
     */
    private static String onlineTranslation(Activity activity) {
        return rowText(activity, 1, R.id.textview_to);
    }
}
