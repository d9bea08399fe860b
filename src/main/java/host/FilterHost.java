package host;

import android.content.Context;

import callbacks.MultiCallback;

import com.garrotix.wifi.wificam.activity.FilterActivity;

/** What FilterRenderTask works with: the context it renders in first, the activity second. */
public final class FilterHost extends MultiCallback {
    public FilterHost(FilterActivity activity, Context context) {
        // Kind 0 has no callback role; it only holds the two.
        super(0, context, activity);
    }
}
