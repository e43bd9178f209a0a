/*
 * Shows the closing screen of a guided class for one room: it reads the room id from the launching
 * intent, asks the server for completion data, and fills in a mini-program code image and a
 * completion text. The views must exist before the request is sent, because the success callback
 * writes straight into them. Every exit from the screen goes to the main page instead of back
 * through the activity stack.
 */
package com.lantedor.littacoach.ui.home.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.RightsRsp;
import com.lantedor.littacoach.ui.course.classroom.ClassRoomApiRequests;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class CompleteGuideClassActivity extends LantedorBaseActivity implements View.OnClickListener {
    public static final String TAG = CompleteGuideClassActivity.class.getSimpleName();

    private ImageView iv_qrcode;
    private TextView tv_goods_title;
    private String mRoomId;

    /**
     * The order matters: initIntent sets mRoomId and initView finds the widgets, and initData
     * needs both before it sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_guide_class);
        initIntent();
        initView();
        initData();
    }


    /**
     * The loading dialog shown here is hidden in each of the three callback paths, so no result
     * leaves it on screen.
     */
    private void initData() {
        showLoadingDialog();
        pend(ClassRoomApiRequests.completeCode(mRoomId, new ApiCallback<RightsRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request error) {
                super.onFailure(request, callback, error);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(RightsRsp rightsRsp) {
                hideLoadingDialog();
                // An empty body or empty data leaves the page blank, with the dialog already
                // closed.
                if (rightsRsp == null || rightsRsp.getData() == null) {
                    return;
                }
                // Glide is given the application context, so the image load follows the
                // application's lifecycle rather than this activity's.
                Glide.with(LantedorApplication.sAppContext)
                        .load(rightsRsp.getData().getAppletCode())
                        .into(iv_qrcode);
                tv_goods_title.setText(rightsRsp.getData().getCompleteText());
            }
        }));
    }

    /**
     * If the intent has no such extra, mRoomId is null and that null is passed to the request.
     */
    private void initIntent() {
        mRoomId = getIntent().getStringExtra("bundle_room_id");
    }

    private void initView() {
        setTitleBar(getResources().getString(R.string.store_guide_title), false);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        findViewById(R.id.tv_back_to_main).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        iv_qrcode = findViewById(R.id.iv_qrcode);
    }

    /**
     * super.onClick runs before the switch, and the tracking call runs after it for every view,
     * including ids the switch ignores.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_back:
            case R.id.tv_back_to_main:
                ContextUtils.goToMain(this);
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * super is not called, so the back key never just finishes this activity and always goes to
     * the main page.
     */
    @Override
    public void onBackPressed() {
        ContextUtils.goToMain(this);
    }


}
