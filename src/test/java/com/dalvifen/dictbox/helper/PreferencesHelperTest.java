/*
 * Robolectric tests of the PreferencesHelper singleton. The first test writes a value of each
 * supported type under its own key and reads it back by class, and shows that reading a key with
 * nothing stored gives a default for each type instead of null. The second test checks the
 * input-language and premium-flag accessors, including the language fallback.
 */
package com.dalvifen.dictbox.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Values round-trip by type; absent keys and unsupported types read as the documented defaults. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

    @Test
    public void valuesRoundTripByTypeAndAbsentKeysReadAsDefaults() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();

        prefs.putValue("t-string", "hola");
        prefs.putValue("t-boolean", true);
        prefs.putValue("t-float", 1.5f);
        prefs.putValue("t-int", 7);
        // 1L << 40 is 1099511627776, which is beyond int range, so this round trip fails if the
        // long is narrowed to an int anywhere.
        prefs.putValue("t-long", 1L << 40);
        prefs.putValue("t-date", new Date());

        assertEquals("hola", prefs.getValue("t-string", String.class));
        assertEquals(Boolean.TRUE, prefs.getValue("t-boolean", Boolean.class));
        assertEquals(Float.valueOf(1.5f), prefs.getValue("t-float", Float.class));
        assertEquals(Integer.valueOf(7), prefs.getValue("t-int", Integer.class));
        assertEquals(Long.valueOf(1L << 40), prefs.getValue("t-long", Long.class));
        // An unsupported type is neither stored nor read.
        assertNull(prefs.getValue("t-date", Date.class));
        // Reading the same key as String gives the String default "", the same as the absent key
        // below, which shows that nothing was written for the Date.
        assertEquals("", prefs.getValue("t-date", String.class));

        assertEquals("", prefs.getValue("t-absent", String.class));
        assertEquals(Boolean.FALSE, prefs.getValue("t-absent", Boolean.class));
        assertEquals(Integer.valueOf(0), prefs.getValue("t-absent", Integer.class));
        assertEquals(Long.valueOf(0), prefs.getValue("t-absent", Long.class));
    }

    @Test
    public void premiumFlagAndInputLanguageKeepTheirValuesWithEnglishAsFallback() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();

        prefs.setLanguageInput("es");
        assertEquals("es", prefs.getLanguageInput());
        // An empty language reads back as the fallback "en", not as an empty string.
        prefs.setLanguageInput("");
        assertEquals("en", prefs.getLanguageInput());

        prefs.setUpgradedPremium(true);
        assertTrue(prefs.isUpgradedPremium());
        prefs.setUpgradedPremium(false);
        assertFalse(prefs.isUpgradedPremium());
    }
}
