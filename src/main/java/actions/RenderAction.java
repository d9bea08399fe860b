package actions;

import render.FilterRenderer;
import render.ImageProcessor;

/** A task for a renderer's draw queue; kind selects what it does with target. */
public final class RenderAction implements Runnable {
    public final Object target;
    public final int kind;

    public RenderAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Frees the processor's filter on the GL thread and wakes the thread waiting on it.
                ImageProcessor processor = (ImageProcessor) target;
                synchronized (processor.filter) {
                    processor.filter.destroy();
                    processor.filter.notify();
                }
                break;
            }
            case 4:
                // Drops the renderer's image texture.
                ((FilterRenderer) target).deleteImage();
                break;
        }
    }
}
