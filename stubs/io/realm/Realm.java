/*
 * Stands in for io.realm.Realm, whose native library does not load on a desktop JVM: a handle on
 * the object store of a configuration (see RealmStore), with the calls the app makes.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and Realm.setDefaultConfiguration(..) first");
        }
        return new Realm(RealmStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> modelClass) {
        checkOpen();
        return new RealmQuery<>(store, modelClass);
    }

    /** Begins a write transaction; waits while another thread writes. */
    public void beginTransaction() {
        checkOpen();
        store.beginTransaction();
    }

    /** Commits the write transaction, saving the store's rows to its files. */
    public void commitTransaction() {
        checkOpen();
        store.commitTransaction();
    }

    /** Copies the object into the store (inside a transaction) and returns the stored copy. */
    public <E extends RealmObject> E copyToRealm(E object, ImportFlag... flags) {
        checkOpen();
        store.checkInTransaction();
        E stored = RealmStore.copy(object);
        store.add(stored);
        return stored;
    }

    /** A plain copy of a stored object, still usable after this Realm is closed. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        checkOpen();
        return RealmStore.copy(object);
    }

    /** Plain copies of stored objects, in the same order. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(RealmStore.copy(object));
        }
        return copies;
    }

    public void close() {
        if (!closed) {
            closed = true;
            store.close();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }
}
