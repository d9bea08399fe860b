/*
 * Renders one source bitmap through every filter in FilterCatalog on a background thread and
 * collects one preview bitmap per filter. On the UI thread it then builds the FilterActivity list
 * adapter from those previews. For each entry, a single ImageProcessor's shared renderer has its
 * filter swapped in. A separate FilterRenderer then draws the image on an OffscreenSurface, the
 * pixels are read back, the offscreen EGL objects are torn down, and the shared renderer gets its
 * filter and image back.
 */
package app.filter;

import actions.HandOverAction;
import actions.RenderAction;
import actions.SetImageAction;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import callbacks.MultiCallback;

import com.garrotix.wifi.wificam.activity.FilterActivity;

import filters.FilterFactory;

import gallery.adapter.FilterAdapter;
import model.FilterInfo;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

import render.FilterRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import render.ImageProcessor;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import render.OffscreenSurface;

public final class FilterRenderTask extends AsyncTask<Bitmap, Void, List<Bitmap>> {
    /**
     * The code expects first to hold a Context and second to hold the FilterActivity, and casts
     * both without checking.
     */
    public final MultiCallback host;

    public FilterRenderTask(MultiCallback host) {
        this.host = host;
    }

    @Override
    public List<Bitmap> doInBackground(Bitmap[] params) {
        Context ctx = (Context) this.host.first;
        // Only the first parameter is used. It must be non-null, because the later getWidth call
        // is made on it.
        Bitmap source = params[0];
        ArrayList results = new ArrayList();

        // One processor serves the whole loop, so each iteration has to undo its changes to the
        // shared renderer before the next filter starts.
        ImageProcessor processor = new ImageProcessor(ctx);
        ArrayList<FilterInfo> filters = FilterCatalog.filters;

        for (FilterInfo f : filters) {
            processor.renderer.runOnDraw(new RenderAction(processor.renderer, 4));
            processor.currentBitmap = null;

            processor.requestRender();

            // create the filter for this entry
            processor.filter = FilterFactory.createFilter(ctx, f.filterType);

            processor.renderer.runOnDraw(new HandOverAction(18, processor.renderer, processor.filter));

            // attach source frame
            processor.requestRender();
            processor.currentBitmap = source;

            if (source != null) {
                processor.renderer.runOnDraw(new SetImageAction(processor.renderer, false, source, 2));
            }

            // take the current image and wait for an attached view to release it
            processor.requestRender();
            // currentBitmap was just set to source, so input is the source bitmap.
            Bitmap input = processor.currentBitmap;

            // The wait runs only while a surface view is attached. It blocks on the filter's
            // monitor until other code calls notify on that filter. An interrupt is only logged,
            // and the entry is rendered anyway.
            if (processor.surfaceView != null) {
                processor.renderer.runOnDraw(new RenderAction(processor.renderer, 4));
                processor.renderer.runOnDraw(new RenderAction(processor, 2));
                GPUImageFilter lock = processor.filter;

                synchronized (lock) {
                    processor.requestRender();
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // build pipeline
            FilterRenderer pipeline = new FilterRenderer(processor.filter);

            pipeline.flipHorizontal = processor.renderer.flipHorizontal;
            pipeline.flipVertical = processor.renderer.flipVertical;
            pipeline.rotation = Rotation.NORMAL;
            pipeline.adjustImageScaling();
            pipeline.scaleType = processor.scaleType;

            int width = input.getWidth();
            int height = input.getHeight();
            // The surface is the size of the input, so each preview has the same dimensions as the
            // source.
            OffscreenSurface surface = new OffscreenSurface(width, height);
            surface.renderer = pipeline;

            // The surface callbacks are called only when this thread's name matches the surface's
            // thread name.
            if (Thread.currentThread().getName().equals(surface.threadName)) {
                surface.renderer.onSurfaceCreated(surface.gl, surface.eglConfig);
                surface.renderer.onSurfaceChanged(surface.gl, width, height);
            }

            pipeline.runOnDraw(new SetImageAction(pipeline, false, input, 2));

            Bitmap output = null;

            // Drawing and readback happen only on the thread named by surface.threadName. On any
            // other thread, output stays null for this entry.
            if (surface.renderer != null && Thread.currentThread().getName().equals(surface.threadName)) {
                surface.renderer.onDrawFrame(surface.gl);
                surface.renderer.onDrawFrame(surface.gl);

                int[] pixBuf = new int[width * height];
                IntBuffer readBuffer = IntBuffer.allocate(width * height);
                // GL_RGBA and GL_UNSIGNED_BYTE give four bytes per pixel.
                surface.gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, readBuffer);

                int[] readPixels = readBuffer.array();

                // GL rows start at the bottom, so flip them vertically
                for (int i = 0; i < height; i++) {
                    for (int j = 0; j < width; j++) {
                        // Source row i goes to destination row height-1-i. With height 4, row 0
                        // lands in row 3 and row 3 lands in row 0.
                        pixBuf[(height - i - 1) * width + j] = readPixels[i * width + j];
                    }
                }

                surface.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // The ints are copied as raw bytes. GL's RGBA byte order matches the in-memory
                // byte layout of ARGB_8888, so no channel swapping is needed.
                surface.bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixBuf));
                output = surface.bitmap;
            }

            // cleanup
            processor.filter.destroy();
            pipeline.runOnDraw(new RenderAction(pipeline, 4));

            // renderer was assigned right after the surface was created, so these two draws run
            // whatever the thread name.
            surface.renderer.onDrawFrame(surface.gl);
            surface.renderer.onDrawFrame(surface.gl);
            surface.egl.eglMakeCurrent(surface.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            surface.egl.eglDestroySurface(surface.eglDisplay, surface.eglSurface);
            surface.egl.eglDestroyContext(surface.eglDisplay, surface.eglContext);
            surface.egl.eglTerminate(surface.eglDisplay);

            // restore filter and image on the shared renderer
            processor.renderer.runOnDraw(new HandOverAction(18, processor.renderer, processor.filter));

            Bitmap current = processor.currentBitmap;
            if (current != null) {
                processor.renderer.runOnDraw(new SetImageAction(processor.renderer, false, current, 2));
            }
            processor.requestRender();
            // A null preview is still added, so results stays index-aligned with
            // FilterCatalog.filters.
            results.add(output);
        }

        return results;
    }

    @Override
    public void onPostExecute(List<Bitmap> result) {
        // Runs on the UI thread. host.second must be the FilterActivity.
        FilterActivity act = (FilterActivity) this.host.second;

        ArrayList<FilterInfo> info = FilterCatalog.filters;

        // Position 0, the first catalog entry, is both the selected position and the default
        // position.
        act.filterAdapter = new FilterAdapter(act, result);
        act.filterAdapter.selectedPosition = 0;
        act.filterAdapter.notifyDataSetChanged();

        act.filterAdapter.defaultPosition = 0;
        act.filterList.setAdapter(act.filterAdapter);

        // The click listener gets the same catalog list, so a clicked position maps to the filter
        // entry at that index.
        act.filterList.setOnItemClickListener(new MultiCallback(22, act, info));
    }
}
