/*
 * Handles the play button of one music row. It reads the player's isPlaying state and updates the
 * adapter's shared playingPosition and playingIcon before calling the action listener. The tapped
 * view becomes the new playingIcon and shows the pause image. The previously current row goes back
 * to the play image only when the player was playing. With no action listener, the icons still
 * change but nothing is asked to start or pause.
 */
package gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.garrotix.wifi.wificam.activity.R;

import listener.MusicActionListener;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;

    public PlayButtonClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When the player is playing, the old icon goes back to play. Tapping the same row calls
        // pausePlayback; another row becomes current and calls startPlayback.
        boolean playing = this.adapter.player.isPlaying();
        if (playing) {
            ImageView imageView = this.adapter.playingIcon;
            if (imageView != null) {
                // This reset also runs when the same row is tapped again, so the paused row shows
                // the play image.
                imageView.setImageResource(R.drawable.drawable_btn_play);
            }
            if (this.adapter.playingPosition != this.position) {
                this.adapter.playingPosition = this.position;
                // The clicked view is cast to ImageView, which holds because MusicAdapter attaches
                // this listener to startIcon.
                this.adapter.playingIcon = (ImageView) view;
                this.adapter.playingIcon.setImageResource(R.drawable.drawable_btn_pause);
                MusicActionListener actionListener = this.adapter.actionListener;
                if (actionListener != null) {
                    actionListener.startPlayback(this.adapter.playingIcon, this.position);
                    return;
                }
                return;
            }
            MusicActionListener actionListener = this.adapter.actionListener;
            if (actionListener != null) {
                actionListener.pausePlayback();
                return;
            }
            return;
        }
        // When the player is not playing, the tapped row becomes current without touching the
        // previous icon.
        this.adapter.playingPosition = this.position;
        this.adapter.playingIcon = (ImageView) view;
        this.adapter.playingIcon.setImageResource(R.drawable.drawable_btn_pause);
        MusicActionListener actionListener = this.adapter.actionListener;
        if (actionListener != null) {
            actionListener.startPlayback(this.adapter.playingIcon, this.position);
        }
    }
}
