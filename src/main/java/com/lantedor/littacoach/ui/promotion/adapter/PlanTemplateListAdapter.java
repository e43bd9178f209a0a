/*
 * Lists a plan's training classes, each row with name, minutes, action count and cover, plus edit,
 * delete and mini-program buttons. Edit and delete leave the list alone here; they pass the row's
 * current adapter position to the ActionListener, which decides what to do, for instance calling
 * removeItem. swapItem reorders the same list. mType is fixed at construction and decides whether
 * the price badge and sale price can appear at all.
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
import com.lantedor.littacoach.utils.ShareUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;

public class PlanTemplateListAdapter extends RecyclerView.Adapter<PlanTemplateListAdapter.ClassViewHolder> {
    private final Activity mContext;
    private ActionListener mOnItemClickListener;

    /**
     * 列表类型，为12时显示价格信息
     */
    private int mType;

    /**
     * item对应的数据
     */
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();


    /**
     * type is compared only with 12 during binding; any other value hides both price views on
     * every row.
     */
    public PlanTemplateListAdapter(Activity activity, int type) {
        mContext = activity;
        this.mType = type;
    }

    /**
     * 动作交换
     */
    public void swapItem(int fromPosition, int toPosition) {
        // For adjacent positions, as one drag step gives, swap(2, 3) turns [A, B, C, D] into [A,
        // B, D, C], the same order notifyItemMoved(2, 3) animates.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 获取数据对象根据position
     */
    public SpecialPlanListRsp.TrainClassModel getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    public void removeItem(int position) {
        // List.remove(int) throws IndexOutOfBoundsException unless 0 <= position < size; the full
        // refresh rebinds every row.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        // Keeps the caller's ArrayList object itself, so getList hands back that object and later
        // edits to it show on the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        final SpecialPlanListRsp.TrainClassModel bean = mList.get(position);
        if (bean == null) {
            return;
        }
        holder.tv_class_name.setText(TextUtils.isEmpty(bean.getCourseName()) ? "" : bean.getCourseName());
        // Minutes and action counts arrive as strings; an empty value blanks the label instead of
        // showing a bare unit, e.g. "30" gives "30 分钟" and "" gives "".
        holder.tv_class_duration.setText(TextUtils.isEmpty(bean.getTrainingMinutes()) ? "" : bean.getTrainingMinutes() + " 分钟");
        holder.tv_class_action_num.setText(TextUtils.isEmpty(bean.getTrainingActions()) ? "" : bean.getTrainingActions() + " 组动作");
        Glide.with(LantedorApplication.sAppContext)
                .load(bean.getCoverUrl())
                .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                .into(holder.iv_class_cover);
        // getAdapterPosition is read at click time, not the position bound here, so after swaps or
        // removals the listener gets the row's current index; it is RecyclerView.NO_POSITION (-1)
        // while the row has no valid position, such as during a removal.
        holder.tv_edit_class.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same position rule as edit; the listener, not this adapter, removes the item.
        holder.tv_delete_class.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tv_to_mini.setOnClickListener(v -> {
            // Uses the mini path of the bean captured at bind time.
            ShareUtils.toMiniBigPersonProgramPage(mContext, bean.getMiniPath());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Every branch sets the visibility of both price views because holders are recycled; a
        // branch that left one untouched would keep whatever state the holder's previous row gave
        // it.
        if (mType == 12) {
            // "1" shows only the VIP icon, with no price text.
            if (TextUtils.equals(bean.getPriceType(), "1")) {
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
            } else if (TextUtils.equals(bean.getPriceType(), "2")) {//打折
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
                // Html.fromHtml renders the nested small tags, so the yuan sign comes out smaller
                // than the number, e.g. "19.9" shows 19.9 followed by a reduced 元.
                String colorStr = bean.getSalePriceYuan() + "<font ><small><small> 元<small></small></font>";
                holder.tv_price.setText(Html.fromHtml(colorStr));
            } else if (TextUtils.equals(bean.getPriceType(), "3")) {//免费
                holder.iv_price_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.iv_price_type.setImageResource(R.mipmap.icon_price_free);
            } else {
                holder.iv_price_type.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
            }
        } else {
            holder.iv_price_type.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_class_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ClassViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_drag_sort;//拖动排序
        ImageView iv_class_cover;
        TextView tv_class_name, tv_class_duration, tv_class_action_num;
        TextView tv_edit_class, tv_delete_class, tv_to_mini;

        TextView tv_price;//价格
        ImageView iv_price_type;//价格类型

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_drag_sort = itemView.findViewById(R.id.iv_drag_sort);
            iv_class_cover = itemView.findViewById(R.id.iv_class_cover);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_duration = itemView.findViewById(R.id.tv_class_duration);
            tv_class_action_num = itemView.findViewById(R.id.tv_class_action_num);
            tv_edit_class = itemView.findViewById(R.id.tv_edit_class);
            tv_delete_class = itemView.findViewById(R.id.tv_delete_class);
            tv_to_mini = itemView.findViewById(R.id.tv_to_mini);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_price_type = itemView.findViewById(R.id.iv_price_type);
        }
    }


    public interface ActionListener {
        void onDeleteClicked(int position);

        void onEditClicked(int position);
    }

}
