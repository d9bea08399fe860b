package com.garrotix.wifi.wificam.activity;

import android.os.Bundle;

import player.MusicPlayerHolder;

import app.music.local.LocalMusicFragment;

import com.garrotix.wifi.wificam.base.BaseActivity;

/** Music picker opened from the live view: hosts LocalMusicFragment over one player holder. */
public class MusicActivity extends BaseActivity {
    public MusicPlayerHolder player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        player = new MusicPlayerHolder(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.music_container, new LocalMusicFragment(player)).commit();
    }

    @Override
    protected void onDestroy() {
        // The preview stops with the picker.
        if (player.mediaPlayer != null) {
            player.mediaPlayer.release();
        }
        super.onDestroy();
    }
}
