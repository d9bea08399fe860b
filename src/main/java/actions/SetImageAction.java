package actions;

import android.graphics.Bitmap;

import render.FilterRenderer;

/** The app's own kind-switching task; {@code kind} selects what it does with its arguments. */
public final class SetImageAction implements Runnable {
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final int kind;

    public SetImageAction(Object first, boolean flag, Object second, int kind) {
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Loads the bitmap as the renderer's image; flag recycles the bitmap once loaded.
                ((FilterRenderer) first).setImageBitmap((Bitmap) second, flag);
                break;
        }
    }
}
