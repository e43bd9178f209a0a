/*
 * Lists course sale records, one row per CoursePurchaseBean, showing the sale date, course type,
 * total price, total and remaining lessons, and unit price. setList replaces the rows with a copy
 * of the given list. Tapping a row opens the sale record detail screen for that record's user and
 * id through AppNavigator. The Activity passed to the constructor is used both to inflate rows and
 * as the navigation context.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CoursePurchaseRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * name       SaleRecordListAdapter
 * describe:  销售记录列表适配器
 */
public class SaleRecordListAdapter extends RecyclerView.Adapter<SaleRecordListAdapter.SaleRecordViewHolder> {

    /**
     * Filled by copying in setList, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<CoursePurchaseRsp.CoursePurchaseBean> mList = new ArrayList<>();
    private final Activity mContext;

    public SaleRecordListAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     *
     * @param list 设置新的销售记录列表
     */
    public void setList(List<CoursePurchaseRsp.CoursePurchaseBean> list){
        // Null or empty input becomes an empty list, so the clear-and-add path below always runs
        // and leaves the adapter empty.
        if (StringUtils.isNullOrZeroSize(list)){
            list = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SaleRecordViewHolder holder, int position) {
        CoursePurchaseRsp.CoursePurchaseBean bean = mList.get(position);
        // For a null entry, no text or click listener is set, so the holder keeps whatever its
        // previous bind left.
        if (bean != null){
            holder.tv_sale_date.setText(StringUtils.getStrWithOutNull(bean.getSaleDate()));
            holder.tv_class_type.setText(StringUtils.getStrWithOutNull(bean.getCourseType()));
            // Each value is passed through getStrWithOutNull and then wrapped in its Chinese
            // label, and lesson counts also get the "节" unit suffix.
            holder.tv_sum_sale_price.setText("销售总价：" + StringUtils.getStrWithOutNull(bean.getTotalPrice()));
            holder.tv_sum_class_num.setText("总课时：" + StringUtils.getStrWithOutNull(bean.getTotalCount()) + "节");
            holder.tv_single_class_price.setText("课程单价：" + StringUtils.getStrWithOutNull(bean.getUnitPrice()));
            holder.tv_remain_class_num.setText("剩余课时：" + StringUtils.getStrWithOutNull(bean.getAvailableCount()) + "节");
            holder.itemView.setOnClickListener(v -> {
                //点击进入销售记录详情界面
                AppNavigator.toSaleRecordDetail(mContext,bean.getUserId(),bean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public SaleRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the Activity; passing the parent with false lets the row take the parent's
        // layout params without attaching it twice.
        return new SaleRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sale_record_list,parent,false));
    }


    /**
     * The id equals the position, so it does not follow a record if the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the six text views of item_sale_record_list, looked up once per holder.
     */
    static class SaleRecordViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sale_date;
        TextView tv_class_type;
        TextView tv_sum_sale_price;
        TextView tv_sum_class_num;
        TextView tv_single_class_price;
        TextView tv_remain_class_num;
        public SaleRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sale_date = itemView.findViewById(R.id.tv_sale_date);
            tv_class_type = itemView.findViewById(R.id.tv_class_type);
            tv_sum_sale_price = itemView.findViewById(R.id.tv_sum_sale_price);
            tv_sum_class_num = itemView.findViewById(R.id.tv_sum_class_num);
            tv_single_class_price = itemView.findViewById(R.id.tv_single_class_price);
            tv_remain_class_num = itemView.findViewById(R.id.tv_remain_class_num);
        }
    }
}
