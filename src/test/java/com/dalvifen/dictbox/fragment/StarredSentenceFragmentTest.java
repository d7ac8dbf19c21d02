/*
 * Tests of the Starred tab, which is tab 1. Two sentences are starred directly through RealmHelper
 * before launch, and the tab's rows are checked for their bullet line and translation lines. The
 * tests then check that the row check boxes drive the share and delete buttons, and that starring
 * the home tab's online row (tab 0) adds a Starred entry and removes it again.
 */
package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.dalvifen.dictbox.helper.RealmHelper;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import translate.offline.sentence.es.R;

/** The Starred tab: its list, deleting and sharing the selected sentences; starring the online row. */
public class StarredSentenceFragmentTest extends HomeTabTestCase {

    @Test
    public void listsStarredSentencesDeletesAfterConfirmingAndSharesTheSelected() throws Exception {
        // The translation is stored as HTML with one div of class "sent" per translation, and the
        // row shows each one on its own "◦   " line.
        RealmHelper.getInstance().starSentence("I have a dog.",
                "<div class=\"sent\">Tengo un perro.</div><div class=\"sent\">Tengo una perra.</div>", "en", "es", false);
        RealmHelper.getInstance().starSentence("Good night.", "Buenas noches.", "en", "es", true);
        launch();
        selectTab(1);
        assertFalse(shown(tab(1).getView(), R.id.layout_empty));
        assertEquals(2, list(1).getAdapter().getItemCount());
        // The sentence starred second is row 0, so the Starred list shows the newest entry first.
        assertEquals("•  Good night.\n◦   Buenas noches.", rowText(row(1, 0)));
        assertEquals("•  I have a dog.\n◦   Tengo un perro.\n◦   Tengo una perra.", rowText(row(1, 1)));

        click(row(1, 0), R.id.btn_check);
        click(row(1, 1), R.id.btn_check);
        click(R.id.btn_share);
        // The shared text is the selected rows' text joined by a newline in list order. After
        // sharing, the selection is cleared, so no overlay is left on the rows.
        assertEquals(rowText(row(1, 0)) + "\n" + rowText(row(1, 1)), sharedText());
        assertFalse(shown(row(1, 0), R.id.view_overlay));

        // Selecting row 1 alone brings the delete button back.
        click(row(1, 1), R.id.btn_check);
        assertTrue(shown(activity.getWindow().getDecorView(), R.id.btn_delete));
        click(R.id.btn_delete);
        // Answering the first prompt with its negative button deletes nothing, as the unchanged
        // count of 2 shows. Only the second prompt, once confirmed, removes the selected row.
        assertEquals("Delete Selected Items", answer(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, starredSentences().size());
        click(R.id.btn_delete);
        confirm();
        assertEquals(Collections.singletonList("Good night."), starredSentences());
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals("Good night.", sentence(row(1, 0)));
        // With the selection emptied by the delete, the action layout is hidden again.
        assertFalse(activity.findViewById(R.id.layout_action).isShown());
    }

    @Test
    public void aSentenceWithEightTranslationsShowsEachOfThem() throws Exception {
        StringBuilder translations = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            translations.append("<div class=\"sent\">Frase ").append(i).append(".</div>");
        }
        RealmHelper.getInstance().starSentence("A sentence.", translations.toString(), "en", "es", false);
        launch();
        selectTab(1);
        String[] lines = rowText(row(1, 0)).split("\n");
        // One sentence line plus eight translation lines gives nine lines, so no translation is
        // cut off; the last line is the eighth translation.
        assertEquals(9, lines.length);
        assertEquals("◦   Frase 8.", lines[8]);
    }

    @Test
    public void starringTheOnlineRowTogglesIt() throws Exception {
        search("dog");
        View online = row(0, ONLINE);
        String translation = text(online, R.id.textview_to);
        assertEquals(R.drawable.ic_star_empty, icon(online, R.id.btn_star));

        click(online, R.id.btn_star);
        assertEquals(R.drawable.ic_star_filled_white, icon(row(0, ONLINE), R.id.btn_star));
        // The online star is matched on the query, the translation shown in the row and the online
        // flag set to true.
        assertTrue(RealmHelper.getInstance().isStarred("dog", translation, true));
        assertEquals(Arrays.asList("dog"), starredSentences());
        assertEquals("•  dog\n◦   " + translation, rowText(row(1, 0)));

        click(row(0, ONLINE), R.id.btn_star);
        assertEquals(R.drawable.ic_star_empty, icon(row(0, ONLINE), R.id.btn_star));
        assertEquals(0, starredSentences().size());
        // Unstarring empties the Starred list, which then shows its empty layout.
        assertEquals(0, list(1).getAdapter().getItemCount());
        assertTrue(shown(tab(1).getView(), R.id.layout_empty));
    }
}
