/*
 * Checks that the video player screen plays the list entry its launch intent picks: the activity
 * is built from an intent carrying a two-path list and a position, and the shadow of its VideoView
 * then reports the path it was given and its playback state.
 */
package com.garrotix.wifi.wificam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayTest {
    @Test
    public void playsMp4AtIndexOfList() {
        // Position 1 is zero-based, so of the two paths the second one, /v/b.mp4, is the one
        // expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewPlay.class)
                .putStringArrayListExtra("m_filelist_videolist", new ArrayList<>(Arrays.asList("/v/a.mp4", "/v/b.mp4")))
                .putExtra("m_filelist_cur", 1);
        VideoViewPlay activity = Robolectric.buildActivity(VideoViewPlay.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals("/v/b.mp4", video.getVideoPath());
        // ShadowVideoView's START state records that start() was called on the view.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
