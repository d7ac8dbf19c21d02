/*
 * Stands in for io.realm.RealmResults: the stored objects a query found, in query order.
 * deleteAllFromRealm() deletes them all from the Realm, inside a write transaction.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E extends RealmObject> implements Iterable<E> {

    private final RealmStore store;
    private final List<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows).iterator();
    }

    public boolean deleteAllFromRealm() {
        store.checkInTransaction();
        for (E row : new ArrayList<>(rows)) {
            store.remove(row);
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }
}
