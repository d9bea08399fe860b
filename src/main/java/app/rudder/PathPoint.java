package app.rudder;

/** A point of the path drawn on the rudder, in the rudder's coordinates. */
public final class PathPoint {
    public final float x;
    public final float y;

    public PathPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
