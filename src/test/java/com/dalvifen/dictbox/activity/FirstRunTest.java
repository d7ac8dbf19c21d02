/*
 * Checks what the first launch leaves behind: the install-finished preference, at least three
 * enabled dictionaries, and a main screen with three tabs, the first one selected.
 */
package com.dalvifen.dictbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.DBConstants;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.DictManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import translate.offline.sentence.es.R;

public class FirstRunTest extends AppTestCase {

    @Test
    public void firstRunInstallsTheDictionariesAndShowsThreeTabs() throws Exception {
        MainSentenceActivity activity = launchMain().get();

        // Only the key's presence is checked, not its value.
        assertTrue(DictBoxApp.getPreferences().has(DBConstants.finishedInstallDictsKey));
        assertTrue(DictManager.getInstance().countEnabledDicts() >= 3);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
