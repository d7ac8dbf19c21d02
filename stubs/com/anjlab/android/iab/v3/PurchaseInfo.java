/*
 * Stand-in for the in-app billing library's purchase info (com.anjlab.android.iab.v3): holds the
 * purchase data of a TransactionDetails.
 */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    /** The purchase data. */
    public final PurchaseData c;

    PurchaseInfo(PurchaseData purchaseData) {
        this.c = purchaseData;
    }
}
