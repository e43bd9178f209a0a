/*
 * Shows a bottom-anchored, full-width dialog with two agreement links, a cancel/close pair and an
 * agree button. The constructor inflates the layout and routes every clickable view to the single
 * onClick dispatcher, and onCreate then pins the window to the bottom of the screen. Agreeing
 * calls the AgreementConfirmListener and then closes the dialog, while the two link views open a
 * configured URL and leave the dialog open. The listener has to be set through
 * setOnDialogClickListener before the user can press agree.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.lantedor.littacoach.R;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * litta自动续费协议弹窗
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {


    /**
     * Kept as an Activity so the UrlRouter built for the link clicks can be created from it.
     */
    private Activity mContext;
    private TextView tv_agree, tv_cancel, tv_agreement_customer, tv_agreement_pay;

    private AgreementConfirmListener onDialogClickListener;

    public AgreementDialog(Activity context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_dm_agreement);
        tv_agreement_customer = findViewById(R.id.tv_agreement_customer);
        tv_agreement_pay = findViewById(R.id.tv_agreement_pay);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_agreement_customer).setOnClickListener(this);
        findViewById(R.id.tv_agreement_pay).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close and cancel share one branch. The two link branches do not dismiss, so the dialog
        // stays open while the linked page is shown.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            // The listener runs before dismiss, so the caller handles the confirm while the dialog
            // is still showing.
            case R.id.tv_agree:
                onDialogClickListener.onConfirmListener();
                dismiss();
                break;
            case R.id.tv_agreement_customer:
                new UrlRouter(mContext).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_AGREEMENT_USER_URL());
                break;
            case R.id.tv_agreement_pay:
                new UrlRouter(mContext).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_AGREEMENT_AUTOPAY_URL());
                break;
        }
        // Runs after the switch for every click, including ids with no branch, to report the click
        // to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom gravity and full width are written into the window's attribute object during
        // creation, before the dialog is first drawn.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setOnDialogClickListener(AgreementConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface AgreementConfirmListener {
        void onConfirmListener();
    }


}
