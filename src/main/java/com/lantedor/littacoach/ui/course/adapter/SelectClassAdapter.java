/*
 * Backs a list widget of featured classes where the user can tick several rows, up to a fixed
 * limit. The rows come from mList, but ticks live in a separate selectList and are matched to rows
 * by class id rather than by object, so setList keeps existing ticks whenever the new objects
 * carry the same ids. Each row click toggles membership in selectList and then calls
 * notifyDataSetChanged, and getView redraws every check icon from selectList. Callers read the
 * final choice through getSelectList.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chockqiu.libflextags.view.FlexTags;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectClassAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows to show. setList stores the caller's list itself, while addList and clearData change
     * whatever list is currently held.
     */
    private List<FeaturedClassListRsp.FeaturedClassModel> mList = new ArrayList<>();
    private ClassItemClickListener onItemClickListener;

    /**
     * Ticked classes in the order they were ticked. setList, addList and clearData never touch it,
     * so it can hold entries that are no longer shown.
     */
    private ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = new ArrayList<>();
    /**
     * Upper bound on selectList size, checked before every add. With 0, every attempt to tick a
     * row shows outTips instead.
     */
    int count;//个数
    /**
     * Toast text shown when ticking one more row would go past count.
     */
    String outTips;//超过个数提示

    public SelectClassAdapter(Context mContext, int count, String outTips) {
        this.mContext = mContext;
        this.count = count;
        this.outTips = outTips;
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the class id, not the position.
        return mList.get(position).getId();
    }

    @Override
    public FeaturedClassListRsp.FeaturedClassModel getItem(int i) {
        return mList.get(i);
    }

    public List<FeaturedClassListRsp.FeaturedClassModel> getList() {
        return mList;
    }

    public ClassItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(ClassItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<FeaturedClassListRsp.FeaturedClassModel> getSelectList() {
        return selectList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder;
        View itemView;
        // A new row is inflated and its child views are looked up once into a holder stored as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ClassViewHolder();
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_class, null);
            holder.iv_class_cover = itemView.findViewById(R.id.iv_class_cover);
            holder.tv_featured_courses_name = itemView.findViewById(R.id.tv_featured_courses_name);
            holder.iv_featured_courses_select = itemView.findViewById(R.id.iv_featured_courses_select);
            holder.flexTags = itemView.findViewById(R.id.flexTags);

            holder.tv_is_auth=itemView.findViewById(R.id.tv_is_auth);

            itemView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
            itemView = convertView;
        }
        FeaturedClassListRsp.FeaturedClassModel bean = mList.get(position);
        //封面
        Glide.with(mContext).load(bean.getCoverUrl()).into(holder.iv_class_cover);
        holder.tv_featured_courses_name.setText(bean.getCourseName());
        // The check icon comes from selectList, matched by id, and not from the model's own select
        // flag.
        if (hasSelected(bean) != null) {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.login_ic_action_comment_on);
        } else {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.login_ic_action_comment_off);
        }
        // The listener is set again on every bind, so a recycled row always acts on the bean it
        // shows now. Example with count 2 and two rows ticked: tapping a third row shows the toast
        // and changes nothing, while tapping a ticked row removes the stored match, which may be a
        // different object with the same id.
        itemView.setOnClickListener(v -> {
            FeaturedClassListRsp.FeaturedClassModel selectItem = hasSelected(bean);
            if(selectItem!=null){
                selectList.remove(selectItem);
            }else{
                // Uses >= so that with count 3 the fourth add is refused.
                if(selectList.size()>=count){
                    Toast.makeText(LantedorApplication.sAppContext, outTips, Toast.LENGTH_SHORT).show();
                    // Tracked on the refused path as well, because the early return skips the
                    // tracking call at the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectList.add(bean);
            }
            // Redraws all rows so every icon matches selectList.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //标签
        List<String> list = new ArrayList<>();
        // Tags are built in this order: minutes, then action count, then every instrument, or a
        // single no-equipment tag when the instrument list is empty. Example: minutes "30",
        // actions "5" and no instruments give ["30分钟", "5组动作", "无器械"].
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
        // A fresh tags adapter is made on each bind so a recycled row never shows the tags of its
        // previous class.
        ClassTagsAdapter tagsAdapter = new ClassTagsAdapter();
        tagsAdapter.setTags(list);
        holder.flexTags.setAdapter(tagsAdapter);
        holder.tv_is_auth.setVisibility(bean.isIfRights() ? View.VISIBLE:View.GONE);
        return itemView;
    }

    static class ClassViewHolder{
        ImageView iv_class_cover;
        TextView tv_featured_courses_name;
        ImageView iv_featured_courses_select;
        FlexTags flexTags;
        TextView tv_is_auth;

    }

    /**
     * Linear scan by id. It returns the stored object, so remove deletes that exact entry, or null
     * if no entry matches.
     */
    private FeaturedClassListRsp.FeaturedClassModel hasSelected(FeaturedClassListRsp.FeaturedClassModel item){
        for (FeaturedClassListRsp.FeaturedClassModel selectItem : selectList){
            if(item.getId()==selectItem.getId()) return selectItem;
        }
        return null;
    }

    /**
     * Resets the model select flag on every row. selectList, which drives the icons, is left as it
     * is.
     */
    private void clearDefaultStatus() {
        for (FeaturedClassListRsp.FeaturedClassModel item : mList) {
            item.setSelect(false);
        }
    }

    public void setList(List<FeaturedClassListRsp.FeaturedClassModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void addList(List<FeaturedClassListRsp.FeaturedClassModel> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Converts both times through DateTimeUtils and joins them with a hyphen. If either conversion
     * throws, the trace is printed and "" is returned, because the assignment never completes.
     */
    private String getClassTimeStr(String classStartTime, String classEndTime) {
        String classTime = "";
        try {
            classTime = DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classStartTime)) + "-"
                    + DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classEndTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return classTime;
    }


    /**
     * 课程点击监听
     */
    public interface ClassItemClickListener {
        void onItemClick(FeaturedClassListRsp.FeaturedClassModel item);
    }

    /**
     * Tags适配器
     */
    class ClassTagsAdapter extends FlexTags.Adapter {
        /**
         * setTags replaces this with the caller's list. getItemCount and onBindView read from it.
         */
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
