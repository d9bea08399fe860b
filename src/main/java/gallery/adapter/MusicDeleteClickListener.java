package gallery.adapter;

import android.view.View;

import listener.MusicActionListener;

/**
 * Passes a tap on the confirm button to selectTrack with the position bound at that time. Does
 * nothing while no listener is set.
 */
public final class MusicDeleteClickListener implements View.OnClickListener {
    public final MusicAdapter adapter;
    public final int position;

    public MusicDeleteClickListener(MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        MusicActionListener actionListener = this.adapter.actionListener;
        if (actionListener != null) {
            actionListener.selectTrack(this.position);
        }
    }
}
