/*
 * Edits an honor certificate's name and photo in a bottom dialog and hands the edited model back.
 * Construction fills the fields from the given certificate, then wires up clicks and a text
 * watcher that keep the save button enabled only while both a trimmed name and a cover URL are
 * present. The dialog does not upload photos itself: tapping the upload icon asks the listener,
 * and the caller reports progress through setIsUploading and the result through setUploadPhotoUrl.
 * Saving writes the name and cover into the same certificate object it was given and passes that
 * object to the listener.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.CoachCertificateRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HonorCertificateUploadDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private OnHonorCertificateActionListener mOnDialogClickListener;
    private EditText et_certificate_name;
    private ImageView iv_certificate_cover;
    private ImageView iv_upload_photo;
    private TextView tv_upload_photo;
    private Button btn_save;
    private String mCover = "";
    private boolean mIsUploading;
    private CoachCertificateRsp.CoachCertificateModel mCurrentHonorCertificate;

    /**
     * The three init steps must run in this order: initData reads the views that initView finds,
     * and the text watcher is attached only after the initial text is set, so initData calls
     * checkParams itself. The certificate must not be null.
     */
    public HonorCertificateUploadDialog(Context context, CoachCertificateRsp.CoachCertificateModel currentHonorCertificate) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mCurrentHonorCertificate = currentHonorCertificate;
        initView();
        initData();
        initListener();
    }

    /**
     * A name made only of spaces trims to empty and keeps save disabled. So does a null or empty
     * cover, for example a new certificate that has a name but no photo yet.
     */
    private void checkParams() {
        if (!TextUtils.isEmpty(et_certificate_name.getText().toString().trim()) && !TextUtils.isEmpty(mCover)) {
            btn_save.setEnabled(true);
        } else {
            btn_save.setEnabled(false);
        }
    }

    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_certificate_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        imm.hideSoftInputFromWindow(et_certificate_name.getWindowToken(), 2);
    }

    private void initData() {
        // A null or empty name shows as an empty field.
        et_certificate_name.setText(TextUtils.isEmpty(mCurrentHonorCertificate.getName()) ? "" : mCurrentHonorCertificate.getName());
        mCover = mCurrentHonorCertificate.getPicture();
        // Loads through the application context, so the image request is tied to the app lifecycle
        // rather than to the dialog's context.
        Glide.with(LantedorApplication.sAppContext).load(mCover).into(iv_certificate_cover);
        checkParams();
    }

    private void initListener() {
        iv_certificate_cover.setOnClickListener(this);
        iv_upload_photo.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        et_certificate_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkParams();
            }
        });

        et_certificate_name.setOnEditorActionListener((v, actionId, event) -> {
            //如果事件是“完成”或者键盘按下事件
            if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL)) {
                hideKeybord();
                // Returning true consumes the action so the default handling does not also run;
                // other actions fall through to it.
                return true;

            } else {
                return false;
            }
        });
    }


    private void initView() {
        setContentView(R.layout.dialog_upload_honor_certificate);
        et_certificate_name = findViewById(R.id.et_certificate_name);
        iv_certificate_cover = findViewById(R.id.iv_certificate_cover);
        tv_upload_photo = findViewById(R.id.tv_upload_photo);
        iv_upload_photo = findViewById(R.id.iv_upload_photo);
        btn_save = findViewById(R.id.btn_save);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case com.renmera.log.R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_certificate_cover:
                // The preview opens only once a cover URL exists.
                if (!TextUtils.isEmpty(mCover)) {
                    AppNavigator.toPicPreviewActivity(mContext, mCover);
                }
                break;
            case R.id.iv_upload_photo:
                // While the caller has flagged an upload in progress, a second request is blocked
                // with a toast asking the user to wait. The listener must be set before this icon
                // is tapped.
                if (mIsUploading) {
                    ToastUtils.showMessage("照片上传中，请稍等");
                } else {
                    mOnDialogClickListener.onUploadClicked();
                }
                break;
            case R.id.btn_save:
                // Mutates the certificate passed to the constructor and sends that same object
                // back. The listener must already be set. Save is clickable only after checkParams
                // enabled it, so the name is non-empty here.
                mCurrentHonorCertificate.setName(et_certificate_name.getText().toString().trim());
                mCurrentHonorCertificate.setPicture(mCover);
                mOnDialogClickListener.onConfirmListener(mCurrentHonorCertificate);
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom-anchored, full-width window, as in the other dialogs of this package.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


    }

    /**
     * The dialog reads this flag only when the upload icon is tapped.
     */
    public void setIsUploading(boolean isUploading) {
        this.mIsUploading = isUploading;
    }

    public void setOnDialogClickListener(OnHonorCertificateActionListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Replaces the cover, reloads the preview, relabels the upload hint as "tap to change photo",
     * and rechecks whether save can be enabled.
     */
    public void setUploadPhotoUrl(String photoUrl) {
        this.mCover = photoUrl;
        Glide.with(LantedorApplication.sAppContext).load(mCover).into(iv_certificate_cover);
        tv_upload_photo.setText("点击修改照片");
        checkParams();
    }

    public interface OnHonorCertificateActionListener {
        void onUploadClicked();

        void onConfirmListener(CoachCertificateRsp.CoachCertificateModel honorCertificate);
    }
}
