/*
 * Lists videos in cells sized to half the screen width at a 9:16 portrait ratio, each with a cover
 * image, a title and either a play icon or a loading view. Data is replaced with setNewData or
 * appended with addDataList, each followed by a full refresh, and a tap on the cover passes that
 * row's bean to the listener. The constructor's video type decides how cover and play state are
 * chosen: type 2 shows the loading view while a video has no URL, and any other type always shows
 * the play icon.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.live.task.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AcquireCustomerVideoAdapter extends RecyclerView.Adapter<AcquireCustomerVideoAdapter.ViewHolder> {
    /**
     * Never null; setNewData and addDataList copy elements into it rather than keeping the
     * caller's list.
     */
    private final List<AcquireCustomerVideoRsp.AcquireCustomerVideoBean> mAcquireCustomerVideoBeanList = new ArrayList<>();
    private final int mVideoType;
    private OnVideoItemClickListener mOnItemClickListener;

    public AcquireCustomerVideoAdapter(int videoType) {
        mVideoType = videoType;
    }

    /**
     * Appends for paging; a null list adds nothing but still triggers a refresh.
     */
    public void addDataList(List<AcquireCustomerVideoRsp.AcquireCustomerVideoBean> list) {
        if (list != null) {
            mAcquireCustomerVideoBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAcquireCustomerVideoBeanList.size();
    }

    /**
     * Clears first, so a null or empty list leaves the adapter empty.
     */
    public void setNewData(List<AcquireCustomerVideoRsp.AcquireCustomerVideoBean> list) {
        mAcquireCustomerVideoBeanList.clear();
        if (list != null && list.size() > 0) {
            mAcquireCustomerVideoBeanList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnVideoItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int screenWidth = ViewUtils.INSTANCE.getScreenWidthHeight()[0];
        ViewGroup.LayoutParams layoutParams = holder.rl_image.getLayoutParams();
        // Two cells share the row after 48dp is taken off, using integer division: on a
        // 1080px-wide screen where 48dp is 144px, the width is (1080 - 144) / 2 = 468px and the
        // height is 468 * 16 / 9 = 832px.
        layoutParams.width = (screenWidth - ViewUtils.INSTANCE.dpToPx(48.0F)) / 2;
        layoutParams.height = layoutParams.width * 16 / 9;
        holder.rl_image.setLayoutParams(layoutParams);
        AcquireCustomerVideoRsp.AcquireCustomerVideoBean acquireCustomerVideoBean = mAcquireCustomerVideoBeanList.get(position);
        if (mVideoType == 2) {
            // Falls back to doingCoverUrl when coverUrl is empty or null.
            String imagePath = TextUtils.isEmpty(acquireCustomerVideoBean.coverUrl) ? acquireCustomerVideoBean.doingCoverUrl : acquireCustomerVideoBean.coverUrl;
            Glide.with(LantedorApplication.sAppContext).load(imagePath).into(holder.iv_cover);
            if (TextUtils.isEmpty(acquireCustomerVideoBean.videoUrl)) {
                //没有视频链接
                holder.ll_loading.setVisibility(View.VISIBLE);
                holder.iv_play.setVisibility(View.GONE);
            } else {
                holder.ll_loading.setVisibility(View.GONE);
                holder.iv_play.setVisibility(View.VISIBLE);
            }
        } else {
            // Other types load coverUrl only, with no fallback.
            Glide.with(LantedorApplication.sAppContext).load(acquireCustomerVideoBean.coverUrl).into(holder.iv_cover);
            holder.ll_loading.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.VISIBLE);
        }
        holder.tv_video_name.setText(acquireCustomerVideoBean.title);
        // A new listener is set on each bind and captures the bean for this position, so a
        // recycled view never keeps the previous row's bean.
        holder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(acquireCustomerVideoBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_acquire_customer_video, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_image;
        ImageView iv_cover;
        TextView tv_video_name;
        ImageView iv_play;
        LinearLayout ll_loading;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_image = itemView.findViewById(R.id.rl_image);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            iv_play = itemView.findViewById(com.renmera.photoselector.R.id.iv_play);
            ll_loading = itemView.findViewById(R.id.ll_loading);
        }
    }

    public interface OnVideoItemClickListener {
        void onItemClick(AcquireCustomerVideoRsp.AcquireCustomerVideoBean videoBean);
    }
}
