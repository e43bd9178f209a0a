/*
 * Edits the videos attached to an action, one row per viewing angle, and lets the user upload,
 * play, delete and pick a default angle. setList keeps the caller's list by reference and getList
 * returns it. Clicks change the models in place and then rebind everything, so the caller sees the
 * edits on the same objects. Uploads are handed to OnActionAngleEventListener with the row
 * position, and each model's upload progress is drawn on the next bind. Read mode disables
 * choosing a default and hides the delete button.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionAngleVideoAdapter extends RecyclerView.Adapter<ActionAngleVideoAdapter.ActionAngleVideoViewHolder> {
    /**
     * Not final: setList replaces it with the caller's list, which is why getItemCount also checks
     * for null.
     */
    private List<CustomActionDetailRsp.ActionDetailModel> mList = new ArrayList<>();
    /**
     * The activity context, used for inflation, colour and drawable lookups, and for starting the
     * full-screen player.
     */
    private Context mContext;
    private OnActionAngleEventListener mOnActionAngleEventListener;
    /**
     * An empty value makes the bind show the built-in upload hint instead.
     */
    private String mUploadTips = "";
    private boolean mIsReadMode = false;

    public ActionAngleVideoAdapter(Activity activity) {
        this.mContext = activity;
    }

    /**
     * Runs before a new default is marked, so after a click exactly one row holds the default
     * flag.
     */
    private void clearDefaultStatus() {
        for (CustomActionDetailRsp.ActionDetailModel item : mList) {
            item.setIsDefaultView(false);
        }
    }

    /**
     * Returns null instead of throwing for positions outside the list, such as -1 or the list
     * size.
     */
    public CustomActionDetailRsp.ActionDetailModel getItem(int position) {
        return (position >= 0 && position < mList.size()) ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<CustomActionDetailRsp.ActionDetailModel> getList() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow rows by index rather than by model.
        return position;
    }

    public void setIsReadMode(boolean isReadMode) {
        this.mIsReadMode = isReadMode;
        notifyDataSetChanged();
    }

    /**
     * Stores the reference without copying, so models edited by clicks here are the caller's own
     * objects.
     */
    public void setList(List<CustomActionDetailRsp.ActionDetailModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnActionAngleEventListener(OnActionAngleEventListener listener) {
        this.mOnActionAngleEventListener = listener;
    }

    public void setUploadTips(String uploadTips) {
        this.mUploadTips = uploadTips;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ActionAngleVideoViewHolder holder, int position) {
        CustomActionDetailRsp.ActionDetailModel item = mList.get(position);
        // Null entries are skipped, leaving the recycled row's previous content on screen.
        if (item != null) {
            // 上传提示
            holder.tv_upload_video.setText(TextUtils.isEmpty(mUploadTips) ? "请上传30秒内的动作视频，且大小不要超过100兆" : mUploadTips);

            // 视角名称
            holder.tv_angle_name.setText(getDirectionNameByType(item.getDirectionType()));

            // 默认视角
            if (item.getIsDefaultView()) {
                // The default row shows its status badge instead of the set-default button, and
                // every other row shows the button.
                holder.ll_default_status.setVisibility(View.VISIBLE);
                holder.tv_set_default.setVisibility(View.GONE);
            } else {
                holder.ll_default_status.setVisibility(View.GONE);
                holder.tv_set_default.setVisibility(View.VISIBLE);
            }

            // 设为默认视角点击事件
            holder.tv_set_default.setOnClickListener(v -> {
                // 清除默认状态
                clearDefaultStatus();

                // 设为默认视角
                item.setIsDefaultView(true);
                // A full rebind is needed because the row that lost the default flag must redraw
                // as well.
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 视频
            if (TextUtils.isEmpty(item.getMediaVideo())) { // 无视频
                // 视频封面背景色
                Glide.with(LantedorApplication.sAppContext).load(R.color.color_333333).into(holder.iv_video_cover);

                // 上传按钮
                holder.iv_upload_video.setVisibility(View.VISIBLE);
                // With no video, the row offers only upload, and play and delete stay hidden.
                holder.tv_upload_video.setVisibility(View.VISIBLE);

                // 播放按钮
                holder.iv_play_video.setVisibility(View.GONE);
                // 删除按钮
                holder.iv_delete_video.setVisibility(View.GONE);
            } else {
                // 视频封面
                Glide.with(LantedorApplication.sAppContext).load(item.getMediaCover()).placeholder(mContext.getDrawable(R.mipmap.bg_default_video_cover)).into(holder.iv_video_cover);

                // 上传按钮
                holder.iv_upload_video.setVisibility(View.GONE);
                // The progress overlay hidden here can still be shown by the progress check at the
                // end of this bind when the stored progress is between 1 and 99.
                holder.tv_upload_video.setVisibility(View.GONE);
                // 隐藏进度条
                holder.fl_progress.setVisibility(View.GONE);

                // 播放按钮
                holder.iv_play_video.setVisibility(View.VISIBLE);
                // 删除按钮
                holder.iv_delete_video.setVisibility(mIsReadMode ? View.GONE : View.VISIBLE);
            }

            // Read mode greys out and disables set-default. The upload listener checks the same
            // flag again when clicked.
            if (mIsReadMode) {
                holder.tv_set_default.setEnabled(false);
                holder.tv_set_default.setTextColor(mContext.getColor(R.color.color_999999));
            } else {
                holder.tv_set_default.setEnabled(true);
                holder.tv_set_default.setTextColor(mContext.getColor(R.color.color_accent));
            }

            // 上传
            holder.iv_upload_video.setOnClickListener(v -> {
                if (!mIsReadMode && mOnActionAngleEventListener != null) {
                    // Sends the position captured at bind time. With no listener set, the click is
                    // only tracked.
                    mOnActionAngleEventListener.onSelectVideoClicked(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 播放
            holder.iv_play_video.setOnClickListener(v -> {
                // Plays the model's current video URL full screen, read when the click happens.
                AppNavigator.toFullScreenPlayerActivity(mContext, item.getMediaVideo());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 删除
            holder.iv_delete_video.setOnClickListener(v -> {
                // Clearing video, cover and source context returns the row to its no-video state
                // on the rebind below. The default flag is left unchanged.
                item.setMediaVideo("");
                item.setMediaCover("");
                item.setSourceContext("");
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 进度
            if (item.getUploadProgress() > 0 && item.getUploadProgress() < 100) {
                // Shown only for progress strictly between 0 and 100. For example, 45 shows a bar
                // at 45, while 0 or 100 hides the overlay and resets the bar to 0.
                holder.fl_progress.setVisibility(View.VISIBLE);
                holder.pb_upload.setProgress(item.getUploadProgress());
            } else {
                holder.fl_progress.setVisibility(View.GONE);
                holder.pb_upload.setProgress(0);
            }
        }
    }

    @NonNull
    @Override
    public ActionAngleVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionAngleVideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_action_angle_video, parent, false));
    }

    /**
     * Maps 2, 3 and 6 to the front, side and back labels. Any other value, such as 4, gets the
     * other-angle label.
     */
    private String getDirectionNameByType(int directionType) {
        String directionName = "";
        switch (directionType) {
            case 2: {
                directionName = "正面视角";
                break;
            }
            case 3: {
                directionName = "侧面视角";
                break;
            }
            case 6: {
                directionName = "背面视角";
                break;
            }
            default: {
                directionName = "其他视角";
                break;
            }
        }
        return directionName;
    }

    static class ActionAngleVideoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_angle_name;
        TextView tv_set_default;
        LinearLayout ll_default_status;
        ImageView iv_video_cover;

        ImageView iv_upload_video;

        ImageView iv_play_video;
        ImageView iv_delete_video;
        TextView tv_upload_video;
        FrameLayout fl_progress;
        ProgressBar pb_upload;

        public ActionAngleVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_angle_name = itemView.findViewById(R.id.tv_angle_name);
            tv_set_default = itemView.findViewById(R.id.tv_set_default);
            ll_default_status = itemView.findViewById(R.id.ll_default_status);
            iv_video_cover = itemView.findViewById(R.id.iv_video_cover);
            iv_upload_video = itemView.findViewById(R.id.iv_upload_video);
            iv_play_video = itemView.findViewById(R.id.iv_play_video);
            iv_delete_video = itemView.findViewById(R.id.iv_delete_video);
            tv_upload_video = itemView.findViewById(R.id.tv_upload_video);
            fl_progress = itemView.findViewById(R.id.fl_progress);
            pb_upload = itemView.findViewById(R.id.pb_upload);
            // Each new holder starts with an empty progress bar.
            pb_upload.setProgress(0);
        }
    }

    /**
     * Implemented by the host to pick a video for the row at the given position, which is only
     * called outside read mode.
     */
    public interface OnActionAngleEventListener {
        void onSelectVideoClicked(int position);
    }
}
