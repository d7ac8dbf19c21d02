/*
 * Stand-in for the Fast Android Networking library's Priority (com.androidnetworking.common):
 * the order in which waiting requests are run, higher first.
 */
package com.androidnetworking.common;

public enum Priority {
    /** Used when no priority is set. */
    MEDIUM,
    HIGH
}
