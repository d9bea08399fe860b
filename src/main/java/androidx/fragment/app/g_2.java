package androidx.fragment.app;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * The music picker's player holder: a the listed tracks, b the context, c the preview MediaPlayer,
 * d the PlaybackListeners, e the item being read.
 */
public final class g_2 {
    public Object a;
    public final Object b;
    public Object c;
    public final Object d = new ArrayList<>();
    public Object e;

    public g_2(Context context) {
        this.b = context;
    }

    /** Whether the preview is playing. */
    public boolean a() {
        return c != null && ((MediaPlayer) c).isPlaying();
    }
}
