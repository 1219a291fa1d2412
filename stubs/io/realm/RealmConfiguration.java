/*
 * Stand-in for Realm's configuration: the store's file name and whether a file that does not
 * match the current models is deleted. Only the members that the app calls.
 */
package io.realm;

public class RealmConfiguration {

    private final String name;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    String getName() {
        return name;
    }

    boolean isDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private boolean deleteRealmIfMigrationNeeded;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
