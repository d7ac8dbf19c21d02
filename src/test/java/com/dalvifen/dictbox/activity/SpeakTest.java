/*
 * Robolectric tests of the speak button on the first example sentence row after a search for
 * "dog". With a network, the sentence audio is written to a "translate_tts" file in the cache
 * directory and played through MediaPlayer, which the test's media info provider records. Offline,
 * the device TextToSpeech engine speaks the sentence if it has the language, and a toast reports
 * it if not. Each test launches through launchAndSearch, then takes the row from firstSentenceRow,
 * and the offline tests call goOffline before tapping.
 */
package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.fragment.HomeFragment;
import com.dalvifen.dictbox.launch.AppLauncher;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import translate.offline.sentence.es.R;

public class SpeakTest extends AppTestCase {

    /** Launches, answers the voice-data check as a device with voices does, and searches "dog". */
    private MainSentenceActivity launchAndSearch() throws Exception {
        MainSentenceActivity activity = launchMain().get();
        shadowOf(activity).receiveResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA),
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        ((EditText) activity.findViewById(R.id.edittext_input)).setText("dog");
        // Lets the typed query's search finish before rows are read.
        AppLauncher.settle();
        return activity;
    }

    /** The first sentence row (adapter position 4), scrolled into view as a user would. */
    private View firstSentenceRow(MainSentenceActivity activity) throws Exception {
        // The pager's first attached fragment is taken as the home tab.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out; the assertNotNull below reports that case.
        list.scrollToPosition(4);
        AppLauncher.settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(4);
        assertNotNull("no sentence row for dog", row);
        return row.itemView;
    }

    private void goOffline(MainSentenceActivity activity) {
        // No active network info is how the shadow ConnectivityManager reports being offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineTheSentenceIsFetchedFromTheSpeechServiceAndPlayed() throws Exception {
        final List<DataSource> played = new ArrayList<>();
        // Every data source gets a 1000 ms clip with no preparation delay, and an event at 10 ms
        // records the source, so played gains one entry for each playback that passes 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            info.scheduleEventAtOffset(10, (player, shadow) -> played.add(shadow.getDataSource()));
            return info;
        });
        MainSentenceActivity activity = launchAndSearch();
        View row = firstSentenceRow(activity);

        row.findViewById(R.id.btn_speak_from).performClick();
        AppLauncher.settle();

        // Online audio is looked up in the cache directory by its file-name prefix; exactly one
        // file is expected.
        File[] audio = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("translate_tts"));
        assertEquals(1, audio.length);
        byte[] bytes = Files.readAllBytes(audio[0].toPath());
        // The file starts with a RIFF header, the container used by WAV audio.
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals(1, played.size());
        // The one playback used the cached file's URI.
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(audio[0])), played.get(0));
        // The device engine spoke nothing, because the online path handled the tap.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void offlineTheDeviceEngineSpeaksTheSentence() throws Exception {
        // The engine reports English as available; the last test omits this and gets the
        // unavailable toast.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        MainSentenceActivity activity = launchAndSearch();
        View row = firstSentenceRow(activity);
        String shown = ((TextView) row.findViewById(R.id.textview_from)).getText().toString();
        goOffline(activity);

        row.findViewById(R.id.btn_speak_from).performClick();
        AppLauncher.settle();

        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(engine);
        String spoken = shadowOf(engine).getLastSpokenText();
        // The row's text carries the bullet prefix, so the spoken text is only checked as a
        // non-empty ending of it.
        assertTrue(spoken, spoken.length() > 0 && shown.endsWith(spoken));
        // Offline speech writes no audio file to the cache.
        assertEquals(0, activity.getCacheDir().listFiles((dir, name) -> name.startsWith("translate_tts")).length);
    }

    @Test
    public void offlineALanguageTheEngineLacksIsReportedNotSpoken() throws Exception {
        MainSentenceActivity activity = launchAndSearch();
        View row = firstSentenceRow(activity);
        goOffline(activity);

        row.findViewById(R.id.btn_speak_from).performClick();
        AppLauncher.settle();

        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Text-to-speech for English is not available on this device.", ShadowToast.getTextOfLatestToast());
    }
}
