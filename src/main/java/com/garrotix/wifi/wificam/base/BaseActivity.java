package com.garrotix.wifi.wificam.base;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.filter.ClassUtil;

/**
 * Base of the app's screens: the click handler that layouts join through android:onClick, the
 * screen change, and the permissions and full-screen ad settings that LogoActivity reads.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /** Asked for first on the main menu. */
    public String[] primaryPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /** Asked for once the primary permissions are granted. */
    public String[] secondaryPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /** Whether a full-screen ad opens after consent; this build shows none. */
    public boolean isOpenFullAd = false;
    /** When the full-screen ad flow last started, in ms. */
    public long splashTime = 0L;
    /** Shortest time between two full-screen ad flows, in ms. */
    public long splashTimeOutTime = 7000L;

    public ClassUtil getLogger() {
        return new ClassUtil(getClass());
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    @Override
    public void onClick(View view) {
    }
}
