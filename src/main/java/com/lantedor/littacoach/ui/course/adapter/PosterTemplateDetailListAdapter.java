/*
 * Shows poster templates one per row at nearly full screen width, filled from a
 * PosterTemplateBean. Data arrives through setNewData or addDataList, and both refresh every row.
 * onBindViewHolder sizes the image frame, loads the cover, watermark and position images, shows
 * the pro badge and a bottom toggle icon according to bean flags, and wires the "立即使用" button to
 * the listener's onItemClickUse. Long-pressing the toggle icon hides the use button, the watermark
 * and the position image, and tapping the icon shows them again. Each time a row attaches to the
 * window, onViewAttachedToWindow sends a poster exposure event.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live.task.ViewUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * name       PosterTemplateDetailListAdapter
 * 海报模板详情列表的适配器
 */
public class PosterTemplateDetailListAdapter extends RecyclerView.Adapter<PosterTemplateDetailListAdapter.ViewHolder> {

    private PosterTemplateDetailClickListener mOnItemClickListener;
    /**
     * Never reassigned, only cleared and refilled by setNewData and addDataList.
     */
    private final List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeanList = new ArrayList<>();

    /**
     * Appends; a null argument adds nothing but still refreshes every row.
     */
    public void addDataList(List<PosterTemplateRsp.PosterTemplateBean> courseList) {
        if (courseList != null) {
            posterTemplateBeanList.addAll(courseList);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return posterTemplateBeanList.size();
    }

    /**
     * Replaces the whole content; null or empty input leaves zero rows.
     */
    public void setNewData(List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeans) {
        posterTemplateBeanList.clear();
        if (posterTemplateBeans != null && posterTemplateBeans.size() > 0) {
            posterTemplateBeanList.addAll(posterTemplateBeans);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(PosterTemplateDetailClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int mScreenWidth = ViewUtils.INSTANCE.getScreenWidthHeight()[0];
        ViewGroup.LayoutParams layoutParams = holder.fl_image.getLayoutParams();
        // 图片宽度为屏幕宽度减去左右各14dp，宽高比为3:4
        layoutParams.width = mScreenWidth - ViewUtils.INSTANCE.dpToPx(28.0F);
        // The factor 1.3333334F is 4/3 as a float, and the result is truncated: with a 1080 px
        // screen and dpToPx(28.0F) returning 84, the width is 996 and the height is (int)(996 *
        // 1.3333334F) = 1328.
        layoutParams.height = (int) (layoutParams.width * 1.3333334F);
        holder.fl_image.setLayoutParams(layoutParams);
        // The bean and position are captured for the button listener and refreshed whenever
        // notifyDataSetChanged rebinds the holder.
        int position1 = position;
        PosterTemplateRsp.PosterTemplateBean posterTemplateBean = posterTemplateBeanList.get(position1);
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getTemplateCover()).into(holder.iv_template_cover);
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getTemplateWatermark()).into(holder.iv_template_watermark);
        Glide.with(LantedorApplication.sAppContext).load(posterTemplateBean.getPositionUrl()).into(holder.iv_position_url);
        holder.tv_poster_name.setText(posterTemplateBean.getTemplateTitle());
        //处理pro标识显示
        if (posterTemplateBean.getIfPro()) {
            holder.iv_pro_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pro_flag.setVisibility(View.GONE);
        }
        // The toggle icon appears only when getIfImage is true; without it, this row offers no way
        // to hide the overlays.
        if (posterTemplateBean.getIfImage()) {
            holder.iv_show_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.iv_show_bottom.setVisibility(View.GONE);
        }
        // Hiding uses INVISIBLE rather than GONE, so the hidden views keep their space and the
        // rest of the card does not shift; returning false reports the long press as not consumed.
        holder.iv_show_bottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.tv_use.setVisibility(View.INVISIBLE);
                holder.iv_template_watermark.setVisibility(View.INVISIBLE);
                holder.iv_position_url.setVisibility(View.INVISIBLE);
                return false;
            }
        });
        // A plain tap makes all three views visible again, undoing the long-press state for this
        // holder.
        holder.iv_show_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                holder.tv_use.setVisibility(View.VISIBLE);
                holder.iv_template_watermark.setVisibility(View.VISIBLE);
                holder.iv_position_url.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The button text is set in code on every bind, not taken from the layout.
        holder.tv_use.setText("立即使用");
        // Only this button reaches the listener; this adapter has no whole-row click.
        holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickUse(posterTemplateBean, position1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 将 TextView 添加到 FrameLayout 中，并将其定位到右下角。
     */
    private void setTextUse(TextView textView, FrameLayout frameLayout) {
        // Both views must already be laid out; an unmeasured view reports 0 for width and height,
        // which shifts the computed position.
        int frameLayoutWidth = frameLayout.getWidth();
        int frameLayoutHeight = frameLayout.getHeight();
        int textViewWidth = textView.getWidth();
        int textViewHeight = textView.getHeight();
        // Example: a 996 x 1328 frame and a 200 x 80 text view give x = 796 and y = 1248, so the
        // text's bottom-right corner meets the frame's.
        int xPosition = frameLayoutWidth - textViewWidth;
        int yPosition = frameLayoutHeight - textViewHeight;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(params);
        textView.setX(xPosition);
        textView.setY(yPosition);
        // addView throws IllegalStateException if the text view already has a parent, so it must
        // be detached before this call.
        frameLayout.addView(textView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_template_detail, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getLayoutPosition can be NO_POSITION (-1) or past the end after a data change, so the
        // range check keeps get from throwing.
        int position = holder.getLayoutPosition();
        if(StringUtils.isNotNullOrZeroSize(posterTemplateBeanList) && position >=0 && position < posterTemplateBeanList.size()){
            //曝光神策数据，包含教练昵称和海报名称
            LantedorSensorsDataApi.getInstance().posterShow(AppNavigator.getCacheCoachNickName(),StringUtils.getStrWithOutNull( posterTemplateBeanList.get(position).getTemplateTitle()));
        }
    }

    /**
     * Looks up the views of item_poster_template_detail once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_image;
        ImageView iv_template_cover;
        ImageView iv_template_watermark;
        ImageView iv_position_url;
        TextView tv_use;
        ImageView iv_pro_flag;
        TextView tv_poster_name;
        ImageView iv_show_bottom;//显示下面的“使用”按钮

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fl_image = itemView.findViewById(R.id.fl_image);
            iv_template_cover = itemView.findViewById(R.id.iv_template_cover);
            iv_template_watermark = itemView.findViewById(R.id.iv_template_watermark);
            iv_position_url = itemView.findViewById(R.id.iv_position_url);
            tv_use = itemView.findViewById(R.id.tv_use);
            tv_poster_name = itemView.findViewById(R.id.tv_poster_name);
            iv_pro_flag = itemView.findViewById(R.id.iv_pro_flag);
            iv_show_bottom = itemView.findViewById(R.id.iv_show_bottom);
        }
    }

    /**
     * Only one callback exists here, for the "立即使用" button.
     */
    public interface PosterTemplateDetailClickListener {
        //使用 ， 点击“立即使用”
        void onItemClickUse(PosterTemplateRsp.PosterTemplateBean dataBean, int position);
    }

}
