package support;

import android.widget.RelativeLayout;

public final class TimeUtils {
    /** Runs a queued task event. */
    public static void process(Object task) {
        ((Runnable) task).run();
    }

    /** Layout params of the given size with one RelativeLayout rule, such as CENTER_IN_PARENT. */
    public static RelativeLayout.LayoutParams createParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
