package ad.mediation;

import android.content.Context;

/** Base of the ad loaders: the per-request flags and the load-failure report. */
public abstract class BaseAdLoader {
    public boolean loadFailed;
    public boolean loadRequested;
    public boolean renderRequested;

    public static void reportLoadFail(Context context, String unitId, String source, String message) {
        AdReporter.getInstance().report(context, unitId, message, "6", source);
    }

    public abstract void load();

    /** Starts a request; the outcome reaches the loader's listener. */
    public final void prepareLoad() {
        load();
    }
}
