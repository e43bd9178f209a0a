/*
 * Binds a list of plans to a ListView-style adapter, each row showing a cover, name, lesson count,
 * an authorised badge and a selected tick. It registers no click handlers and exposes no listener,
 * so the tick only reflects the selection flags already set on the models. Rows are recycled
 * through a holder kept in each view's tag.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SelectPlanCourseResponse;

import java.util.ArrayList;
import java.util.List;

public class SelectPlanAdapter extends BaseAdapter {
    private Context mContext;
    private List<SelectPlanCourseResponse.PlanModel> mList = new ArrayList<>();

    /**
     * Resets every flag without notifying the list.
     */
    private void clearDefaultStatus() {
        for (SelectPlanCourseResponse.PlanModel item : mList) {
            item.setSelect(false);
        }
    }

    public SelectPlanAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Guards against a null list passed to setList by reporting 0 rows.
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based IDs follow slots, not models.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag. A recycled row reuses that
        // holder, so no view lookup repeats.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_plan, null);
            viewHolder = new PlanViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlanViewHolder) convertView.getTag();
        }
        SelectPlanCourseResponse.PlanModel item = mList.get(position);
        if (item != null) {
            viewHolder.tv_plan_name.setText(TextUtils.isEmpty(item.getPlanName()) ? "" : item.getPlanName());
            // The count is checked for null rather than emptiness and is concatenated as text. For
            // example 8 gives "8节课" and null gives "0节课".
            viewHolder.tv_plan_class_num.setText((item.getCourseCount() == null ? "0" : item.getCourseCount()) + "节课");
            // Loads through the application context, so the request is not bound to the screen's
            // lifecycle.
            Glide.with(LantedorApplication.sAppContext).load(item.getPlanCover()).into(viewHolder.iv_plan_cover);
            if (item.isSelect()) {
                viewHolder.iv_plan_select.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_plan_select.setVisibility(View.GONE);
            }
            // The null check runs before the value is unboxed, so a missing empower value hides
            // the badge just as false does.
            viewHolder.tv_is_auth.setVisibility(item.getEmpower() != null && item.getEmpower() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    /**
     * Stores the caller's reference and redraws every row.
     */
    public void setList(List<SelectPlanCourseResponse.PlanModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * A plain holder rather than a RecyclerView one; its constructor finds the five child views
     * once per inflated row.
     */
    static class PlanViewHolder {
        ImageView iv_plan_cover;
        TextView tv_is_auth;
        TextView tv_plan_name;
        TextView tv_plan_class_num;
        ImageView iv_plan_select;

        public PlanViewHolder(@NonNull View itemView) {
            iv_plan_cover = itemView.findViewById(R.id.iv_plan_cover);
            tv_is_auth = itemView.findViewById(R.id.tv_is_auth);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_class_num = itemView.findViewById(R.id.tv_plan_class_num);
            iv_plan_select = itemView.findViewById(R.id.iv_plan_select);
        }
    }
}
