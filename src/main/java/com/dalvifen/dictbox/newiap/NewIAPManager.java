/*
 * Tracks whether the user owns the one-time product or an unexpired subscription through the
 * billing library's BillingProcessor, and stores the answer as the premium flag in
 * PreferencesHelper. The processor and the ready flag are static, so every instance shares them,
 * and constructing a new manager replaces the processor. The handler callbacks, restorePurchases
 * and updatePremiumState all decide ownership by matching product ids against the two fixed id
 * arrays, then write the flag and post a REMOVE_ADS MessageEvent. purchaseProduct and
 * launchPurchase refuse to start until the handler has marked billing ready.
 */
package com.dalvifen.dictbox.newiap;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dalvifen.dictbox.Utils;
import com.dalvifen.dictbox.helper.PreferencesHelper;
import com.dalvifen.dictbox.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import translate.offline.sentence.es.R;

public class NewIAPManager {
    private static BillingProcessor billingProcessor;
    /**
     * isSubscriptionProduct and hasActiveSubscription match exactly these strings, so any other
     * product id is never treated as a subscription.
     */
    private final String[] subscriptionIds = {"sub.yearly.trial", "sub.monthly", "sub.yearly"};
    private final String[] oneTimeIds = {"onenoads"};
    /**
     * Starts false and is only ever assigned true, by the handler's b() callback; once set it
     * stays true for every manager instance.
     */
    private static boolean billingReady = false;
    private Context context;

    public NewIAPManager(Context context) {
        this.context = context;
        initBillingProcessor(context);
    }

    /**
     * The only path that can clear the flag: with no owned one-time product, no unexpired
     * subscription, or h() false, it stores false and posts nothing.
     */
    private void updatePremiumState() {
        boolean isPremium = isOneTimePurchased() || hasActiveSubscription();
        isPremium = isPremium && billingProcessor.h();
        PreferencesHelper.getInstance().setUpgradedPremium(isPremium);
        broadcastRemoveAds();
    }

    private boolean isOneTimePurchased() {
        for (String purchaseId : oneTimeIds) {
            if (billingProcessor.d(purchaseId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An id counts only if e(id) is true and it is not expired; the ids are checked in array order
     * and the first match wins.
     */
    private boolean hasActiveSubscription() {
        for (String subscriptionId : subscriptionIds) {
            if (billingProcessor.e(subscriptionId) && !isSubscriptionExpired(subscriptionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts only when the stored flag is already true, so callers must write the preference first.
     */
    private void broadcastRemoveAds() {
        if (isPremium()) {
            EventBus.getDefault().post(new MessageEvent("REMOVE_ADS"));
        }
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    private void initBillingProcessor(final Context context) {
        billingProcessor = new BillingProcessor(context, context.getResources().getString(R.string.iap_key), new BillingProcessor.IBillingHandler() {
            @Override
            public void a(String productId, TransactionDetails details) {
                // Ids outside both arrays are ignored: a purchase of onenoads or sub.monthly sets
                // premium and shows the success toast, while any other id changes nothing.
                if (isPremiumProduct(productId)) {
                    PreferencesHelper.getInstance().setUpgradedPremium(true);
                    broadcastRemoveAds();
                    billingProcessor.h();
                    Toast.makeText(context, "You have successfully upgraded to Premium!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void a(int i, Throwable throwable) {
            }

            @Override
            public void b() {
                // Marks billing ready before recomputing state, so purchase calls made after this
                // point pass the billingReady check.
                billingReady = true;
                updatePremiumState();
            }

            @Override
            public void a() {
                // Scans g() for a known unexpired subscription and scans f() for an owned one-time
                // product only if none was found; this path sets premium to true but never clears
                // it.
                boolean hasActiveSubscription = false;
                for (String subscriptionId : billingProcessor.g()) {
                    if (isSubscriptionProduct(subscriptionId) && !isSubscriptionExpired(subscriptionId)) {
                        hasActiveSubscription = true;
                        break;
                    }
                }

                boolean hasPurchaseHistory = false;
                if (!hasActiveSubscription) {
                    for (String purchaseId : billingProcessor.f()) {
                        if (isOneTimeProduct(purchaseId) && billingProcessor.d(purchaseId)) {
                            hasPurchaseHistory = true;
                            break;
                        }
                    }
                }
                if (hasActiveSubscription || hasPurchaseHistory) {
                    PreferencesHelper.getInstance().setUpgradedPremium(true);
                    broadcastRemoveAds();
                    Toast.makeText(NewIAPManager.this.context, NewIAPManager.this.context.getResources().getString(R.string.toast_restored), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private boolean isPremiumProduct(String productId) {
        if (isSubscriptionProduct(productId)) {
            return true;
        }
        if (isOneTimeProduct(productId)) {
            return true;
        }
        return false;
    }

    private boolean isSubscriptionProduct(String productId) {
        for (String subscriptionId : subscriptionIds) {
            if (productId.equals(subscriptionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null processor or missing details counts as expired, so an unknown state never grants
     * premium; otherwise the result is the negation of details.f.c.i.
     */
    private boolean isSubscriptionExpired(String productId) {
        if (billingProcessor != null) {
            TransactionDetails details = billingProcessor.c(productId);
            if (details != null) {
                return !details.f.c.i;
            }
        }
        return true;
    }

    public boolean isOneTimeProduct(String productId) {
        for (String oneTimeId : oneTimeIds) {
            if (productId.equals(oneTimeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops with a toast when billing is not yet ready or the network is down, and starts the
     * purchase only when e() is true. Any exception is printed and swallowed, so the caller gets
     * no failure signal.
     */
    public void purchaseProduct(Activity activity, String productId) {
        try {
            billingProcessor.e();
            if (!BillingProcessor.a(context)) {
                Toast.makeText(context, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
            }

            if (!billingReady) {
                Toast.makeText(context, "Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isNetworkAvailable()) {
                if (billingProcessor.e()) {
                    billingProcessor.b(activity, productId);
                }
            } else {
                Toast.makeText(context, "Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guards as purchaseProduct but through d() and a(activity, productId); the upgrade
     * screen sends one-time ids here.
     */
    public void launchPurchase(Activity activity, String productId) {
        try {
            billingProcessor.d();
            if (!BillingProcessor.a(context)) {
                Toast.makeText(context, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
            }

            if (!billingReady) {
                Toast.makeText(context, "Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Utils.isNetworkAvailable()) {
                if (billingProcessor.d()) {
                    billingProcessor.a(activity, productId);
                }
            } else {
                Toast.makeText(context, "Failed to purchase, please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPremium() {
        return PreferencesHelper.getInstance().isUpgradedPremium();
    }

    /**
     * Repeats the handler's a() scan only when h() is true, and lets the caller silence toasts.
     * The early return after a match keeps the error toast from also showing; when nothing
     * matches, the flag is left as it was.
     */
    public void restorePurchases(boolean showToast) {
        if (billingProcessor.h()) {
            boolean found_subscription = false;
            for (String subscriptionId : billingProcessor.g()) {
                if (isSubscriptionProduct(subscriptionId) && !isSubscriptionExpired(subscriptionId)) {
                    found_subscription = true;
                    break;
                }
            }
            boolean found_purchase = false;
            if (!found_subscription) {
                for (String productId : billingProcessor.f()) {
                    if (isOneTimeProduct(productId) && billingProcessor.d(productId)) {
                        found_purchase = true;
                        break;
                    }
                }
            }
            if (found_subscription || found_purchase) {
                PreferencesHelper.getInstance().setUpgradedPremium(true);
                broadcastRemoveAds();
                if (showToast) {
                    Toast.makeText(context, context.getResources().getString(R.string.toast_restored), Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
        if (showToast) {
            Toast.makeText(context, context.getResources().getString(R.string.toast_restore_error), Toast.LENGTH_SHORT).show();
        }
    }
}
