/*
 * Stands in for io.realm.RealmObject, the base of the app's stored models. An object is stored
 * (managed) once a Realm has copied it in or read it from the files; deleteFromRealm() deletes a
 * stored object from its Realm, inside a write transaction.
 */
package io.realm;

public abstract class RealmObject {

    transient RealmStore store;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object not managed by Realm, so it cannot be removed");
        }
        store.remove(this);
    }
}
