/*
 * Stand-in for the in-app billing library's purchase data (com.anjlab.android.iab.v3): whether
 * the purchase keeps renewing.
 */
package com.anjlab.android.iab.v3;

public class PurchaseData {
    /** True while a subscription keeps renewing. */
    public final boolean i;

    PurchaseData(boolean autoRenewing) {
        this.i = autoRenewing;
    }
}
