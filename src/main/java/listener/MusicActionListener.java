package listener;

import android.widget.ImageView;

/** What a music row's play and confirm buttons ask of the list's owner. */
public interface MusicActionListener {
    void startPlayback(ImageView img, int pos);

    void pausePlayback();

    void selectTrack(int pos);
}
