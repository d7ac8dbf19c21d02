package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvifen.dictbox.fragment.HomeTabTestCase;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.launch.AppLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;

import translate.offline.sentence.es.R;

/** A tapped word opens the word screen with every dictionary's meaning of it. */
public class WordMeaningActivityTest extends HomeTabTestCase {

    private WordMeaningActivity openedWordScreen(String word) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordMeaningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("Word_Selected"));
        WordMeaningActivity screen = Robolectric.buildActivity(WordMeaningActivity.class, next).setup().get();
        AppLauncher.settle();
        assertEquals(word, screen.getTitle().toString());
        return screen;
    }

    @Test
    public void aWordTappedInTheMeaningShowsEachDictionarysMeaningUnderItsName() throws Exception {
        search("dog");
        tapWord((TextView) row(0, MEANING).findViewById(R.id.textview_meaning), "dog");

        WordMeaningActivity screen = openedWordScreen("dog");
        String meaning = text(screen.getWindow().getDecorView(), R.id.textview_meaning);
        assertTrue(meaning.startsWith("English - Spanish\n"));
        assertTrue(meaning.contains("perro (m), perra (f)"));
        assertFalse(shown(screen.getWindow().getDecorView(), R.id.textview_empty));
    }

    @Test
    public void aWordTappedInASentenceLosesItsPunctuationAndMayHaveNoMeaning() throws Exception {
        RealmHelper.getInstance().starSentence("The dog is sleeping.",
                "<div class=\"sent\">El perro está durmiendo.</div>", "en", "es", false);
        launch();
        selectTab(1);
        View dialog = openDetail(row(1, 0));
        tapWord((TextView) dialog.findViewById(R.id.textview_from), "sleeping.");

        WordMeaningActivity screen = openedWordScreen("sleeping");
        assertTrue(shown(screen.getWindow().getDecorView(), R.id.textview_empty));
    }
}
