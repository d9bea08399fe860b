// Stand-in for ExoPlayer's StyledPlayerControlView: settings popup (k), b = set playback speed.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class StyledPlayerControlView extends FrameLayout {
    public final PopupWindow k;
    private float playbackSpeed = 1f;

    public StyledPlayerControlView(Context context) {
        super(context);
        k = new PopupWindow(context);
    }

    public static void b(StyledPlayerControlView view, float speed) {
        view.playbackSpeed = speed;
    }
}
