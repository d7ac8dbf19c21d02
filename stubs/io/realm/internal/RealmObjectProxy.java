/*
 * Stands in for io.realm.internal.RealmObjectProxy, the interface of the proxy subclasses Realm's
 * tools generate for stored models. This stand-in stores the models' own objects and generates
 * no proxies, so the models' "this instanceof RealmObjectProxy" checks are always false and
 * realm$injectObjectContext() is never reached.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
