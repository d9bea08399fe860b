package queue;

import java.util.ArrayList;
import java.util.List;

/** Task events queued before the application has started; WiFiApp drains it in onCreate. */
public final class TaskQueue {
    public static List tasks = new ArrayList();
}
