// Stand-in for LitePal (not the library's own code): tables of the litepal.xml classes over Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (helper != null) helper.close();
        helper = null;
    }

    public static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
            String name = "litepal";
            int version = 1;
            List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if (p.getName().equals("dbname")) name = p.getAttributeValue(null, "value");
                    else if (p.getName().equals("version")) version = Integer.parseInt(p.getAttributeValue(null, "value"));
                    else if (p.getName().equals("mapping")) classes.add(p.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("litepal.xml", e);
            }
            helper = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String c : classes) {
                        StringBuilder sql = new StringBuilder("CREATE TABLE " + table(load(c)) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
                        for (Field f : columns(load(c))) sql.append(", ").append(f.getName()).append(sqlType(f.getType()));
                        db.execSQL(sql.append(")").toString());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Every mapped table is dropped and made again, so saved rows are lost on a
                    // version change, unlike LitePal, which alters the tables in place and keeps
                    // their rows.
                    for (String c : classes) db.execSQL("DROP TABLE IF EXISTS " + table(load(c)));
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * No ids can be passed, unlike LitePal's findAll(Class, long...), which can limit the result
     * to the given ids.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor c = db().query(table(modelClass), null, null, null, null, null, "id")) {
            while (c.moveToNext()) list.add(fromRow(modelClass, c));
        }
        return list;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db().delete(table(modelClass), conditions.length > 0 ? conditions[0] : null,
                conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null);
    }

    // The members below serve LitePalSupport, not callers.
    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    /** Stored fields: String and primitive (or boxed) number and boolean fields, not static or transient; "id" is the row id. */
    public static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && !c.getName().equals("org.litepal.crud.LitePalSupport"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Annotations are not read, so LitePal's @Column(ignore = true) has no effect
                // here, and Date fields, which LitePal stores, are left out.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The model's own id field (long or int named "id"), or null. */
    public static Field idField(Class<?> c) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                if (f.getType() != long.class && f.getType() != int.class) return null;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return " TEXT";
        if (t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class
                || t == Boolean.class) return " INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return " REAL";
        return null;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ContentValues values(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object o = f.get(model);
                if (o == null) v.putNull(f.getName());
                else if (o instanceof Boolean) v.put(f.getName(), (Boolean) o ? 1 : 0);
                else if (o instanceof Float || o instanceof Double) v.put(f.getName(), ((Number) o).doubleValue());
                else if (o instanceof Number) v.put(f.getName(), ((Number) o).longValue());
                else v.put(f.getName(), o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    private static <T> T fromRow(Class<T> type, Cursor c) {
        try {
            Constructor<?> ctor = type.getDeclaredConstructors()[0];
            for (Constructor<?> k : type.getDeclaredConstructors())
                if (k.getParameterTypes().length < ctor.getParameterTypes().length) ctor = k;
            Class<?>[] ps = ctor.getParameterTypes();
            Object[] args = new Object[ps.length];
            for (int i = 0; i < ps.length; i++) args[i] = defaultOf(ps[i]);
            ctor.setAccessible(true);
            T model = type.cast(ctor.newInstance(args));
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else f.set(model, c.getDouble(i));
            }
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            Field idf = idField(type);
            if (idf != null) idf.set(model, idf.getType() == int.class ? (Object) (int) id : id);
            Field base = org.litepal.crud.LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, id);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object defaultOf(Class<?> t) {
        if (t == String.class) return "";
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }
}
