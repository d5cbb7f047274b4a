// Stand-in for LitePal's LitePalSupport (not the library's own code): saves a model as a row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {
    protected transient long baseObjId;

    /**
     * Errors from the database or from reflection propagate here, unlike LitePal's save(), which
     * catches them and returns false.
     */
    public boolean save() {
        SQLiteDatabase db = LitePal.db();
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
        long id = db.insert(table, null, values);
        if (id == -1) return false;
        setId(id);
        return true;
    }

    public boolean saveOrUpdate(String... conditions) {
        if (conditions.length == 0) return save();
        SQLiteDatabase db = LitePal.db();
        String table = LitePal.table(getClass());
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        try (Cursor c = db.query(table, new String[]{"id"}, conditions[0], args, null, null, "id")) {
            if (!c.moveToFirst()) {
                baseObjId = 0;
                return save();
            }
            setId(c.getLong(0));
        }
        db.update(table, LitePal.values(this), conditions[0], args);
        return true;
    }

    private void setId(long id) {
        baseObjId = id;
        Field f = LitePal.idField(getClass());
        try {
            if (f != null) f.set(this, f.getType() == int.class ? (Object) (int) id : id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
