/*
 * A touch view with two round handles and a freehand path. A touch picks a part: the dir handle,
 * then the acc handle, or else a new path. Moves then drag that handle or extend the path, adding
 * up its length. The listener hears the chosen part on touch-down and again on release or cancel.
 * Handles go to their default spots on every size change; nothing here returns them on release.
 */
package com.garrotix.wifi.wificam.view.rudder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.rudder.PathPoint;

import java.util.ArrayList;

/**
 * The on-screen sticks: the acc handle rests at the centre of the left half, the dir handle at the
 * centre of the right half; both follow a drag. A drag that starts away from both draws a path.
 * The listener hears which part was touched and when it is let go.
 */
public class Rudder extends View {
    /**
     * Part codes passed to the listener. The part field starts at 0, so it reads DIR until the
     * first touch-down.
     */
    public static final int DIR = 0, ACC = 1, PATH = 2;

    public interface Listener {
        void onRudderTouch(int part, boolean released);
    }

    /** A round handle; moveTo redraws the rudder at once only when asked. */
    public final class Handle {
        public int x, y;

        public void moveTo(int x, int y, boolean redraw) {
            this.x = x;
            this.y = y;
            if (redraw) {
                invalidate();
            }
        }
    }

    public final Handle accHandle = new Handle();
    public final Handle dirHandle = new Handle();
    public Listener listener;
    /**
     * Points of the current path drag, cleared when a new one starts; getPathPoint hands out this
     * live list itself.
     */
    private final ArrayList<PathPoint> pathPoint = new ArrayList<>();
    /**
     * Sum of the straight-line distances between consecutive path points, in pixels.
     */
    private float pathLen;
    private int part;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Rudder(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels. At density 3 this gives a 72 px radius and a 12 px stroke (radius / 6).
        radius = 24 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public Point getDirDefaultPosition() {
        // Three quarters across and halfway down, the centre of the right half.
        return new Point(getWidth() * 3 / 4, getHeight() / 2);
    }

    public Point getAccDefaultPosition() {
        return new Point(getWidth() / 4, getHeight() / 2);
    }

    /**
     * The same y that both default positions use.
     */
    public int getAccCenterY() {
        return getHeight() / 2;
    }

    public void setDirPosition(int x, int y) {
        dirHandle.moveTo(x, y, true);
    }

    public ArrayList<PathPoint> getPathPoint() {
        return pathPoint;
    }

    public float getPathLen() {
        return pathLen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Moved without redrawing, because setDirPosition on the next line invalidates once for
        // both handles.
        accHandle.moveTo(getAccDefaultPosition().x, getAccDefaultPosition().y, false);
        setDirPosition(getDirDefaultPosition().x, getDirDefaultPosition().y);
    }

    private boolean near(Handle handle, float x, float y) {
        // A touch counts as on a handle within two radii (48 dp) of its centre.
        return Math.hypot(handle.x - x, handle.y - y) < radius * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX(), y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // dir is tested first, so where the two handle zones overlap a touch takes dir.
                part = near(dirHandle, x, y) ? DIR : near(accHandle, x, y) ? ACC : PATH;
                // A new path replaces the old one; its first point gives ACTION_MOVE a previous
                // point to measure from.
                if (part == PATH) {
                    pathPoint.clear();
                    pathLen = 0;
                    pathPoint.add(new PathPoint(x, y));
                }
                // listener must be set before the first touch; it is called here without a null
                // check.
                listener.onRudderTouch(part, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (part == DIR) {
                    dirHandle.moveTo(x, y, true);
                } else if (part == ACC) {
                    accHandle.moveTo(x, y, true);
                } else {
                    PathPoint last = pathPoint.get(pathPoint.size() - 1);
                    // Example: a move from (100,100) to (103,104) adds hypot(3,4) = 5 to pathLen.
                    pathLen += (float) Math.hypot(x - last.x, y - last.y);
                    pathPoint.add(new PathPoint(x, y));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the part chosen on touch-down; handle positions are left where the drag
                // ended.
                listener.onRudderTouch(part, true);
                return true;
        }
        // Other actions, such as extra pointers, are not consumed.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.YELLOW);
        // Each segment joins a point to the one before it, so drawing starts at index 1 and a
        // single point draws nothing.
        for (int i = 1; i < pathPoint.size(); i++) {
            PathPoint from = pathPoint.get(i - 1), to = pathPoint.get(i);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
        }
        // The handles are drawn after the path so they sit on top of it; the 0xCC alpha keeps them
        // partly see-through.
        paint.setColor(0xCC42A5F5);
        canvas.drawCircle(accHandle.x, accHandle.y, radius, paint);
        paint.setColor(0xCCFF7043);
        canvas.drawCircle(dirHandle.x, dirHandle.y, radius, paint);
    }
}
