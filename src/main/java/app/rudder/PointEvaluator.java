package app.rudder;

import android.animation.TypeEvaluator;

/** Moves linearly from one path point to the next. */
public final class PointEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float fraction, PathPoint start, PathPoint end) {
        return new PathPoint(start.x + fraction * (end.x - start.x), start.y + fraction * (end.y - start.y));
    }
}
