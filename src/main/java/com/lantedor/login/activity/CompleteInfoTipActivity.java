/*
 * Shows a notice page whose single button disables itself, routes to the health-data entry screen
 * and closes the page. The Back key is swallowed, so the button is the way forward.
 */
package com.lantedor.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 完善个人信息提示页
 *
 */
@Logable(id = "RegisterSuccess")
public class CompleteInfoTipActivity extends BaseActivity {

    private Button btn_complete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_complete_info_tip);

        btn_complete = (Button)findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Disabling the button first stops a second tap from routing twice before finish
                // takes effect.
                btn_complete.setEnabled(false);

                //去身体数据录入
                UrlRouter router = new UrlRouter(CompleteInfoTipActivity.this);
                router.router("sportsapp://app.example/user/healthDataEnter ");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the page cannot be dismissed that way. Every other key
        // goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return  true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }
}
