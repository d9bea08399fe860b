/*
 * Network callback shared by three activities, with mode picking the one it serves: 0 for
 * LogoActivity, 1 for PlayBackActivity, and anything else for SplashActivity. The stored activity
 * must match, or the casts throw. When a network becomes available, the process is bound to it.
 * Modes 0 and 1 then make up to two HTTPS requests to probeHost and post a NetworkRetryRunnable to
 * the UI thread. The splash mode instead submits a SplashTask to the activity's executor. When no
 * network is available, the splash mode posts a SplashRunnable to the main handler.
 */
package app.main;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;

import com.garrotix.wifi.wificam.activity.LogoActivity;
import com.garrotix.wifi.wificam.activity.PlayBackActivity;
import com.garrotix.wifi.wificam.activity.SplashActivity;

import tasks.NetworkRetryRunnable;

import background.SplashTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback
{
    public static final int defaultMode = 0;
    /** Host of every network probe (ping and HTTPS); the system property probe.host sets it. */
    public static String probeHost = System.getProperty("probe.host", "www.baidu.com");
    public final int mode;
    public final Activity activity;

    public NetworkAvailabilityCallback(Activity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network)
    {
        switch (this.mode)
        {
            case 0:
            {
                super.onAvailable(network);
                LogoActivity activity = (LogoActivity) this.activity;
                // Binding the process sends later connections, including the probe below, over
                // this network instead of the system default.
                activity.connectivityManager.bindProcessToNetwork(network);

                // At most two attempts: getting a response code breaks out, and any exception,
                // such as failing to connect within 300 ms, moves on to the next try. The runnable
                // below is posted either way.
                for (int j = 0; j < 2; ++j)
                {
                    try
                    {
                        URL url = new URL("https://" + probeHost);
                        // The connection lives in a static field of the activity, so each attempt
                        // replaces the previous one.
                        LogoActivity.httpConnection = (HttpURLConnection) url.openConnection();
                        LogoActivity.httpConnection.setConnectTimeout(300);
                        LogoActivity.httpConnection.getResponseCode();
                        break;
                    } catch (Exception ignored)
                    {
                    }
                }

                activity.runOnUiThread(new NetworkRetryRunnable(this, 20));
                return;
            }
            case 1:
            {
                super.onAvailable(network);
                PlayBackActivity activity = (PlayBackActivity) this.activity;
                activity.connectivityManager.bindProcessToNetwork(network);

                // Same two-attempt probe as mode 0, storing the connection on PlayBackActivity.
                for (int i = 0; i < 2; ++i)
                {
                    try
                    {
                        URL url = new URL("https://" + probeHost);
                        PlayBackActivity.httpConnection = (HttpURLConnection) url.openConnection();
                        PlayBackActivity.httpConnection.setConnectTimeout(300);
                        PlayBackActivity.httpConnection.getResponseCode();
                        break;
                    } catch (Exception ignored)
                    {
                    }
                }

                activity.runOnUiThread(new NetworkRetryRunnable(this, 22));
                return;
            }
            default:
            {
                super.onAvailable(network);
                SplashActivity activity = (SplashActivity) this.activity;
                activity.connectivityManager.bindProcessToNetwork(network);
                ExecutorService executor = activity.executor;
                // The task is submitted only while the executor exists and is neither shut down
                // nor terminated, since a stopped executor would reject it.
                if (executor != null && !executor.isShutdown() && !activity.executor.isTerminated())
                {
                    activity.executor.execute(new SplashTask(this, 7));
                }

                return;
            }
        }
    }

    @Override
    public final void onLost(Network network)
    {
        // Modes 0 and 1 only read the activity's logTag; other modes defer to the base class.
        switch (this.mode)
        {
            case 0:
                final String s = ((LogoActivity) this.activity).logTag;
                break;
            case 1:
                final String tag = ((PlayBackActivity) this.activity).logTag;
                break;
            default:
                super.onLost(network);
        }
    }

    @Override
    public final void onUnavailable()
    {
        switch (this.mode)
        {
            case 0:
                super.onUnavailable();
                final String s = ((LogoActivity) this.activity).logTag;
                break;
            case 1:
                super.onUnavailable();
                final String tag = ((PlayBackActivity) this.activity).logTag;
                break;
            default:
            {
                super.onUnavailable();
                SplashActivity activity = (SplashActivity) this.activity;
                // Posting to mainHandler runs SplashRunnable on that handler's thread rather than
                // the thread delivering this callback.
                activity.mainHandler.post(new SplashRunnable(activity, 2));
            }
        }
    }
}
