/*
 * Stand-in for the interface of Realm's generated proxy classes. This store makes no proxies, so
 * nothing implements it; the models only test for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
