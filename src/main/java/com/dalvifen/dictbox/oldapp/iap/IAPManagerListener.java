/*
 * Declares an empty interface with no methods to implement.
 */
package com.dalvifen.dictbox.oldapp.iap;

public interface IAPManagerListener {
}
