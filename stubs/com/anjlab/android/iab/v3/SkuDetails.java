/*
 * Stand-in for the in-app billing library's SkuDetails (com.anjlab.android.iab.v3): a product's
 * store listing. The stand-in store lists none, so none is ever made.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    /** Product id. */
    public String a;
    /** Price as shown to the user. */
    public String p;
}
