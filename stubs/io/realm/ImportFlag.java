/*
 * Stands in for io.realm.ImportFlag: options for copying an object into a Realm. The app passes
 * none, so this stand-in offers none.
 */
package io.realm;

public enum ImportFlag {
}
