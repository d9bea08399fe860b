/*
 * Splash-screen job: type 1 probes a host with ping and posts the outcome back to the main
 * handler; other types continue to the next screen.
 */
package app.main;

import com.garrotix.wifi.wificam.activity.SplashActivity;

public final class SplashRunnable implements Runnable {
    public final int taskType;
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean reachable = false;
        SplashActivity activity = this.activity;
        // Type 0 and any unlisted type both just call goToNextScreen().
        switch (taskType) {
            case 0: {
                activity.goToNextScreen();
                break;
            }
            case 1: {
                try {
                    // Blocks until ping exits after one packet with a one-second deadline. Exit
                    // code 0 means reachable; a launch failure or an interrupt leaves reachable
                    // false.
                    if (Runtime.getRuntime().exec("ping -c 1 -w 1 " + NetworkAvailabilityCallback.probeHost).waitFor() == 0) {
                        reachable = true;
                    }
                } catch (Exception e) {
                }
                // In this case the result is always handed to the main handler as a
                // ProbeResultRunnable of type 3.
                activity.mainHandler.post(new ProbeResultRunnable(3, activity, reachable));
                break;
            }
            default: {
                activity.goToNextScreen();
                break;
            }
        }
    }
}
