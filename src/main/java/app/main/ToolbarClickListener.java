package app.main;

import android.view.View;

import com.garrotix.wifi.wificam.activity.VideoActivity;

/** Click listener whose {@code kind} selects what it does. Kind 8: VideoActivity's back arrow. */
public final class ToolbarClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ToolbarClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                // The back arrow does what the back key does: close the file, end the stream
                // thread, finish.
                ((VideoActivity) owner).onBackPressed();
                break;
        }
    }
}
