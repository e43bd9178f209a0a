/*
 * Shows featured class models as list rows with a cover image, a name, a row of tags and a check
 * icon, and lets the user pick up to a fixed number of them. Rows come from mList through setList
 * or addList. getView binds each row and attaches a click handler that adds the row's model to
 * selectList or removes it, matching by id, then redraws every row. When the cap given to the
 * constructor is reached, a toast with the given tips text is shown instead. Callers read the
 * picks through getSelectList.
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

public class FeaturedClassAdapter extends BaseAdapter {
    /**
     * Backing rows. setList replaces this reference with the caller's list and addList appends to
     * it, so after setList the adapter and the caller share one list.
     */
    private List<FeaturedClassListRsp.FeaturedClassModel> mList = new ArrayList<>();
    /**
     * The user's picks, kept apart from mList, so clearData leaves them in place. They are matched
     * to rows by id through hasSelected, not by object identity.
     */
    private ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Maximum number of picks. With 0, every add is refused, because the check size >= count is
     * already true on the first click.
     */
    int count;
    /**
     * Toast text shown when a pick is refused because count has been reached.
     */
    String outTips;

    public FeaturedClassAdapter(Context context, int count, String outTips) {
        mContext = context;
        this.count = count;
        this.outTips = outTips;
    }

    /**
     * Sets the select flag to false on every loaded model. The check icon in getView comes from
     * selectList, not from this flag.
     */
    private void clearDefaultStatus() {
        for (FeaturedClassListRsp.FeaturedClassModel model : mList) {
            model.setSelect(false);
        }
    }

    /**
     * Converts each time to a stamp and formats it with stampToHHmm, then joins the two with a
     * hyphen. If either conversion throws, the result is an empty string rather than half a range.
     */
    private String getClassTimeStr(String startTime, String endTime) {
        try {
            String result = DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(startTime)) + "-" +
                    DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(endTime));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Searches selectList linearly for an entry with the same id. It returns the stored entry
     * rather than the argument, so remove() drops the exact element even when a reload has
     * produced a new row object. Returns null when the model is not selected.
     */
    private FeaturedClassListRsp.FeaturedClassModel hasSelected(FeaturedClassListRsp.FeaturedClassModel model) {
        for (FeaturedClassListRsp.FeaturedClassModel m : selectList) {
            if (model.getId() == m.getId()) {
                return m;
            }
        }
        return null;
    }

    /**
     * Appends a page of rows and redraws. A null argument would throw inside addAll.
     */
    public void addList(List<FeaturedClassListRsp.FeaturedClassModel> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Needed because setList may store a null list.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public FeaturedClassListRsp.FeaturedClassModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the model's own id, so ids stay stable when rows are appended.
        return mList.get(position).getId();
    }

    public List<FeaturedClassListRsp.FeaturedClassModel> getList() {
        return mList;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Returns the live list, so a caller that changes it also changes which rows show as checked.
     */
    public ArrayList<FeaturedClassListRsp.FeaturedClassModel> getSelectList() {
        return selectList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // View-holder reuse: a new row is inflated and its child views are looked up once, then
        // stored in the tag; recycled rows take the holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with a null parent, so the root's layout params are not resolved against
            // the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_course, null);
            holder.iv_class_cover = view.findViewById(R.id.iv_class_cover);
            holder.tv_featured_courses_name = view.findViewById(R.id.tv_featured_courses_name);
            holder.iv_featured_courses_select = view.findViewById(R.id.iv_featured_courses_select);
            holder.flexTags = view.findViewById(R.id.flexTags);
            holder.tv_is_auth = view.findViewById(R.id.tv_is_auth);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        FeaturedClassListRsp.FeaturedClassModel model = getItem(position);
        Glide.with(mContext).load(model.getCoverUrl()).into(holder.iv_class_cover);
        holder.tv_featured_courses_name.setText(model.getCourseName());

        // The icon is chosen from selectList membership on every bind, so recycled rows never keep
        // the previous row's state.
        if (hasSelected(model) != null) {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.login_ic_action_comment_on);
        } else {
            holder.iv_featured_courses_select.setImageResource(R.mipmap.login_ic_action_comment_off);
        }
        // A new listener is set on every bind so that it captures this position's model, since a
        // recycled view may have shown a different model before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle. For example, with count 3 and two picks, clicking an unselected row
                // passes the check (2 < 3) and is added. The next new pick finds 3 >= 3, shows the
                // toast and returns without a redraw. Clicking a picked row always removes it.
                FeaturedClassListRsp.FeaturedClassModel m = hasSelected(model);
                if (m != null) {
                    selectList.remove(m);
                } else {
                    if (selectList.size() >= count) {
                        Toast.makeText(LantedorApplication.sAppContext, outTips, Toast.LENGTH_SHORT).show();
                        // The click is tracked before the early return too, so refused clicks are
                        // still recorded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        return;

                    }
                    selectList.add(model);
                }
                // Redraws all rows so the clicked row's icon changes state.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tags are built in a fixed order: minutes, then action sets, then instruments. For
        // example, minutes "20", actions "8" and an empty instrument list give ["20分钟", "8组动作",
        // "无器械"]. The instrument list must not be null, because size() is called on it.
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotNullOrZeroLenght(model.getTrainingMinutes()))
            list.add(model.getTrainingMinutes() + "分钟");
        if (StringUtils.isNotNullOrZeroLenght(model.getTrainingActions()))
            list.add(model.getTrainingActions() + "组动作");
        if (model.getInstrumentsList().size() > 0)
            list.addAll(model.getInstrumentsList());
        else
            list.add("无器械");
        // A fresh tag adapter is made on each bind, holding this row's list.
        TagAdapter tagAdapter = new TagAdapter();
        tagAdapter.setTags(list);
        holder.flexTags.setAdapter(tagAdapter);
        // The auth label shows only when isIfRights() is true; otherwise it is GONE and takes up
        // no space.
        holder.tv_is_auth.setVisibility(model.isIfRights() ? View.VISIBLE : View.GONE);
        return view;
    }

    public void setList(List<FeaturedClassListRsp.FeaturedClassModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder {
        ImageView iv_class_cover;
        FlexTags flexTags;
        TextView tv_featured_courses_name;
        TextView tv_is_auth;
        ImageView iv_featured_courses_select;
    }

    public interface OnItemClickListener {
        void onItemClick(FeaturedClassListRsp.FeaturedClassModel model);
    }

    /**
     * Feeds FlexTags one TextView per string: onCreateView inflates a tag item and onBindView
     * writes tags[i] into its tv_tag view.
     */
    class TagAdapter extends FlexTags.Adapter {
        List<String> tags = new ArrayList<>();

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindView(View view, int i) {
            TextView tvTag = view.findViewById(R.id.tv_tag);
            tvTag.setText(tags.get(i));
        }

        @Override
        public View onCreateView(ViewGroup viewGroup) {
            return View.inflate(viewGroup.getContext(), R.layout.item_flex_tags, null);
        }

        /**
         * Keeps the given list without copying it. Call this before setAdapter so that the first
         * layout sees the tags.
         */
        public void setTags(List<String> list) {
            tags = list;
        }
    }
}
