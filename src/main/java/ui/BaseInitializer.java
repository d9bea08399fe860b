package ui;

import android.app.Application;

/**
 * Made by WiFiApp's constructor before onCreate: keeps the application and the start stage it
 * was made for.
 */
public final class BaseInitializer {
    public final Application application;
    public final int stage;

    public BaseInitializer(Application application, int stage) {
        this.application = application;
        this.stage = stage;
    }
}
