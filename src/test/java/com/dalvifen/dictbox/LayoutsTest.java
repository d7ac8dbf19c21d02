/*
 * Inflates every layout file in the app's resource folder in the toolbar theme, and fails on the
 * first one that does not inflate.
 */
package com.dalvifen.dictbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import translate.offline.sentence.es.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflatesInItsTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeToolBar);
        // The path is relative, so the test must run from the module root; list() returns null
        // when the folder is missing. The count check stops an empty listing from passing.
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 20);
        for (String file : layouts) {
            String name = file.replace(".xml", "");
            // Each file name without .xml must match a field of R.layout, or getField throws.
            int id = R.layout.class.getField(name).getInt(null);
            // A parent with attachToRoot false lets layout params resolve without adding the view.
            assertNotNull(name, LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }
    }
}
