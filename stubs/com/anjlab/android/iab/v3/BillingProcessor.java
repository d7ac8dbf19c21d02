/*
 * Stand-in for the in-app billing library's BillingProcessor (com.anjlab.android.iab.v3), which no
 * registry here serves. It is a local store that answers unpaid: it owns nothing, lists no prices,
 * refuses every purchase (the handler gets a billing error) and never completes one, so a restore
 * finds nothing. Only test code may fill ownedProductIds to make it report an owned product.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {

    /** Error code given to the handler when a purchase is refused: billing is unavailable. */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Test hook, for test code only (no main code touches it): product ids the store reports as
     * owned. Empty by default, so the store owns nothing.
     */
    public static final Set<String> ownedProductIds = new LinkedHashSet<>();

    public interface IBillingHandler {
        /** A purchase of productId completed. */
        void a(String productId, TransactionDetails details);

        /** A billing call failed with this response code. */
        void a(int errorCode, Throwable error);

        /** The processor is ready. */
        void b();

        /** Owned purchases were found in the store at start-up. */
        void a();
    }

    private final IBillingHandler handler;
    private final Set<String> owned = new LinkedHashSet<>();
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        // Like a service connection, readiness is reported later on the main thread, after the
        // caller has stored this processor.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                h();
                if (BillingProcessor.this.handler != null) {
                    BillingProcessor.this.handler.b();
                    if (!owned.isEmpty()) {
                        BillingProcessor.this.handler.a();
                    }
                }
            }
        });
    }

    /** Whether a billing service is present on the device: the local store always is. */
    public static boolean a(Context context) {
        return true;
    }

    /** Reloads the owned purchases from the store; true when the store answered. */
    public boolean h() {
        if (!initialized) {
            return false;
        }
        synchronized (ownedProductIds) {
            owned.clear();
            owned.addAll(ownedProductIds);
        }
        return true;
    }

    /** Whether one-time purchases can be made through this processor. */
    public boolean d() {
        return initialized;
    }

    /** Whether subscriptions can be made through this processor. */
    public boolean e() {
        return initialized;
    }

    /** True when the one-time product productId is owned. */
    public boolean d(String productId) {
        return owned.contains(productId);
    }

    /** True when the subscription productId is owned. */
    public boolean e(String productId) {
        return owned.contains(productId);
    }

    /** Owned one-time products. */
    public List<String> f() {
        return new ArrayList<>(owned);
    }

    /** Owned subscriptions. */
    public List<String> g() {
        return new ArrayList<>(owned);
    }

    /** Details of an owned subscription (an owned one keeps renewing), or null when not owned. */
    public TransactionDetails c(String productId) {
        if (!owned.contains(productId)) {
            return null;
        }
        return new TransactionDetails(new PurchaseInfo(new PurchaseData(true)));
    }

    /** Listing (price) of a one-time product: the store lists none. */
    public SkuDetails a(String productId) {
        return null;
    }

    /** Listings of subscriptions: the store lists none. */
    public List<SkuDetails> a(List<String> productIds) {
        return new ArrayList<>();
    }

    /** Buys a one-time product: refused, the handler gets a billing error. */
    public boolean a(Activity activity, String productId) {
        return refusePurchase(productId);
    }

    /** Subscribes to productId: refused, the handler gets a billing error. */
    public boolean b(Activity activity, String productId) {
        return refusePurchase(productId);
    }

    /** True when the activity result belongs to a purchase flow of this processor: none is ever started. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private boolean refusePurchase(String productId) {
        if (handler != null) {
            handler.a(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    new IllegalStateException("Purchases are not available: " + productId));
        }
        return false;
    }
}
