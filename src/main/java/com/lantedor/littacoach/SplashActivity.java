package com.lantedor.littacoach;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.ui.HostSwitcher;

/**
 * The launcher. A route it was opened with (a browser or WeChat link as the intent's data, or a
 * push's "path_route" extra) is left in AppConfig.EXTRA_ROUTER_URL, which MainActivity routes once
 * it is up; the other extras (tab_index, extPath, jumpType...) go on to MainActivity, which also
 * sends a user who is not logged in to the login screen.
 */
public class SplashActivity extends AppCompatActivity {
    /** The push service's route extra (RenmeraPushIntentHandleService). */
    private static final String EXTRA_PATH_ROUTE = "path_route";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getIntent();
        // a debug "changehost" link switches the hosts
        HostSwitcher.parseIntent(this, launch);

        Uri data = launch.getData();
        String route = launch.getStringExtra(EXTRA_PATH_ROUTE);
        if (data != null && !data.toString().contains("changehost")) {
            AppConfig.EXTRA_ROUTER_URL = data.toString();
        } else if (!TextUtils.isEmpty(route)) {
            AppConfig.EXTRA_ROUTER_URL = route;
        }

        Intent main = new Intent(this, MainActivity.class);
        if (launch.getExtras() != null) {
            main.putExtras(launch.getExtras());
        }
        startActivity(main);
        finish();
    }
}
