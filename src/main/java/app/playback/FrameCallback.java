package app.playback;

import android.graphics.Bitmap;

/** Takes the frames a FrameProcessor has cropped and zoomed, on the UI thread. */
public interface FrameCallback {
    void onFrame(Bitmap frame);
}
