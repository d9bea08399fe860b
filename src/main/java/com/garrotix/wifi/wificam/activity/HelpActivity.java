package com.garrotix.wifi.wificam.activity;

import android.os.Bundle;

import com.garrotix.wifi.wificam.base.BaseActivity;

/** The help screen that the main menu's Info opens: shows the help text. */
public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}
