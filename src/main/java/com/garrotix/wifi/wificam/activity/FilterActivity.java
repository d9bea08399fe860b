/*
 * Shows the image named by the "newImage" extra in a GPUImageView at the image's own aspect ratio.
 * It also starts a FilterRenderTask on an 80dp square thumbnail of that image, using a FilterHost
 * bound to this activity. The done button starts a FilterSaveTask on the view, with a file name
 * built from the current time and a SwitchingAdapter callback; the close button finishes the
 * activity. onDestroy releases the view's surface and recycles the displayed bitmap.
 */
package com.garrotix.wifi.wificam.activity;

import gallery.adapter.FilterAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;

import com.garrotix.wifi.wificam.WiFiApp;
import com.garrotix.wifi.wificam.base.BaseActivity;

import it.sephiroth.android.library.widget.HListView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import app.filter.FilterCatalog;
import app.filter.FilterRenderTask;
import util.PhotoStorage;

import host.FilterHost;

import app.media.SwitchingAdapter;

import task.FilterSaveTask;

public class FilterActivity extends BaseActivity {

    public static final int DEFAULT_FILTER = 0;
    public Bitmap bitmap;
    public FilterAdapter filterAdapter;
    public String imagePath;
    public GPUImageView gpuImageView;
    public HListView filterList;

    public void ButtonClick(View view) {
        switch (view.getId()) {
            case R.id.filter_close:
                finish();
                break;
            case R.id.filter_completed:
                String fileName = System.currentTimeMillis() + ".jpg";
                GPUImageView targetView = this.gpuImageView;
                SwitchingAdapter saveCallback = new SwitchingAdapter(this, 27);
                new FilterSaveTask(targetView, fileName, saveCallback).execute(new Void[0]);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test);
        FilterCatalog.loadFilters(this);
        new PhotoStorage(this);
        this.gpuImageView = ((GPUImageView) findViewById(R.id.gpuimage));
        this.filterList = ((HListView) findViewById(R.id.list_filter));
        this.imagePath = getIntent().getStringExtra("newImage");
        // The path must name a decodable image, because the ratio below dereferences the decoded
        // bitmap.
        this.bitmap = BitmapFactory.decodeFile(this.imagePath);
        // Width over height: for example, 4000x3000 gives 1.333, so the view keeps the photo's
        // proportions.
        float ratio = (float) this.bitmap.getWidth() / this.bitmap.getHeight();
        this.gpuImageView.setRatio(ratio);
        this.gpuImageView.setImage(this.bitmap);
        FilterHost filterHost = new FilterHost(this, this.getApplicationContext());
        // Decoded a second time, so the thumbnail comes from a bitmap separate from the one shown,
        // which onDestroy recycles.
        Bitmap source = BitmapFactory.decodeFile(this.imagePath);
        // Thumbnail edge of 80dp in pixels
        int size = (int) (80.0F * WiFiApp.appContext.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
        FilterRenderTask renderTask = new FilterRenderTask(filterHost);
        Bitmap[] thumbnails = new Bitmap[1];
        // Center-crops to a size-by-size square; at density 2.0 the size is (int)(160 + 0.5) = 160
        // pixels, and at density 1.5 it is 120.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, size, size);
        thumbnails[0] = thumbnail;
        renderTask.execute(thumbnails);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((android.view.SurfaceView) this.gpuImageView.getChildAt(0)).getHolder().getSurface().release();
        // The check stops a bitmap that is already recycled from being recycled again; the field
        // is cleared afterwards.
        if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
