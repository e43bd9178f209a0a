/*
 * Drives a coach activation form made of an avatar, a nickname, one or more job tags and a
 * province/city pair, and submits them together. On creation the job options are fetched first,
 * and only on success is the saved profile fetched to prefill every field and mark the matching
 * jobs. An avatar goes through a permission check, the photo picker, a 1:1 crop, compression on a
 * worker thread and an upload, and the uploaded location ends up in mHeadImg. After every field
 * change checkConfirmStatus enables or disables the confirm button, and mIsUploading blocks a
 * second photo pick while an upload is running.
 */
package com.lantedor.littacoach.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ContextUtils;
import com.lantedor.littacoach.model.bean.StringListResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachProfileResponse;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.ui.home.view.ProCityPickerDialog;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.lantedor.littacoach.ui.promotion.adapter.EnterAskListAdapter;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.EditTextFilters;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every tappable view in the form is routed through the onClick method of this activity.
 */
public class ActivateStoreActivity extends LantedorBaseActivity implements View.OnClickListener{
    private CircleImageView iv_upload_avator;
    private EditText et_nick_name;
    private RecyclerView rv_occupation_list;
    private TextView tv_city;
    private TextView tv_privacy;
    private Button btn_confirm;

    private EnterAskListAdapter mOccupationAdapter;

    /**
     * Explains the photo permission while the system request for the avatar flow is pending, and
     * is hidden once a result arrives.
     */
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog1;
    /**
     * Plays the same role for the location permission that precedes the city picker.
     */
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog2;

    /**
     * Avatar location, from the saved profile or from a finished upload; while it is empty the
     * confirm button stays disabled, and it is sent as-is on submit.
     */
    private String mHeadImg;
    /**
     * Both region ids stay 0 until the profile or the picker supplies them; 0 makes onClick ask
     * for location permission, and any value <= 0 keeps confirm disabled.
     */
    private int mRegionProId;
    private int mRegionCityId;

    /**
     * Set when an upload starts and cleared in both upload callbacks; while true, tapping the
     * avatar shows a toast instead of opening the picker.
     */
    private boolean mIsUploading;

    /**
     * Checked as one set, so lacking any one of these three permissions starts the whole request
     * flow.
     */
    private static final String[] LOCATION_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_store);

        // Order matters: initView creates mOccupationAdapter, which both the network callbacks
        // started by initData and the listener set in initListener rely on.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        setTitleWithStatusBar("", false);
        iv_upload_avator = findViewById(R.id.iv_upload_avator);
        et_nick_name = findViewById(R.id.et_nick_name);
        rv_occupation_list = findViewById(R.id.rv_occupation_list);
        tv_city = findViewById(R.id.tv_city);
        tv_privacy = findViewById(R.id.tv_privacy);
        btn_confirm = findViewById(R.id.btn_confirm);

        // Applies the shared nickname input limits before any text is entered or prefilled.
        EditTextFilters.setNickNameInputLimit(et_nick_name);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_occupation_list = findViewById(R.id.rv_occupation_list);
        // Lays out the job options four per row.
        rv_occupation_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_occupation_list.setNestedScrollingEnabled(false);
        rv_occupation_list.setHasFixedSize(true);
        mOccupationAdapter = new EnterAskListAdapter();
        rv_occupation_list.setAdapter(mOccupationAdapter);
        // Both permission dialogs are built here once and reused by every later request.
        mHuaweiPermissionsDialog1 = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog1.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog1.setDesc(getString(R.string.permission_storage_dialog_desc));

        mHuaweiPermissionsDialog2 = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog2.setTitle(getString(R.string.permission_location_dialog_title));
        mHuaweiPermissionsDialog2.setDesc(getString(R.string.permission_location_storage_dialog_desc));
    }

    private void initData() {

        // Records that the page was shown, with the cached coach phone and a fixed entry-source
        // label.
        LantedorSensorsDataApi.getInstance().trackShowSimpleSettleInf(AppNavigator.getCacheCoachPhone(), "首页进入");
        // Starts the load chain: job options, then the saved profile.
        requestJobConfig();
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_upload_avator.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the programmatic setText in requestEnterAskData, so prefilled
                // names count toward enabling confirm.
                checkConfirmStatus();
            }
        });

        // Whenever the adapter invokes this callback, the keyboard is hidden and the button state
        // is recomputed against the current selection.
        mOccupationAdapter.setListener(() -> {
            hideKeybord();
            checkConfirmStatus();
        });
    }

    /**
     * All five conditions must hold for confirm to be enabled; for example, with an avatar,
     * nickname "A" and one job but mRegionProId still 0, the button stays disabled.
     */
    private void checkConfirmStatus() {
        if (TextUtils.isEmpty(mHeadImg)
                || TextUtils.isEmpty(et_nick_name.getText().toString())
                || !StringUtils.isNotNullOrZeroSize(mOccupationAdapter.getSelectList())
                || mRegionProId <= 0
                || mRegionCityId <= 0) {
            btn_confirm.setEnabled(false);
        } else {
            btn_confirm.setEnabled(true);
        }
    }

    private void checkLocationPermissionAndJump() {
        // With every permission already held, the picker opens straight away and no explanation
        // dialog is shown.
        if (PermissionManager.checkHasPermission(this, LOCATION_PERMISSION)) {
            showSelectCityDialog();
            return;
        }

        // The explanation dialog is shown first, so it is visible behind the system prompt.
        mHuaweiPermissionsDialog2.show();

        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted(List<String> permissions) {
                mHuaweiPermissionsDialog2.hide();
                showSelectCityDialog();
            }

            @Override
            public void onDenied(List<String> permissions) {
                // Even on the denied path, on API 30 and above the permissions are checked again,
                // and if all are now held the picker opens as if they had been granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && PermissionManager.checkHasPermission(ActivateStoreActivity.this, LOCATION_PERMISSION)) {

                    mHuaweiPermissionsDialog2.hide();
                    showSelectCityDialog();
                    return;
                }

                // Otherwise the user can open the app settings or cancel; cancel still opens the
                // picker, so a city can be chosen without location permission.
                showDialog(getString(R.string.permission_location_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mHuaweiPermissionsDialog2.hide();
                        com.lantedor.devicecheck.util.DeviceUtils.jumpToAppDetail(ActivateStoreActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        mHuaweiPermissionsDialog2.hide();
                        showSelectCityDialog();
                    }
                });
            }
        }, LOCATION_PERMISSION);

    }

    private void hideKeybord() {
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base class handles the click first; tracking runs after the switch for every view,
        // including unmatched ones.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeybord();
                onBackPressed();
                break;
            case R.id.iv_upload_avator:
                hideKeybord();
                // Blocks a new pick while an upload is pending, because the upload result
                // overwrites mHeadImg.
                if (!mIsUploading) {
                    selectAvator();
                } else {
                    ToastUtils.showMessage("照片上传中，请稍等");
                }
                break;

            case R.id.tv_city:
                hideKeybord();
                // The location permission is requested only while no region is known; once both
                // ids are set, the picker reopens directly with them preselected.
                if (mRegionProId == 0 || mRegionCityId == 0) {
                    checkLocationPermissionAndJump();
                } else {
                    showSelectCityDialog();
                }
                break;

            case R.id.tv_privacy:
                hideKeybord();
                // Opens the privacy page in the in-app web view, passing the title and URL as
                // extras.
                Intent intent = new Intent(this, LantedorWebviewActivity.class);
                intent.putExtra("bundle_webview_title", "隐私协议");
                intent.putExtra("bundle_webview_url", com.lantedor.login.utils.LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_URL_NEW());
                startActivity(intent);
                break;

            case R.id.btn_confirm:
                hideKeybord();
                // Submits whatever the form currently holds; the button's enabled state set by
                // checkConfirmStatus decides whether this tap is reachable.
                requestSubmit();
                break;

            default:
                break;
        }
        // Click tracking for the whole view, after any navigation above has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取职位配置信息
     */
    private void requestJobConfig() {
        pend(HomeApi.getJobConfig(new ApiCallback<StringListResponse>() {
            @Override
            public void onSuccess(StringListResponse responseV2) {
                // A null response or null data leaves the grid empty and skips the profile
                // request, so nothing is prefilled.
                if (responseV2 != null && responseV2.getData() != null) {
                    List<ConfigResponse.OptionItem> mDataList = new ArrayList<>();
                    // Each job string becomes one option that has only its title set, in server
                    // order.
                    for (String job : responseV2.getData()) {
                        ConfigResponse.OptionItem occupation = new ConfigResponse.OptionItem();
                        occupation.setTitle(job);
                        mDataList.add(occupation);
                    }

                    mOccupationAdapter.setData(mDataList);
                    // The profile is requested only after the options are in the adapter, because
                    // preselection matches against their titles.
                    requestEnterAskData();
                }
            }
        }));
    }

    /**
     * 获取教练申请当前页面信息
     */
    private void requestEnterAskData() {
        pend(HomeApi.getActivateStoreData(new ApiCallback<CoachProfileResponse>() {
            @Override
            public void onSuccess(CoachProfileResponse responseV2) {
                if (responseV2 != null && responseV2.getData() != null) {
                    CoachProfileResponse.CoachProfile data = responseV2.getData();
                    // Overwritten even when the server value is empty, which leaves the avatar
                    // unset and confirm disabled.
                    mHeadImg = data.getHeadImg();
                    if (!TextUtils.isEmpty(mHeadImg)) {
                        // Loads through the application context; on a load error the default
                        // avatar image is shown.
                        Glide.with(LantedorApplication.sAppContext)
                                .load(mHeadImg)
                                .error(R.mipmap.ic_upload_avator_default)
                                .into(iv_upload_avator);
                    }

                    // A null nickname becomes the result of getStrWithOutNull, and the text
                    // watcher re-runs the button check.
                    et_nick_name.setText(StringUtils.getStrWithOutNull(data.getNickName()));

                    // Each option is cleared, then selected if its title equals any saved job;
                    // saved jobs missing from the options are ignored. With options [A, B, C] and
                    // saved jobs [B, D], only B ends up selected.
                    if (data.getJobs() != null && mOccupationAdapter.getList() != null) {
                        for (ConfigResponse.OptionItem jobBean : mOccupationAdapter.getList()) {
                            jobBean.setSelected(false);
                            for (String bean: data.getJobs()) {
                                if (jobBean.getTitle().equals(bean)) {
                                    jobBean.setSelected(true);
                                }
                            }
                        }

                        mOccupationAdapter.notifyDataSetChanged();
                    }

                    // The ids are copied even when the names are missing; the label is only
                    // replaced when both names are non-empty.
                    mRegionProId = data.getRegionProId();
                    mRegionCityId = data.getRegionCityId();
                    if (!TextUtils.isEmpty(data.getProName()) && !TextUtils.isEmpty(data.getCityName())) {
                        tv_city.setText(data.getProName() + " " + data.getCityName());
                    }

                    // The button is checked once more after every prefilled field is set.
                    checkConfirmStatus();
                }
            }
        }));
    }

    private void requestSubmit() {
        // The loading state is shown here and hidden in each of the three callbacks below.
        showLoading(false);
        // The click is tracked with the button's current label.
        LantedorSensorsDataApi.getInstance().trackClickSimpleSettleInf(AppNavigator.getCacheCoachPhone(), btn_confirm.getText().toString());
        List<String> jobs = new ArrayList<>();
        // The selected options are sent by title, in the adapter's order.
        for (ConfigResponse.OptionItem occupation : mOccupationAdapter.getSelectList()) {
            jobs.add(occupation.getTitle());
        }
        pend(HomeApi.submitActivateStoreData(mHeadImg,
                et_nick_name.getText().toString(),
                jobs,
                mRegionProId,
                mRegionCityId,
                new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse responseV2) {
                        ActivateStoreActivity.this.hideLoading();
                        ToastUtils.showMessage("提交成功");
                        ActivateStoreActivity.this.showToast("提交成功");
                        // After success the app goes back to the main activity with argument 0.
                        ContextUtils.backToMainActivity(ActivateStoreActivity.this, 0);
                    }

                    @Override
                    public void onError(ApiResponse result) {
                        // The error and failure paths end the same way: loading hidden and the
                        // same failure toast, while the form keeps its values.
                        super.onError(result);
                        ActivateStoreActivity.this.hideLoading();
                        ToastUtils.showMessage("提交失败，请稍后再试");
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback exception, okhttp3.Request response) {
                        super.onFailure(request, exception, response);
                        ActivateStoreActivity.this.hideLoading();
                        ToastUtils.showMessage("提交失败，请稍后再试");
                    }
                }));
    }

    private void selectAvator() {
        // Same flow as the location check, using the photo permission set from PromotionConstants.
        if (PermissionManager.checkHasPermission(this, com.lantedor.littacoach.ui.promotion.constant.PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(ActivateStoreActivity.this);
        } else {
            mHuaweiPermissionsDialog1.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    mHuaweiPermissionsDialog1.hide();
                    AppNavigator.toRenmeraSelectSinglePhoto(ActivateStoreActivity.this);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // The same API 30 recheck: if the permissions are actually held, the picker
                    // opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                            && PermissionManager.checkHasPermission(ActivateStoreActivity.this, com.lantedor.littacoach.ui.promotion.constant.PromotionConstants.PHOTO_PERMISSIONS)) {

                        mHuaweiPermissionsDialog1.hide();
                        AppNavigator.toRenmeraSelectSinglePhoto(ActivateStoreActivity.this);
                        return;
                    }

                    showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog1.hide();
                            com.lantedor.devicecheck.util.DeviceUtils.jumpToAppDetail(ActivateStoreActivity.this);
                        }

                        @Override
                        public void onCancel() {
                            // Unlike the city flow, cancel only hides the dialog and no picker
                            // opens.
                            mHuaweiPermissionsDialog1.hide();
                        }
                    });
                }
            }, com.lantedor.littacoach.ui.promotion.constant.PromotionConstants.PHOTO_PERMISSIONS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends both the pick step and the crop step here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The picked image is read from the shared static list in AlbumMediaAdapter; only the
        // first entry is used, and it is cropped at a 1:1 aspect.
        if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
            if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                String path = AlbumMediaAdapter.mSelectedImage.get(0);
                AppNavigator.toCropPhotoCache(this,
                        Uri.fromFile(new File(path)),
                        1.0F,
                        1.0F);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            // The crop output is read and compressed on a worker thread, and the upload is started
            // back on the UI thread; when compression returns null, nothing further happens and no
            // message is shown.
            AppExecutors.getInstance().executorService().execute(() -> {
                Uri resultUri = UCrop.getOutput(data);
                Uri uri = AppNavigator.compressHeadImage(ActivateStoreActivity.this, resultUri);
                if (uri != null) {
                    AppExecutors.getInstance().runOnUiThread(() -> uploadImage(FilePathUtils.getPath(ActivateStoreActivity.this, uri)));
                }
            });
        }

    }

    private void uploadImage(String realPath) {
        showLoadingDialog();
        // Set before the upload starts, so avatar taps during the upload are refused.
        mIsUploading = true;
        List<String> images = new ArrayList<>();
            images.add(realPath);

        // Both callbacks move to the UI thread before touching the dialog, fields or views.
        MediaUploader.getInstance().uploadMedia(this, images, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String locations) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    // The returned locations string becomes the avatar value sent on submit.
                    mHeadImg = locations;
                    showCoverImage(mHeadImg);
                });
            }

            @Override
            public void onUploadError(String error) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * The parameter shares the field's name; callers pass the field itself, so the button check
     * and the image agree.
     */
    private void showCoverImage(String mHeadImg) {
        checkConfirmStatus();
        Glide.with(LantedorApplication.sAppContext)
                .load(mHeadImg)
                .error(R.mipmap.ic_upload_avator_default)
                .into(iv_upload_avator);
    }

    private void showSelectCityDialog() {
        // The picker opens preselected with the current ids, which are 0 when no region is known
        // yet.
        ProCityPickerDialog selectCityDialog = new ProCityPickerDialog(this, mRegionProId, mRegionCityId);
        selectCityDialog.setOnDialogClickListener((province, city) -> {
            // A null province or city leaves the previous selection and label unchanged.
            if (province != null && city != null) {
                mRegionProId = province.getId();
                mRegionCityId = city.getId();
                if (!TextUtils.isEmpty(province.getName()) && !TextUtils.isEmpty(city.getName())) {
                    tv_city.setText(province.getName() + " " + city.getName());
                }
                checkConfirmStatus();
            }
        });
        selectCityDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Records the back or skip action, then closes the page without saving; the back arrow in
        // the form also ends here.
        LantedorSensorsDataApi.getInstance().trackClickSimpleSettleInf(AppNavigator.getCacheCoachPhone(), "跳过/返回");
        finish();
    }
}
