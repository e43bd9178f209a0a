/*
 * Lists a coach's courses in a RecyclerView, one row per TrainClassModel with its cover, name,
 * duration, action count, an optional price badge, and edit, delete and open-mini-program buttons.
 * The rows come from the list passed to setList, which the adapter keeps by reference. removeItem
 * and swapItem change that same list in place and notify the adapter. Edit and delete taps are
 * passed to the ClassItemActionListener as the holder's current adapter position, so the caller
 * looks the item up with getItem or getList after any reordering. The type given to the
 * constructor decides whether price badges appear.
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

/**
 * 课程模板列表
 */
public class ClassTemplateListAdapter extends RecyclerView.Adapter<ClassTemplateListAdapter.ClassListViewHolder> {

    /**
     * Rows being shown. setList stores the caller's list object itself, so changes made here
     * through removeItem or swapItem also show up in the caller's list.
     */
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();
    private final Activity mContext;
    /**
     * Optional; each edit and delete tap checks it for null first, so rows work without a
     * listener.
     */
    private ClassItemActionListener mOnItemClickListener;
    /**
     * Set only by the constructor; only the value 12 enables the price badge branch in
     * onBindViewHolder.
     */
    private int mType;

    public ClassTemplateListAdapter(Activity context,int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Gives null for an index outside 0..size-1, so a caller can pass a position straight from a
     * click callback without a range check.
     */
    public SpecialPlanListRsp.TrainClassModel getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A list set to null through setList makes the adapter report zero rows.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public ArrayList<SpecialPlanListRsp.TrainClassModel> getList() {
        return mList;
    }

    /**
     * Expects a valid index, since ArrayList.remove throws otherwise. A full notifyDataSetChanged
     * renumbers all later rows, which keeps their later getAdapterPosition values in step.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClassItemActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 交换位置
     */
    public void swapItem(int fromPosition, int toPosition) {
        // When fromPosition and toPosition are adjacent, the swap is the same as moving one entry,
        // which is what notifyItemMoved reports.
        Collections.swap(mList, fromPosition, toPosition);//交换排序
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id follows its index and changes after a swap or
        // removal.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassListViewHolder holder, int position) {
        SpecialPlanListRsp.TrainClassModel bean = mList.get(position);
        if (bean != null) {
            holder.tv_class_name.setText(TextUtils.isEmpty(bean.getCourseName()) ? "" : bean.getCourseName());
            // Only empty text is blanked here; a value of "0" still shows as "0 分钟", and "30"
            // shows as "30 分钟".
            holder.tv_class_duration.setText(TextUtils.isEmpty(bean.getTrainingMinutes()) ? "" : (bean.getTrainingMinutes() + " 分钟"));
            // A non-empty count such as "6" shows as "6 组动作"; only empty text leaves it blank.
            holder.tv_class_action_num.setText(TextUtils.isEmpty(bean.getTrainingActions()) ? "" : (bean.getTrainingActions() + " 组动作"));
            Glide.with(LantedorApplication.sAppContext)
                    .load(bean.getCoverUrl())
                    .placeholder(R.mipmap.bg_default_mogu_photo_cover)
                    .into(holder.iv_class_cover);

            // Reads the position when the tap happens rather than capturing position, so a row
            // moved by swapItem reports its new index. RecyclerView returns NO_POSITION (-1) while
            // the holder is being removed.
            holder.tv_edit_class.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Delete reports the position only. Removing the row is left to the listener, for
            // example by calling removeItem with that position.
            holder.tv_delete_class.setOnClickListener(v -> {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Captures this bind's bean, and the lambda is replaced on every bind, so a recycled
            // holder opens the mini program path of the course it now shows.
            holder.tv_to_mini.setOnClickListener(v -> {
                ShareUtils.toMiniBigPersonProgramPage(mContext, bean.getMiniPath());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Each branch sets the visibility of both the badge and the price because holders are
            // recycled; otherwise a previous row's price could stay visible.
            if (mType == 12){
                if (TextUtils.equals(bean.getPriceType(), "1")) {
                    holder.iv_price_type.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.GONE);
                    holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);

                } else if (TextUtils.equals(bean.getPriceType(), "2")) {
                    holder.iv_price_type.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
                    // For price type "2" the sale price gets a smaller trailing 元 through nested
                    // small tags, so "19.9" renders as 19.9 followed by a reduced 元.
                    String priceHtml = bean.getSalePriceYuan() + "<font ><small><small> " + "元<small></small></font>";
                    holder.tv_price.setText(Html.fromHtml(priceHtml));
                } else if (TextUtils.equals(bean.getPriceType(), "3")) {
                    holder.iv_price_type.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.GONE);
                    holder.iv_price_type.setImageResource(R.mipmap.icon_price_free);
                } else {
                    holder.iv_price_type.setVisibility(View.GONE);
                    holder.tv_price.setVisibility(View.GONE);
                }
            }else {
                holder.iv_price_type.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public ClassListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, so the RecyclerView can add the view and apply
        // its own layout params.
        return new ClassListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_special_class_list, parent, false));
    }

    static class ClassListViewHolder extends RecyclerView.ViewHolder {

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

        public ClassListViewHolder(@NonNull View itemView) {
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

    /**
     * Edit and delete callbacks; both receive the holder's adapter position at tap time, which can
     * be -1 if the row is being removed.
     */
    public interface ClassItemActionListener {
        // 编辑
        void onEditClicked(int position);
        // 删除
        void onDeleteClicked(int position);
    }
}
