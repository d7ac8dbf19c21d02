/*
 * Robolectric tests of selecting example sentences on the home tab after a search for "dog".
 * Checking a row opens the action bar and overlays selected rows. While it is open, row taps
 * toggle selection, and select all, done, copy, share and star act on it. Copy, share and a
 * confirmed star each close the action bar. The star test then reads the starred sentences from
 * Realm and from the starred tab's list.
 */
package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import translate.offline.sentence.es.R;

/** Selecting example sentences on the home tab and acting on the selection. */
public class HomeSelectionTest extends HomeTabTestCase {

    @Test
    public void checkSelectAllAndDone() throws Exception {
        search("dog");
        View actionBar = activity.findViewById(R.id.layout_action);
        // The action bar stays hidden until a row is checked.
        assertFalse(actionBar.isShown());

        // Checking one row opens the selection and marks only that row with the overlay.
        click(row(0, FIRST_SENTENCE), R.id.btn_check);
        assertTrue(actionBar.isShown());
        assertTrue(shown(row(0, FIRST_SENTENCE), R.id.view_overlay));
        assertFalse(shown(row(0, FIRST_SENTENCE + 1), R.id.view_overlay));

        click(R.id.btn_select_all);
        assertTrue(shown(row(0, FIRST_SENTENCE + 1), R.id.view_overlay));
        // while a selection is open, tapping a row toggles it instead of opening the detail dialog
        row(0, FIRST_SENTENCE + 1).performClick();
        assertFalse(shown(row(0, FIRST_SENTENCE + 1), R.id.view_overlay));

        // Done closes the action bar and clears every overlay.
        click(R.id.btn_done);
        assertFalse(actionBar.isShown());
        assertFalse(shown(row(0, FIRST_SENTENCE), R.id.view_overlay));
        assertFalse(shown(row(0, FIRST_SENTENCE + 2), R.id.view_overlay));
    }

    @Test
    public void copyAndShareTheSelectedSentences() throws Exception {
        search("dog");
        // A row's copy button stays hidden until the row is checked.
        assertFalse(shown(row(0, FIRST_SENTENCE + 1), R.id.btn_copy_from));
        String second = sentence(row(0, FIRST_SENTENCE + 1));
        click(row(0, FIRST_SENTENCE + 1), R.id.btn_check);
        // Copy puts only that row's sentence, without bullet, on the clipboard and ends the
        // selection.
        click(row(0, FIRST_SENTENCE + 1), R.id.btn_copy_from);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(second, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(activity.findViewById(R.id.layout_action).isShown());

        // Shared text is each selected row's sentence and shown translations, rows in list order,
        // joined by newlines.
        String expected = rowText(row(0, FIRST_SENTENCE)) + "\n" + rowText(row(0, FIRST_SENTENCE + 2));
        click(row(0, FIRST_SENTENCE), R.id.btn_check);
        click(row(0, FIRST_SENTENCE + 2), R.id.btn_check);
        click(R.id.btn_share);
        // The text is read from the intent wrapped in the share chooser.
        assertEquals(expected, sharedText());
        assertFalse(activity.findViewById(R.id.layout_action).isShown());
    }

    @Test
    public void starTheSelectedSentencesAfterConfirming() throws Exception {
        search("dog");
        // A set, because the star order in storage is not asserted.
        Set<String> picked = new HashSet<>(Arrays.asList(sentence(row(0, FIRST_SENTENCE)), sentence(row(0, FIRST_SENTENCE + 2))));
        click(row(0, FIRST_SENTENCE), R.id.btn_check);
        click(row(0, FIRST_SENTENCE + 2), R.id.btn_check);
        click(R.id.btn_star);
        // Starring asks first; confirm presses the positive button and returns the dialog's
        // message.
        assertEquals("Star Selected Items", confirm());
        assertFalse(activity.findViewById(R.id.layout_action).isShown());

        assertEquals(picked, new HashSet<>(starredSentences()));
        selectTab(1);
        // The starred tab lists exactly the two starred sentences.
        assertEquals(2, list(1).getAdapter().getItemCount());
        assertEquals(picked, new HashSet<>(Arrays.asList(sentence(row(1, 0)), sentence(row(1, 1)))));
    }
}
