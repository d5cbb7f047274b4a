/*
 * Holds the process-wide Application object and starts the HTTP client and LitePal when the
 * process starts. Every path getter goes through dir(), which creates the folder under an
 * app-specific root on each call and returns its absolute path, so callers can write into it at
 * once. instance is assigned only in onCreate, so getInstance() returns null before that.
 */
package com.dalvania.nauhte.iss;

import android.app.Application;
import android.os.Environment;

import com.dalvania.nauhte.iss.util.HttpClientInit;

import org.litepal.LitePal;

import java.io.File;

/**
 * The application: starts the HTTP client and LitePal, and names the app's folders (each is made
 * when asked for).
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() is already non-null for anything the two initialisers
        // below run.
        instance = this;
        HttpClientInit.initHttp(this);
        LitePal.initialize(this);
    }

    private String dir(File parent, String name) {
        File dir = new File(parent, name);
        // The mkdirs() result is not checked, so the path is returned whether the folder was just
        // made or already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getImageSavePath() {
        return dir(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image");
    }

    public String getSaveDir() {
        return dir(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "save");
    }

    public String getPhotoDir() {
        return dir(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo");
    }

    public String getDownloadDir() {
        return dir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), getString(R.string.app_name));
    }

    public String getDatabaseDirPath() {
        return dir(getFilesDir().getParentFile(), "databases");
    }

    public String getTempDir() {
        return dir(getCacheDir(), "temp");
    }

    public String getImgPath() {
        return dir(getFilesDir(), "img");
    }

    public String getCacheTempPath() {
        return dir(getCacheDir(), "cache_temp");
    }
}
