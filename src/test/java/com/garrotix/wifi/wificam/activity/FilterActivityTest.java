/*
 * Drives the filter screen under Robolectric without GL. AsyncTasks are diverted into a list, and
 * each queued FutureTask is traced back to its task by reflection and finished by hand. The first
 * test follows one flow: the photo viewer's filter button, the filter list, picking a filter, the
 * save, and the viewer showing the saved photo. The second test checks the catalog's names in two
 * languages and its fixed order of filter types. Photos and the viewer come from PhotoPlayerTest's
 * helpers.
 */
package com.garrotix.wifi.wificam.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import app.filter.FilterCatalog;
import app.filter.FilterRenderTask;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import model.FilterInfo;
import task.FilterSaveTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** The filter screen. EGL has no native side under Robolectric, so nothing renders here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * Reads a row's mark colour. The cast assumes the frame_layout background is a ColorDrawable
     * and fails on any other drawable.
     */
    static int color(ViewGroup row) {
        return ((ColorDrawable) row.findViewById(R.id.frame_layout).getBackground()).getColor();
    }

    /** The AsyncTask whose FutureTask went to the executor (the FutureTask's outer instance). */
    static Object task(Runnable future) throws Exception {
        // An inner-class instance keeps its enclosing object in the field this$0. For a runnable
        // of any other shape, getDeclaredField throws NoSuchFieldException.
        Field outer = future.getClass().getDeclaredField("this$0");
        outer.setAccessible(true);
        return outer.get(future);
    }

    @Test
    public void filtersArePickedAppliedAndTheSavedPhotoIsShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // AsyncTasks are only queued: their GL work (thumbnails, capture()) needs EGL.
        ArrayList<Runnable> queued = new ArrayList<>();
        // From here on the executor only collects. Index 0 is the render task from onCreate and
        // index 1 is the save from the Complete button, so the order of steps below fixes these
        // indices.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // 0x20000 reports OpenGL ES 2.0, with the major version in the high 16 bits.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        ArrayList<String> list = new ArrayList<>();
        list.add(PhotoPlayerTest.photo("a.jpg", 200, 100));
        // The viewer opens first because the filter screen is started for a result from it, and
        // that result is fed back to it at the end.
        PhotoPlayer player = PhotoPlayerTest.open(list, 0);
        player.filterButton.performClick();
        Intent open = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(list.get(0), open.getStringExtra("newImage"));

        // The screen is built from the very intent the viewer sent, so it gets the same newImage
        // path.
        FilterActivity filters = Robolectric.buildActivity(FilterActivity.class, open).setup().get();
        // The activity's own render task, queued in onCreate, gets blank thumbnails as its result.
        ArrayList<Bitmap> thumbnails = new ArrayList<>();
        // One thumbnail per catalog entry, matching the 11 rows counted below.
        for (int i = 0; i < FilterCatalog.filters.size(); i++) {
            thumbnails.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        ((FilterRenderTask) task(queued.get(0))).onPostExecute(thumbnails);
        // The rows are counted and picked from the list's first child.
        ViewGroup rows = (ViewGroup) filters.filterList.getChildAt(0);
        assertEquals(11, rows.getChildCount());
        assertEquals("Natural", ((TextView) rows.getChildAt(3).findViewById(R.id.filter_name)).getText().toString());
        int marked = app.getColor(R.color.frame_filter);
        int plain = app.getColor(R.color.filter_bg);
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        // Row 0, the Normal entry in the catalog's order, starts with the mark colour.
        assertEquals(marked, color(first));
        // Tapping "Natural" puts its filter on the photo and moves the mark, also on reused rows.
        rows.getChildAt(3).performClick();
        assertTrue(filters.gpuImageView.getFilter() instanceof GPUImageSaturationFilter);
        assertEquals(3, filters.filterAdapter.selectedPosition);
        // assertSame shows that the row view was kept and recoloured in place rather than
        // replaced.
        assertSame(first, rows.getChildAt(0));
        assertEquals(plain, color(first));
        assertEquals(marked, color((ViewGroup) rows.getChildAt(3)));

        // "Complete" starts the save of the shown view under a clock name; its listener hands the
        // file back (kind 27) and the viewer shows it.
        filters.findViewById(R.id.filter_completed).performClick();
        // The save task is the second queued runnable; its fields show which view it would capture
        // and under what name.
        FilterSaveTask save = (FilterSaveTask) task(queued.get(1));
        assertSame(filters.gpuImageView, save.view);
        // Thirteen digits is the length of a current millisecond clock reading.
        assertTrue(save.fileName.matches("\\d{13}\\.jpg"));
        String saved = PhotoPlayerTest.photo("filtered.jpg", 120, 60);
        // The listener is called directly because capture() cannot run without EGL. The file it
        // gets is a prepared photo 120 px wide.
        save.listener.onPictureSaved(Uri.fromFile(new File(saved)));
        assertTrue(filters.isFinishing());
        assertEquals(15, shadowOf(filters).getResultCode());
        Intent result = shadowOf(filters).getResultIntent();
        assertEquals(saved, result.getStringExtra("filter_image"));
        // The result code and intent the filter screen set are replayed into the viewer's result
        // handling.
        shadowOf(player).receiveResult(open, 15, result);
        // A width of 120 tells the saved photo apart from the 200 px original.
        assertEquals(120, ((BitmapDrawable) player.photoView.getDrawable()).getBitmap().getWidth());

        // A second instance checks the close button alone, without a save.
        FilterActivity closing = Robolectric.buildActivity(FilterActivity.class, open).setup().get();
        closing.findViewById(R.id.filter_close).performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void catalogNamesFollowTheLanguageInAFixedOrder() {
        Context app = RuntimeEnvironment.getApplication();
        String[] names = new String[2];
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.US};
        for (int i = 0; i < locales.length; i++) {
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.setLocale(locales[i]);
            // The names are read from the static list right after each load, so each pair belongs
            // to the locale just set.
            FilterCatalog.loadFilters(app.createConfigurationContext(config));
            names[i] = FilterCatalog.filters.get(0).name + "/" + FilterCatalog.filters.get(10).name;
        }
        assertArrayEquals(new String[]{"原图/模糊", "Normal/Blur"}, names);
        ArrayList<Integer> types = new ArrayList<>();
        for (FilterInfo info : FilterCatalog.filters) {
            types.add(info.filterType);
        }
        // The types are checked once, after the US load. Their order is the row order the first
        // test relies on: the Natural row at index 3 has type 83.
        assertEquals(Arrays.asList(1, 11, 70, 83, 2, 3, 6, 9, 69, 17, 64), types);
    }
}
