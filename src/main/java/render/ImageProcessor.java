package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * An image, the filter it is shown through and the renderer that draws them; a view is attached
 * only when surfaceView is set, otherwise the image is rendered offscreen.
 */
public class ImageProcessor {
    public GPUImageFilter filter = new GPUImageFilter();
    public final FilterRenderer renderer = new FilterRenderer(filter);
    public Bitmap currentBitmap;
    public GLSurfaceView surfaceView;
    public GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    public ImageProcessor(Context context) {
    }

    /** Asks the attached view to draw a frame. */
    public void requestRender() {
        if (surfaceView != null) {
            surfaceView.requestRender();
        }
    }
}
