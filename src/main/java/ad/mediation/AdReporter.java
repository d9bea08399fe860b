package ad.mediation;

import android.content.Context;
import android.util.Log;

/**
 * Reports the ad events (type "6" is a load error) of each unit and source. There is no report
 * server, so the reports go to the log.
 */
public final class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();
    public Context context;

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(Context context, String unitId, String message, String type, String source) {
        Log.i("AdReporter", "type=" + type + " source=" + source + " unit=" + unitId + " " + message);
    }

    public void reportError(Context context, String message) {
        Log.e("AdReporter", message);
    }
}
