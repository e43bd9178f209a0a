/*
 * Shows a bottom sheet that lists filter options under a title. Tapping a row marks that option
 * selected, passes it to the registered listener and closes the sheet. The dialog keeps its own
 * copy of the options in mActionDictList and hands that same list object to the adapter. Because
 * of this, selection flags changed by refreshSelectStatus show up in the rows after its
 * notifyDataSetChanged. Call setData before setCurrentSelect: the selection pass only walks
 * options already copied in, and a later setData brings in beans with whatever flags they carry.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PlanFilterBean;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionDictDialog extends Dialog {

    private Context mContext; // 上下文

    private RecyclerView mRvContent; //动作名称 recyclerView

    private String mTitleName = "";
    /**
     * This id is compared with each option's getId in refreshSelectStatus, and TextUtils.equals
     * treats two nulls as equal.
     */
    private String mSelectActionDictId = "";
    /**
     * The dialog owns this list, and setData clears and refills it. The adapter holds a reference
     * to this same list rather than a copy.
     */
    private List<PlanFilterBean.PlanFilterOption> mActionDictList = new ArrayList<>();

    private ActionDictAdapter mAdapter;
    private ActionDictSelectListener mOnDialogClickListener;

    /**
     * 点击事件的回调
     */
    public interface ActionDictSelectListener {
        void onConfirmListener(PlanFilterBean.PlanFilterOption mSelectOption);
    }

    public ActionDictDialog(Context context, String title) {
        // initView runs in the constructor, so the views exist and setData or setCurrentSelect can
        // be called before show.
        super(context, R.style.TranslateBottomDialog);
        mContext = context;
        mTitleName = title;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_plan_dict_list);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mTitleName);

        mRvContent = (RecyclerView) findViewById(R.id.mRvContent);
        // 设置LinearLayoutManager为列表布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new ActionDictAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for the sheet to sit at the bottom edge at full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Clears every flag, then sets it on each option whose id matches, so after the loop only
     * matching options show the check mark. With an empty list this only triggers a redraw.
     */
    private void refreshSelectStatus() {
        // 刷新选中、未选中状态
        for (PlanFilterBean.PlanFilterOption dictBean: mActionDictList) {
            dictBean.setSelected(false);
            if (TextUtils.equals(dictBean.getId(), mSelectActionDictId)) {
                dictBean.setSelected(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /*****
     * 方法接口
     ******/

    public void setCurrentSelect(String dictId) {
        mSelectActionDictId = dictId;
        refreshSelectStatus();
    }

    public void setData(List<PlanFilterBean.PlanFilterOption> dataList) {
        // When StringUtils.isNotNullOrZeroSize rejects the list, the previous options and scroll
        // position stay as they were.
        if (StringUtils.isNotNullOrZeroSize(dataList)) {
            // Jumps back to the top so that a new, possibly shorter list does not open partway
            // down.
            mRvContent.scrollToPosition(0);
            mActionDictList.clear();
            mActionDictList.addAll(dataList);
            // Passes the dialog's own list rather than dataList, so later changes to the caller's
            // list do not reach the rows.
            mAdapter.setData(mActionDictList);
        }
    }

    public void setOnDialogClickListener(ActionDictSelectListener listener) {
        this.mOnDialogClickListener = listener;
    }

    /*****
     * adapter
     ******/

    class ActionDictAdapter extends RecyclerView.Adapter<ActionDictAdapter.ActionDictViewHolder> {

        /**
         * Starts empty so getItemCount is zero before setData; after that it points to the
         * dialog's list.
         */
        private List<PlanFilterBean.PlanFilterOption> mActionDictList = new ArrayList<>();
        private Context context;

        public ActionDictAdapter(Context context) {  //构造方法
            this.context = context;
        }

        @Override
        public int getItemCount() { //返回RecyclerView的Item条目个数
            return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
        }

        /**
         * 返回给适配器数据
         * @param data
         */
        public void setData(List<PlanFilterBean.PlanFilterOption> data) {
            mActionDictList = data;
            notifyDataSetChanged();
        }

        /**
         * 创建条目的ViewHolder
         * @param viewGroup
         * @param i
         * @return
         */
        @Override
        public ActionDictViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // 创建View，并将创建好的View加载到ViewHolder中
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_action_comment_dialog, viewGroup, false); //加载View,创建View实例
            return new ActionDictViewHolder(view); //创建ViewHolder,并将加载的布局存到ViewHolder中
        }

        /**
         * 对RecyclerView子项进行赋值，当View要呈现在屏幕上是调用该方法
         * @param viewHolder
         * @param i
         */
        @Override
        public void onBindViewHolder(@NonNull ActionDictViewHolder viewHolder, int i) {
            PlanFilterBean.PlanFilterOption data = mActionDictList.get(i);
            if (data != null) {
                viewHolder.tv_name.setText(data.getDesc()); //字典名称

                // Both branches set the text color and the check visibility, so a recycled holder
                // does not keep the previous row's look.
                if (data.isSelected()) {
                    viewHolder.iv_check.setVisibility(View.VISIBLE);
                    viewHolder.tv_name.setTextColor(context.getColor(R.color.color_1890ff));
                    viewHolder.iv_check.setImageResource(R.mipmap.ic_auth_plan_selected);
                } else {
                    viewHolder.tv_name.setTextColor(context.getColor(R.color.black));
                    viewHolder.iv_check.setVisibility(View.GONE);
                }

                // The tapped option is flagged and handed to the listener as the same object held
                // in the list. The sheet closes after the callback returns, even when no listener
                // is set.
                viewHolder.itemView.setOnClickListener(v -> {
                    data.setSelected(true);

                    if (mOnDialogClickListener != null) {
                        mOnDialogClickListener.onConfirmListener(data);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        /*****
         * ViewHolder
         ******/

        class ActionDictViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final ImageView iv_check;

            public ActionDictViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                iv_check = itemView.findViewById(R.id.iv_check);
            }
        }
    }
}
