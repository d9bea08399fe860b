/*
 * Runs as a worker loop. It takes bitmaps queued by addFrame, crops each one to the view's aspect
 * ratio, applies a centered zoom, and posts the result to PlayActivity on the UI thread. The
 * frames list is shared between the producer and the worker, and it is locked for changes.
 * viewWidth, viewHeight and zoom are set from outside and read on every frame. Setting running to
 * false stops the loop and discards any queued frames.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import actions.HandOverAction;

import app.playback.FrameCallback;

import com.garrotix.wifi.wificam.activity.PlayActivity;

import java.util.ArrayList;

public final class FrameProcessor implements Runnable {
    public final Context context;

    public final FrameCallback listener;

    /**
     * Holds at most 8 pending frames.
     */
    public final ArrayList<Bitmap> frames = new ArrayList();

    public int viewHeight;

    public int viewWidth;

    public float zoom = 1.0F;

    public final Matrix matrix = new Matrix();

    public final ArrayList<Bitmap> outputs = new ArrayList();

    /**
     * It is volatile so that a write from another thread ends the loop. The flag is checked once
     * per pass.
     */
    public volatile boolean running = false;

    public Thread thread = null;

    public FrameProcessor(Context context, FrameCallback listener) {
        this.context = context;
        this.listener = listener;
    }


    public void addFrame(Bitmap frame) {
        synchronized(this.frames) {
            // When the queue is full, the whole backlog is dropped, not just the oldest frame. A
            // ninth frame leaves a queue holding only that frame.
            if (this.frames.size() < 8) {
                this.frames.add(frame);
            } else {
                this.frames.clear();
                this.frames.add(frame);
            }

        }
    }

    @Override
    public void run() {
        this.running = true;
        while(this.running) {
            try {
                // The size is read without the lock. It only decides whether to sleep.
                if (this.frames.size() <= 0) {
                    Thread.sleep(2L);
                    continue;
                }
                // The head is taken under the lock that addFrame holds, so a backlog dropped
                // meanwhile cannot make this pass remove the newest frame instead.
                Bitmap frame;
                synchronized (this.frames) {
                    frame = this.frames.remove(0);
                }
                if (frame != null) {
                    // The view sizes must be set before frames arrive. A zero viewWidth makes the
                    // integer division in the crop throw.
                    float viewRatio = (float)this.viewWidth / (float)this.viewHeight;
                    float frameRatio = frame.getWidth();
                    int size = frame.getHeight();
                    frameRatio /= size;
                    float cropX = 0.0F;
                    float cropY;
                    if (viewRatio != frameRatio) {
                        // Example: with a 1920x1080 view and a 1280x960 frame, the view is wider
                        // than the frame. size becomes 1280*1080/1920=720 and
                        // cropY=(960-720)/2=120, giving a 1280x720 region.
                        if (viewRatio > frameRatio) {
                            size = frame.getWidth() * this.viewHeight / this.viewWidth;
                            cropY = (frame.getHeight() - size) / 2;
                        } else {
                            // When the frame is wider than the view, the sides are trimmed equally
                            // and the full height is kept.
                            size = frame.getHeight() * this.viewWidth / this.viewHeight;
                            cropX = (frame.getWidth() - size) / 2;
                            cropY = 0.0F;
                        }

                        matrix.setScale(1.0F, 1.0F);
                        frame = Bitmap.createBitmap(frame, (int)cropX, (int)cropY, (int)((float)frame.getWidth() - cropX * 2.0F), (int)((float)frame.getHeight() - cropY * 2.0F), matrix, true);
                    }

                    float scale = this.zoom;
                    matrix.setScale(scale, scale);
                    float dimension = frame.getWidth();
                    // Example: zoom 2 on a 1280x720 frame gives offsets 320 and 180 and a 640x360
                    // region, which the matrix scales back up by 2. At zoom 1.0 the offsets are 0.
                    // A zoom below 1.0 gives negative offsets.
                    int offsetX = (int)((1.0F - 1.0F / this.zoom) * dimension / 2.0F);
                    dimension = frame.getHeight();
                    Bitmap zoomed = Bitmap.createBitmap(frame, offsetX, (int)((1.0F - 1.0F / this.zoom) * dimension / 2.0F), (int)((float)frame.getWidth() / this.zoom), (int)((float)frame.getHeight() / this.zoom), matrix, true);
                    FrameCallback callback = this.listener;
                    if (callback != null) {
                        // The listener must be a PlayActivity, or this cast throws.
                        Activity activity = (PlayActivity)callback;
                        // deliver the frame on the UI thread while the activity is alive
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.runOnUiThread(new HandOverAction(13, activity, zoomed));
                        }
                    }
                    // This skips the sleep, so queued frames are processed back to back.
                    continue;
                }

                // Reached only when the dequeued frame was null.
                Thread.sleep(2L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        synchronized (this.frames) {
            this.frames.clear();
        }
        this.outputs.clear();
    }
}
