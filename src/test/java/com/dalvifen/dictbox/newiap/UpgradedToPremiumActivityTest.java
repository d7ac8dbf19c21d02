/*
 * Robolectric tests of the upgrade screen and of what an owned purchase changes across the main
 * activity. Purchases are faked through the static ownedProductIds set on BillingProcessor, and
 * forgetPurchases empties it after each test together with the saved premium flag, because both
 * outlive a single test. One test clicks every purchase button and checks that nothing turns
 * premium. The other adds an owned product, restores it from Settings, and checks the ads, the
 * interstitial, the model button and offline translation.
 */
package com.dalvifen.dictbox.newiap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.dalvifen.dictbox.AppTestCase;
import com.dalvifen.dictbox.DictBoxApp;
import com.dalvifen.dictbox.activity.MainSentenceActivity;
import com.dalvifen.dictbox.helper.AdsManager;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.launch.AppLauncher;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import translate.offline.sentence.es.R;

public class UpgradedToPremiumActivityTest extends AppTestCase {

    @After
    public void forgetPurchases() {
        BillingProcessor.ownedProductIds.clear();
        PreferencesHelper.getInstance().setUpgradedPremium(false);
    }

    /**
     * Selects the tab, lets pending work settle, and returns the fragment view at the same index,
     * assuming fragments are held in tab order.
     */
    private View tab(MainSentenceActivity activity, int index) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        AppLauncher.settle();
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Checks the latest alert's positive label before clicking it, so the test fails if the prompt
     * shown is not the expected Remove or Download one.
     */
    private static void confirmLatestDialog(String button) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.settle();
    }

    @Test
    public void theUpgradeScreenOpensAndNoPurchaseAttemptMakesTheUserPremium() throws Exception {
        MainSentenceActivity main = launchMain().get();
        tab(main, 2).findViewById(R.id.layout_upgrade).performClick();
        AppLauncher.settle();
        // Robolectric only records the start, so the upgrade screen is built from this recorded
        // intent, which carries whatever the Settings row put in it.
        Intent upgrade = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradedToPremiumActivity.class.getName(), upgrade.getComponent().getClassName());
        UpgradedToPremiumActivity screen = Robolectric.buildActivity(UpgradedToPremiumActivity.class, upgrade).setup().get();
        AppLauncher.settle();

        // The trial button and each of the three plans in the other-plans dialog are clicked in
        // turn. The other-plans dialog is reopened before each plan, and afterwards none of these
        // clicks has made the user premium.
        screen.findViewById(R.id.btn_trial).performClick();
        for (int plan : new int[]{R.id.btn_upgrade_0, R.id.btn_upgrade_1, R.id.btn_upgrade_2}) {
            screen.findViewById(R.id.btn_other_plans).performClick();
            ShadowDialog.getLatestDialog().findViewById(plan).performClick();
            AppLauncher.settle();
        }

        assertFalse(DictBoxApp.getInstance().getIapManager().isPremium());
        assertFalse(DictBoxApp.hasFullAccess());
        assertFalse(screen.isFinishing());
        assertNotEquals("You have successfully upgraded to Premium!", ShadowToast.getTextOfLatestToast());
        // The ad container still holds its single ad view.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.layout_ads)).getChildCount());
    }

    @Test
    public void anOwnedPurchaseRemovesAdsAndOpensThePremiumPaths() throws Exception {
        MainSentenceActivity main = launchMain().get();
        ViewGroup ads = main.findViewById(R.id.layout_ads);
        assertEquals(1, ads.getChildCount());
        View settings = tab(main, 2);

        // The store now reports the one-time purchase; restoring picks it up.
        BillingProcessor.ownedProductIds.add("onenoads");
        // Restore reads the owned set. Success is shown by the restored toast, the premium state,
        // the emptied ad container and the hidden upgrade row.
        settings.findViewById(R.id.layout_restore).performClick();
        AppLauncher.settle();
        assertEquals(main.getString(R.string.toast_restored), ShadowToast.getTextOfLatestToast());
        assertTrue(DictBoxApp.getInstance().getIapManager().isPremium());
        assertEquals(0, ads.getChildCount());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_premium).getVisibility());
        // Even a forced interstitial is skipped: the caller goes on at once.
        final boolean[] skipped = {false};
        // The callback sets a slot in a one-element array because a lambda cannot assign a local
        // variable. The flag is already true right after the call, which shows the callback ran
        // without waiting for any ad.
        AdsManager.getInstance().showInterstitial(true, () -> skipped[0] = true);
        assertTrue(skipped[0]);

        // Model download: the bundled language model can be removed and fetched again.
        ImageButton status = settings.findViewById(R.id.btn_status);
        status.performClick();
        confirmLatestDialog("Remove");
        // getCreatedFromResId tells which drawable the button shows: after Remove it offers a
        // download, and after Download it shows the model as present.
        assertEquals(R.drawable.ic_download, shadowOf(status.getDrawable()).getCreatedFromResId());
        status.performClick();
        confirmLatestDialog("Download");
        assertEquals(R.drawable.ic_downloaded, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Offline translation: with no network the query is translated on the device.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View home = tab(main, 0);
        ((EditText) home.findViewById(R.id.edittext_input)).setText("dog");
        AppLauncher.settle();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Position 1 holds the online row and is scrolled into view, because
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        list.scrollToPosition(1);
        AppLauncher.settle();
        View online = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("[es] dog", ((TextView) online.findViewById(R.id.textview_to)).getText().toString());
    }
}
