/*
 * Plays one recorded video chosen from a path list passed in the Intent. The Camera static calls
 * open the file, report its total time and close it. A background thread runs m_RunnableStream,
 * and a VideoStreamHandler receives what-coded messages. Tapping the screen toggles between
 * restarting the stream thread and pausing, which sends message 1, or sends message 3 while
 * bTouchSeekBar is set. A 0/1 rotation choice is stored under "angle" in the
 * "writeVideoPlayRotateCfg" preferences and applied to matrix. onBackPressed sets m_isRun, closes
 * the file and joins the stream thread. Several views and the list index are static, so they refer
 * to whichever instance ran onCreate last.
 */
package com.garrotix.wifi.wificam.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import audio.AudioVolumeHelper;

import common.ActionRunnable;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.view.SurfaceViews;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener,  SeekBar.OnSeekBarChangeListener {

    public String m_videofile = ""; //全局路径，必须加全局路劲
    private static ArrayList allFiles = new ArrayList();
    /**
     * Static view fields are overwritten by each new instance's onCreate and keep those views
     * after the activity finishes.
     */
    public static SurfaceViews surfaceView = null;
    /**
     * Index into the "m_filelist_videolist" extra; it selects which path becomes m_videofile.
     */
    public static int m_filelist_cur = 0;
    /**
     * Treated as whole seconds by the formatting in onCreate and used as the time bar's maximum.
     */
    public int totalTime = 0;
    public static TextView curTimeView;
    public static TextView leftTimeView;
    public static SeekBar timeBar;
    /**
     * Set from curTime when playback is paused by a tap.
     */
    public double seekTime = 0.0;
    public double curTime = 0.0;
    /**
     * When set, the next resuming tap rewinds the displayed position and both times to zero.
     */
    public boolean isRequiredSeek = false;
    public ImageView prevButton = null;
    public ImageView stopButton = null;
    public ImageView nextButton = null;
    public static ImageView pauseButton;
    public ImageView rotateButton;
    public SeekBar voiceControlBar = null;
    public AudioVolumeHelper volumeHelper;
    public int screen_width = 0;
    /**
     * While true, taps send message 3 to the handler instead of toggling playback.
     */
    public boolean bTouchSeekBar = false;
    /**
     * A new thread is created only when this is null or has ended, so this class starts at most
     * one live stream thread at a time.
     */
    public Thread m_stream = null;
    public boolean m_isRun = false;
    /**
     * Starts true so that the first tap takes the resume branch.
     */
    public boolean m_isPaused = true;
    /**
     * 0 means upright and 1 means rotated 180 degrees; only these two values are written.
     */
    public int rotationDegree = 0;
    public Matrix matrix = null;
    public final ActionRunnable m_RunnableStream = new ActionRunnable(this, 23);
    public final app.playback.VideoStreamHandler videoStreamHandler = new app.playback.VideoStreamHandler(this);
    public long starttimemsec = 0L;
    public Toolbar toolbar;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole time this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);
        screen_width = getResources().getDisplayMetrics().widthPixels;
        Intent intent = getIntent();
        m_filelist_cur = intent.getIntExtra("m_filelist_cur",0);
        // The list and index come from VideoListActivity.openPlayer. The index must be inside the
        // list, or get throws.
        m_videofile = intent.getStringArrayListExtra("m_filelist_videolist").get(m_filelist_cur);
        volumeHelper = new AudioVolumeHelper(this);
        this.matrix = new Matrix();

        this.toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);

        if (getSupportActionBar() != null) {
            // 显示返回箭头并设置返回图标
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new app.main.ToolbarClickListener(this, 8));

        surfaceView = (SurfaceViews) this.findViewById(R.id.videoPlaySurface);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.surfaceLayout);

        RelativeLayout Layout = (RelativeLayout) this.findViewById(R.id.vpscreenLayout);
        curTimeView = (TextView) findViewById(R.id.tv_cur_time_videoplayer);
        leftTimeView = (TextView) findViewById(R.id.tv_left_time_videoplayer);
        stopButton = (ImageView) findViewById(R.id.iv_stop_videoplayer);
        prevButton = (ImageView) findViewById(R.id.iv_prev_videoplayer);
        nextButton = (ImageView) findViewById(R.id.iv_next_videoplayer);
        rotateButton = (ImageView) findViewById(R.id.btnRotate180) ;
        pauseButton = (ImageView) findViewById(R.id.iv_pause_videoplayer);
        ImageView bgView = (ImageView) findViewById(R.id.iv_bg_videoplayer);
        timeBar = (SeekBar) findViewById(R.id.sb_timebar_videoplayer);
        voiceControlBar = (SeekBar) findViewById(R.id.sb_voice_control_videoplayer);
        stopButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        timeBar.setOnSeekBarChangeListener(this);
        voiceControlBar.setOnSeekBarChangeListener(this);
        // The volume bar spans 0 to the helper's maximum and starts at the current music-stream
        // volume.
        voiceControlBar.setMax(volumeHelper.maxVolume);
        voiceControlBar.setProgress(volumeHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button side scales with screen width as 120/1600. For example, 1080 px gives
        // 129600/1600 = 81 px.
        p.height = p.width = (screen_width*120)/1600;
        p.addRule( RelativeLayout.CENTER_HORIZONTAL);
        rotateButton.setLayoutParams(p);

        File file = new File(m_videofile);
        // For a missing file, onCreate returns here, so no thread starts and the time bar and
        // labels keep their layout defaults.
        if (!file.exists()) {
          return;
        } else {
          // The file is opened before its total time is read and before the stream thread starts.
          Camera.iCameraOpenFile(m_videofile);//打开视频
          totalTime = (int) Camera.iCameraGetTotalTime();
          Camera.iCameraGetTotalFrame();

          SharedPreferences preferences = getSharedPreferences("writeVideoPlayRotateCfg", MODE_PRIVATE);
          // The default is 0; only a stored 1 selects the 180-degree rotation.
          rotationDegree = preferences.getInt("angle", 0);
          if (rotationDegree == 1) {
            this.matrix.setRotate(180.0f);
            rotateButton.setImageResource(R.mipmap.zone_rotate_180_down);
          } else {
            this.matrix.setRotate(0.0f);
            rotateButton.setImageResource(R.mipmap.zone_rotate_180);
          }

          if (null == m_stream || !m_stream.isAlive()) {
            m_stream = new Thread(m_RunnableStream);
            m_stream.start();
          }
          Camera.iCameraGetTotalFrame();
          timeBar.setMax(totalTime);
          timeBar.setProgress(0);
          // For example, 3725 seconds gives "/01:02:05"; hours are not wrapped, so 100 hours shows
          // as "/100:00:00".
          String totalTimeStr = String.format("/%02d:%02d:%02d", totalTime / 3600, (totalTime / 60) % 60, totalTime % 60);
          leftTimeView.setText(totalTimeStr);
          curTimeView.setText("00:00:00");
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
      int pointCount = event.getPointerCount();
      // Pulls the pointer index out of the action bits; for ACTION_DOWN it is 0.
      int pointIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
      // The switch uses the raw action, which still carries pointer-index bits. Only index 0
      // matches ACTION_POINTER_DOWN, index 1 matches ACTION_POINTER_2_DOWN, and later pointers
      // reach default.
      switch (event.getAction()) {
        case MotionEvent.ACTION_UP:

          break;
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_2_DOWN:
          float x = event.getX(pointIndex);
          float y = event.getY(pointIndex);
          if (bTouchSeekBar) {

            Message msg = new Message();
            msg.what = 3;
            videoStreamHandler.sendMessage(msg);

          } else {
            // Resume path: m_isRun is cleared before the thread is started or reused, and a
            // pending rewind request resets the position to zero.
            if (m_isPaused) {
              m_isRun = false;
              if (isRequiredSeek) {
                isRequiredSeek = false;
                seekTime = 0.0;
                curTime = 0.0;
                timeBar.setProgress(0);
                curTimeView.setText("00:00:00");
              }
              if (null == m_stream || !m_stream.isAlive()) {
                m_stream = new Thread(m_RunnableStream);
                m_stream.start();
              }

              m_isPaused = false;
            } else {
              // Pause path: the current position is saved as the seek point, the flags are set,
              // and the handler gets message 1.
              seekTime = curTime;
              m_isRun = true;
              Message msg1 = new Message();
              msg1.what = 1;
              videoStreamHandler.sendMessage(msg1);
              m_isRun = true;
              m_isPaused = true;
            }
          }

          break;
        default:
          break;
      }
      // Returning true consumes every touch event, including ones the switch ignores.
      return true;
    }


    @Override
public void onClick(View v) {
        // Toggles between 0 and 1, applies the matching matrix rotation, stores the choice and
        // swaps the icon.
        if (v.getId() == R.id.btnRotate180) {
          if (rotationDegree == 0) {
            rotationDegree = 1;
            this.matrix.setRotate(180.0f);
            SharedPreferences preferences = getSharedPreferences("writeVideoPlayRotateCfg", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("angle", 1);
            // commit writes synchronously, so the new angle is on disk before the icon changes.
            editor.commit();
            rotateButton.setImageResource(R.mipmap.zone_rotate_180_down);

          } else {
            rotationDegree = 0;
            this.matrix.setRotate(0.0f);
            SharedPreferences preferences = getSharedPreferences("writeVideoPlayRotateCfg", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("angle", 0);
            editor.commit();
            rotateButton.setImageResource(R.mipmap.zone_rotate_180);
          }
        }

  }

    @Override
    public final void onBackPressed() {
      super.onBackPressed();
      // m_isRun is set and the file closed before the join. join blocks the UI thread until the
      // stream thread returns.
      m_isRun = true;
      Camera.iCameraCloseFile();
      if (m_stream != null) {
        try {
          m_stream.join();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      finish();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

}
