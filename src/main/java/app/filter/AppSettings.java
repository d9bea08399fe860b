package app.filter;

import android.content.Context;

/**
 * App-wide settings. The language saved under "lanague" (0 English, 1 Chinese) picks the texts
 * that screens show, such as the music picker's confirm button.
 */
public final class AppSettings {
    private static AppSettings instance;
    public final Context context;
    public int language;
    public String confirmText;

    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        setLanguage(0);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public void setLanguage(int language) {
        this.language = language;
        confirmText = FilterCatalog.resolveString(context, language == 1 ? "confirm_cn" : "confirm_en");
    }
}
