/*
 * Stand-in for Realm's query results: a list of the stored objects that a query found. Only the
 * members that the app calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    /**
     * Removes the found objects from the store; the next commit writes the store without them.
     */
    public boolean deleteAllFromRealm() {
        boolean deleted = !isEmpty();
        realm.delete(this);
        clear();
        return deleted;
    }
}
