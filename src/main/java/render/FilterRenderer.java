package render;

import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * GPUImage's renderer, with the orientation and scale settings that FilterRenderTask copies from
 * one renderer to another held in fields, and its draw queue open to the app's tasks.
 */
public class FilterRenderer extends GPUImageRenderer {
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Rotation rotation = Rotation.NORMAL;
    public GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    public FilterRenderer(GPUImageFilter filter) {
        super(filter);
    }

    /** Queues a task that runs on the GL thread at the start of the next frame. */
    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }

    /** Hands the fields to the renderer, which fits the image to the output with them. */
    public void adjustImageScaling() {
        setRotation(rotation, flipHorizontal, flipVertical);
        setScaleType(scaleType);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Fields set after the last adjustImageScaling() apply from the output size on.
        adjustImageScaling();
        super.onSurfaceChanged(gl, width, height);
    }
}
