/*
 * Stand-in for Realm's query over the stored objects of one class. Only the members that the app
 * calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final List<E> rows;

    RealmQuery(Realm realm, List<E> rows) {
        this.realm = realm;
        this.rows = rows;
    }

    /**
     * Keeps the objects whose field of that name holds the value.
     */
    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Iterator<E> iterator = rows.iterator();
        while (iterator.hasNext()) {
            if (!Objects.equals(value, fieldValue(iterator.next(), fieldName))) {
                iterator.remove();
            }
        }
        return this;
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, rows);
    }

    private static Object fieldValue(Object object, String fieldName) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass());
    }
}
