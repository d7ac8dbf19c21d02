/*
 * Stand-in for the in-app billing library's TransactionDetails (com.anjlab.android.iab.v3):
 * the purchase info of one owned product, read by callers as f.c.i (whether it keeps renewing).
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    /** The purchase info. */
    public final PurchaseInfo f;

    TransactionDetails(PurchaseInfo purchaseInfo) {
        this.f = purchaseInfo;
    }
}
