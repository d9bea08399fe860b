/*
 * Runs one of several delayed UI jobs for a PlayActivity, chosen by taskType and posted through
 * the activity's handler. The countdown jobs (types 1–3) step the activity's shared countdown
 * field, swap the loading image and repost themselves once a second until they fire a capture.
 * Type 6 plays a path animation and type 7 drives the recording clock, and both reschedule through
 * the same handler. Every job reads the activity through a weak reference and does nothing once
 * the activity has been collected.
 */
package app.main;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.camera.CameraManager;
import app.device.CameraHolder;
import app.media.RecordHelper;
import app.rudder.PathPoint;
import app.rudder.PointEvaluator;

import com.garrotix.wifi.utils.Camera;
import com.garrotix.wifi.wificam.activity.PlayActivity;
import com.garrotix.wifi.wificam.activity.R;
import com.garrotix.wifi.wificam.view.rudder.Rudder;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * Delayed UI task of a {@link PlayActivity}; {@code taskType} selects what it does.
 */
public final class PlayActivityRunnable implements Runnable {

    /**
     * Selects the job in run(): 0 stops recording, 1–3 are countdowns ending in a photo click with
     * auto-photo, a video click and a photo click, 4 resets the direction handle, 5 hides the
     * hint, 6 animates the path, 7 ticks the clock, 8 resets both handles, and any other value
     * hides the overlay.
     */
    public final int taskType;
    /**
     * Weak, so a pending job does not keep a finished activity reachable; each case rereads it and
     * returns when it is null.
     */
    public final WeakReference<PlayActivity> activityRef;

    public PlayActivityRunnable(PlayActivity activity, int taskType) {
        this.taskType = taskType;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    // Stops the recorder only if it reports running, then drops any still-queued
                    // stopTask so that a second stop cannot run later.
                    RecordHelper recordHelper = activity.recordHelper;
                    if (recordHelper.running) {
                        recordHelper.stop();
                    }
                    activity.handler.removeCallbacks(activity.stopTask);
                    return;
                }
                return;
            }
            case 1: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    // Assuming the countdown starts at 3: the first run shows loading2 and reposts
                    // (3→2), one second later loading1 and reposts (2→1), and a second after that
                    // it hides the image, restores loading3 and triggers the capture (1→0). At 0
                    // or below nothing is reposted, so the chain ends.
                    int countdown = activity.countdown;
                    if (countdown == 3) {
                        activity.loadingImage.setImageResource(R.mipmap.loading2);
                        activity.handler.postDelayed(activity.photoCountdownTask, 1000L);
                    } else if (countdown == 2) {
                        activity.loadingImage.setImageResource(R.mipmap.loading1);
                        activity.handler.postDelayed(activity.photoCountdownTask, 1000L);
                    } else if (countdown == 1) {
                        activity.loadingImage.setVisibility(View.INVISIBLE);
                        activity.loadingImage.setImageResource(R.mipmap.loading3);
                        activity.photoButton.performClick();
                        CameraManager cameraManager = CameraManager.getInstance(activity);
                        // The mirror flag is read before ensureState() runs, and the auto-photo
                        // call is skipped when no camera holder or camera is attached.
                        boolean mirror = activity.mirror;
                        activity.ensureState();
                        CameraHolder cameraHolder = cameraManager.cameraHolder;
                        if (cameraHolder != null) {
                            Camera camera = cameraHolder.camera;
                            if (camera != null) {
                                camera.onAutoPhotoClick(mirror, 0);
                            }
                        }
                    }
                    // The decrement runs on every pass, including the one that fired the capture,
                    // so a countdown started at 3 ends at 0.
                    activity.countdown--;
                    return;
                }
                return;
            }
            case 2: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    int countdown = activity.countdown;
                    if (countdown == 3) {
                        activity.loadingImage.setImageResource(R.mipmap.loading2);
                        activity.handler.postDelayed(activity.recordCountdownTask, 1000L);
                    } else if (countdown == 2) {
                        activity.loadingImage.setImageResource(R.mipmap.loading1);
                        activity.handler.postDelayed(activity.recordCountdownTask, 1000L);
                    } else if (countdown == 1) {
                        activity.loadingImage.setVisibility(View.INVISIBLE);
                        activity.loadingImage.setImageResource(R.mipmap.loading3);
                        activity.videoButton.performClick();
                        // Stamps the static lastCaptureTime, which all PlayActivity instances
                        // share, and clears capturing.
                        PlayActivity.lastCaptureTime = System.currentTimeMillis();
                        activity.capturing = false;
                    }
                    activity.countdown--;
                    return;
                }
                return;
            }
            case 3: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    int countdown = activity.countdown;
                    if (countdown == 3) {
                        activity.loadingImage.setImageResource(R.mipmap.loading2);
                        activity.handler.postDelayed(activity.burstCountdownTask, 1000L);
                    } else if (countdown == 2) {
                        activity.loadingImage.setImageResource(R.mipmap.loading1);
                        activity.handler.postDelayed(activity.burstCountdownTask, 1000L);
                    } else if (countdown == 1) {
                        activity.loadingImage.setVisibility(View.INVISIBLE);
                        activity.loadingImage.setImageResource(R.mipmap.loading3);
                        activity.photoButton.performClick();
                        PlayActivity.lastCaptureTime = System.currentTimeMillis();
                        activity.capturing = false;
                    }
                    activity.countdown--;
                    return;
                }
                return;
            }
            case 4: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    Rudder rudder = activity.rudder;
                    // Moves the direction handle back to the rudder's default point.
                    rudder.setDirPosition(rudder.getDirDefaultPosition().x, activity.rudder.getDirDefaultPosition().y);
                    return;
                }
                return;
            }
            case 5: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    activity.hintView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
            case 6: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    activity.handler.removeCallbacks(activity.pathAnimTask);
                    // A path of 0 or 1 points has nothing to animate. The pending pathAnimTask has
                    // already been removed, so an earlier run cannot fire either way.
                    if (activity.rudder.getPathPoint().size() > 1) {
                        activity.hintView.setVisibility(View.VISIBLE);
                        // The cast binds before the division, so the length is truncated to long
                        // and then divided as an integer: a length of 803.7 gives 803 / 8 = 100
                        // ms.
                        long pathLen = (long) activity.rudder.getPathLen() / 8L;
                        Collection<PathPoint> pathPoint = activity.rudder.getPathPoint();
                        // ObjectAnimator drives the activity's "fab" property across the path
                        // points, using PointEvaluator between them and linear timing.
                        activity.pathAnimator = ObjectAnimator.ofObject(activity, "fab", new PointEvaluator(), pathPoint.toArray());
                        activity.pathAnimator.setInterpolator(new LinearInterpolator());
                        activity.pathAnimator.setDuration(pathLen);
                        activity.pathAnimator.start();
                        // pathAnimTask is queued for the moment the animation ends, using the same
                        // duration.
                        activity.handler.postDelayed(activity.pathAnimTask, pathLen);
                        return;
                    }
                    return;
                }
                return;
            }
            case 7: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    // The clock runs every 500 ms, so two ticks make one second. At tickCount 126
                    // it shows 63 seconds as 01:03 with the indicator hidden; at 127 the text
                    // stays and the indicator shows, so the indicator blinks once per second.
                    activity.tickCount++;
                    int seconds = activity.tickCount / 2;
                    if (activity.tickCount % 2 == 0) {
                        activity.timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                        activity.recordIndicator.setVisibility(View.INVISIBLE);
                    } else {
                        activity.recordIndicator.setVisibility(View.VISIBLE);
                    }
                    // Reposts itself every time it runs while the activity is alive.
                    activity.handler.postDelayed(activity.elapsedTask, 500L);
                    return;
                }
                return;
            }
            case 8: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    // Clears rudderActive, moves the acc handle to its default x and vertical
                    // centre, then returns the direction handle to its default point.
                    activity.rudderActive = false;
                    Rudder rudder = activity.rudder;
                    int accX = rudder.getAccDefaultPosition().x;
                    int accCenterY = activity.rudder.getAccCenterY();
                    rudder.accHandle.moveTo(accX, accCenterY, false);
                    rudder.setDirPosition(rudder.getDirDefaultPosition().x, activity.rudder.getDirDefaultPosition().y);
                    return;
                }
                return;
            }
            default: {
                PlayActivity activity = activityRef.get();
                if (activity != null) {
                    // Any taskType outside 0–8 ends here and hides the overlay.
                    activity.overlayView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            }
        }
    }
}
