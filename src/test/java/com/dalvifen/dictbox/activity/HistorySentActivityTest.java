/*
 * Plays the home tab's search and the history screen against each other. Queries are typed through
 * search(), which lets the delayed save run. The history activity is built by hand from the intent
 * the main activity asked for, and its result is handed back with receiveResult. Rows are read
 * through rows() and AppTestCase.rowText.
 */
package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.dalvifen.dictbox.realmmodel.HistoryEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import translate.offline.sentence.es.R;

/** History: past queries of the home tab, picked again, cleared, and the last one restored. */
@Config(qualifiers = "w411dp-h3000dp")
public class HistorySentActivityTest extends AppTestCase {

    @Test
    public void historyListsPastQueriesNewestFirstAndReturnsThePickedOneToTheHomeTab() throws Exception {
        MainSentenceActivity main = launchMain().get();
        search(main, "dog");
        search(main, "cat");

        main.findViewById(R.id.btn_history).performClick();
        // The click only records the request; getNextStartedActivityForResult returns it, so the
        // history screen can be built from that same intent.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HistorySentActivity.class.getName(), opened.intent.getComponent().getClassName());
        HistorySentActivity history = Robolectric.buildActivity(HistorySentActivity.class, opened.intent).setup().get();
        // Newest first: "cat" was searched last.
        assertEquals(Arrays.asList("cat", "dog"), rows(history));

        // Row 1 is "dog"; picking it finishes the history screen with RESULT_OK.
        row(history, 1).performClick();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Hands the result back as the system would, then settles so the home tab runs the picked
        // search.
        shadowOf(main).receiveResult(opened.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        AppLauncher.settle();

        assertEquals("dog", ((TextView) main.findViewById(R.id.edittext_view)).getText().toString());
        // Row 4 must be laid out for rowText to find it, since findViewHolderForAdapterPosition
        // gives null for rows that are not; the 3000dp-tall screen set on the class leaves room.
        assertEquals("[es] dog", rowText(main, 1, R.id.textview_to));
        assertEquals("•  I have a dog.", rowText(main, 4, R.id.textview_from));
    }

    @Test
    public void clearingHistoryWaitsForConfirmation() throws Exception {
        // Saves straight to Realm without typing, and the history screen is built without an
        // intent.
        RealmHelper.getInstance().saveHistoryEntry("dog");
        HistorySentActivity history = Robolectric.buildActivity(HistorySentActivity.class).setup().get();
        assertEquals(Arrays.asList("dog"), rows(history));

        shadowOf(history).clickMenuItem(R.id.action_clear);
        // The negative button dismisses the dialog, and both the list and the store must still
        // hold the entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("dog"), rows(history));
        assertEquals(1, RealmHelper.getInstance().getHistory().size());

        shadowOf(history).clickMenuItem(R.id.action_clear);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle() lets the clearing and the list refresh finish before the checks.
        AppLauncher.settle();
        assertEquals(new ArrayList<String>(), rows(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(0, RealmHelper.getInstance().getHistory().size());
    }

    @Test
    public void theLastSearchIsRestoredOnStart() throws Exception {
        ActivityController<MainSentenceActivity> first = launchMain();
        search(first.get(), "dog");
        // Destroying the first activity leaves only saved state for the next launch to restore.
        first.pause().stop().destroy();

        MainSentenceActivity main = launchMain().get();

        assertEquals("dog", ((TextView) main.findViewById(R.id.edittext_view)).getText().toString());
        assertEquals("[es] dog", rowText(main, 1, R.id.textview_to));
        assertEquals("•  I have a dog.", rowText(main, 4, R.id.textview_from));
        // Idles past the save delay, so any save caused by restoring would already be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Restoring is not a new query: history keeps one entry.
        List<HistoryEntry> entries = RealmHelper.getInstance().getHistory();
        assertEquals(1, entries.size());
    }

    /**
     * Types a query into the home tab key by key (only the whole query goes to history) and waits
     * past the pause after which it is saved.
     */
    private static void search(MainSentenceActivity main, String query) throws InterruptedException {
        // For "dog" the field holds "d", "do", then "dog", 150 ms of looper time apart.
        for (int end = 1; end <= query.length(); end++) {
            ((EditText) main.findViewById(R.id.edittext_input)).setText(query.substring(0, end));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        }
        AppLauncher.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static List<String> rows(HistorySentActivity history) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Reads every adapter position, so every row must be laid out; the tall screen makes room.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(rowText(history, i, R.id.textview_word));
        }
        return texts;
    }
}
