/*
 * Sets up a screen that sizes a 320 dp banner, asks for runtime permissions and requests a consent
 * information update whose callback opens the next screen. Each onResume runs a short ping probe.
 * On success it creates and prepares an AdgoLoader; otherwise it registers a
 * NetworkAvailabilityCallback for a cellular internet network, which onStop unregisters. onDestroy
 * releases the banner's members, and the back key deinitialises the camera and kills the process.
 */
package com.garrotix.wifi.wificam.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.main.ConsentFormErrorLogger
import app.main.ConsentInfoFailureListener
import app.main.ConsentInfoSuccessListener
import app.main.ConsentManager
import app.main.NetworkAvailabilityCallback
import app.media.SwitchingAdapter
import ad.mediation.AdgoLoader
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.garrotix.wifi.utils.Camera
import com.garrotix.wifi.wificam.R
import com.garrotix.wifi.wificam.base.BaseActivity
import com.unad.sdk.UNADBannerView
import callback.ConsentStateCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import util.DisplayUtil
import java.io.IOException
import java.net.HttpURLConnection

open class LogoActivity : BaseActivity() {
    @JvmField var bannerView: UNADBannerView? = null
    @JvmField var connectivityManager: ConnectivityManager? = null
    /**
     * Set only while a request is registered: onResume unregisters any previous one before
     * replacing it, and onStop unregisters and clears it.
     */
    @JvmField var networkCallback: NetworkAvailabilityCallback? = null
    @JvmField val logTag = "LogoActivityAD"
    @JvmField var adLoader: AdgoLoader? = null
    @JvmField var adLayout: LinearLayout? = null
    @JvmField var retryCount = 0
    @JvmField var privacyButton: ImageView? = null

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        super.onBackPressed()
        // The camera is deinitialised before the process is killed, since killProcess ends
        // everything right after.
        Camera.iCameraDeinit()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onClick(view: View?) {
        // view!! throws on a null view, and ids other than these three are ignored.
        when (view!!.id) {
            R.id.ivLogoStart -> openActivity(PlayActivity::class.java)

            R.id.ivLogoInfo -> openActivity(HelpActivity::class.java)

            R.id.openUMP -> showPrivacyOptionsFormBtn(privacyButton)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化连接管理器
        connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        setContentView(R.layout.activity_main)
        bannerView = findViewById(R.id.ad_banner_view)
        // 适配banner 宽度
        bannerView!!.setWidth(DisplayUtil.dpToPx(this@LogoActivity, 320))
        adLayout = findViewById(R.id.adlayout)
        // The banner and its container are both set to 320 dp, converted to pixels for this
        // display.
        var layoutParams = adLayout!!.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = (DisplayUtil.dpToPx(this@LogoActivity, 320))
        adLayout!!.layoutParams = layoutParams


        val startButton = findViewById<ImageView>(R.id.ivLogoStart)
        val infoButton = findViewById<ImageView>(R.id.ivLogoInfo)
        privacyButton = findViewById(R.id.openUMP)

        // 检查并请求权限
        if (shouldRequestPermission(primaryPermissions)) {
            // The secondary set is requested, under code 100, only when every primary permission
            // is already granted; otherwise only the primary set is asked for, under 101.
            ActivityCompat.requestPermissions(this, primaryPermissions, 101)
        } else if (shouldRequestPermission(secondaryPermissions)) {
            ActivityCompat.requestPermissions(this, secondaryPermissions, 100)
        }

        // The shared ConsentManager is created lazily here and in showPrivacyOptionsFormBtn, so
        // whichever runs first builds it with this activity.
        if (ConsentManager.instance == null) {
            ConsentManager.instance = ConsentManager(this)
        }
        val manager = ConsentManager.instance
        val callback = object : ConsentStateCallback {
            override fun onInitSdk(context: Context, errCode: Int, errMsg: String) {
            }

            override fun onConsentObtained(
                context: Context,
                isCanRequestAds: Boolean,
                errCode: Int,
                errMsg: String
            ) {
                if (isOpenFullAd) {
                    //在授权之后在展示开屏
                    val currentTimeMillisSplash: Long = System.currentTimeMillis()
                    // Full-ad mode throttles this callback. With splashTime 10000,
                    // splashTimeOutTime 3000 and now 12000, the gap of 2000 is below 3000, so it
                    // returns without navigating; at 13000 or later splashTime is reset and
                    // navigation goes ahead.
                    if (currentTimeMillisSplash - splashTime >= splashTimeOutTime) {
                        splashTime = currentTimeMillisSplash
                    } else {
                        return
                    }
                }
                // Outside full-ad mode the target is LogoActivity itself, so this screen is
                // restarted and the current instance finished.
                val intent: Intent =
                    Intent(context, if (isOpenFullAd) PlayActivity::class.java else LogoActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        // Debug settings are built with no options added, and both listeners are given the same
        // callback.
        val parameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(ConsentDebugSettings.Builder(this).build())
            .build()
        manager.consentInformation.requestConsentInfoUpdate(
            this,
            parameters
            , ConsentInfoSuccessListener(this, callback)
            , ConsentInfoFailureListener(callback))

    }

    /**
     * 检查权限是否需要请求
     */
    private fun shouldRequestPermission(permissions: Array<String>): Boolean {
        // Returns true on the first permission not granted, so an empty array yields false.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
        }
        return false
    }


    final override fun onResume() {
        super.onResume()
        var isAvailable = false
        try {
            // The probe host comes from NetworkAvailabilityCallback, and an IOException from
            // starting ping counts as no network.
            val process = Runtime.getRuntime().exec("ping -c 1 -w 1 " + NetworkAvailabilityCallback.probeHost)
            val startTime = System.currentTimeMillis()
            // This loop polls without sleeping. exitValue() throws IllegalThreadStateException
            // while ping still runs, which continues the loop. Once 500 ms pass without an exit
            // code the result is false, even though ping itself may wait up to 1 s.
            while (true) {
                // 设置超时时间
                if (System.currentTimeMillis() - startTime < 500) {
                    try {
                        // 检查进程退出值
                        val exitValue = process.exitValue()
                        /**
                         * adb shell "ping -c 1 -w 1 m.baidu.com"
                         * -c 1:表达只发送一个数据包
                         * -w 1:代表超时时间为１秒
                         * 0:成网
                         * 1:网络丢包
                         * 2:网络不通
                         */
                        isAvailable = exitValue == 0
                        break
                    } catch (e: IllegalThreadStateException) {
                        continue
                    }
                }
                isAvailable = false
                break
            }
            // Ends a ping still running past the wait and closes its streams.
            process.destroy()
        } catch (e: IOException) {
            isAvailable = false
        }
        if (isAvailable) {
            // A fresh AdgoLoader replaces any earlier one on every resume with a reachable
            // network.
            adLoader = AdgoLoader(this, SwitchingAdapter(this, 28))
            adLoader!!.prepareLoad()
        } else {
            val builder = NetworkRequest.Builder()
            /**
             * TRANSPORT_CELLULAR	数据(流量)
             * TRANSPORT_WIFI	WIFI网络
             * TRANSPORT_BLUETOOTH	低功耗蓝牙
             * TRANSPORT_ETHERNET	以太网
             * TRANSPORT_VPN	虚拟专用网络
             */
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val networkRequest = builder.build()
            //注册网络回调
            // A resume without a stop in between still holds the last callback: it goes first.
            networkCallback?.let { connectivityManager!!.unregisterNetworkCallback(it) }
            networkCallback = NetworkAvailabilityCallback(this, 0)
            connectivityManager!!.requestNetwork(networkRequest, networkCallback!!)
        }
    }

    final override fun onStop() {
        super.onStop()
        // Clears any process-wide network binding before the callback is dropped.
        connectivityManager!!.bindProcessToNetwork(null)
        if (null != networkCallback) {
            connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
            // Nulling the field keeps the next onResume from unregistering the same callback
            // twice.
            networkCallback = null
        }
    }

    final override fun onPause() {
        super.onPause()
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Each banner member is checked for null before use, and d and i are nulled after release
        // so a repeated call skips them.
        if (bannerView != null) {
            if (bannerView!!.c != null) {
                bannerView!!.c.removeAllViews()
            }
            //谷歌广告移除
            if (bannerView!!.d != null) {
                bannerView!!.d.destroy()
                bannerView!!.d = null
            }
            //MBridge广告移除
            if (bannerView!!.i != null) {
                bannerView!!.i.release()
                bannerView!!.i = null
            }
        }
    }


    open fun showPrivacyOptionsFormBtn(button: View?) {
        if (ConsentManager.instance == null) {
            ConsentManager.instance = ConsentManager(this)
        }
        // Form errors are passed to a ConsentFormErrorLogger, and the form is shown on this
        // activity.
        val callback = ConsentFormErrorLogger()
        UserMessagingPlatform.showPrivacyOptionsForm(
            this
            , callback)
    }

    companion object {
        @JvmField
        var httpConnection: HttpURLConnection? = null
    }
}
