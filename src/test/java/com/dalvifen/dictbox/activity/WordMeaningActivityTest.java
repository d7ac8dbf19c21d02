/*
 * Robolectric tests showing that a word tapped in app text opens WordMeaningActivity for that
 * word. They use HomeTabTestCase helpers to search or open the starred tab, then tap a word.
 * openedWordScreen checks the started intent's "Word_Selected" extra and builds the screen from
 * that same intent. The tests then read the screen's meaning text or empty view, and check that
 * its speech engine is shut down when the screen is destroyed.
 */
package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.dalvifen.dictbox.fragment.HomeTabTestCase;
import com.dalvifen.dictbox.helper.RealmHelper;
import com.dalvifen.dictbox.launch.AppLauncher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import translate.offline.sentence.es.R;

/** A tapped word opens the word screen with every dictionary's meaning of it. */
public class WordMeaningActivityTest extends HomeTabTestCase {

    /**
     * Takes the last activity the home screen started, checks its target class and word extra, and
     * builds the word screen from that exact intent, with the word as its title.
     */
    private ActivityController<WordMeaningActivity> openedWordScreen(String word) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordMeaningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(word, next.getStringExtra("Word_Selected"));
        ActivityController<WordMeaningActivity> screen = Robolectric.buildActivity(WordMeaningActivity.class, next).setup();
        AppLauncher.settle();
        assertEquals(word, screen.get().getTitle().toString());
        return screen;
    }

    @Test
    public void aWordTappedInTheMeaningShowsEachDictionarysMeaningUnderItsName() throws Exception {
        search("dog");
        // Taps the word "dog" inside the meaning row's text, at list position 0.
        tapWord((TextView) row(0, MEANING).findViewById(R.id.textview_meaning), "dog");

        ActivityController<WordMeaningActivity> controller = openedWordScreen("dog");
        WordMeaningActivity screen = controller.get();
        String meaning = text(screen.getWindow().getDecorView(), R.id.textview_meaning);
        // Each meaning is preceded by its dictionary's name on its own line, as in "English -
        // Spanish".
        assertTrue(meaning.startsWith("English - Spanish\n"));
        assertTrue(meaning.contains("perro (m), perra (f)"));
        assertFalse(shown(screen.getWindow().getDecorView(), R.id.textview_empty));

        // The speech engine built after the voice-data check is released with the screen.
        shadowOf(screen).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        // The engine is created once the voice-data check passes, so it must be taken after the
        // result is delivered.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Runs the screen through to destroy; the engine must then be shut down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void aWordTappedInASentenceLosesItsPunctuationAndMayHaveNoMeaning() throws Exception {
        // Stores a starred sentence with its Spanish HTML before launch, so the starred tab (tab
        // 1) lists it at position 0.
        RealmHelper.getInstance().starSentence("The dog is sleeping.",
                "<div class=\"sent\">El perro está durmiendo.</div>", "en", "es", false);
        launch();
        selectTab(1);
        View dialog = openDetail(row(1, 0));
        // The tapped text includes the period, yet the screen below receives "sleeping" without
        // it.
        tapWord((TextView) dialog.findViewById(R.id.textview_from), "sleeping.");

        WordMeaningActivity screen = openedWordScreen("sleeping").get();
        // No dictionary has "sleeping", so the empty view is shown.
        assertTrue(shown(screen.getWindow().getDecorView(), R.id.textview_empty));
    }
}
