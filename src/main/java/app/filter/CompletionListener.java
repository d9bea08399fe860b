package app.filter;

import android.media.MediaPlayer;

import androidx.fragment.app.g_2;

import app.playback.PlaybackListener;

import java.util.List;

/**
 * Stops the finished player and notifies every PlaybackListener in the fragment's list d. Both
 * type values take the same path.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int type;
    public final g_2 fragment;

    public CompletionListener(g_2 fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (type == 0)
        {
            mp.stop();
            // A null or empty list is skipped. Every element must be a PlaybackListener, or the
            // loop throws ClassCastException.
            List listeners = (List) fragment.d;
            if (listeners != null && listeners.size() > 0)
            {
                for (PlaybackListener listener : (List<PlaybackListener>) fragment.d)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
        else
        {
            mp.stop();
            List listeners = (List) fragment.d;
            if (listeners != null && listeners.size() > 0)
            {
                for (PlaybackListener listener : (List<PlaybackListener>) fragment.d)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
    }
}
