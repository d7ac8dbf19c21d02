package com.dalvifen.dictbox.oldapp.iap;

/**
 * Exception thrown when something goes wrong with in-app billing.
 */
public class IabException extends Exception {

}
