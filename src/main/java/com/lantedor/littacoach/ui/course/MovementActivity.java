/*
 * Shows the detail of one movement, fetched using the "actionId" extra. The screen shows its short
 * name, five scores as colored HTML, grouped description points, and an animated image or cover. A
 * successful response fills currAction, which the share button needs, so sharing does nothing
 * until a load succeeds. The SuperPlayerView play-mode callbacks either finish the screen or
 * toggle full-screen window flags. The window keeps the screen on while it is shown.
 */
package com.lantedor.littacoach.ui.course;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.response.ActionDetailResponse;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.SuperPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MovementActivity extends LantedorBaseActivity implements SuperPlayerView.PlayModeCallback {

    private static final String TAG = "SuperPlayerActivity";


    /**
     * Declared as an ImageView. Glide fills it with the animated image or cover, and initPlayView
     * sets its height.
     */
    private ImageView mSuperPlayerView;
    TextView tv_action_name;
    TextView tv_socre;
    LinearLayout llyout_content;
    ImageView iv_share;

    /**
     * Set only by a successful load. doShareWX reads its id, short name and cover.
     */
    ActionDetailResponse.ActionDetail.ActionInfo currAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first, because initPlayView resizes the image view and
        // loadActionDetail writes into the text views.
        initView();
        initData();
    }


    /**
     * 初始化 View
     */
    private void initView() {
        setTitleWithStatusBar("动作详情",false);
        tv_action_name = findViewById(R.id.tv_action_name);
        tv_socre = findViewById(R.id.tv_socre);
        llyout_content=findViewById(R.id.llyout_content);
        mSuperPlayerView = findViewById(R.id.superVodPlayerView);
        iv_share=findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                doShareWX();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initPlayView();
    }

    private void doShareWX() {
        // Before the detail has loaded there is nothing to share, so the tap is ignored.
        if (currAction == null) {
            return;
        }
        // The cover is downloaded first, and the share runs in the finish callback with its bytes.
        // The page path carries the action id, so id 42 gives
        // "/packageA/pages/action/detail?id=42".
        BitmapDownloadTask bitmapTask = new BitmapDownloadTask(new BitmapDownloadTask.OnFinishListener() {
            @Override
            public void finish(byte[] bytes) {
                ShareUtils.shareDayDayMiniProgram(MovementActivity.this,"/packageA/pages/action/detail"+"?id="+currAction.getActionId(),currAction.getShortName(),"", currAction.getCover(),  bytes);
            }
        });
        bitmapTask.execute(new String[]{currAction.getCover()});
    }

    private void initPlayView() {
        int[] screenSize = StringUtils.getScreenW_H(this);
        int width = screenSize[0];
        // Height keeps a 1280:720 ratio to the screen width. Multiplying before dividing keeps
        // integer precision: a width of 1080 gives 1080*720/1280 = 607 after truncation.
        int height = width * 720 / 1280;
        ViewGroup.LayoutParams layoutParams = mSuperPlayerView.getLayoutParams();
        layoutParams.height = height;
        mSuperPlayerView.setLayoutParams(layoutParams);
    }

    private void initData() {
        if (getIntent() != null) {
            String actionId = getIntent().getStringExtra("actionId");
            loadActionDetail(actionId);
        }
    }

    private void loadActionDetail(String actionId) {

        okhttp3.Call request = CoachApi.playAction(actionId, new ApiCallback<ActionDetailResponse>() {
            @Override
            public void onSuccess(ActionDetailResponse response) {
                // Nothing on the screen changes unless the response code is 0 and data, action and
                // play model are all present.
                if (response != null && response.getCode() == 0) {
                    if (response.getData()!=null&&response.getData().getAction()!=null&&response.getData().getPlayModel() != null) {
                        currAction = response.getData().getAction();
                        tv_action_name.setText(response.getData().getAction().getShortName());
                        // Scores are rendered as HTML with values in blue and eight &nbsp; as
                        // gaps: three scores on the first line, two after <br>.
                        String ss="灵活指数：<font color=\"#1890FF\">"+response.getData().getAction().getFlexibility()+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                +"稳定指数：<font color=\"#1890FF\">"+response.getData().getAction().getStability()+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                +"力量指数：<font color=\"#1890FF\">"+response.getData().getAction().getStrength()+"</font><br>"+
                                "协调指数：<font color=\"#1890FF\">"+response.getData().getAction().getCoordination()+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                +"心肺指数：<font color=\"#1890FF\">"+response.getData().getAction().getHeartlung()+"</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                                ;
                        tv_socre.setText(Html.fromHtml(ss));
                        // Old rows are cleared first, so a repeated load does not append a second
                        // copy.
                        llyout_content.removeAllViews();
                        // Each content property becomes one item_movement block. Its title is the
                        // property name, and its list holds one item_movement_point row per
                        // string.
                        for (ActionDetailResponse.ActionDetail.ActionInfo.ContentProp model:response.getData().getAction().getContentProps()) {
                            View view = View.inflate(MovementActivity.this, R.layout.item_movement, null);
                            // The title id is taken from com.renmera.log.R, so it must match the id
                            // used in item_movement.
                            TextView tv_title = view.findViewById(com.renmera.log.R.id.tv_title);
                            LinearLayout llayout_content_list = view.findViewById(R.id.llayout_content_list);
                            for (String item:model.getPropList()) {
                                View viewTemp = View.inflate(MovementActivity.this, R.layout.item_movement_point, null);
                                TextView tv_content = viewTemp.findViewById(R.id.tv_content);
                                tv_content.setText(item);
                                llayout_content_list.addView(viewTemp);
                            }
                            tv_title.setText(model.getPropName());
                            llyout_content.addView(view);
                        }

                        // The SD url of the animated image is preferred; without it, the action
                        // cover is loaded instead. Glide is given the application context, so the
                        // request follows the application lifecycle rather than this activity's.
                        if (response != null && response.getData() != null && response.getData().getActionWebpModel() != null && response.getData().getActionWebpModel().getSdUrl() != null) {
                            Glide.with(LantedorApplication.sAppContext).load(response.getData().getActionWebpModel().getSdUrl()).into(mSuperPlayerView);
                        } else {
                            Glide.with(LantedorApplication.sAppContext).load(response.getData().getAction().getCover()).into(mSuperPlayerView);

                        }
                    }
                }
            }
        });
        pend(request);

    }


    /**
     * OnSuperPlayerViewCallback
     */
    @Override
    public void onClickSmallReturnBtn() {
        // The player's small return button closes the screen.
        finish();
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onStartFullScreenPlay() {
        // Entering full screen sets FLAG_FULLSCREEN and lets the layout extend past the window
        // limits.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onStopFullScreenPlay() {
        // Leaving full screen clears both flags, then reapplies the immersive and cutout fit and
        // the light status bar.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveWindowHelper.fitImmersionAndCutoutScreen(this, false);
        ImmersiveWindowHelper.setWindowLightBar(this, true);
    }


    private String getUrl(ActionDetailResponse.ActionDetail.PlayModel playModel) {
        // Returns the url of the first entry with definition 2 and a non-null url. It returns ""
        // when the list is null, empty or has no such entry. For example, entries (def 1, a), (def
        // 2, b), (def 2, c) give b.
        if (playModel.getUrls() == null || playModel.getUrls().size() == 0)
            return "";
        for (ActionDetailResponse.ActionDetail.PlayModel.PlayUrl item : playModel.getUrls()) {
            if (item.getUrl() != null && item.getDef() == 2) {
                return item.getUrl();
            }
        }
        return "";
    }
}
