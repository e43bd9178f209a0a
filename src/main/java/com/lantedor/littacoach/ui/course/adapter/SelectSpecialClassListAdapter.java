/*
 * Feeds a RecyclerView of featured classes in which a tap marks one class, kept on each model's
 * select flag. Tapping the check icon clears every flag through clearSelect, sets the tapped class
 * and passes it to the listener. A tap on the all-actions area goes to the listener's second
 * callback. Binding draws the cover, name, check icon, a tag row and a status label. The listener
 * is called without a null check, so set it before rows can be tapped.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chockqiu.libflextags.view.FlexTags;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecialClassListAdapter extends RecyclerView.Adapter<SelectSpecialClassListAdapter.FeaturedClassViewHolder>{
    private Context mContext;

    private List<FeaturedClassListRsp.FeaturedClassModel> mList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    /**
     * The Activity is kept as the context for inflating rows and for one of the Glide loads.
     */
    public SelectSpecialClassListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public FeaturedClassListRsp.FeaturedClassModel getItem(int position){
        // Returns null for an out-of-range position instead of throwing as mList.get would.
        if(position<0 || position>=mList.size()) return null;
        return mList.get(position);
    }

    public List<FeaturedClassListRsp.FeaturedClassModel> getList() {
        return mList;
    }

    public void setList(List<FeaturedClassListRsp.FeaturedClassModel> list) {
        // A null list becomes an empty one, so clearSelect and binding can always iterate.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedClassViewHolder holder, int position) {
        FeaturedClassListRsp.FeaturedClassModel bean = mList.get(position);
        // A null entry returns early, so a recycled holder keeps whatever it showed last.
        if(bean==null) return;
        Glide.with(LantedorApplication.sAppContext).load(bean.getCoverUrl())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.iv_class_cover);
        Glide.with(mContext).load(bean.getCoverUrl()).into(holder.iv_class_cover);
        holder.tv_featured_courses_name.setText(bean.getCourseName());
        // The icon follows the model's own select flag.
        if(bean.isSelect()){
            holder.iv_featured_courses_select.setImageResource(R.mipmap.icon_week_plan_check);
        }else{
            holder.iv_featured_courses_select.setImageResource(R.mipmap.icon_week_plan_uncheck);
        }
        //选中
        holder.iv_featured_courses_select.setOnClickListener(v -> {
            // Clearing every flag first means the tapped class ends up as the only one flagged. No
            // refresh is triggered here, so the icons change only on the next bind.
            clearSelect();
            bean.setSelect(true);
            mOnItemClickListener.onItemClick(bean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //全部动作
       holder.rl_all_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickListener.onShowAllActionClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //标签
        List<String> list = new ArrayList<>();
        // Same tag rules as the other class list: minutes, actions, then instruments or "无器械".
        if(StringUtils.isNotNullOrZeroLenght(bean.getTrainingMinutes())){
            list.add(bean.getTrainingMinutes()+"分钟");
        }
        if(StringUtils.isNotNullOrZeroLenght(bean.getTrainingActions())){
            list.add(bean.getTrainingActions()+"组动作");
        }
        if(bean.getInstrumentsList().size()>0){
            list.addAll(bean.getInstrumentsList());
        }else{
            list.add("无器械");
        }
        SpecialClassTagsAdapter tagsAdapter = new SpecialClassTagsAdapter();
        tagsAdapter.setTags(list);
        holder.flexTags.setAdapter(tagsAdapter);

        // "上过课" takes priority over "授权" when both flags are true. The label is hidden only when
        // neither flag is set.
        if (bean.isIfClass()){
            holder.tv_is_auth.setVisibility(View.VISIBLE);
            holder.tv_is_auth.setText("上过课");
        }else {

            if (bean.isIfRights()){
                holder.tv_is_auth.setVisibility(View.VISIBLE);
                holder.tv_is_auth.setText("授权");
            }else {
                holder.tv_is_auth.setVisibility(View.GONE);

            }
        }

    }

    @NonNull
    @Override
    public FeaturedClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the RecyclerView's
        // layout params without adding it twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_featured_courses, parent,false);
        FeaturedClassViewHolder holder = new FeaturedClassViewHolder(view);
        return holder;
    }

    /**
     * Clears the flag on every loaded class without notifying, so the caller must trigger a
     * redraw.
     */
    public void clearSelect(){
        for (FeaturedClassListRsp.FeaturedClassModel item : mList){
            item.setSelect(false);
        }
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        /**
         * 条目选中事件
         * @param item
         */
        void onItemClick(FeaturedClassListRsp.FeaturedClassModel item);

        /**
         * 全部动作数点击事件
         * @param item
         */
        void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel item);
    }

    /**
     * Looks up each child view once when the holder is created, so binding never searches the
     * tree.
     */
    static class FeaturedClassViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_class_cover;
        RelativeLayout rl_all_action;
        TextView tv_featured_courses_name;
        ImageView iv_featured_courses_select;
        FlexTags flexTags;
        TextView tv_is_auth;

        public FeaturedClassViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_class_cover = itemView.findViewById(R.id.iv_class_cover);
            rl_all_action = itemView.findViewById(R.id.rl_all_action);
            tv_featured_courses_name = itemView.findViewById(R.id.tv_featured_courses_name);
            iv_featured_courses_select = itemView.findViewById(R.id.iv_featured_courses_select);
            flexTags = itemView.findViewById(R.id.flexTags);

            tv_is_auth=itemView.findViewById(R.id.tv_is_auth);
        }
    }

    /**
     * Tags适配器
     */
    class SpecialClassTagsAdapter extends FlexTags.Adapter {
        List<String> tags = new ArrayList<>();

        @Override
        public View onCreateView(ViewGroup parent) {
            View view = View.inflate(parent.getContext(), R.layout.item_flex_tags, null);
            return view;
        }

        @Override
        public void onBindView(View view, int position) {
            TextView tv_tag = view.findViewById(R.id.tv_tag);
            tv_tag.setText(tags.get(position));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

    }
}
