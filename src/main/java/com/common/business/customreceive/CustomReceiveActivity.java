/*
 * Acts as a pass-through screen. It sets a layout, then closes itself on resume with no exit
 * animation. When its launch intent carries the Unicorn notification extra, it also opens the
 * customer service screen through UnicornManager.
 */
package com.common.business.customreceive;

import android.content.Intent;
import android.os.Bundle;

import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.manager.UnicornManager;

public class CustomReceiveActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_receive);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() only schedules the close, so the lines below still run in this resume.
        finish();
        if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN") ){
            UnicornManager.getInstance().startCustomService(this,-1L);
            // Swapping in an empty intent drops the extra, so a later onResume on this instance
            // does not start customer service again.
            setIntent(new Intent());
        }
    }
}
