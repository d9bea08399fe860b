/*
 * Shows the splash layout and collects whichever of four runtime permissions are not yet granted.
 * It then either starts a SplashRunnable (mode 1) on a single-thread executor at once or requests
 * the permissions and starts it from the result callback. While the activity is resumed, a timeout
 * SplashRunnable is posted to the main handler after SPLASH_DELAY ms, and onPause removes it.
 * initAdSdk sets up ad reporting, the ad SDK and IronSource consent metadata only in the process
 * named after the package, then builds and loads an AdController in any process. goToNextScreen is
 * the single guarded exit, and onDestroy releases the network callback, process network binding,
 * executor and handler messages.
 */
package com.garrotix.wifi.wificam.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.ironsource.mediationsdk.IronSource;
import com.garrotix.wifi.wificam.WiFiApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.mediation.AdController;
import ad.mediation.AdReporter;
import ad.mediation.AdState;

import sdk.SdkInitializer;

import callback.SdkInitCallback;

import app.main.NetworkAvailabilityCallback;
import app.main.SplashCanceller;
import app.main.SplashRunnable;

public class SplashActivity extends Activity {
    /**
     * Each onResume posts a fresh timeout, so a pause and resume restarts the full 7000 ms wait.
     */
    private static final int SPLASH_DELAY = 7000;
    /**
     * onRequestPermissionsResult ignores results that carry any other request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1024;
    /**
     * Preference key whose stored value is read, handed to SdkInitializer, and overwritten with
     * "0" first.
     */
    private static final String INIT_SDK_STATUS_KEY = "init_sdk_status";


    public Handler mainHandler;
    public ExecutorService executor;
    public ConnectivityManager connectivityManager;
    public NetworkAvailabilityCallback networkCallback;
    /**
     * Set once in goToNextScreen and never cleared, so later calls from the timeout or the ad path
     * return immediately.
     */
    public boolean isFinished = false;

    /**
     * The same instance is posted and removed, so removeCallbacks in onPause and goToNextScreen
     * can match it.
     */
    public final SplashRunnable timeoutTask = new SplashRunnable(this, 0);

    public final void initAdSdk() {
        // Stays null if the lookup throws or finds no matching pid, which makes isMainProcess
        // false and skips the SDK setup below.
        String currentProcessName = null;

        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // A null list or any other exception in this lookup is swallowed by the catch
                // below, leaving the name null.
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                int myPid = Process.myPid();

                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == myPid) {
                        currentProcessName = process.processName;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Android names an app's main process after its package, so secondary processes with a
        // suffixed name fail this test.
        boolean isMainProcess = currentProcessName != null
                && currentProcessName.equalsIgnoreCase(getPackageName());
        if (isMainProcess) {
            Context context = getApplicationContext();
            SplashCanceller splashCanceller = new SplashCanceller(this);
            AdState.appId = "YOUR_ADGO_APP_ID";

            try {
                AdReporter.getInstance().init(context);
                com.unad.sdk.util.d_2 sdkPrefs = new com.unad.sdk.util.d_2(context);
                // "0" is kept as the status when reading the stored value throws.
                String status = "0";
                try {
                    status = sdkPrefs.a.getString(INIT_SDK_STATUS_KEY, "0");
                } catch (Exception ignored) {
                    // ignore
                }
                // The previous status was already read above; resetting it here means the next
                // launch sees "0" unless SDK initialization stores something else.
                sdkPrefs.a(INIT_SDK_STATUS_KEY, "0");
                SdkInitializer.initialize(context, new SdkInitCallback(context, splashCanceller, sdkPrefs), status);
                if (SdkInitializer.isClassAvailable("com.ironsource.mediationsdk.IronSource")) {
                    // Consent is true only when consentState is exactly 1.
                    IronSource.setConsent(AdState.consentState == 1);
                    int ccpaState = AdState.ccpaState;
                    // For example, ccpaState 0 gives "true", while -1 or 1 give "false".
                    IronSource.setMetaData("do_not_sell", ccpaState == -1 || ccpaState == 1 ? "false" : "true");
                    IronSource.setMetaData("is_child_directed", "false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                AdState.sdkInitialized = false;
                AdReporter.getInstance().reportError(context, "init sdk error,unad");
                AdState.sdkInitError = true;
            }
        }
        // This runs whether or not isMainProcess was true.
        AdController adController = new AdController(getApplication());
        adController.adUnitId = "YOUR_ADGO_UNIT_ID";
        int rewardAmount = 600;
        int rewardTime = 5;
        adController.rewardAmount = rewardAmount;
        adController.rewardTime = rewardTime;
        adController.splashCanceller = new SplashCanceller(this);

        // If load throws, the splash exits at once instead of waiting for the timeout.
        try {
            adController.load(this);
        } catch (Exception e) {
            goToNextScreen();
        }


    }

    /**
     * synchronized together with isFinished makes sure only the first caller navigates, even when
     * the timeout and the ad path race.
     */
    public final synchronized void goToNextScreen() {
        if (isFinished) {
            return;
        }

        isFinished = true;
        // Cancels a pending timeout so it cannot run again once this screen is done.
        mainHandler.removeCallbacks(timeoutTask);
        WiFiApp wiFiApp = (WiFiApp) getApplication();
        // onCreate sets isFirstRun to false, so the first call after onCreate opens LogoActivity
        // and flips the flag to true. If the flag is already true, the activity only finishes.
        if (!wiFiApp.isFirstRun) {
            Intent intent = new Intent(SplashActivity.this, LogoActivity.class);
            startActivity(intent);
            wiFiApp.isFirstRun = true;
            finish();
        } else {
            finish();
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        WiFiApp wiFiApp = (WiFiApp) getApplication();
        // This reset lets goToNextScreen launch LogoActivity for this splash.
        wiFiApp.isFirstRun = false;

        ArrayList<String> permissionsToRequest = new ArrayList<>();
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // When all four are already granted, no dialog is shown and the work starts directly.
        if (permissionsToRequest.isEmpty()) {
            executor.execute(new SplashRunnable(this, 1));
        } else {
            requestPermissions(permissionsToRequest.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Work continues whether the user granted or denied; grantResults is not examined.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            executor.execute(new SplashRunnable(this, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mainHandler.postDelayed(timeoutTask, SPLASH_DELAY);
    }

    @Override
    public final void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(timeoutTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering a callback that was never registered throws, so the exception is ignored.
        // The field is cleared either way.
        if (networkCallback != null && connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
                // ignore
            }
            networkCallback = null;
        }
        if (connectivityManager != null) {
            // Passing null clears any process-wide network binding, so later traffic uses the
            // default network again.
            connectivityManager.bindProcessToNetwork(null);
        }

        if (executor != null) {
            // shutdownNow interrupts a running SplashRunnable and discards queued ones.
            executor.shutdownNow();
        }

        // A null token removes every pending callback and message of this handler, including the
        // timeout.
        mainHandler.removeCallbacksAndMessages(null);

    }
}
