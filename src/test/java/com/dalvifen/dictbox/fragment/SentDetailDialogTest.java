/*
 * Drives a search for "dog" into the sentence detail dialog and checks that the dialog shows the
 * same text as the tapped row. It also checks that the dialog's star button writes to the starred
 * store and reads back from it, and that the home row and the Starred list (list 1) follow what
 * the dialog changes.
 */
package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;

import java.util.Collections;

import translate.offline.sentence.es.R;

/** The sentence detail dialog a tapped sentence row opens. */
public class SentDetailDialogTest extends HomeTabTestCase {

    @Test
    public void showsTheSentenceWithItsTranslationsAndTogglesItsStar() throws Exception {
        search("dog");
        String sentence = sentence(row(0, FIRST_SENTENCE + 2));
        // The list row puts "•  " before the sentence and the dialog does not, so the bullet is
        // stripped before the two texts are compared.
        String shownInList = rowText(row(0, FIRST_SENTENCE + 2)).replace("•  ", "");
        View dialog = openDetail(row(0, FIRST_SENTENCE + 2));
        assertEquals(shownInList, rowText(dialog));
        assertEquals(R.drawable.ic_star_empty, icon(dialog, R.id.btn_star));

        // Starring swaps the icon to the filled white one and stores exactly this sentence.
        // Reopening the dialog below shows that the star state is read back from the store, not
        // kept by the closed dialog.
        click(dialog, R.id.btn_star);
        assertEquals(R.drawable.ic_star_filled_white, icon(dialog, R.id.btn_star));
        assertEquals(Collections.singletonList(sentence), starredSentences());
        click(dialog, R.id.btn_close);
        assertNull(detailDialog());

        dialog = openDetail(row(0, FIRST_SENTENCE + 2));
        assertEquals(R.drawable.ic_star_filled_white, icon(dialog, R.id.btn_star));
        click(dialog, R.id.btn_star);
        assertEquals(R.drawable.ic_star_empty, icon(dialog, R.id.btn_star));
        assertEquals(0, starredSentences().size());
    }

    @Test
    public void theOnlineRowOpensItsTranslationWhoseStarTheRowFollows() throws Exception {
        search("dog");
        String translation = text(row(0, ONLINE), R.id.textview_to);
        View dialog = openDetail(row(0, ONLINE));
        // For the online row the dialog shows the query itself as the sentence, with its
        // translation on a "◦   " line.
        assertEquals("dog\n◦   " + translation, rowText(dialog));

        click(dialog, R.id.btn_star);
        assertEquals(Collections.singletonList("dog"), starredSentences());
        // The row in the list behind the dialog updates its own star as well, and the Starred list
        // gains exactly one item.
        assertEquals(R.drawable.ic_star_filled_white, icon(row(0, ONLINE), R.id.btn_star));
        assertEquals(1, list(1).getAdapter().getItemCount());
    }
}
