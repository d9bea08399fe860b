/*
 * Delayed ad-container update for the PlayBackActivity held by an AdCallback. Type 0 shows the
 * container; any other type removes its child views and hides it.
 */
package app.main;

import android.view.View;

import com.garrotix.wifi.wificam.activity.PlayBackActivity;

public final class PlayBackRunnable implements Runnable {
    public final int taskType;
    public final AdCallback owner;

    public PlayBackRunnable(AdCallback owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        AdCallback owner = this.owner;
        switch (taskType) {
            case 0:
                // Casts owner.activity each time, so the owner's activity must be a
                // PlayBackActivity when the job runs.
                PlayBackActivity playBackActivity = (PlayBackActivity)owner.activity;
                playBackActivity.adContainer.setVisibility(View.VISIBLE);
                break;
            default:
                playBackActivity = (PlayBackActivity)owner.activity;
                playBackActivity.adContainer.removeAllViews();
                playBackActivity.adContainer.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
