package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's model base class (library not served). The fields of a subclass are its
 * columns; a field named id is the row id.
 */
public class LitePalSupport {

    public boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this);
        long id = values.containsKey("id") ? values.getAsLong("id") : 0;
        if (id > 0 && db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return true;
        }
        if (id <= 0) values.remove("id");
        long row = db.insert(tableName(getClass()), null, values);
        setId(row);
        return row != -1;
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        SQLiteDatabase db = table(getClass());
        ContentValues values = values(this);
        values.remove("id");
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        List<? extends LitePalSupport> found = query(getClass(), conditions, "1");
        if (found.isEmpty()) return save();
        db.update(tableName(getClass()), values, conditions[0], args);
        setId(found.get(0).idOf());
        return true;
    }

    public int delete() {
        return deleteWhere(getClass(), "id = ?", String.valueOf(idOf()));
    }

    public static int deleteWhere(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        if (conditions == null || conditions.length == 0) return db.delete(tableName(modelClass), null, null);
        return db.delete(tableName(modelClass), conditions[0], Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        SQLiteDatabase db = table(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(modelClass), null, where, args, null, null, "id", limit)) {
            while (cursor.moveToNext()) {
                T row = (T) newInstance(modelClass);
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index < 0 || cursor.isNull(index)) continue;
                    Class<?> type = field.getType();
                    if (type == String.class) field.set(row, cursor.getString(index));
                    else if (type == int.class || type == Integer.class) field.set(row, cursor.getInt(index));
                    else if (type == long.class || type == Long.class) field.set(row, cursor.getLong(index));
                    else if (type == boolean.class || type == Boolean.class) field.set(row, cursor.getInt(index) != 0);
                    else if (type == float.class || type == Float.class) field.set(row, cursor.getFloat(index));
                    else if (type == double.class || type == Double.class) field.set(row, cursor.getDouble(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * With no id field this is always 0, so delete removes nothing and save inserts anew. LitePal
     * tracks the row id itself.
     */
    long idOf() {
        Object id = values(this).get("id");
        return id instanceof Number ? ((Number) id).longValue() : 0;
    }

    private void setId(long id) {
        try {
            for (Field field : columns(getClass())) {
                if (field.getName().equals("id")) {
                    if (field.getType() == int.class || field.getType() == Integer.class) field.set(this, (int) id);
                    else field.set(this, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                Class<?> type = field.getType();
                // Only primitives, boxed numbers, Boolean and String become columns. Date or
                // associated-model fields are skipped, unlike in LitePal.
                if (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                String name = field.getName().toLowerCase();
                if (value == null) values.putNull(name);
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Float || value instanceof Double) values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(name, ((Number) value).longValue());
                else values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // A table made earlier keeps its columns, so a field added later gets none. LitePal
        // upgrades tables when the litepal.xml version rises.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            if (field.getName().equals("id")) continue;
            Class<?> type = field.getType();
            String kind = type == String.class ? "TEXT" : (type == float.class || type == double.class || type == Float.class || type == Double.class) ? "REAL" : "INTEGER";
            sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(kind);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static Object newInstance(Class<?> modelClass) throws ReflectiveOperationException {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            // A Kotlin model without a no-argument constructor: its first one, with default values.
            java.lang.reflect.Constructor<?> ctor = modelClass.getDeclaredConstructors()[0];
            Object[] args = new Object[ctor.getParameterCount()];
            Class<?>[] types = ctor.getParameterTypes();
            for (int i = 0; i < args.length; i++) args[i] = defaultOf(types[i]);
            ctor.setAccessible(true);
            return ctor.newInstance(args);
        }
    }

    private static Object defaultOf(Class<?> type) {
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return type == String.class ? "" : null;
    }
}
