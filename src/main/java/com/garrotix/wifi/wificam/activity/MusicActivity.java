package com.garrotix.wifi.wificam.activity;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.g_2;

import app.music.local.LocalMusicFragment;

import com.garrotix.wifi.wificam.base.BaseActivity;

/** Music picker opened from the live view: hosts LocalMusicFragment over one player holder. */
public class MusicActivity extends BaseActivity {
    public g_2 player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        player = new g_2(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.music_container, new LocalMusicFragment(player)).commit();
    }

    @Override
    protected void onDestroy() {
        // The preview stops with the picker.
        if (player.c != null) {
            ((MediaPlayer) player.c).release();
        }
        super.onDestroy();
    }
}
