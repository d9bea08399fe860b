package timeutil;

public final class TimeUtils {
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Throws when a queued ad item is missing. */
    public static void checkItem(Object item) {
        if (item == null) {
            throw new NullPointerException("ad item is null");
        }
    }
}
