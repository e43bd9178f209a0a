/*
 * Lists course templates in a RecyclerView, one row per TrainClassModel showing its name,
 * duration, action count and cover image, plus a price badge for one list type. The rows come from
 * the list passed to setList, which the adapter keeps by reference. removeItem and swapItem change
 * that same list in place and then notify the adapter so the rows redraw. Tapping a cover starts
 * ClassDetailActivity for a result through the Activity given to the constructor, so that Activity
 * receives the REQUEST_CODE_EDIT result. The type value fixed at construction decides whether the
 * price badge block is drawn.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.lantedor.littacoach.ui.promotion.ClassDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 课程模板adapter
 */
public class ClassTemplateAdapter extends RecyclerView.Adapter<ClassTemplateAdapter.ClassTemplateViewHolder> {

    /**
     * Rows being shown. setList replaces this with the caller's own list object, so changes made
     * through getList, removeItem or swapItem are visible to the caller as well.
     */
    private ArrayList<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();
    /**
     * Held as an Activity rather than a plain Context because the cover click needs
     * startActivityForResult.
     */
    private final Activity mContext;
    private ItemActionListener mOnItemClickListener;
    /**
     * Set only by the constructor; the value 12 turns on the price badges in onBindViewHolder, and
     * any other value hides them.
     */
    private int mType;

    public ClassTemplateAdapter(Activity context,int type) {
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Gives null instead of throwing for an index outside 0..size-1, for example -1 or size.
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
     * The position must be a valid index, because ArrayList.remove throws otherwise.
     * notifyDataSetChanged rebinds every row, so the rows after the removed one shift up without a
     * range notification.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SpecialPlanListRsp.TrainClassModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemActionListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 交换位置
     */
    public void swapItem(int fromPosition, int toPosition) {
        // When the two positions differ by one, swapping two entries equals moving one entry,
        // which is what notifyItemMoved reports.
        Collections.swap(mList, fromPosition, toPosition);//交换排序
        notifyItemMoved(fromPosition,toPosition);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so an item's id changes whenever it is swapped or an earlier
        // row is removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassTemplateViewHolder holder, int position) {
        SpecialPlanListRsp.TrainClassModel bean = mList.get(position);
        if (bean != null) {
            holder.tv_class_name.setText(TextUtils.isEmpty(bean.getCourseName()) ? "" : bean.getCourseName());
            // An empty value or "0" leaves the text blank; "45" shows as "45 分钟".
            holder.tv_class_duration.setText((TextUtils.isEmpty(bean.getTrainingMinutes()) || "0".equals(bean.getTrainingMinutes()))?"":(bean.getTrainingMinutes() + " 分钟"));
            // Same rule as the duration: "0" or empty gives blank text, and "8" shows as "8 组动作".
            holder.tv_class_action_num.setText((TextUtils.isEmpty(bean.getTrainingActions())|| "0".equals(bean.getTrainingActions())) ? "" :(bean.getTrainingActions() + " 组动作"));
            // Loads through the application context, so the request follows the application
            // lifecycle rather than the Activity's; the placeholder shows until the cover arrives.
            Glide.with(LantedorApplication.sAppContext)
                    .load(bean.getCoverUrl())
                    .placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.iv_class_cover);

            // Each branch sets the visibility of both the badge and the price, because holders are
            // recycled. A row that last showed a price would otherwise keep it.
            if (mType == 12){
                if (TextUtils.equals(bean.getPriceType(), "1")) {
                    holder.iv_price_type.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.GONE);
                    holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);

                } else if (TextUtils.equals(bean.getPriceType(), "2")) {
                    holder.iv_price_type.setVisibility(View.VISIBLE);
                    holder.tv_price.setVisibility(View.VISIBLE);
                    holder.iv_price_type.setImageResource(R.mipmap.icon_price_vip);
                    // For price type "2", the sale price is followed by a smaller 元 through nested
                    // small tags, so "9.9" renders as 9.9 with a reduced 元 after it.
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

            // The listener is replaced on every bind, and it captures this bind's bean, so a
            // recycled holder opens the course it now shows.
            holder.iv_class_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ClassDetailActivity.class);
                    intent.putExtra("courseIdent", String.valueOf(bean.getId()));
                    intent.putExtra("isTemplate", true);
                    intent.putExtra("courseType", String.valueOf(bean.getCourseType()));
                    // The result goes back to mContext with REQUEST_CODE_EDIT. The extras carry
                    // the id and course type as strings, plus isTemplate set to true.
                    mContext.startActivityForResult(intent,PromotionConstants.REQUEST_CODE_EDIT);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public ClassTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot set to false, so the RecyclerView's layout params apply and
        // the RecyclerView attaches the view itself.
        return new ClassTemplateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_template_list, parent, false));
    }

    static class ClassTemplateViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_class_cover;
        TextView tv_class_name;
        TextView tv_class_duration;
        TextView tv_class_action_num;
        TextView tv_price;
        ImageView iv_price_type;

        public ClassTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_class_cover = itemView.findViewById(R.id.iv_class_cover);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_duration = itemView.findViewById(R.id.tv_class_duration);
            tv_class_action_num = itemView.findViewById(R.id.tv_class_action_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_price_type = itemView.findViewById(R.id.iv_price_type);

        }
    }

    /**
     * Edit and delete callbacks keyed by row position; setOnItemClickListener stores the
     * implementation in mOnItemClickListener.
     */
    public interface ItemActionListener {
        // 编辑
        void onEditClicked(int position);
        // 删除
        void onDeleteClicked(int position);
    }
}
