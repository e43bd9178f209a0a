/*
 * Feeds a BaseAdapter list of featured courses, with rows showing a Glide-loaded cover, the name,
 * a check icon, tag chips and a status badge. Selection is single-choice and stored on the model
 * objects themselves. Tapping a row's check icon clears every item's flag, sets the tapped one,
 * redraws and then reports the item to the listener. Tapping the all-actions area only reports the
 * item. getView reuses row views through a holder kept in the view tag and builds a fresh
 * FeaturedTagsAdapter for each row's FlexTags.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chockqiu.libflextags.view.FlexTags;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeaturedCoursesListAdapter extends BaseAdapter {

    /**
     * setList stores the caller's list itself, so addList and clearData then modify that same
     * list, and getList hands it back with the current selection flags.
     */
    private List<FeaturedClassListRsp.FeaturedClassModel> mList = new ArrayList<>();
    private Context mContext;
    private FeaturedCourseClickListener onItemClickListener;

    public FeaturedCoursesListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Resets the select flag on every item, so after the following set call only the tapped item
     * is marked.
     */
    private void clearDefaultStatus() {
        for (FeaturedClassListRsp.FeaturedClassModel item : mList) {
            item.setSelect(false);
        }
    }

    /**
     * Parses each time to a timestamp with dateToStamp, formats it with stampToHHmm and joins the
     * two with a dash. Any exception during parsing leaves the result as an empty string.
     */
    private String getClassTimeStr(String startTime, String endTime) {
        String result = "";
        try {
            String startStr = DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(startTime));
            String endStr = DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(endTime));
            result = startStr + "-" + endStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The argument must be non-null, because addAll throws on null. The whole list is redrawn.
     */
    public void addList(List<FeaturedClassListRsp.FeaturedClassModel> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public FeaturedClassListRsp.FeaturedClassModel getItem(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id comes from the model's getId, so it follows the course rather than the row
        // position.
        return mList.get(pos).getId();
    }

    public List<FeaturedClassListRsp.FeaturedClassModel> getList() {
        return mList;
    }

    public FeaturedCourseClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        FeaturedCourseViewHolder holder;
        // A null convertView means a new row: it is inflated, its views are cached in a holder,
        // and the holder is stored as the tag. Otherwise the holder is read back from the tag of
        // the reused view.
        if (view == null) {
            holder = new FeaturedCourseViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_featured_courses, null);
            holder.iv_class_cover = view.findViewById(R.id.iv_class_cover);
            holder.rl_all_action = view.findViewById(R.id.rl_all_action);
            holder.tv_featured_courses_name = view.findViewById(R.id.tv_featured_courses_name);
            holder.iv_featured_courses_select = view.findViewById(R.id.iv_featured_courses_select);
            holder.flexTags = view.findViewById(R.id.flexTags);
            holder.tv_is_auth = view.findViewById(R.id.tv_is_auth);
            view.setTag(holder);
        } else {
            holder = (FeaturedCourseViewHolder) view.getTag();
        }
        FeaturedClassListRsp.FeaturedClassModel dataBean = mList.get(pos);
        Glide.with(mContext).load(dataBean.getCoverUrl()).into(holder.iv_class_cover);
        holder.tv_featured_courses_name.setText(
                dataBean.getCourseName()
        );

        // Both branches set an icon because a reused view still shows the previous item's state.
        if (dataBean.isSelect()) {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.icon_week_plan_check);
        } else {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.icon_week_plan_uncheck);
        }
        // A new listener is attached on every bind, capturing this position's item, so a recycled
        // view never reports the course it showed before. Selection is updated and a redraw
        // requested before the callback, so the listener already sees the item as selected.
        holder.iv_featured_courses_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                clearDefaultStatus();
                dataBean.setSelect(true);
                notifyDataSetChanged();

                onItemClickListener.onItemClick(dataBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Reports the item without touching the selection.
        holder.rl_all_action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onItemClickListener.onShowAllActionClick(dataBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tags come in a fixed order: minutes, action count, then the instruments or a single
        // no-equipment tag. For example, minutes "30", actions "8" and an empty instrument list
        // give ["30分钟", "8组动作", "无器械"]. getInstrumentsList must not return null here.
        List<String> tags = new ArrayList<>();
        if (StringUtils.isNotNullOrZeroLenght(dataBean.getTrainingMinutes()))
            tags.add(dataBean.getTrainingMinutes() + "分钟");
        if (StringUtils.isNotNullOrZeroLenght(dataBean.getTrainingActions()))
            tags.add(dataBean.getTrainingActions() + "组动作");
        if (dataBean.getInstrumentsList().size() > 0) {
            tags.addAll(dataBean.getInstrumentsList());
        } else {
            tags.add("无器械");
        }

        // A new adapter is built on each bind, so tags from a recycled row never carry over.
        FeaturedTagsAdapter tagsAdapter = new FeaturedTagsAdapter();
        tagsAdapter.setTags(tags);
        holder.flexTags.setAdapter(tagsAdapter);

        // The attended-class badge takes priority over the authorised badge. For example, a course
        // with both flags set shows "上过课", and a course with neither flag hides the badge.
        if (dataBean.isIfClass()) {
            holder.tv_is_auth.setVisibility(View.VISIBLE);
            holder.tv_is_auth.setText("上过课");
        } else if (dataBean.isIfRights()) {
            holder.tv_is_auth.setVisibility(View.VISIBLE);
            holder.tv_is_auth.setText("授权");
        } else {
            holder.tv_is_auth.setVisibility(View.GONE);
        }

        return view;
    }

    public void setList(List<FeaturedClassListRsp.FeaturedClassModel> homeClassList) {
        // Keeps a reference to the given list instead of copying it.
        this.mList = homeClassList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FeaturedCourseClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class FeaturedCourseViewHolder {
        TextView tv_featured_courses_name, tv_is_auth;
        ImageView iv_class_cover, iv_featured_courses_select;
        RelativeLayout rl_all_action;
        FlexTags flexTags;
    }

    public interface FeaturedCourseClickListener {
        void onItemClick(FeaturedClassListRsp.FeaturedClassModel item);

        void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel item);
    }

    /**
     * Inflates one item_flex_tags view per tag string and sets its tv_tag text. setTags keeps the
     * given list by reference.
     */
    class FeaturedTagsAdapter extends FlexTags.Adapter {
        List<String> tags = new ArrayList<>();

        @Override
        public View onCreateView(ViewGroup parent) {
            return View.inflate(parent.getContext(), R.layout.item_flex_tags, null);
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindView(View inflate, int pos) {
            TextView textView = inflate.findViewById(R.id.tv_tag);
            textView.setText(tags.get(pos));
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
