/*
 * Bottom-sheet dialog with three rows: contact a customer, add a customer, or cancel. The first
 * two call the matching CustomerActionListener method, if a listener is set, then close the
 * dialog; cancel only closes it.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContactCustomerDialog extends Dialog implements View.OnClickListener {

    private LinearLayout llayout_contact;
    private TextView llayout_add;
    private TextView llayout_cancel;
    private CustomerActionListener onDialogClickListener;
    private Context mContext;


    public ContactCustomerDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();


    }

    /**
     * Inflates the layout and makes this dialog the click handler for all three rows, so onClick
     * tells them apart by view id.
     */
    private void initView(){
        this.setContentView(R.layout.dialog_contact_customer);
        llayout_contact = this.findViewById(R.id.llayout_contact);
        llayout_add = this.findViewById(R.id.llayout_add);
        llayout_cancel = this.findViewById(R.id.llayout_cancel);
        llayout_contact.setOnClickListener(this);
        llayout_add.setOnClickListener(this);
        llayout_cancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // For both actions the listener runs before dismiss(), so it is called while the dialog is
        // still showing.
        switch (v.getId()){
            case R.id.llayout_contact:
                if(onDialogClickListener != null){
                    onDialogClickListener.oContactCustomer();
                }
                dismiss();
                break;
            case R.id.llayout_add:
                if(onDialogClickListener != null){
                    onDialogClickListener.oAddCustomer();
                }
                dismiss();
                break;
            case R.id.llayout_cancel:
                dismiss();
                break;
        }
        // Each click is reported to Sensors analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Places the sheet at the bottom of the screen at full width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置宽度全屏
         */
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * One callback per action row; cancel has none.
     */
    public interface CustomerActionListener {
        void oContactCustomer();

        void oAddCustomer();

    }

    /**
     * May be left unset; clicks then only close the dialog.
     */
    public void setOnDialogClickListener(CustomerActionListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
