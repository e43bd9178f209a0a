/*
 * Offers note actions in a bottom dialog. The constructor flag decides whether only Report shows
 * or Modify and Delete show instead. Each action forwards to OperateNoteListener before the dialog
 * closes, and Cancel only closes it.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OperateNoteDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Read only by initView during construction, so changing it afterward would not alter the
     * visible options.
     */
    private boolean mIsMainStatus;

    private TextView tv_report;
    private TextView tv_modify;
    private TextView tv_delete;
    private TextView tv_cancel;
    private OperateNoteListener mListener;

    /**
     * 点击事件的回调
     */
    public interface OperateNoteListener {
        void onClickReport();
        void onClickModify();
        void onClickDelete();
    }

    /**
     * 构造函数
     * @param context
     * @param status true：编辑、删除；false：举报
     */
    public OperateNoteDialog(Context context, boolean status) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        mIsMainStatus = status;
        // initView reads mIsMainStatus, so the flag is assigned first.
        initView();
    }

    public void setOnDialogClickListener(OperateNoteListener listener) {
        this.mListener = listener;
    }

    private void initView() {
        setContentView(R.layout.dialog_operate_note);
        tv_report = findViewById(R.id.tv_report);
        tv_modify = findViewById(R.id.tv_modify);
        tv_delete = findViewById(R.id.tv_delete);
        tv_cancel = findViewById(R.id.tv_cancel);

        // 一般状态下，只显示“举报”，笔记本人显示“编辑”“删除”
        if (mIsMainStatus) {
            tv_report.setVisibility(View.GONE);
            tv_modify.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_report.setVisibility(View.VISIBLE);
            tv_modify.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }

        tv_report.setOnClickListener(this);
        tv_modify.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                // The listener must be set through setOnDialogClickListener before a Report,
                // Modify or Delete tap. The callback runs before dismiss.
                mListener.onClickReport();
                this.dismiss();
                break;
            case R.id.tv_modify:
                mListener.onClickModify();
                this.dismiss();
                break;
            case R.id.tv_delete:
                mListener.onClickDelete();
                this.dismiss();
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the dialog at the bottom and stretches it to full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
