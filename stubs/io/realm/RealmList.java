/*
 * Stand-in for Realm's list field type: a plain list that the store writes with its owner.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
