/*
 * Robolectric tests of the home tab search, typed into MainSentenceActivity's input and read back
 * row by row from the home RecyclerView. Position 0 holds the meaning and position 1 the online
 * translation, and example sentences start at position 4. The second test cuts off the translation
 * service, first by pointing its base URL at an unreachable address in the app config, then by
 * removing the network. It checks that the online row hides, or turns into an upgrade prompt that
 * opens UpgradedToPremiumActivity.
 */
package com.dalvifen.dictbox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.DBConstants;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.newiap.UpgradedToPremiumActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import translate.offline.sentence.es.R;

/** The home tab's search: a typed query, its meaning, ranked sentences and online translation. */
@Config(qualifiers = "w411dp-h3000dp")
public class HomeSearchTest extends AppTestCase {

    @Test
    public void typedQueryShowsMeaningOnlineTranslationAndRankedSentences() throws Exception {
        MainSentenceActivity activity = launchMain().get();

        type(activity, "dog");

        // Row 0 holds the dictionary meaning; only part of it is matched.
        assertTrue(rowText(activity, 0, R.id.textview_meaning).contains("perro (m), perra (f)"));
        assertEquals("[es] dog", rowText(activity, 1, R.id.textview_to));
        assertEquals("Online translation: English → Spanish", rowText(activity, 1, R.id.btn_info));
        assertEquals("•  I have a dog.", rowText(activity, 4, R.id.textview_from));
        // Translations under a sentence use a hollow bullet and numbered ids, textview_to_1,
        // textview_to_2 and so on.
        assertEquals("◦   Tengo un perro.", rowText(activity, 4, R.id.textview_to_1));
        assertEquals("•  My dog is big.", rowText(activity, 5, R.id.textview_from));
        assertEquals("•  Do you have a dog?", rowText(activity, 6, R.id.textview_from));
        assertEquals("◦   ¿Tiene usted un perro?", rowText(activity, 6, R.id.textview_to_2));
        // Rows 0 to 3 come before the sentences, which start at position 4.
        assertEquals(4 + 6 + 1, list(activity).getAdapter().getItemCount());
        // The progress bar is hidden once the search has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // Best first: the sentence holding both words outranks shorter ones holding one of them.
        type(activity, "big dog");

        // The meaning row's content is hidden for the two-word query.
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.layout_content).getVisibility());
        assertEquals("•  My dog is big.", rowText(activity, 4, R.id.textview_from));
        assertEquals("•  I have a dog.", rowText(activity, 5, R.id.textview_from));
    }

    @Test
    public void withoutAnOnlineTranslationTheRowGivesWayOrOffersTheUpgrade() throws Exception {
        MainSentenceActivity activity = launchMain().get();

        // The translation service fails: no online row, the rest of the search still shows.
        JSONObject config = DictBoxApp.getAppConfig();
        // Points the translation service at a local port so the request fails; the config is saved
        // back before the next query.
        config.put("translate-url-base", "http://127.0.0.1:1");
        DictBoxApp.putPreference(DBConstants.appConfigKey, config);
        type(activity, "cat");
        assertTrue(rowText(activity, 0, R.id.textview_meaning).contains("gato"));
        // Both parts of row 1 are hidden, so the row takes no room, while the meaning and
        // sentences still show.
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.layout_content).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.layout_upgrade).getVisibility());
        assertEquals("•  I have a cat.", rowText(activity, 4, R.id.textview_from));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // Offline, an unpaid user gets the upgrade prompt in the translation's place.
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the search below runs offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        type(activity, "dog");

        assertTrue(rowText(activity, 0, R.id.textview_meaning).contains("perro (m), perra (f)"));
        View online = row(activity, 1);
        assertEquals(View.GONE, online.findViewById(R.id.layout_content).getVisibility());
        // Offline, row 1 swaps its content for the upgrade layout, which still names the
        // translation direction.
        assertEquals(View.VISIBLE, online.findViewById(R.id.layout_upgrade).getVisibility());
        assertEquals("Online translation: English → Spanish", rowText(activity, 1, R.id.textview_info));
        // The prompt takes the place of the separate upgrade row, which stays hidden.
        assertEquals(View.GONE, row(activity, 2).findViewById(R.id.layout_content).getVisibility());
        assertEquals("•  I have a dog.", rowText(activity, 4, R.id.textview_from));

        // Tapping the prompt starts the premium upgrade screen.
        online.findViewById(R.id.layout_upgrade).performClick();
        assertEquals(UpgradedToPremiumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }
}
