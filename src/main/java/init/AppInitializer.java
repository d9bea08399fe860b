package init;

import android.app.Application;

/** Start-up step of WiFiApp: keeps the application for code that has no Context of its own. */
public final class AppInitializer {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
