/*
 * Shows poster templates as cards sized so two fit across the screen width, each filled from a
 * PosterTemplateBean. Data comes in through setNewData, which replaces the list, or addDataList,
 * which appends to it. Both call notifyDataSetChanged, so every visible card is rebound.
 * onBindViewHolder loads three images, the title and the pro badge, and wires two click targets to
 * the one listener: a tap on the card goes to onItemClickUse, and a tap on the use button goes to
 * onItemClick. The listener can be set at any time, because each click reads the field when it
 * fires.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.live.task.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * name       PosterTemplateAdapter
 * describe:  适配器，用item_poster_template的xml布局赋值
 */
public class PosterTemplateAdapter extends RecyclerView.Adapter<PosterTemplateAdapter.ViewHolder> {

    /**
     * Backing list owned by the adapter; it is never reassigned, only cleared and refilled, so a
     * reference handed out by getPosterTemplateBeanList stays the live list.
     */
    private final List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeanList = new ArrayList<>();
    private PosterTemplateItemClickListener mOnItemClickListener;
    private final int mVideoType;
    public PosterTemplateAdapter(int videoType) {
        mVideoType = videoType;
    }

    /**
     * Appends to the end of the current list; a null argument adds nothing but still triggers a
     * full refresh.
     */
    public void addDataList(List<PosterTemplateRsp.PosterTemplateBean> courseList) {
        if (courseList != null){
            posterTemplateBeanList.addAll(courseList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posterTemplateBeanList.size();
    }

    /**
     * Returns the live backing list, not a copy; a caller that edits it must call
     * notifyDataSetChanged itself for the rows to update.
     */
    public List<PosterTemplateRsp.PosterTemplateBean> getPosterTemplateBeanList() {
        return posterTemplateBeanList;
    }

    /**
     * Replaces the whole content; null or empty input leaves the adapter with zero items.
     */
    public void setNewData(List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeans) {
        posterTemplateBeanList.clear();
        if (posterTemplateBeans != null && posterTemplateBeans.size() > 0) {
            posterTemplateBeanList.addAll(posterTemplateBeans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PosterTemplateItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int mScreenWidth = ViewUtils.INSTANCE.getScreenWidthHeight()[0];
        ViewGroup.LayoutParams layoutParams = holder.fl_image.getLayoutParams();
        // 一行显示两张图片：屏幕宽度减去48dp后平分，宽高比为9:12
        layoutParams.width = (mScreenWidth - ViewUtils.INSTANCE.dpToPx(48.0F)) / 2;
        // Height is derived with integer arithmetic: if the screen is 1080 px wide and
        // dpToPx(48.0F) returns 144, the width is (1080 - 144) / 2 = 468 and the height is 468 *
        // 12 / 9 = 624.
        layoutParams.height = layoutParams.width * 12 / 9;
        // Setting the params back on the view is what applies the new width and height to a
        // recycled holder.
        holder.fl_image.setLayoutParams(layoutParams);
        // The bound position and bean are captured for the click listeners; data changes go
        // through notifyDataSetChanged, which rebinds holders and refreshes these captured values.
        int position1 = position;
        PosterTemplateRsp.PosterTemplateBean posterTemplateBean = posterTemplateBeanList.get(position1);
        // Images load through the application context, so Glide ties these requests to the app's
        // lifetime rather than to the hosting screen.
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getTemplateCover()).into(holder.iv_template_cover);
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getTemplateWatermark()).into(holder.iv_template_watermark);
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getPositionUrl()).into(holder.iv_position_url);
        holder.tv_poster_name.setText(posterTemplateBean.getTemplateTitle());
        // Visibility is set in both branches because a recycled holder may still show the badge
        // from a previous item.
        if (posterTemplateBean.getIfPro()) {
            holder.iv_pro_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pro_flag.setVisibility(View.GONE);
        }
        holder.ll_poster_template.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the tap is only reported to analytics.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickUse(posterTemplateBean,position1);
                }
                // The tap goes to the Sensors Data auto-track helper after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(posterTemplateBean,position1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_template, parent, false));
    }


    /**
     * Looks up the views of item_poster_template once per holder, so binding does no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_poster_template;
        FrameLayout fl_image;
        ImageView iv_template_cover;
        ImageView iv_template_watermark;
        ImageView iv_position_url;
        TextView tv_use;
        ImageView iv_pro_flag;
        TextView tv_poster_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_poster_template = itemView.findViewById(R.id.ll_poster_template);
            fl_image = itemView.findViewById(R.id.fl_image);
            iv_template_cover = itemView.findViewById(R.id.iv_template_cover);
            iv_template_watermark = itemView.findViewById(R.id.iv_template_watermark);
            iv_position_url = itemView.findViewById(R.id.iv_position_url);
            tv_use = itemView.findViewById(R.id.tv_use);
            tv_poster_name = itemView.findViewById(R.id.tv_poster_name);
            iv_pro_flag = itemView.findViewById(R.id.iv_pro_flag);
        }
    }

    public interface PosterTemplateItemClickListener {
        //点击“使用”按钮
        void onItemClick(PosterTemplateRsp.PosterTemplateBean dataBean,int position);
        //点击条目任意位置
        void onItemClickUse(PosterTemplateRsp.PosterTemplateBean dataBean,int position);
    }

}
