/*
 * Sets up process-wide state when the application starts. onCreate publishes the application
 * context and makes the crash handler the default uncaught-exception handler, keeping the previous
 * one inside it. It then runs the shared initializers, applies the saved language, loads the
 * filters, initializes the camera and asks for WiFi to be turned on. Next it copies the bundled
 * music assets into internal storage when they are absent. Last, it passes every task queued in
 * TaskQueue.tasks to TimeUtils.process and replaces the queue with an empty list.
 */
package com.garrotix.wifi.wificam;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;

import com.garrotix.wifi.utils.Camera;

import ui.BaseInitializer;

import init.AppInitializer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import app.filter.AppSettings;
import app.filter.ClassUtil;
import app.filter.CrashHandler;
import app.filter.FilterCatalog;

import queue.TaskQueue;

import support.TimeUtils;

public class WiFiApp extends Application {
    /**
     * Set in onCreate, so it is null until the application is created; FilterActivity reads it for
     * display metrics.
     */
    public static Context appContext;
    public final ClassUtil log = new ClassUtil(WiFiApp.class);
    public boolean isBusy = false;
    public boolean isDebug = false;
    public boolean isFirstRun = false;
    public boolean isReady = false;
    public int retryCount = 0;

    public WiFiApp() {
        new BaseInitializer(this, 7);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = this.getApplicationContext();
        CrashHandler crashHandler = CrashHandler.INSTANCE;
        crashHandler.context = this.getApplicationContext();
        // Captured before the replacement below, because afterwards
        // getDefaultUncaughtExceptionHandler would return the crash handler itself.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        AppInitializer.init(this);

        // Reads the int key "lanague" from the private preferences "wifiZoneLanguage", spelled
        // exactly as stored; 0 is used when nothing is saved.
        int language = this.getSharedPreferences("wifiZoneLanguage", 0).getInt("lanague", 0);
        AppSettings.getInstance(this).setLanguage(language);

        FilterCatalog.loadFilters(this);

        Camera.iCameraInit();

        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        // Copy the bundled music assets to internal storage when they are missing
        final File file = new File(this.getFilesDir().getAbsolutePath() + "/HandClap.mp3");
        // Only HandClap.mp3 is checked, so if it exists with a nonzero length no asset is copied,
        // even when other files are missing.
        if (!file.exists() || file.length() <= 0) {
            final AssetManager assets = this.getAssets();
            try {
                final String[] fileNames = assets.list("musics");
                for (int i = 0; i < fileNames.length; ++i) {
                    final InputStream input = assets.open("musics/" + fileNames[i]);
                    final FileOutputStream fileOutputStream = new FileOutputStream(new File(this.getFilesDir().getAbsolutePath() + "/" + fileNames[i]));
                    final byte[] buffer = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while (true) {
                        final int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    input.close();
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Iterator taskEvents = TaskQueue.tasks.iterator();
        while (taskEvents.hasNext()) {
            TimeUtils.process(taskEvents.next());
        }
        TaskQueue.tasks = new ArrayList<>();
    }
}
