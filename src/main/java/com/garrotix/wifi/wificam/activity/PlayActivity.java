/*
 * Runs the live camera view: each bitmap the camera library delivers goes to a FrameProcessor, and
 * the processed result comes back through onFrame and is kept as the frame used for photos and
 * recording thumbnails. Clicks route to a photo save, a record toggle, three countdowns that share
 * one capturing flag, and the album and music screens. Rudder releases and the picker's MusicEvent
 * drive path playback and looping music. All timed steps go through one main-thread handler, which
 * onDestroy clears.
 */
package com.garrotix.wifi.wificam.activity;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.CameraManager;
import app.device.CameraHolder;
import app.filter.FrameProcessor;
import app.main.PlayActivityRunnable;
import app.media.RecordHelper;
import app.playback.FrameCallback;
import app.rudder.PathPoint;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.base.BaseActivity;
import com.garrotix.wifi.wificam.view.rudder.Rudder;

import model.MusicEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.PhotoStorage;

/**
 * Live view: the camera's frames, cropped and zoomed by a FrameProcessor, fill the screen; photo,
 * record, the three countdowns, the rudder, the albums and the music picker hang off it.
 */
public class PlayActivity extends BaseActivity implements Camera.NativeListener, FrameCallback, Rudder.Listener {
    /** Set by the music picker before it posts MusicEvent("music_on"). */
    public static String selectedMusicPath;
    public static long lastCaptureTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each kind of PlayActivityRunnable is made once, so the handler can cancel a posted task by
     * identity, as toggleRecord does with elapsedTask.
     */
    public final PlayActivityRunnable stopTask = new PlayActivityRunnable(this, 0);
    public final PlayActivityRunnable photoCountdownTask = new PlayActivityRunnable(this, 1);
    public final PlayActivityRunnable recordCountdownTask = new PlayActivityRunnable(this, 2);
    public final PlayActivityRunnable burstCountdownTask = new PlayActivityRunnable(this, 3);
    public final PlayActivityRunnable dirResetTask = new PlayActivityRunnable(this, 4);
    public final PlayActivityRunnable pathAnimTask = new PlayActivityRunnable(this, 5);
    public final PlayActivityRunnable pathPlayTask = new PlayActivityRunnable(this, 6);
    public final PlayActivityRunnable elapsedTask = new PlayActivityRunnable(this, 7);
    public final PlayActivityRunnable rudderResetTask = new PlayActivityRunnable(this, 8);
    public final PlayActivityRunnable overlayTask = new PlayActivityRunnable(this, 9);
    public RecordHelper recordHelper;
    public FrameProcessor frameProcessor;
    public ImageView frameView;
    public ImageView loadingImage;
    public View photoButton;
    public View videoButton;
    public View hintView;
    public View recordIndicator;
    public View overlayView;
    public TextView timeText;
    public Rudder rudder;
    public ObjectAnimator pathAnimator;
    /**
     * The latest processed frame; null until the first arrives, so until then savePhoto does
     * nothing and a recording starts without a thumbnail.
     */
    public Bitmap currentFrame;
    public MediaPlayer musicPlayer;
    public int countdown;
    public int tickCount;
    /**
     * True from the start of a countdown until it ends; other countdown buttons are ignored
     * meanwhile.
     */
    public boolean capturing;
    public boolean mirror;
    public boolean rudderActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        frameView = findViewById(R.id.frameView);
        loadingImage = findViewById(R.id.loadingImage);
        photoButton = findViewById(R.id.photoButton);
        videoButton = findViewById(R.id.videoButton);
        hintView = findViewById(R.id.hintView);
        recordIndicator = findViewById(R.id.recordIndicator);
        overlayView = findViewById(R.id.overlayView);
        timeText = findViewById(R.id.timeText);
        rudder = findViewById(R.id.rudder);
        rudder.listener = this;
        // The seven buttons share this activity as click listener and are told apart by id in
        // onClick.
        for (int id : new int[]{R.id.photoButton, R.id.videoButton, R.id.photoCountdownButton,
                R.id.recordCountdownButton, R.id.burstButton, R.id.albumButton, R.id.musicButton}) {
            findViewById(id).setOnClickListener(this);
        }
        recordHelper = new RecordHelper(this);
        frameProcessor = new FrameProcessor(this, this);
        // The frame view fills the screen.
        frameProcessor.viewWidth = getResources().getDisplayMetrics().widthPixels;
        frameProcessor.viewHeight = getResources().getDisplayMetrics().heightPixels;
        // Each creation puts a new Camera in the shared CameraManager, replacing any holder left
        // there before.
        CameraManager.getInstance(this).cameraHolder = new CameraHolder(new Camera());
        // Paired with the unregister in onDestroy, so the bus keeps no destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new Thread is made on every resume, since a Java Thread cannot be started twice.
        frameProcessor.thread = new Thread(frameProcessor);
        frameProcessor.thread.start();
        Camera.iCameraConnect(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnecting first stops new frames, then the processor's running flag is cleared, and
        // an ongoing recording ends through the same path as the record button.
        Camera.iCameraDisconnect();
        frameProcessor.running = false;
        if (recordHelper.running) {
            toggleRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending task and message, so no countdown, tick or flash step
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (musicPlayer != null) {
            musicPlayer.release();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.photoButton) {
            savePhoto();
        } else if (id == R.id.videoButton) {
            toggleRecord();
        } else if (id == R.id.photoCountdownButton) {
            startCountdown(photoCountdownTask);
        } else if (id == R.id.recordCountdownButton) {
            startCountdown(recordCountdownTask);
        } else if (id == R.id.burstButton) {
            startCountdown(burstCountdownTask);
        } else if (id == R.id.albumButton) {
            openActivity(PlayBackActivity.class);
        } else if (id == R.id.musicButton) {
            openActivity(MusicActivity.class);
        }
    }

    /** Saves the frame on screen as a JPEG in the photo folder, with a short flash. */
    private void savePhoto() {
        if (currentFrame == null) {
            return;
        }
        // Named by System.currentTimeMillis(), so two saves within one millisecond write the same
        // file.
        File file = new File(new PhotoStorage(this).directory, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            currentFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The flash shows even if writing failed; overlayTask runs 200 ms later.
        overlayView.setVisibility(View.VISIBLE);
        handler.postDelayed(overlayTask, 200L);
    }

    private void toggleRecord() {
        if (recordHelper.running) {
            // The tick is cancelled first, so the elapsed time stops updating at once.
            handler.removeCallbacks(elapsedTask);
            recordIndicator.setVisibility(View.INVISIBLE);
            stopTask.run();
        } else {
            // The thumbnail may be null; the first elapsed tick follows half a second later.
            recordHelper.start(currentFrame);
            tickCount = 0;
            timeText.setText("00:00");
            handler.postDelayed(elapsedTask, 500L);
        }
    }

    /** Shows loading3 and lets the task count 3-2-1 once a second; one countdown at a time. */
    private void startCountdown(PlayActivityRunnable task) {
        if (capturing) {
            return;
        }
        capturing = true;
        countdown = 3;
        loadingImage.setVisibility(View.VISIBLE);
        handler.postDelayed(task, 1000L);
    }

    /** Ends the capture the photo countdown started, as the other countdowns do. */
    public void ensureState() {
        lastCaptureTime = System.currentTimeMillis();
        capturing = false;
    }

    /** The "fab" property the path playback animates: the dir handle follows the path. */
    public void setFab(PathPoint point) {
        // ObjectAnimator calls this with PointEvaluator's interpolated points; the cast truncates,
        // so (12.7, 40.2) puts the handle at (12, 40).
        rudder.setDirPosition((int) point.x, (int) point.y);
    }

    @Override
    public void onRudderTouch(int part, boolean released) {
        // During a touch rudderActive is true for any part but the path; a release posts a task to
        // run after the touch is handled: dir and acc reset, any other part plays the path.
        if (!released) {
            rudderActive = part != Rudder.PATH;
        } else if (part == Rudder.DIR) {
            handler.post(dirResetTask);
        } else if (part == Rudder.ACC) {
            handler.post(rudderResetTask);
        } else {
            handler.post(pathPlayTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(MusicEvent event) {
        if (!"music_on".equals(event.message)) {
            return;
        }
        // The previous track is released, so at most one player is held.
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        musicPlayer = new MediaPlayer();
        try {
            musicPlayer.setDataSource(selectedMusicPath);
            musicPlayer.setLooping(true);
            // Preparing asynchronously keeps the main thread free; playback starts, looping, once
            // ready. If setDataSource throws, the new player stays silent.
            musicPlayer.setOnPreparedListener(MediaPlayer::start);
            musicPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void IWiFiRecvBmp(int resolution, int retain, Bitmap bmp) {
        // Called by the camera library; the raw frame goes to the processor and returns processed
        // through onFrame.
        frameProcessor.addFrame(bmp);
    }

    @Override
    public void onFrame(Bitmap frame) {
        currentFrame = frame;
        frameView.setImageBitmap(frame);
    }

    // Nothing on the live view follows the connection, snap or camera-type reports.
    @Override
    public void IWiFiConState(int state) {
    }

    @Override
    public void IWiFiSnapState(int state) {
    }

    @Override
    public void ICameraType(int type) {
    }
}
