/*
 * Full-screen player for one recorded video: it takes a path list and an index from the launching
 * intent and starts the platform VideoView on that path.
 */
package com.garrotix.wifi.wificam.activity;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the .mp4 at "m_filelist_cur" of the "m_filelist_videolist" paths with the platform's VideoView. */
public class VideoViewPlay extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_play);
        // Falls back to index 0 when the extra is absent.
        int cur = getIntent().getIntExtra("m_filelist_cur", 0);
        VideoView videoView = findViewById(R.id.videoView);
        // The list extra must be present and hold index cur, or this line throws.
        videoView.setVideoPath(getIntent().getStringArrayListExtra("m_filelist_videolist").get(cur));
        videoView.start();
    }
}
