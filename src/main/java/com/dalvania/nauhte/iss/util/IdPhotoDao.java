/*
 * Reads ID photo specifications from a bundled SQLite database. openDatabase copies
 * assets/database/data2.db into the app's database directory the first time and opens that copy
 * from then on. findByTitle and queryAll open a new connection per call, map rows through
 * readPhoto and close it before returning. Failures are only printed: findByTitle then yields null
 * and queryAll the rows collected so far.
 */
package com.dalvania.nauhte.iss.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dalvania.nauhte.iss.App;
import com.dalvania.nauhte.iss.entity.IdPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class IdPhotoDao {

    private static final String TAG = "IdPhotoDao";

    /**
     * 打开数据库，文件不存在时先从 assets 复制
     *
     * @return 数据库，复制失败时返回 null
     */
    public SQLiteDatabase openDatabase() {
        String databaseFilename = App.getInstance().getDatabaseDirPath() + "/data2.db";// 用于保存，数据库文件的临时存储路径
        File dbFile = new File(databaseFilename);

        if (dbFile.exists()) {
            Log.d(TAG, "openDatabase: 存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        }

        // 如果文件不存在则进行复制操作
        Log.d(TAG, "openDatabase: 不存在数据库");
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        try (InputStream is = App.getInstance().getAssets().open(("database/"
                + "data2.db"));
             FileOutputStream fos = new FileOutputStream(dbFile)) {

            int len = 0;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A part-written copy is removed, so the next call copies again instead of opening it.
            dbFile.delete();
            return null;
        }
        // The copy now exists, so this recursive call takes the opening branch above.
        return openDatabase();
    }

    /**
     * Columns missing from the result set are skipped, leaving IdPhoto's default values in those
     * fields.
     */
    private static IdPhoto readPhoto(Cursor cur) {
        IdPhoto p = new IdPhoto();
        int columnIndex = cur.getColumnIndex("id");
        if (columnIndex >= 0) {
            p.setId(cur.getLong(columnIndex));
        }
        columnIndex = cur.getColumnIndex("title");
        if (columnIndex >= 0) {
            p.setTitle(cur.getString(columnIndex));
        }
        columnIndex = cur.getColumnIndex("electronicWidth");
        if (columnIndex >= 0) {
            p.setElectronicWidth(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("electronicHeight");
        if (columnIndex >= 0) {
            p.setElectronicHeight(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("printingWidth");
        if (columnIndex >= 0) {
            p.setPrintingWidth(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("printingHeight");
        if (columnIndex >= 0) {
            p.setPrintingHeight(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("minSize");
        if (columnIndex >= 0) {
            p.setMinSize(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("maxSize");
        if (columnIndex >= 0) {
            p.setMaxSize(cur.getInt(columnIndex));
        }
        columnIndex = cur.getColumnIndex("type");
        if (columnIndex >= 0) {
            p.setType(cur.getString(columnIndex));
        }
        return p;
    }

    public static IdPhoto findByTitle(String title) {
        IdPhoto p = null;
        // This one title never reaches the database; PhotoUtils builds its spec directly.
        if (TextUtils.equals(title, "公务员")) {
            return PhotoUtils.createCivilServantPhoto();
        }
        // 查询数据库中的数据
        try {
            IdPhotoDao dao = new IdPhotoDao();
            SQLiteDatabase sdb = dao.openDatabase();
            // An exact match is tried first with a bound parameter; only the first matching row is
            // read.
            Cursor cur = sdb.rawQuery(
                    "select * from id_photo_data where title=?",
                    new String[]{title});

            if (cur.moveToFirst()) {
                p = readPhoto(cur);
            }

            cur.close();

            if (p == null) {
                // Falls back to a substring match. Any % or _ inside title also acts as a LIKE
                // wildcard, and the first row returned wins.
                cur = sdb.rawQuery(
                        "select * from id_photo_data where title like ?",
                        new String[]{"%" + title + "%"});
                if (cur.moveToFirst()) {
                    p = readPhoto(cur);
                }
                cur.close();
            }
            sdb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return p;
    }


    /**
     * Returns every row of id_photo_data, or an empty list when the database can't be opened or
     * queried.
     */
    public static ArrayList<IdPhoto> queryAll() {
        // 查询数据库中的数据
        ArrayList<IdPhoto> photos = new ArrayList<IdPhoto>();
        try {
            IdPhotoDao dao = new IdPhotoDao();
            SQLiteDatabase sdb = dao.openDatabase();
            Cursor cur = sdb.rawQuery("select * from id_photo_data ",
                    new String[]{});
            if (cur.moveToFirst()) {
                do {
                    IdPhoto p = readPhoto(cur);
                    photos.add(p);
                } while (cur.moveToNext());
            }
            cur.close();
            sdb.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photos;
    }

}
