/*
 * Lists actions backed by local video files for confirmation. Each card carries a first-frame
 * thumbnail taken from the bean's local video and a preview button that opens that file in a
 * player. Thumbnails are decoded on a background executor and posted back to the UI thread, and a
 * view tag holding the bound bean lets a late result be dropped once the holder has been rebound.
 * setNewData replaces the list. Card clicks go to the registered listener, while the preview
 * button routes by itself using the constructor's context.
 */
package com.lantedor.littacoach.ui.course.takesame.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.AppExecutors;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live.route.RtcRouterHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakeSameConfirmActionAdapter extends RecyclerView.Adapter<TakeSameConfirmActionAdapter.ItemViewHolder> {
    private final List<TakeSameActionRsp.ActionBean> mCourseActionBeanList;

    /**
     * Used only to open the player screen from the preview button.
     */
    Context context;
    private TakeSameConfirmActionAdapter.ConfirmActionClickListener mOnItemClickListener;

    public TakeSameConfirmActionAdapter(Context context) {
        this.mCourseActionBeanList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns the frame at time 0 of the file at videoPath, or null when setting the source or
     * decoding throws. The retriever is released in finally on both paths, and an IOException from
     * release is rethrown unchecked.
     */
    private Bitmap getFirstFrameBitmap(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return bitmap;
    }

    @Override
    public int getItemCount() {
        return mCourseActionBeanList.size();
    }

    /**
     * Clears before copying, so null or an empty list empties the adapter; every visible row is
     * then rebound.
     */
    public void setNewData(List<TakeSameActionRsp.ActionBean> actionBeanList) {
        mCourseActionBeanList.clear();
        if(actionBeanList != null && actionBeanList.size() > 0) {
            mCourseActionBeanList.addAll(actionBeanList);
        }
        notifyDataSetChanged();
    }

    public interface ConfirmActionClickListener{
        void onItemClick(TakeSameActionRsp.ActionBean actionBean);
    }

    public void setOnItemClickListener(ConfirmActionClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public TakeSameConfirmActionAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TakeSameConfirmActionAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_take_same_confirm_action,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TakeSameConfirmActionAdapter.ItemViewHolder holder, int position) {
        final TakeSameActionRsp.ActionBean actionBean = mCourseActionBeanList.get(position);
        // Tags the image view with this bean, keyed by the view's own id, before starting the
        // load; the UI-thread callback compares against this tag.
        holder.iv_action.setTag(R.id.iv_action, actionBean);
        // Decoding runs off the main thread because it opens and reads the video file. It runs
        // again on every bind, with nothing cached.
        AppExecutors.getInstance().executorService().execute(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = getFirstFrameBitmap(actionBean.getLocalUrl());

                // 在主线程中更新UI
                AppExecutors.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Identity check: if the holder was rebound to bean B while bean A's frame
                        // was still decoding, the tag is now B and A's bitmap is discarded. A null
                        // bitmap from a failed decode clears the image.
                        if (holder.iv_action.getTag(R.id.iv_action) == actionBean) {
                            holder.iv_action.setImageBitmap(bitmap);
                        }
                    }
                });

            }
        });

        // The side label is hidden for an empty name or one containing the marker text shown;
        // visibility is set in both branches for recycled holders.
        if(StringUtils.isNullOrZeroLenght(actionBean.sideName) || actionBean.sideName.contains("未定义")) {
            holder.tv_side_name.setVisibility(View.GONE);
        }else{
            holder.tv_side_name.setVisibility(View.VISIBLE);
            holder.tv_side_name.setText(actionBean.sideName);
        }
        holder.tv_action_name.setText(actionBean.shortName);
        // Same styling as the choose list. Each branch sets all colors so a recycled holder never
        // keeps the other state.
        if(actionBean.isSelected){
            holder.ll_background.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape);
            holder.tv_action_name.setTextColor(Color.WHITE);
            holder.tv_group_count.setTextColor(0xFFBADEFF);
        }else {
            holder.ll_background.setBackgroundResource(R.drawable.bg_ffffff_r5_shape_strokef0);
            holder.tv_action_name.setTextColor(0xFF333333);
            holder.tv_group_count.setTextColor(0xFF999999);
        }
        // For example, group 4 with unit "reps" shows "4 reps".
        holder.tv_group_count.setText(String.format("%s %s", actionBean.group, actionBean.unit));
        // The bean is captured per bind, so the listener gets the row currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(actionBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A separate click target that opens the local file in the player instead of notifying the
        // listener.
        holder.iv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                RtcRouterHelper.goToSuperPlayer(context, actionBean.getLocalUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_background;
        ImageView iv_action;
        TextView tv_side_name;
        TextView tv_action_name;
        TextView tv_group_count;
        ImageView iv_preview;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_background = itemView.findViewById(R.id.ll_background);
            iv_action = itemView.findViewById(R.id.iv_action);
            iv_preview = itemView.findViewById(R.id.iv_preview);
            tv_side_name = itemView.findViewById(R.id.tv_side_name);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            tv_group_count = itemView.findViewById(R.id.tv_group_count);
        }
    }
}
