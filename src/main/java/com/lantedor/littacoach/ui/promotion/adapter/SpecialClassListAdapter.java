/*
 * Lists special classes with cover, name, duration and action-group count, plus edit, delete,
 * mini-program and detail actions per row. Edit and delete are handed to OnItemActionListener by
 * current position, while the mini-program and cover taps act directly on the bound item. swapItem
 * reorders the backing list during a drag, and removeItem deletes by index. The type passed at
 * construction decides whether price badges are drawn.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 专项课课程列表适配器
 */
public class SpecialClassListAdapter extends RecyclerView.Adapter<SpecialClassListAdapter.SpecialClassViewHolder> {

    private final Activity mContext;
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();
    private OnItemActionListener mOnItemClickListener;
    /**
     * Fixed at construction; only the value 12 shows price info in onBindViewHolder.
     */
    private int mType;

    public SpecialClassListAdapter(Activity context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * Returns null for a missing list or an out-of-range index.
     */
    public SpecialPlanListRsp.TrainClassModel getItem(int position) {
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    /**
     * Removes by index and redraws everything; an index outside 0..size-1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so swaps and removals here change that same list.
     */
    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemActionListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Ids equal positions, so an item's id changes when it is swapped or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 拖动过程中 移动位置
     */
    public void swapItem(int from, int to) {
        // Swaps the two entries in the list and animates the move without rebinding; from=2, to=3
        // exchanges those rows.
        Collections.swap(mList, from, to);
        notifyItemMoved(from, to);
    }

    @NonNull
    @Override
    public SpecialClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpecialClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_class_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialClassViewHolder holder, int position) {
        // Empty name, duration or count strings leave the text blank; otherwise a unit is
        // appended, e.g. "30" shows as "30 分钟".
        final SpecialPlanListRsp.TrainClassModel item = mList.get(position);
        if (item == null) {
            return;
        }
        //课节名
        holder.tv_class_name.setText(TextUtils.isEmpty(item.getCourseName()) ? "" : item.getCourseName());
        //时长
        holder.tv_class_duration.setText(TextUtils.isEmpty(item.getTrainingMinutes()) ? "" : item.getTrainingMinutes() + " 分钟");
        //动作数量
        holder.tv_class_action_num.setText(TextUtils.isEmpty(item.getTrainingActions()) ? "" : item.getTrainingActions() + " 组动作");
        //封面
        Glide.with(LantedorApplication.sAppContext).load(item.getCoverUrl()).placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.iv_class_cover);
        //编辑按钮
        holder.tv_edit_class.setOnClickListener((v)-> {
            // The position is read at click time through getAdapterPosition, so after swaps it
            // reports the row's current index. It can be RecyclerView.NO_POSITION (-1) while the
            // row is being removed.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //删除按钮
        holder.tv_delete_class.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //去小程序
        holder.tv_to_mini.setOnClickListener((v) -> {
            // Uses the item captured at bind; its mini path stays with the row because swaps move
            // the object along with it.
            ShareUtils.toMiniBigPersonProgramPage(mContext, item.getMiniPath());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //封面 - 点击查看详情
        holder.iv_class_cover.setOnClickListener((v) -> {
            AppNavigator.toSpecialClassDetail(mContext, item.getCourseIdent(), false, item.getCourseType()+"");

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //计费类型
        if(mType == 12) {//仅类型12展示价格
            // Price types: "1" shows the vip icon only, "2" shows the vip icon and the sale price,
            // "3" shows the free icon, and anything else hides both. Each branch sets both views'
            // visibility because holders are recycled.
            if (TextUtils.equals(item.getPriceType(), "1")) {
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
            } else if (TextUtils.equals(item.getPriceType(), "2")) {
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
                // The sale price is followed by " 元" wrapped in nested small tags, so
                // Html.fromHtml draws the unit smaller than the number, e.g. "99 元".
                String price = item.getSalePriceYuan() + "<font ><small><small> 元<small></small></font>";
                holder.tv_price.setText(Html.fromHtml(price));
            } else if (TextUtils.equals(item.getPriceType(), "3")) {
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_free);
            } else {
                holder.iv_price_type.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
            }
        }else{
            // Any type other than 12 hides both price views.
            holder.iv_price_type.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
        }
    }

    static class SpecialClassViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_drag_sort;
        ImageView iv_class_cover;
        TextView tv_class_name;
        TextView tv_class_duration;
        TextView tv_class_action_num;
        TextView tv_edit_class;
        TextView tv_delete_class;
        TextView tv_to_mini;
        TextView tv_price;
        ImageView iv_price_type;

        public SpecialClassViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_drag_sort = (ImageView) itemView.findViewById(R.id.iv_drag_sort);
            iv_class_cover = (ImageView) itemView.findViewById(R.id.iv_class_cover);
            tv_class_name = (TextView) itemView.findViewById(R.id.tv_class_name);
            tv_class_duration = (TextView) itemView.findViewById(R.id.tv_class_duration);
            tv_class_action_num = (TextView) itemView.findViewById(R.id.tv_class_action_num);
            tv_edit_class = (TextView) itemView.findViewById(R.id.tv_edit_class);
            tv_delete_class = (TextView) itemView.findViewById(R.id.tv_delete_class);
            tv_to_mini = (TextView) itemView.findViewById(R.id.tv_to_mini);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_price_type = (ImageView) itemView.findViewById(R.id.iv_price_type);
        }
    }

    /**
     * Receives the adapter position of the row whose edit or delete button was tapped.
     */
    public interface OnItemActionListener {
        void onEditClicked(int position);
        void onDeleteClicked(int position);
    }
}
