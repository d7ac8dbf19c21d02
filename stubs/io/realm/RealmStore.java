/*
 * Stands in for the storage engine under Realm (io.realm): the rows of each model class, shared by
 * every open Realm of one configuration and written, one JSON file per model class, into the
 * configuration's directory when a write transaction commits. When the last Realm of a
 * configuration closes, the rows are dropped, so the next Realm reads them from the files again.
 */
package io.realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps each model class's rows in memory as plain Java objects. Each class's rows are loaded from
 * its JSON file the first time that class is used. At each commit, every loaded table is written
 * back whole. A ReentrantLock lets only one thread write at a time. Stores are shared per
 * directory, with a count of the Realms open on each. Real Realm keeps one database file and
 * stores many field types, such as int, long, double, byte arrays and links to other objects; this
 * stub accepts only String, Date, boolean and Boolean fields and throws on any other type. Queries
 * here return the stored objects themselves. Setting their fields is therefore not checked against
 * a write transaction, as Realm checks managed objects, and such changes reach the files at the
 * next commit. Unlike Realm, this stub has no call that cancels a transaction.
 */
final class RealmStore {

    private static final Map<String, RealmStore> OPEN_STORES = new HashMap<>();
    private static final Map<Class<?>, Map<String, Field>> SCHEMAS = new ConcurrentHashMap<>();

    private final File directory;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private int openCount;

    private RealmStore(File directory) {
        this.directory = directory;
    }

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (OPEN_STORES) {
            String key = configuration.getDirectory().getAbsolutePath();
            RealmStore store = OPEN_STORES.get(key);
            if (store == null) {
                store = new RealmStore(configuration.getDirectory());
                OPEN_STORES.put(key, store);
            }
            store.openCount++;
            return store;
        }
    }

    void close() {
        synchronized (OPEN_STORES) {
            openCount--;
            if (openCount == 0) {
                OPEN_STORES.remove(directory.getAbsolutePath());
            }
        }
    }

    // Write transactions: one writer at a time; the commit saves the rows to the files.

    void beginTransaction() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        writeLock.lock();
    }

    void commitTransaction() {
        checkInTransaction();
        try {
            synchronized (tables) {
                for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                    write(table.getKey(), table.getValue());
                }
            }
        } finally {
            writeLock.unlock();
        }
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    // Rows

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> modelClass) {
        synchronized (tables) {
            return new ArrayList<>((List<E>) table(modelClass));
        }
    }

    void add(RealmObject object) {
        checkInTransaction();
        synchronized (tables) {
            table(object.getClass()).add(object);
        }
        object.store = this;
    }

    void remove(RealmObject object) {
        checkInTransaction();
        synchronized (tables) {
            table(object.getClass()).remove(object);
        }
        object.store = null;
    }

    private List<RealmObject> table(Class<?> modelClass) {
        List<RealmObject> rows = tables.get(modelClass);
        if (rows == null) {
            rows = read(modelClass);
            tables.put(modelClass, rows);
        }
        return rows;
    }

    // The stored fields of a model: its own declared fields, except static and transient ones.

    static Map<String, Field> schema(Class<?> modelClass) {
        Map<String, Field> schema = SCHEMAS.get(modelClass);
        if (schema == null) {
            schema = new LinkedHashMap<>();
            for (Field field : modelClass.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type != String.class && type != Date.class && type != boolean.class && type != Boolean.class) {
                    throw new IllegalArgumentException("Field '" + field.getName() + "' of "
                            + modelClass.getSimpleName() + " has an unsupported type: " + type.getName());
                }
                field.setAccessible(true);
                schema.put(field.getName(), field);
            }
            SCHEMAS.put(modelClass, schema);
        }
        return schema;
    }

    static Field field(Class<?> modelClass, String fieldName) {
        Field field = schema(modelClass).get(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' does not exist in "
                    + modelClass.getSimpleName());
        }
        return field;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newObject(Class<E> modelClass) {
        try {
            java.lang.reflect.Constructor<E> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    /** A new object of the same class holding the same stored values. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E source) {
        E copy = (E) newObject(source.getClass());
        for (Field field : schema(source.getClass()).values()) {
            set(field, copy, get(field, source));
        }
        return copy;
    }

    // Files

    private File file(Class<?> modelClass) {
        return new File(directory, modelClass.getName() + ".json");
    }

    private List<RealmObject> read(Class<?> modelClass) {
        List<RealmObject> rows = new ArrayList<>();
        File file = file(modelClass);
        if (!file.exists()) {
            return rows;
        }
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                RealmObject row = (RealmObject) newObject(modelClass);
                for (Field field : schema(modelClass).values()) {
                    String name = field.getName();
                    if (!json.has(name)) {
                        continue;
                    }
                    if (json.isNull(name)) {
                        if (!field.getType().isPrimitive()) {
                            set(field, row, null);
                        }
                    } else if (field.getType() == Date.class) {
                        set(field, row, new Date(json.getLong(name)));
                    } else if (field.getType() == String.class) {
                        set(field, row, json.getString(name));
                    } else {
                        set(field, row, json.getBoolean(name));
                    }
                }
                row.store = this;
                rows.add(row);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return rows;
    }

    private void write(Class<?> modelClass, List<RealmObject> rows) {
        File file = file(modelClass);
        try {
            JSONArray array = new JSONArray();
            for (RealmObject row : rows) {
                JSONObject json = new JSONObject();
                for (Field field : schema(modelClass).values()) {
                    Object value = get(field, row);
                    if (value instanceof Date) {
                        value = ((Date) value).getTime();
                    }
                    json.put(field.getName(), value == null ? JSONObject.NULL : value);
                }
                array.put(json);
            }
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            File temp = new File(directory, file.getName() + ".tmp");
            Files.write(temp.toPath(), array.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
