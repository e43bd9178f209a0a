/*
 * Shows a feature introduction built from a content object passed in the launching intent: a muted
 * video when the object carries a video URL, and an image scaled to the display width. Two buttons
 * open feedback and a conversation through ShareUtils, and the player follows the activity's
 * pause, resume and destroy.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.ui.SimplePlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IntroductionActivity extends LantedorBaseActivity {

    private SimplePlayerView mPlayerView;
    private ImageView iv_recommend_pic;
    private ViewGroup.LayoutParams imgParams;
    private ListContentResponse.ListContentDTO pageRouteBean = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        // initIntent and initView must both run before initData, which reads pageRouteBean,
        // mPlayerView and iv_recommend_pic.
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initData() {
        setTitleWithStatusBar("功能介绍", false);
        // Without a content object only the title is set, and the player and image keep the state
        // the layout gives them.
        if (StringUtils.isNotNull(pageRouteBean)) {
            if (StringUtils.isNotNullOrZeroLenght(pageRouteBean.getVideoUrl())) {
                mPlayerView.setVisibility(View.VISIBLE);
                mPlayerView.playByMute(pageRouteBean.getVideoUrl(), pageRouteBean.getVideoCover(),
                        false);
            } else {
                mPlayerView.setVisibility(View.GONE);
            }

            //加载图片

            Glide.with(LantedorApplication.sAppContext).load(pageRouteBean.getPicture()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's normal failure handling for the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Keeps the image's aspect ratio at full display width: an intrinsic 600×400
                    // image on a 1080-pixel display gets a height of 400 × 1080 / 600 = 720
                    // pixels.
                    int h = resource.getIntrinsicHeight();
                    int w = resource.getIntrinsicWidth();
                    imgParams = iv_recommend_pic.getLayoutParams();
                    imgParams.height = h * DisplayUtil.getDisplayWidth(IntroductionActivity.this) / w;
                    // Returning false lets Glide still place the drawable into iv_recommend_pic
                    // after the height is written.
                    return false;
                }
            }).into(iv_recommend_pic);
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        // Null when the extra is missing, in which case initData shows no media.
        pageRouteBean = (ListContentResponse.ListContentDTO) intent.getSerializableExtra("bundle_introdoction_model");

    }

    private void initListener() {
        findViewById(R.id.btn_customer).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
    }

    private void initView() {
        iv_recommend_pic = findViewById(R.id.iv_recommend_pic);
        mPlayerView = findViewById(R.id.player_view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_feedback) {
            ShareUtils.goToTuXiaoCao(this);
        } else if (id == R.id.btn_customer) {
            ShareUtils.goToWxConversation(this);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each lifecycle callback is forwarded to the player after the base class call, so playback
     * pauses, resumes and is released along with the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }
}
