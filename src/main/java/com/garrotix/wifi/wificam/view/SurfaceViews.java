/*
 * Draw target for decoded player frames. Each frame is scaled to fit the surface, keeping its
 * aspect ratio, then rotated about the surface centre by the given matrix. The last frame and
 * matrix are kept, so a surface change can paint them again.
 */
package com.garrotix.wifi.wificam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the player's frames: each one fitted to the view and turned about its centre by the
 * player's rotation matrix. The last frame is drawn again when the surface comes (back).
 */
public class SurfaceViews extends SurfaceView implements SurfaceHolder.Callback {
    private Bitmap frame;
    private Matrix rotation;

    public SurfaceViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Synchronized with surfaceChanged, so a new frame and a redraw never lock the canvas at the
     * same time.
     */
    public synchronized void showFrame(Bitmap bitmap, Matrix rotation) {
        // Stored before locking, so a frame that arrives while there is no surface still shows
        // once the surface appears.
        this.frame = bitmap;
        this.rotation = rotation;
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas returns null while no surface exists.
        if (canvas == null) return;
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio. A 640x480 frame on a 1080x1920 canvas scales by
        // min(1.6875, 4) = 1.6875 to 1080x810 and is offset 555 px down.
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
        // Moving the canvas centre to the origin, applying the rotation and moving back makes the
        // frame turn about the centre, not the top-left corner.
        m.postTranslate(-canvas.getWidth() / 2f, -canvas.getHeight() / 2f);
        m.postConcat(rotation);
        m.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // Clears the previous frame and fills the bars that CENTER fitting leaves.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, m, null);
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Called after creation and on every size change; it redraws the kept frame at the new
        // size.
        if (frame != null) showFrame(frame, rotation);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
