package app.filter;

import android.media.MediaPlayer;

import player.MusicPlayerHolder;

import app.playback.PlaybackListener;

import java.util.List;

/**
 * Stops the finished player and notifies every PlaybackListener in the holder's listener list. Both
 * type values take the same path.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int type;
    public final MusicPlayerHolder fragment;

    public CompletionListener(MusicPlayerHolder fragment, int type)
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
            List<PlaybackListener> listeners = fragment.listeners;
            if (listeners != null && listeners.size() > 0)
            {
                for (PlaybackListener listener : fragment.listeners)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
        else
        {
            mp.stop();
            List<PlaybackListener> listeners = fragment.listeners;
            if (listeners != null && listeners.size() > 0)
            {
                for (PlaybackListener listener : fragment.listeners)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
    }
}
