/*
 * Runs WiFiApp.onCreate again on the app Robolectric has already started and checks its start-up
 * effects. Queued TaskQueue tasks run and are drained, and CrashHandler becomes the default
 * uncaught-exception handler while keeping the previous one. The saved language is applied, the
 * filter catalog and the Camera handler are rebuilt, and the HandClap.mp3 asset is copied into the
 * files directory. The global default handler and the crash handler's delegate are put back in
 * finally.
 */
package com.garrotix.wifi.wificam.launch;

import static org.junit.Assert.*;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.WiFiApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.filter.AppSettings;
import app.filter.CrashHandler;
import app.filter.FilterCatalog;
import queue.TaskQueue;

/** Issue 4 job 1: WiFiApp.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startInstallsHandlerAppliesSettingsAndCopiesMusicWhileMarkerMissing() throws Exception {
        WiFiApp app = (WiFiApp) RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler originalNext = CrashHandler.INSTANCE.defaultHandler;
        Thread.UncaughtExceptionHandler previous = (t, e) -> { };
        try {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            app.getSharedPreferences("wifiZoneLanguage", 0).edit().putInt("lanague", 1).commit();
            FilterCatalog.filters.clear();
            Field cameraHandler = Camera.class.getDeclaredField("handler");
            cameraHandler.setAccessible(true);
            // Clears the private static Camera handler by reflection, so the non-null check after
            // onCreate proves that onCreate created it.
            cameraHandler.set(null, null);
            File marker = new File(app.getFilesDir(), "HandClap.mp3");
            // The copy already exists when the test starts, and deleting it makes the first
            // onCreate copy the asset again.
            assertTrue(marker.delete());
            int[] ran = {0};
            TaskQueue.tasks.add((Runnable) () -> ran[0]++);
            TaskQueue.tasks.add((Runnable) () -> ran[0]++);
            app.onCreate();
            assertEquals(2, ran[0]);
            assertTrue(TaskQueue.tasks.isEmpty());
            assertSame(CrashHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
            assertSame(previous, CrashHandler.INSTANCE.defaultHandler);
            assertEquals(1, AppSettings.getInstance(app).language);
            assertEquals(11, FilterCatalog.filters.size());
            assertNotNull(cameraHandler.get(null));
            byte[] tone = app.getAssets().open("musics/HandClap.mp3").readAllBytes();
            assertArrayEquals(tone, Files.readAllBytes(marker.toPath()));

            // A non-empty marker is left alone (its length stays 1), while an emptied one gets the
            // asset copied over it again.
            Files.write(marker.toPath(), new byte[] {7});
            app.onCreate();
            assertEquals(1, marker.length());
            Files.write(marker.toPath(), new byte[0]);
            app.onCreate();
            assertArrayEquals(tone, Files.readAllBytes(marker.toPath()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            CrashHandler.INSTANCE.defaultHandler = originalNext;
        }
    }
}
