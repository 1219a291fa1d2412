/*
 * Stand-in for the Realm database, which runs only on Android's native libraries: a small store
 * kept as one JSON file (written with Gson) in the files folder of the Context given to init.
 * Queries give the stored objects themselves, so what the app changes on them between
 * beginTransaction and commitTransaction is what commitTransaction writes. Only the members that
 * the app calls.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static Context context;

    private final Gson gson = new Gson();
    private final File file;
    // Stored objects by class, in the order they were inserted.
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private boolean inTransaction;

    public static void init(Context context) {
        Realm.context = context;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (context == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        return new Realm(new File(context.getFilesDir(), configuration.getName()),
                configuration.isDeleteRealmIfMigrationNeeded());
    }

    private Realm(File file, boolean deleteIfMigrationNeeded) {
        this.file = file;
        if (!file.exists()) return;
        try {
            read();
        } catch (IOException | ReflectiveOperationException | RuntimeException e) {
            if (!deleteIfMigrationNeeded) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
            // The file does not match the current models: start again with an empty store.
            tables.clear();
            file.delete();
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(this, rows(type));
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("No transaction to commit");
        }
        inTransaction = false;
        write();
    }

    /**
     * An object that is already stored stays as it is (its changes are saved on commit); any
     * other object is added to the store.
     */
    public void insertOrUpdate(RealmObject object) {
        List<Object> rows = table(object.getClass());
        if (indexOfSame(rows, object) < 0) {
            rows.add(object);
        }
    }

    void delete(List<?> objects) {
        for (Object object : objects) {
            List<Object> rows = table(object.getClass());
            int index = indexOfSame(rows, object);
            if (index >= 0) {
                rows.remove(index);
            }
        }
    }

    // Stored objects are told apart by identity, not equals.
    private static int indexOfSame(List<Object> rows, Object object) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) return i;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private <E> List<E> rows(Class<E> type) {
        return new ArrayList<>((List<E>) table(type));
    }

    private List<Object> table(Class<?> type) {
        List<Object> rows = tables.get(type);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(type, rows);
        }
        return rows;
    }

    private void read() throws IOException, ReflectiveOperationException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                Class<?> type = Class.forName(table.getKey());
                List<Object> rows = table(type);
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add(gson.fromJson(row, type));
                }
            }
        }
    }

    private void write() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (Object row : table.getValue()) {
                rows.add(gson.toJsonTree(row));
            }
            root.add(table.getKey().getName(), rows);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            gson.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
