/*
 * Handles the end of MediaPlayer playback for a MusicPlayerHolder and passes that event on to
 * every listener registered on the holder.
 */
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
    public final MusicPlayerHolder player;

    public CompletionListener(MusicPlayerHolder player, int type)
    {
        this.type = type;
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (type == 0)
        {
            // The player is stopped before any listener runs, so listeners always see a player
            // that is already stopped.
            mp.stop();
            List<PlaybackListener> listeners = player.listeners;
            // A null or empty listener list skips notification, and the player stays stopped.
            if (listeners != null && listeners.size() > 0)
            {
                // The loop reads the holder's field again instead of the local copy. Both refer to
                // the same list unless the field is reassigned between the two reads.
                for (PlaybackListener listener : player.listeners)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
        else
        {
            mp.stop();
            List<PlaybackListener> listeners = player.listeners;
            if (listeners != null && listeners.size() > 0)
            {
                for (PlaybackListener listener : player.listeners)
                {
                    listener.onPlaybackComplete();
                }
            }
        }
    }
}
