/*
 * Binds a list of preview video items into rows that each hold a cover image, a title and an
 * embedded player, and plays a row's video in place when its play button is tapped. Playback
 * follows each bean's play flag: a tap clears the flag on every item, sets it on the tapped one
 * and redraws the list, and binding then starts or resets each row's player from its flag. Player
 * callbacks hide or restore the cover overlay. Full-screen requests either open a separate player
 * screen or switch the host activity's window flags. An image URL passed to the two-argument
 * setData adds a tappable extra image to every row.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.player.SuperPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ActionPreviewListAdapter extends RecyclerView.Adapter<ActionPreviewListAdapter.PreviewViewHolder> {
    /**
     * Replaced by reference in setData, so stopAll and the play taps change the flags on the
     * caller's own beans.
     */
    private List<ActionDetailRsp.TopPlayModeBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared by every row, and the extra image is hidden while it is null or empty. Only the
     * two-argument setData sets it, so the one-argument setData keeps the earlier value.
     */
    private String webpUrl;

    /**
     * Host activity, used to open other screens and to change window flags when the player enters
     * or leaves full screen.
     */
    private Activity mActivity;

    public ActionPreviewListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    public void setData(List<ActionDetailRsp.TopPlayModeBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clears the play flag on every item without notifying; callers redraw afterwards so that the
     * bound players get reset.
     */
    public void stopAll() {
        for (ActionDetailRsp.TopPlayModeBean bean : mList) {
            bean.setIsPlay(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        final ActionDetailRsp.TopPlayModeBean model = mList.get(position);
        if (model != null) {
            holder.tv_title.setText(StringUtils.getStrWithOutNull(model.getVideoName()));
            Glide.with(LantedorApplication.sAppContext)
                .load(model.getVideoCover())
                .placeholder(R.mipmap.bg_default_video_cover)
                .error(R.mipmap.bg_default_video_cover)
                .into(holder.iv_pic);

            // Rebinding is what starts or stops playback. A row whose flag is false has its player
            // reset, which also matters for a recycled holder that may still carry another row's
            // video.
            if (!model.getIsPlay()) {
                holder.pv_action_video.resetPlayer();
            } else {
                holder.pv_action_video.play(model.getVideoUrl(), StringUtils.getStrWithOutNull(model.getVideoName()));
            }

            // Order matters: clearing all flags before setting this one leaves only the tapped
            // item flagged, and the full redraw then resets every other row's player. For example,
            // tapping row 2 while row 0 plays clears row 0, flags row 2 and rebinds both.
            holder.iv_play.setOnClickListener(
                v -> {
                    stopAll();
                    model.setIsPlay(true);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            );

            // Callbacks are rebuilt on every bind and capture this holder, so they update the
            // views of the row currently bound to it.
            holder.pv_action_video.setPlayerViewCallback(new SuperPlayerView.PlayerStateCallback() {
                @Override
                public void onPlayerStart() {
                }

                @Override
                public void onPlayerPause() {
                }

                @Override
                public void onPlayerResume() {

                    // When playback resumes or first inflates, the play button, cover and title
                    // are hidden so only the video shows; a stop shows all three again.
                    holder.rl_play.setVisibility(View.GONE);
                    holder.iv_pic.setVisibility(View.GONE);
                    holder.tv_title.setVisibility(View.GONE);
                }

                @Override
                public void onPlayerStop(boolean isForce) {
                    holder.rl_play.setVisibility(View.VISIBLE);
                    holder.iv_pic.setVisibility(View.VISIBLE);
                    holder.tv_title.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlayerFirstInflate() {
                    holder.rl_play.setVisibility(View.GONE);
                    holder.iv_pic.setVisibility(View.GONE);
                    holder.tv_title.setVisibility(View.GONE);
                }

                @Override
                public void onPlayProgress(long current, long duration) {
                }
            });
            // Full-screen request: all flags are cleared and the list redrawn so the inline player
            // resets, then the video URL opens in a separate full-screen player screen.
            holder.pv_action_video.setPlayerFullCallBack(() -> {
                stopAll();
                notifyDataSetChanged();
                AppNavigator.toFullScreenPlayerActivity(mActivity, model.getVideoUrl());
            });
            // Play-mode callbacks: the full-screen handlers change the host window itself instead
            // of navigating away.
            holder.pv_action_video.setPlayerViewCallback(new SuperPlayerView.PlayModeCallback() {

                @Override
                public void onStartFullScreenPlay() {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    // ORs the full-screen flag into the current window attributes, then lets the
                    // layout extend past the screen limits.
                    params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    mActivity.getWindow().setAttributes(params);
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }

                @Override
                public void onStopFullScreenPlay() {
                    WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                    // Removes the same two flags in reverse order, then restores the immersive and
                    // cutout layout and the light bar setting.
                    params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.getWindow().setAttributes(params);
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                    ImmersiveWindowHelper.fitImmersionAndCutoutScreen(mActivity, false);
                    ImmersiveWindowHelper.setWindowLightBar(mActivity, true);
                }

                @Override
                public void onClickFloatCloseBtn() {
                }

                @Override
                public void onClickSmallReturnBtn() {
                    // 小屏幕点击返回按钮

                }

                @Override
                public void onStartFloatWindowPlay() {
                }
            });
        }

        // Runs even when the model is null, so each row still gets the extra image's visibility
        // set.
        if (TextUtils.isEmpty(webpUrl)) {
            holder.iv_webp_image.setVisibility(View.GONE);
        } else {
            holder.iv_webp_image.setVisibility(View.VISIBLE);
            Glide.with(LantedorApplication.sAppContext)
                .load(webpUrl)
                .placeholder(R.mipmap.bg_default_video_cover)
                .error(R.mipmap.bg_default_video_cover)
                .into(holder.iv_webp_image);
            holder.iv_webp_image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The model is captured from this bind, and when it is null the click only
                    // records the tracking event.
                    if (model != null) {
                        AppNavigator.toFullScreenWebpActivity(mActivity, webpUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_action_preview_list, viewGroup, false);
        return new PreviewViewHolder(rootView);
    }

    /**
     * Replaces the list and the extra image URL together, then redraws every row.
     */
    public void setData(List<ActionDetailRsp.TopPlayModeBean> list, String webpUrl) {
        this.mList = list;
        this.webpUrl = webpUrl;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(ActionDetailRsp.TopPlayModeBean bean);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses them.
     */
    static class PreviewViewHolder extends RecyclerView.ViewHolder {
        private SuperPlayerView pv_action_video;
        private RelativeLayout rl_play;
        private TextView tv_title;
        private ImageButton iv_play;
        private ImageView iv_pic;
        private ImageView iv_webp_image;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            pv_action_video = itemView.findViewById(R.id.pv_action_video);
            rl_play = itemView.findViewById(R.id.rl_play);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_webp_image = itemView.findViewById(R.id.iv_webp_image);
        }
    }
}
