package gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import com.garrotix.wifi.wificam.activity.R;

import listener.MusicActionListener;

/**
 * Play button of one music row. The adapter tracks a single current row through playingPosition
 * and playingIcon.
 */
public final class PlayButtonClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;

    public PlayButtonClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When player.isPlaying() is true, the old icon goes back to play. Tapping the same row calls
        // pausePlayback; another row becomes current and calls startPlayback.
        boolean playing = this.adapter.player.isPlaying();
        int i = this.position;
        if (playing) {
            ImageView imageView = this.adapter.playingIcon;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.drawable_btn_play);
            }
            if (this.adapter.playingPosition != i) {
                this.adapter.playingPosition = i;
                // The cast holds because this listener is only attached to startIcon.
                this.adapter.playingIcon = (ImageView) view;
                this.adapter.playingIcon.setImageResource(R.drawable.drawable_btn_pause);
                MusicActionListener actionListener = this.adapter.actionListener;
                if (actionListener != null) {
                    actionListener.startPlayback(this.adapter.playingIcon, this.position);
                    return;
                }
                return;
            }
            MusicActionListener actionListener2 = this.adapter.actionListener;
            if (actionListener2 != null) {
                actionListener2.pausePlayback();
                return;
            }
            return;
        }
        // When player.isPlaying() is false, the tapped row becomes current without touching the previous
        // icon.
        this.adapter.playingPosition = i;
        this.adapter.playingIcon = (ImageView) view;
        this.adapter.playingIcon.setImageResource(R.drawable.drawable_btn_pause);
        MusicActionListener actionListener3 = this.adapter.actionListener;
        if (actionListener3 != null) {
            actionListener3.startPlayback(this.adapter.playingIcon, this.position);
        }
    }
}
