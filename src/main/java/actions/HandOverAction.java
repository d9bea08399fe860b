package actions;

import android.graphics.Bitmap;

import app.playback.FrameCallback;

/** The app's own kind-switching task; {@code kind} selects what it does with its two arguments. */
public final class HandOverAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public HandOverAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                // A cropped and zoomed frame reaches PlayActivity (its FrameCallback) on the UI thread.
                ((FrameCallback) first).onFrame((Bitmap) second);
                break;
            case 18:
                // On the GL thread: the renderer draws through this filter from now on.
                ((render.FilterRenderer) first).setFilter((jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter) second);
                break;
        }
    }
}
