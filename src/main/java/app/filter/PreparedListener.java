/*
 * Starts MediaPlayer playback once preparation finishes. Every type value leads to the same start
 * call.
 */
package app.filter;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener
{
    public final int type;

    public PreparedListener(int type)
    {
        this.type = type;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        if (type == 0)
        {
            mp.start();
        }
        else
        {
            mp.start();
        }
    }
}
