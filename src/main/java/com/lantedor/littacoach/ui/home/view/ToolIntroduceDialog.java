/*
 * Shows a bottom sheet that introduces one home-screen entry: its title, an optional pro tag, a
 * description and a square picture carousel, plus one button that follows the entry's route and
 * one that shares a member-invite mini program. The constructor fills the views, then the texts,
 * then the listeners, and the dialog asks the server for the invite data in the background. The
 * reply is stored in mMemberInviteInfoBean, and the invite button reads it later. onCreate pins
 * the window to the bottom at full width. Both buttons log the tap for analytics and close the
 * dialog.
 */
package com.lantedor.littacoach.ui.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.api.CoachMemberApi;
import com.lantedor.littacoach.ui.home.bean.HomeConfigResponse;
import com.lantedor.littacoach.ui.model.ShareInfoResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.CirclePlayPicView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 工具介绍底部弹窗
 */
public class ToolIntroduceDialog extends Dialog implements View.OnClickListener {

    /**
     * Activity that owns the dialog, used to measure the display and as the context for route
     * jumps and sharing.
     */
    private final Activity mContext;
    /**
     * Entry that supplies every displayed text and the route. It may be null, and then the views
     * stay empty and no invite request is made.
     */
    private final HomeConfigResponse.HomeEntry mConfig;

    private TextView tv_title;
    private ImageView iv_pro_tag;
    private TextView tv_desc;
    // 轮播图
    private CirclePlayPicView vp_pic;
    // 打开小程序
    private Button btn_open_mini_program;
    // 邀请会员
    private Button btn_invite_member;
    //  会员邀请信息
    private ShareInfoResponse.ShareInfo mMemberInviteInfoBean;

    /**
     * initView must run first because initData and initListener use the views that it looks up.
     */
    public ToolIntroduceDialog(Activity context, HomeConfigResponse.HomeEntry config) {
        super(context, R.style.CommonBottomDialog);

        mContext = context;
        mConfig = config;
        initView();
        initData();
        initListener();
    }

    // 获取会员邀请信息
    private void getInviteInfo() {
        // Only success is handled. If the request fails or has not returned yet,
        // mMemberInviteInfoBean stays null and the invite button shows a toast instead of sharing.
        CoachMemberApi.INSTANCE.inviteOnlineUserInfo(AppNavigator.getCacheCoachUserId(), new ApiCallback<ShareInfoResponse>() {
            @Override
            public void onSuccess(ShareInfoResponse response) {
                if (response != null) {
                    mMemberInviteInfoBean = response.getData();
                }
            }
        });
    }

    private void initData() {
        if (mConfig != null) {
            tv_title.setText(StringUtils.getStrWithOutNull(mConfig.getPopTitle()));
            // Only an ifPro value of exactly 1 shows the tag; any other value hides it.
            iv_pro_tag.setVisibility(mConfig.getIfPro() == 1 ? View.VISIBLE : View.GONE);
            tv_desc.setText(StringUtils.getStrWithOutNull(mConfig.getPopDesc()));
            // A null or empty list hides the carousel, so setData is called only with at least one
            // picture.
            if (mConfig.getPopPicList() == null || mConfig.getPopPicList().size() == 0) {
                vp_pic.setVisibility(View.GONE);
            } else {
                vp_pic.setVisibility(View.VISIBLE);
                vp_pic.setData(mConfig.getPopPicList());
            }

            //  请求邀请信息
            getInviteInfo();
        }
    }

    private void initListener() {
        btn_open_mini_program.setOnClickListener(this);
        btn_invite_member.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_tool_introduce);

        tv_title = findViewById(R.id.tv_title);
        iv_pro_tag = findViewById(R.id.iv_pro_tag);
        tv_desc = findViewById(R.id.tv_desc);

        vp_pic = findViewById(R.id.vp_pic);

        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The carousel spans the screen width less 30dp and is made square. For example, on a
        // 1080px-wide screen where dpToPx(30) gives 90, it is 990 by 990 pixels.
        int picWidth = dm.widthPixels - AppNavigator.dpToPx(30);
        vp_pic.getLayoutParams().width = picWidth;
        vp_pic.getLayoutParams().height = (picWidth);
        // The layout params were changed in place, so a new layout pass is requested to apply
        // them.
        vp_pic.requestLayout();

        btn_open_mini_program = findViewById(R.id.btn_open);
        btn_invite_member = findViewById(R.id.btn_invite_member);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getAttributes returns the live window params, so changing gravity and width here takes
        // effect without setAttributes.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_open) {
            // With no config there is no route to follow, so a toast is shown and the dialog stays
            // open.
            if (mConfig == null) {
                ToastUtils.showMessage("\u6253\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            } else {
                AppNavigator.promotionRouterJump(mContext, mConfig.getRouteType(), mConfig.getRoutePath());
                //神策-点击介绍弹窗
                LantedorSensorsDataApi.getInstance().trackClickIntroducePopup(AppNavigator.getCacheCoachPhone(), mConfig.getPopTitle(), btn_open_mini_program.getText().toString());
                dismiss();
            }
        } else if (id == R.id.btn_invite_member) {
            // Sharing works only after getInviteInfo has stored a result. The dialog is dismissed
            // and the tap is tracked in either case, with an empty title when the config is null.
            if (mMemberInviteInfoBean != null) {
                ShareUtils.shareDayDayMiniProgram(mContext, mMemberInviteInfoBean.getPath(), mMemberInviteInfoBean.getCarTitle(),
                        mMemberInviteInfoBean.getCarTitle(), mMemberInviteInfoBean.getCarCoverBg());
            } else {
                ToastUtils.showMessage("\u5206\u4eab\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
            //神策-点击介绍弹窗
            LantedorSensorsDataApi.getInstance().trackClickIntroducePopup(AppNavigator.getCacheCoachPhone(), mConfig != null ? mConfig.getPopTitle() : "", btn_invite_member.getText().toString());
            dismiss();
        }
        // Runs for every click, after any dismiss, so the auto-track SDK records the view tap as
        // well as the custom event.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
