/*
 * Shows the confirmation screen after a class is created or edited. It fills its text views from
 * intent extras and offers a share button that opens a share dialog for the room. onCreate
 * inflates the layout, binds the views, and only then reads the extras and shows them.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.view.ShareDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddClassSuccessActivity extends LantedorBaseActivity implements View.OnClickListener {
    Button btn_share;
    TextView tv_success;
    TextView tv_time;
    TextView tv_date;
    TextView tv_class_type_name;
    String roomId;
    /**
     * Picks the headline: true shows the edit message, and a missing extra falls back to false,
     * which shows the creation message.
     */
    boolean isEdit = false;
    String displayTime;
    String displayDate;
    String classTypeName;

    private void doShare() {
        // The dialog gets whatever roomId the intent carried; if the "roomId" extra was absent
        // this is null.
        ShareDialog dialog = new ShareDialog(this, roomId);
        dialog.show();
    }

    private void initData() {
        roomId = getIntent().getStringExtra("roomId");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        displayTime = getIntent().getStringExtra("displayTime");
        displayDate = getIntent().getStringExtra("displayDate");
        classTypeName = getIntent().getStringExtra("classTypeName");
        showData();
    }

    private void initView() {
        setTitleBar("一键开课", false);

        btn_share = findViewById(R.id.btn_share);
        tv_success = findViewById(R.id.tv_success);
        tv_time = findViewById(R.id.tv_time);
        tv_date = findViewById(R.id.tv_date);
        tv_class_type_name = findViewById(R.id.tv_class_type_name);

        btn_share.setVisibility(View.VISIBLE);
        btn_share.setOnClickListener(this);
    }

    private void showData() {
        if (isEdit) {
            tv_success.setText("编辑成功!");
        } else {
            tv_success.setText("新建成功!");
        }
        tv_time.setText(displayTime);
        tv_date.setText(displayDate);
        tv_class_type_name.setText(classTypeName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class_success);

        initView();
        // initData must run after initView, because showData writes into the views that initView
        // looks up; in the reverse order those fields would still be null.
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);

        // Only the share button has its own action here; the tracking call below still runs for
        // every click routed to this listener.
        if (view == btn_share) {
            doShare();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
