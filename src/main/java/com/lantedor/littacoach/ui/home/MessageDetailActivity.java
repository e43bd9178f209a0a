/*
 * Shows the detail of one message identified by the "messageId" intent extra. One request fills
 * the title, the content list and a description list built from the first and remark texts. It
 * also stores the message model and its share material, which onClick reads later. The send button
 * opens a share dialog with that material, and the user-info button opens the member detail for
 * the message's user. Clicks on either button do nothing until the detail has loaded.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.DataResponse;
import com.lantedor.littacoach.model.response.HomeMessage;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.lantedor.littacoach.ui.home.adapter.MsgDataListAdapter;
import com.lantedor.littacoach.ui.home.adapter.MsgStringAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.DividerItemDecoration;
import com.lantedor.littacoach.view.ShareMsgDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */
@Route(path = "/message/messageDetail")
public class MessageDetailActivity extends LantedorBaseActivity {

    private Button btn_send;
    private RecyclerView rv_desc_list;

    private RecyclerView rv_content_list;

    private MsgStringAdapter descAdapter;

    private MsgDataListAdapter contentAdapter;

    /**
     * Stays null until a detail with a content model arrives; until then the user-info button is
     * inert.
     */
    private HomeMessage homeMessageModel;

    /**
     * Non-null share material is the condition both for showing btn_send and for sharing in
     * onClick.
     */
    private HomeMsgListResponse.ShareInfoModel mMaterialInfo;

    private void doShare() {
        // Reached only from onClick after checking that mMaterialInfo is non-null.
        ShareMsgDialog shareMsgDialog = new ShareMsgDialog(this,mMaterialInfo);
        shareMsgDialog.show();
    }

    private void initData() {
        // A missing extra makes getStringExtra return null, and that null is sent as the id.
        String messageId = getIntent() != null ? getIntent().getStringExtra("messageId") : "";
        pend(HomeApi.getHomeMessageDetail(messageId, new ApiCallback<DataResponse>() {
            @Override
            public void onSuccess(DataResponse response) {
                // If any level is null, nothing is stored or shown, and homeMessageModel stays
                // null.
                if (response != null && response.getData() != null && response.getData().getMessageContentModel() != null) {
                    homeMessageModel = response.getData();
                    HomeMessage.MessageContentModel model = response.getData().getMessageContentModel();
                    setTitleBar(model.getTitle(), false);
                    contentAdapter.setList(model.getContent());
                    // First-text lines come before remark lines. Example: first ["a","b"] and
                    // remark ["c"] give ["a","b","c"].
                    List<String> desList = new ArrayList<>();
                    if (model.getFirstText() != null) {
                        desList.addAll(model.getFirstText());
                    }
                    if (model.getRemarkText() != null) {
                        desList.addAll(model.getRemarkText());
                    }
                    // The description list is hidden when both sources are absent or empty, so no
                    // empty block is left on screen.
                    if (desList.size() > 0) {
                        descAdapter.setList(desList);
                        rv_desc_list.setVisibility(View.VISIBLE);
                    } else {
                        rv_desc_list.setVisibility(View.GONE);
                    }

                    mMaterialInfo = response.getData().getMaterialInfo();
                    // This is the only place the button is made visible or relabelled; without
                    // material it keeps the visibility the layout gives it.
                    if (mMaterialInfo != null) {
                        btn_send.setVisibility(View.VISIBLE);
                        btn_send.setText("发送给会员");
                    }
                }
            }
        }));
    }

    private void initListener() {
        // The activity itself is the listener, so the button's clicks land in onClick below;
        // btn_user_info is wired the same way in initView.
        btn_send.setOnClickListener(this);
    }

    private void initRecyclerView() {
        descAdapter = new MsgStringAdapter(this, true);
        rv_desc_list.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not scroll independently of what
        // contains it.
        rv_desc_list.setNestedScrollingEnabled(false);
        rv_desc_list.setHasFixedSize(true);
        rv_desc_list.setAdapter(descAdapter);
        // Only the description list gets divider lines; the content list has none.
        rv_desc_list.addItemDecoration(new DividerItemDecoration(this, 1,
                R.drawable.bg_efefef_1px));

        contentAdapter = new MsgDataListAdapter(this);
        rv_content_list.setLayoutManager(new LinearLayoutManager(this));
        rv_content_list.setNestedScrollingEnabled(false);
        rv_content_list.setHasFixedSize(true);
        rv_content_list.setAdapter(contentAdapter);

    }

    private void initView() {
        btn_send = findViewById(R.id.btn_send);
        rv_desc_list = findViewById(R.id.rv_desc_list);
        rv_content_list = findViewById(R.id.rv_content_list);
        findViewById(R.id.btn_user_info).setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initView();
        initListener();
        // Adapters are created here, before initData, because the request callback writes into
        // them.
        initRecyclerView();
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handler runs first for every click.
        super.onClick(v);
        if (v.getId() == R.id.btn_send && mMaterialInfo != null) {
            doShare();
        } else if (v.getId() == R.id.btn_user_info) {
            if (homeMessageModel != null) {
                // The user id comes from the loaded message; the coach id comes from
                // AppNavigator's cache.
                AppNavigator.toMemberDetailActivity(this, homeMessageModel.getUserId(), AppNavigator.getCacheCoachUserId());
            }
        }
        // Every click is tracked, including those that are ignored because no data has loaded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
