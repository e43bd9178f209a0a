/*
 * Lets a coach customize a poster template and publish it. The template bean from the launching
 * intent decides which overlays appear. Template type 1 fills an action list in one of three
 * layouts by subtype, and the list arrives as a CourseInfo posted on EventBus. Type 2 overlays a
 * training duration and date edited in a dialog. The cover can be replaced from the camera, the
 * album or a crop, and generating captures cl_image to a PNG, uploads it, calls the check API and
 * opens the QR code screen on success.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.media.MediaHelper;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CourseInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.promotion.PosterActionNineListAdapter;
import com.lantedor.littacoach.ui.promotion.PosterActionSixListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.PosterActionSelectListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.PosterPlanTimeModel;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.PosterSelectTimeDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.lantedor.live.task.ViewUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoView;

/**
 * 海报编辑
 */
public class EditPosterActivity extends LantedorBaseActivity {
    private RelativeLayout rl_use_template;
    private TextView tv_use_template;
    private TextView tv_change;
    private ImageView iv_pro_flag;
    private ImageView iv_back;
    private LinearLayout ll_container;
    private ConstraintLayout cl_image;
    private PhotoView iv_template_cover;
    private ImageView iv_template_watermark;
    private ImageView iv_position_url;
    private TextView tv_duration, tv_duration_unit, tv_date;
    /**
     * Set once in onCreate; its type, subtype and position beans decide every overlay this screen
     * shows.
     */
    private PosterTemplateRsp.PosterTemplateBean mPosterTemplateBean;
    private PhotoPopupWindow mPhotoPopup;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * Target file for a camera capture; assigned just before the camera opens and read back when
     * the AppConfig.TAKE_PHOTO result returns.
     */
    private File tempFile;
    /**
     * Source image for the crop started on request code 110.
     */
    private Uri mPhotoUri;
    /**
     * Local path of the last captured poster PNG; forwarded to the QR code screen as imgUrl.
     */
    private String LegalImageURL;
    private TextView tv_generate_poster;
    private RecyclerView rl_action_list;
    private PosterActionSelectListAdapter posterActionSelectListAdapter;
    private PosterActionNineListAdapter posterActionNineListAdapter;
    private PosterActionSixListAdapter posterActionSixListAdapter;
    /**
     * courseIdent and courseType are written only by onEvent and stay null until a CourseInfo
     * arrives.
     */
    private String courseIdent;
    private String courseType;
    /**
     * Row height in pixels from whichever action-list layout ran last, handed to its adapter.
     */
    private float lineHeight;
    private PosterTemplateRsp.ActionPositionBean mActionPositionBean;
    private PosterTemplateRsp.DurationPositionBean mDurationPositionBean;
    private PosterTemplateRsp.DatePositionBean mDatePositionBean;
    /**
     * Holds the same two objects as mDuration and mDate, so values edited through the dialog are
     * seen by the overlay code as well.
     */
    private List<PosterPlanTimeModel> posterPlanTimeModelList = new ArrayList<>();
    private PosterPlanTimeModel mDuration, mDate;
    private PosterSelectTimeDialog posterSelectTimeDialog;
    /**
     * Design-draft width in dp, kept as a string; every scale factor k divides the on-screen frame
     * width by its pixel value.
     */
    private String urlWidth;
    /**
     * Also acts as a guard: once set, the grid layouts skip their one-time setup and only swap in
     * a new list.
     */
    private GridLayoutDecoration itemDecoration;
    /**
     * Guard for the two-column manager of the six-image layout, created at most once.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Optional cover URL from the intent that replaces the template's own cover.
     */
    private String selectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_poster);
        if (getIntent() != null) {
            Intent intent = getIntent();
            mPosterTemplateBean = (PosterTemplateRsp.PosterTemplateBean) intent.getSerializableExtra("PosterTemplateBean");
            selectUrl = intent.getStringExtra("selectUrl");
            // A non-empty selectUrl overrides the template cover before any image is loaded.
            if (StringUtils.isNotNullOrZeroLenght(selectUrl)) {
                mPosterTemplateBean.setTemplateCover(selectUrl);
            }
            // Grid subtypes get a new action position whose only value is the slot count, 9 for
            // subtype 1 and 6 for subtype 2, replacing whatever the bean held; this count later
            // caps how many actions the picker allows.
            if (mPosterTemplateBean.getTemplateSubType() == 1) {
                PosterTemplateRsp.ActionPositionBean positionBean = new PosterTemplateRsp.ActionPositionBean();
                positionBean.setNum(9);
                mPosterTemplateBean.setActionPosition(positionBean);
            }
            if (mPosterTemplateBean.getTemplateSubType() == 2) {
                PosterTemplateRsp.ActionPositionBean positionBean = new PosterTemplateRsp.ActionPositionBean();
                positionBean.setNum(6);
                mPosterTemplateBean.setActionPosition(positionBean);
            }
            // Cache the position beans and design width; later layout code reads these fields
            // rather than the bean.
            mActionPositionBean = mPosterTemplateBean.getActionPosition();
            mDurationPositionBean = mPosterTemplateBean.getDurationPosition();
            mDatePositionBean = mPosterTemplateBean.getDatePosition();
            urlWidth = mPosterTemplateBean.getDesignDraftWidthPt();
        }
        // Views must be bound first, since the listener and data steps dereference the view
        // fields.
        initView();
        initListener();
        initData();
        // Registered after setup so an incoming CourseInfo finds views and template ready; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    private void initView() {
        setStatusBarHeight();
        iv_back = findViewById(com.renmera.log.R.id.iv_back);
        ll_container = findViewById(R.id.ll_container);
        tv_generate_poster = findViewById(R.id.tv_generate_poster);
        cl_image = findViewById(R.id.cl_image);
        iv_template_cover = findViewById(R.id.iv_template_cover);
        iv_template_watermark = findViewById(R.id.iv_template_watermark);
        iv_position_url = findViewById(R.id.iv_position_url);
        rl_use_template = findViewById(R.id.rl_use_template);
        tv_use_template = findViewById(R.id.tv_use_template);
        iv_pro_flag = findViewById(R.id.iv_pro_flag);
        tv_change = findViewById(R.id.tv_change);
        tv_duration = findViewById(R.id.tv_duration);
        tv_duration_unit = findViewById(R.id.tv_duration_unit);
        tv_date = findViewById(R.id.tv_date);
        rl_action_list = findViewById(R.id.rl_action_list);

        posterSelectTimeDialog = new PosterSelectTimeDialog(this);

        // The first row's text is blanked, the second opens the camera and the third the album;
        // their clicks are handled in onClick under tv_popup1 and tv_popup2.
        mPhotoPopup = new PhotoPopupWindow(this, this, 3);
        mPhotoPopup.setPopup0Text("");
        mPhotoPopup.setPopup1Text("拍照");
        mPhotoPopup.setPopup2Text("从手机相册选择");

        // Explains the storage permission and stays visible while the system permission request is
        // pending.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    private void initListener() {
        // Every click lands in onClick, which dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_generate_poster.setOnClickListener(this);
        rl_use_template.setOnClickListener(this);
    }

    private void initData() {
        if (StringUtils.isNotNull(mPosterTemplateBean)) {
            // The poster frame is the screen width less 40dp and four thirds as tall; e.g. 1080 px
            // at density 3 gives 960 x 1280 px. The overlay code recomputes this same size, so a
            // change here must be matched there.
            int screenWidth = ViewUtils.INSTANCE.getScreenWidthHeight()[0];
            ViewGroup.LayoutParams ivSdvLp = cl_image.getLayoutParams();
            ivSdvLp.width = screenWidth - ViewUtils.INSTANCE.dpToPx(40);
            ivSdvLp.height = (int) (ivSdvLp.width * 4 / 3f);
            cl_image.setLayoutParams(ivSdvLp);
            // Images load with the application context, so these requests are not bound to this
            // activity's lifecycle.
            Glide.with(LantedorApplication.sAppContext).load(mPosterTemplateBean.getTemplateCover()).into(iv_template_cover);
            Glide.with(LantedorApplication.sAppContext).load(mPosterTemplateBean.getTemplateWatermark()).into(iv_template_watermark);
            Glide.with(LantedorApplication.sAppContext).load(mPosterTemplateBean.getPositionUrl()).into(iv_position_url);
            // Type 1 edits an action list and type 2 a duration and date; any other type keeps the
            // button label from the layout.
            if (mPosterTemplateBean.getTemplateType() == 1) {
                tv_use_template.setText("编辑动作清单");
            } else if (mPosterTemplateBean.getTemplateType() == 2) {
                tv_use_template.setText("修改训练时长");
                initPlanTime();
            }
            // Only templates with a replaceable image show the change button and get zoom on
            // double tap.
            if (mPosterTemplateBean.getIfImage()) {
                tv_change.setVisibility(View.VISIBLE);
                // 更换图片
                iv_template_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);  // 使用这行去控制图片的缩放方式
                iv_template_cover.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Without a PhotoView implementation the tap is not consumed.
                        IPhotoView photoView = iv_template_cover.getIPhotoViewImplementation();
                        if (photoView == null) {
                            return false;
                        }
                        try {
                            float scale = photoView.getScale();
                            float x = e.getX();
                            float y = e.getY();

                            // Double taps cycle the zoom: below medium goes to medium, from medium
                            // up to below maximum goes to maximum, and maximum or above snaps back
                            // to minimum, each animated around the tapped point.
                            if (scale < photoView.getMediumScale()) {
                                photoView.setScale(photoView.getMediumScale(), x, y, true);
                            } else if (scale >= photoView.getMediumScale() && scale < photoView.getMaximumScale()) {
                                photoView.setScale(photoView.getMaximumScale(), x, y, true);
                            } else {
                                photoView.setScale(photoView.getMinimumScale(), x, y, true);
                            }
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                            // ignored
                        }
                        // Reached even when the scale call throws ArrayIndexOutOfBoundsException,
                        // so the tap always counts as consumed.
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return false;
                    }
                });

            } else {
                tv_change.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改训练时长弹窗
     */
    private void initPlanTime() {
        // Defaults are 60 for the duration and today's date in yyyy.MM.dd under the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(); // 创建一个Date对象，表示当前日期
        String currentDate = dateFormat.format(date); // 格式化日期
        mDuration = new PosterPlanTimeModel();
        mDuration.setName("训练时长");
        mDuration.setValue("60");
        mDate = new PosterPlanTimeModel();
        mDate.setName("训练日期");
        mDate.setValue(currentDate);
        // Draw first, then register both models with the dialog list; initData runs once from
        // onCreate, so the list ends up with exactly these two entries.
        showDurationAndDate();

        posterPlanTimeModelList.add(mDuration);
        posterPlanTimeModelList.add(mDate);
    }

    /**
     * Shows the duration and date over the poster where the template places them; a template
     * without both positions leaves them hidden.
     */
    private void showDurationAndDate() {
        if (StringUtils.isNotNull(mDurationPositionBean) && StringUtils.isNotNull(mDatePositionBean)) {
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration_unit.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            setDurationAndDate(mDurationPositionBean, mDatePositionBean);
            // INVISIBLE rather than GONE keeps the placeholder's measured space while hiding it.
            iv_position_url.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Matches the library resource id used for iv_back in initView.
            case com.renmera.log.R.id.iv_back: {
                this.finish();
                break;
            }
            case R.id.rl_use_template:
                onClickUserTemplate();
                break;
            case R.id.tv_change:
                checkPermissionsAndJump();
                break;
            case R.id.tv_popup1:
                hidePhotoPopup();
                // The capture file is chosen before launching the camera because onActivityResult
                // reads tempFile back.
                tempFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName());
                MediaHelper.goToCamera(this, tempFile, AppConfig.TAKE_PHOTO);
                break;
            case R.id.tv_popup2:
                hidePhotoPopup();
                AppNavigator.toRenmeraSelectSinglePhoto(this);
                break;
            case R.id.tv_generate_poster:
                // Captures the frame as shown, overlays included; a null path means the PNG could
                // not be written and stops before any upload.
                LegalImageURL = getBitmapUrl(this);
                if (LegalImageURL == null) {
                    showToast("图片保存失败");
                    break;
                }
                uploadImage(LegalImageURL);
                break;
            default:
                break;
        }
        // Reached after every branch, early breaks included, so every click is reported to
        // analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 处理点击使用模板事件
     */
    private void onClickUserTemplate() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedBack", true);
        if (mPosterTemplateBean.getTemplateType() == 1) {
            // The picker is limited to as many actions as the template has slots, e.g. 9 for
            // subtype 1.
            bundle.putInt("limitActionCount", mActionPositionBean.getNum());
            Intent intent = new Intent(this, ChooseSingleCourseActivity.class);
            intent.putExtras(bundle);
            // onActivityResult has no branch for 1099; the action overlay is filled by onEvent
            // when a CourseInfo is posted.
            startActivityForResult(intent, 1099);
        } else if (mPosterTemplateBean.getTemplateType() == 2) {
            // The dialog receives the shared list that holds mDuration and mDate.
            posterSelectTimeDialog.setData(posterPlanTimeModelList);
            posterSelectTimeDialog.setOnDialogClickListener(new PosterSelectTimeDialog.OnPosterPlanSubmitListener() {
                @Override
                public void onConfirmListener(PosterPlanTimeModel model) {
                    // Each confirm writes into the model with the matching name; other names and
                    // null models are ignored, and nothing is redrawn until submit.
                    if (StringUtils.isNotNull(model)) {
                        if (TextUtils.equals(model.getName(), "训练时长")) {
                            mDuration.setValue(model.getValue());
                        } else if (TextUtils.equals(model.getName(), "训练日期")) {
                            mDate.setValue(model.getValue());
                        }
                    }
                }

                @Override
                public void onSubmitListener(List<PosterPlanTimeModel> data) {
                    // Submit redraws both overlays from the current model values and closes the
                    // dialog.
                    showDurationAndDate();
                    posterSelectTimeDialog.dismiss();
                }
            });
            posterSelectTimeDialog.show();
        }
    }

    private void checkPermissionsAndJump() {
        // With the camera and photo permissions already held the popup opens at once; otherwise
        // the explanation dialog stays up while the system request runs.
        if (PermissionManager.checkHasPermission(this, PromotionConstants.CAMERA_PHOTO_PERMISSIONS)) {
            showPhotoPopup();
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    mHuaweiPermissionsDialog.hide();
                    showPhotoPopup();
                }

                @Override
                public void onDenied(List<String> dangerousPermissions) {
                    // On Android 11 and above the denial callback rechecks the grant, and if the
                    // permissions turn out to be held the flow goes on as if granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        boolean ifHasPermission = PermissionManager.checkHasPermission(EditPosterActivity.this, PromotionConstants.CAMERA_PHOTO_PERMISSIONS);
                        if (ifHasPermission) {
                            mHuaweiPermissionsDialog.hide();
                            showPhotoPopup();
                        } else {
                            // Still denied: offer to open this app's system settings; either
                            // choice closes the explanation dialog.
                            showDialog(getString(R.string.permission_storage_dialog_desc), "", "去开启", "取消", false, new ConfirmListener() {

                                @Override
                                public void onCancel() {
                                    mHuaweiPermissionsDialog.hide();
                                }

                                @Override
                                public void onConfirm() {
                                    mHuaweiPermissionsDialog.hide();
                                    DeviceUtils.jumpToAppDetail(EditPosterActivity.this);
                                }
                            });
                        }
                    } else {
                        // Below Android 11 a denial goes straight to the settings prompt.
                        showDialog(getString(R.string.permission_storage_dialog_desc), "", "去开启", "取消", false, new ConfirmListener() {

                            @Override
                            public void onCancel() {
                                mHuaweiPermissionsDialog.hide();
                            }

                            @Override
                            public void onConfirm() {
                                mHuaweiPermissionsDialog.hide();
                                DeviceUtils.jumpToAppDetail(EditPosterActivity.this);
                            }
                        });
                    }
                }
            }, PromotionConstants.CAMERA_PHOTO_PERMISSIONS);
        }
    }

    private void showPhotoPopup() {
        // Dismissing any open instance first keeps repeated taps from stacking popups.
        hidePhotoPopup();
        mPhotoPopup.showPopupWindow(ll_container);
    }

    private void hidePhotoPopup() {
        if (mPhotoPopup != null && mPhotoPopup.isShowing()) {
            mPhotoPopup.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // The album screen reports through AlbumMediaAdapter's static selection; only the
                // first path is used, and an empty or null selection changes nothing.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String path = AlbumMediaAdapter.mSelectedImage.get(0);
                    String pathNew = FilePathUtils.getPath(this, Uri.fromFile(new File(path)));
                    showCoverImage(pathNew);
                }
            } else if (requestCode == AppConfig.TAKE_PHOTO) {
                // Without a capture file there is nothing to show.
                if (tempFile == null)
                    return;
                // 路径
                String path = FilePathUtils.getPath(this, Uri.fromFile(new File(tempFile.getPath())));
                showCoverImage(path);
            } else if (requestCode == 110) {
                // Crops to 9:12, the same 3:4 shape as the poster frame.
                AppNavigator.toCropPhotoCache(this, mPhotoUri, 9, 12);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // A null UCrop output leaves the cover unchanged.
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String path = FilePathUtils.getPath(this, resultUri);
                    showCoverImage(path);
                }
            }
        }
    }


    /**
     * 更换海报封面
     *
     * @param picUrl
     */
    private void showCoverImage(String picUrl) {
        // Only the view changes; the bean keeps its old cover, which the capture does not depend
        // on because it draws the view itself. A failed load shows the default avatar.
        Glide.with(LantedorApplication.sAppContext).load(picUrl).error(R.mipmap.ic_default_avator).into(iv_template_cover);
    }

    private void uploadImage(String s) {
        // The loading dialog is closed on both outcomes.
        showLoadingDialog();
        List<String> filePaths = new ArrayList<>();
        filePaths.add(s);
        MediaUploader.getInstance().uploadMedia(this, filePaths, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String result) {
                // Results are moved to the UI thread before touching the dialog or views, whatever
                // thread the uploader calls back on.
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    // The upload result string is sent on to the poster check.
                    checkPoster(result);
                });
            }

            @Override
            public void onUploadError(String errorMsg) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    showToast("图片上传失败");
                });
            }
        });
    }

    private void checkPoster(String s) {
        // Only success moves on; errors and failures use the base callback behaviour and leave the
        // user on this screen.
        pend(CourseApiRequests.checkPoster(s, new ApiCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                gotoQRcodeActivity();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request call) {
                super.onFailure(request, callback, call);
            }
        }));
    }

    private void gotoQRcodeActivity() {
        Intent mIntent = new Intent(this, PosterQRCodeActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("templat_name", mPosterTemplateBean.getTemplateTitle());
        mBundle.putString("courseIdent", courseIdent);
        mBundle.putString("courseType", courseType);
        // imgUrl carries the local PNG path from getBitmapUrl rather than the upload result, and
        // the course fields are null unless an event set them.
        mBundle.putString("imgUrl", LegalImageURL);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * Receives every posted object on the main thread and acts only on CourseInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object courseInfo) {
        if (courseInfo instanceof CourseInfo) {
            CourseInfo mCourseInfo = (CourseInfo) courseInfo;
            courseIdent = mCourseInfo.getCourseIdent();
            courseType = mCourseInfo.getCourseType();

            // An empty or missing action list keeps the current overlay.
            if (StringUtils.isNotNullOrZeroSize(mCourseInfo.getSelectActionList())) {
                rl_action_list.setVisibility(View.VISIBLE);
                // 当是9图海报
                if (mPosterTemplateBean.getTemplateSubType() == 1) {
                    setViewShowByNine(mPosterTemplateBean.getExtendInfo(), mCourseInfo.getSelectActionList());
                } else if (mPosterTemplateBean.getTemplateSubType() == 2) {
                    setViewShowBySix(mPosterTemplateBean.getExtendInfo(), mCourseInfo.getSelectActionList());
                } else {
                    // Subtypes other than 1 and 2 place the list from the template's own position
                    // bean.
                    setViewShow(mPosterTemplateBean.getActionPosition(), mCourseInfo.getSelectActionList());
                }
                // The placeholder image is hidden once real actions are drawn.
                iv_position_url.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * 将View绘制成Bitmap
     */
    private Bitmap captureViewToBitmap(View view) {

        // 1、创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 2、创建Canvas
        Canvas canvas = new Canvas(bitmap);
        // 3、调用View的onDraw方法，将View绘制到Canvas上
        view.draw(canvas);
        return bitmap;
    }


    /**
     * 保存海报图片并返回文件路径
     */
    private String getBitmapUrl(Context context) {
        // cl_image must already be laid out, because a zero width or height makes
        // Bitmap.createBitmap throw IllegalArgumentException. view.draw renders children and the
        // current zoom as displayed.
        Bitmap bitmap = captureViewToBitmap(cl_image);
        // A fixed file name, so each generation overwrites the previous PNG in the app's external
        // pictures directory.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.png");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // PNG ignores the quality argument; the output is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Callers treat null as a failed save.
            return null;
        }
    }

    /**
     * 当需要变色时调用此方法
     */
    private void getShowTimeValue(String timeValue, String color) {
        // Builds e.g. "60分钟": the number has length 2, so the unit spans 2 to 4 and gets the given
        // colour and a 12dp size while the number keeps the view's style.
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(timeValue);
        int length = span.length();
        span.append("分钟");
        // color must be a form Color.parseColor accepts, or it throws IllegalArgumentException.
        int spnnaColor = Color.parseColor(color);
        ForegroundColorSpan split = new ForegroundColorSpan(spnnaColor);
        //第二个参数为SPAN在字符串里面的起始位置
        //第三个参数开始的位置和结束的位置
        //第四个参数为span的一些特征。
        int finishlength = length + 2;
        span.setSpan(split, length, finishlength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan memberNamespanSmellSize = new AbsoluteSizeSpan(12, true);
        span.setSpan(memberNamespanSmellSize, length, finishlength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_duration.setText(span);
    }

    /**
     * 根据接口返回的数据适配训练时长和训练日期
     */
    private void setDurationAndDate(PosterTemplateRsp.DurationPositionBean mDurationPositionBean, PosterTemplateRsp.DatePositionBean mDatePositionBean) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Recomputes the frame width the same way initData sizes cl_image.
        int screenWidth = dm.widthPixels - ViewUtils.INSTANCE.dpToPx(40);
        int imageWidth = screenWidth;
        float imageWidthFloat = imageWidth * 1f;
        float designDraftWidth = ViewUtils.INSTANCE.dpToPx(StringUtils.parseFloatByString(urlWidth)) * 1f;
        // k converts design-draft dp to on-screen size; e.g. a 960 px frame and a 375 dp draft at
        // density 3 (1125 px) give k of about 0.853, so a font of 20 becomes about 17.1.
        float k = imageWidthFloat / designDraftWidth;
        // 得到训练时长的文字样式
        ConstraintLayout.LayoutParams timeLayoutParams = (ConstraintLayout.LayoutParams) tv_duration.getLayoutParams();
        // 得到训练日期的文字样式
        ConstraintLayout.LayoutParams dateLayoutParams = (ConstraintLayout.LayoutParams) tv_date.getLayoutParams();

        float durationTimeFont = StringUtils.parseFloatByString(mDurationPositionBean.getFontSize()) * k;
        float duration_unit_FontSize = StringUtils.parseFloatByString(mDurationPositionBean.getUnitFontSize()) * k;
        tv_duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, durationTimeFont);
        tv_duration.setText(mDuration.getValue());
        Paint textTimePaint = new Paint();
        textTimePaint.setTextSize(tv_duration.getTextSize());
        // Line height in pixels of the duration text at the size just applied.
        float textTimeHeight = textTimePaint.descent() - textTimePaint.ascent();


        int imageHeight = (int) (4f / 3 * imageWidth);
        float imageHeightFloat = 1f * imageHeight;
        // Twice the frame height, so dividing by it yields half the text height as a fraction of
        // the frame.
        float recyclerViewHeightFloat = 2f * imageHeight * 1f;
        // ConstraintLayout puts the top at bias times (frame minus text height). The first term
        // alone puts it exactly at y of the frame height, and the subtraction lifts it by about
        // half a line; e.g. y 0.5, text 60 px, frame 1280 px gives 0.5 / 0.953 minus 0.023, about
        // 0.501.
        timeLayoutParams.verticalBias = (float) (mDurationPositionBean.getY() / (1 - textTimeHeight / imageHeightFloat)) - textTimeHeight / recyclerViewHeightFloat;
        double preX = mDurationPositionBean.getX();
        // x is a fraction of the frame width, so 0.1 on a 960 px frame gives a 96 px margin.
        timeLayoutParams.leftMargin = (int) (preX * imageWidth);
        tv_duration.setTextColor(Color.parseColor(mDurationPositionBean.getColor()));
        tv_duration_unit.setTextColor(Color.parseColor(mDurationPositionBean.getColor()));
        tv_duration_unit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, duration_unit_FontSize);
        tv_duration_unit.setVisibility(View.VISIBLE);

        float dateFont = StringUtils.parseFloatByString(mDatePositionBean.getFontSize()) * k;
        // The date starts at the duration font size; its own scaled size is applied further down.
        tv_date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, durationTimeFont);
        tv_date.setText(mDate.getValue());
        Paint textDatePaint = new Paint();
        // Paint takes the scaled value directly as its text size when measuring the date line.
        textDatePaint.setTextSize(dateFont);
        float textDateHeight = textDatePaint.descent() - textDatePaint.ascent();

        dateLayoutParams.verticalBias = (float) (mDatePositionBean.getY() / (1 - textDateHeight / imageHeightFloat)) - textDateHeight / recyclerViewHeightFloat;
        double preY = mDatePositionBean.getX();
        // The horizontal offset comes from the date position's x fraction times the frame width.
        dateLayoutParams.leftMargin = (int) (preY * imageWidth);
        tv_date.setLayoutParams(dateLayoutParams);
        // Final date size; the one-argument setTextSize is in sp.
        tv_date.setTextSize(dateFont);
        tv_date.setTextColor(Color.parseColor(mDatePositionBean.getColor()));
    }

    /**
     * 设置标题间的配色
     */
    private SpannableStringBuilder setTrainingManager(String name, String number, String color) {
        // Appends number after name and styles only the number grey at 14dp; e.g. a 4-character
        // name and the number "12" style the range 4 to 6. The color argument is not read.
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(name);
        int length = span.length();
        span.append(number);
        int spnnaColor = Color.parseColor("#999999");
        ForegroundColorSpan split = new ForegroundColorSpan(spnnaColor);
        //第二个参数为SPAN在字符串里面的起始位置
        //第三个参数开始的位置和结束的位置
        //第四个参数为span的一些特征。
        span.setSpan(split, length, number.length() + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan memberNamespanSmellSize = new AbsoluteSizeSpan(14, true);
        span.setSpan(memberNamespanSmellSize, length, number.length() + length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * 根据接口返回的数据适配动作清单
     *
     * @param mActionPositionBean
     */
    private void setViewShow(PosterTemplateRsp.ActionPositionBean mActionPositionBean, List<CourseActionRsp.CourseActionBean> actionList) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - ViewUtils.INSTANCE.dpToPx(40);
        int imageWidth = screenWidth;
        float imageWidthFloat = imageWidth * 1f;
        float designDraftWidth = ViewUtils.INSTANCE.dpToPx(StringUtils.parseFloatByString(urlWidth)) * 1f;
        float k = imageWidthFloat / designDraftWidth;

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rl_action_list.getLayoutParams();
        // Template font size scaled from design units by k.
        float textSize = StringUtils.parseFloatByString(mActionPositionBean.getFontSize()) * k;
        // 接口返回的x,y是左上角的点，所以需要进行矫正。
        float horizontalBias = (float) (mActionPositionBean.getX() / (mActionPositionBean.getX() + (1 - mActionPositionBean.getX() - mActionPositionBean.getWidth())));
        // The same correction vertically, from y and the relative height.
        float verticalBias = (float) (mActionPositionBean.getY() / (mActionPositionBean.getY() + (1 - mActionPositionBean.getY() - mActionPositionBean.getHigh())));
        params.horizontalBias = horizontalBias;
        params.verticalBias = verticalBias;
        // Width and height are fractions of the frame, e.g. 0.6 of 960 px is 576 px.
        params.width = (int) (mActionPositionBean.getWidth() * imageWidth);
        int recyclerViewHeight = (int) (4f / 3 * imageWidth);
        params.height = (int) (recyclerViewHeight * mActionPositionBean.getHigh());
        rl_action_list.setLayoutParams(params);
        //每一项的固定高度，用于文字的垂直居中
        lineHeight = (float) (recyclerViewHeight * mActionPositionBean.getHigh() / mActionPositionBean.getNum());
        posterActionSelectListAdapter = new PosterActionSelectListAdapter(this, lineHeight, mActionPositionBean.getColor(), mActionPositionBean.getLineColor(), textSize);
        rl_action_list.setAdapter(posterActionSelectListAdapter);
        // A vertical list with one action per row.
        rl_action_list.setLayoutManager(new LinearLayoutManager(this));
        posterActionSelectListAdapter.setList(actionList);
    }

    /**
     * 9宫格图的实现
     *
     * @param extendInfo
     * @param actionList
     */
    private void setViewShowByNine(PosterTemplateRsp.ExtendInfoBean extendInfo, List<CourseActionRsp.CourseActionBean> actionList) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - ViewUtils.INSTANCE.dpToPx(40);
        int imageWidth = screenWidth;
        int imageHeight = (int) (4f / 3 * imageWidth);
        float imageWidthFloat = imageWidth * 1f;
        float designDraftWidth = ViewUtils.INSTANCE.dpToPx(StringUtils.parseFloatByString(urlWidth)) * 1f;
        float k = imageWidthFloat / designDraftWidth;
        // Setup runs only on the first event and later events only replace the list; the guard
        // field is shared with setViewShowBySix.
        if (StringUtils.isNull(this.itemDecoration)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rl_action_list.getLayoutParams();
            this.itemDecoration = new GridLayoutDecoration.DecorationBuilder()
                    .setDividerSize(StringUtils.dp2px(this, 7)) //格子间距
                    .create();
            // Fixed placement for the nine-grid artwork at 77% by 51% of the frame, e.g. 739 by
            // 652 px on a 960 by 1280 frame.
            params.horizontalBias = 0.5217391f;
            params.verticalBias = 0.6897959f;
            params.width = (int) (imageWidth * 0.77);
            params.height = (int) (imageHeight * 0.51);
            rl_action_list.setLayoutParams(params);
            //每一项的固定高度，用于文字的垂直居中
            lineHeight = (float) (imageHeight * 0.158);
            // Text size is 10 design units scaled by k.
            posterActionNineListAdapter = new PosterActionNineListAdapter(this, lineHeight, 10 * k, extendInfo, k);
            rl_action_list.setAdapter(posterActionNineListAdapter);
            // Three columns give the 3 by 3 grid.
            rl_action_list.setLayoutManager(new GridLayoutManager(this, 3));
            rl_action_list.addItemDecoration(this.itemDecoration);
        }
        posterActionNineListAdapter.setList(actionList);
    }

    /**
     * 6图海报适配
     *
     * @param mActionPositionBean
     * @param actionList
     */
    private void setViewShowBySix(PosterTemplateRsp.ExtendInfoBean mActionPositionBean, List<CourseActionRsp.CourseActionBean> actionList) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - ViewUtils.INSTANCE.dpToPx(40);
        int imageWidth = screenWidth;
        int imageHeight = (int) (4f / 3 * imageWidth);
        float imageWidthFloat = imageWidth * 1f;
        float designDraftWidth = ViewUtils.INSTANCE.dpToPx(StringUtils.parseFloatByString(urlWidth)) * 1f;
        float k = imageWidthFloat / designDraftWidth;
        if (StringUtils.isNull(this.itemDecoration)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rl_action_list.getLayoutParams();
            this.itemDecoration = new GridLayoutDecoration.DecorationBuilder()
                    .setDividerSize(StringUtils.dp2px(this, 14)) //格子间距
                    .create();
            // Fixed placement for the six-image artwork at 67.1% by 63.8% of the frame, e.g. 644
            // by 816 px on a 960 by 1280 frame.
            params.horizontalBias = 0.5440729f;
            params.verticalBias = 0.6284530f;
            params.width = (int) (imageWidth * 0.671);
            params.height = (int) (imageHeight * 0.638);
            rl_action_list.setLayoutParams(params);
            //每一项的固定高度，用于文字的垂直居中
            lineHeight = (float) (imageHeight * 0.1916);
            // Text size is 10 design units scaled by k, as in the nine-grid layout.
            posterActionSixListAdapter = new PosterActionSixListAdapter(this, lineHeight, 10 * k, mActionPositionBean, k);
            rl_action_list.setAdapter(posterActionSixListAdapter);
            rl_action_list.addItemDecoration(this.itemDecoration);
        }
        if (StringUtils.isNull(this.gridLayoutManager)) {
            // Two columns lay six actions out as a 2 by 3 grid.
            gridLayoutManager = new GridLayoutManager(this, 2);
            rl_action_list.setLayoutManager(gridLayoutManager);
        }
        posterActionSixListAdapter.setList(actionList);
    }


    private void showProDialog(String from) {
        // Logs the popup impression with the cached coach nickname and phone plus the entry point.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(
                AppNavigator.getCacheCoachNickName(),
                AppNavigator.getCacheCoachPhone(),
                from
        );
        CommonProDialog defaultDialog = new CommonProDialog(this);
        defaultDialog.setCancelable(true);
        defaultDialog.setTitle(from);
        // On tap, logs the click with the same fields and opens the order screen.
        defaultDialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(
                    AppNavigator.getCacheCoachNickName(),
                    AppNavigator.getCacheCoachPhone(),
                    from
            );
            AppNavigator.toDMOrder(this);
        });
        // The dialog can be dismissed with back because it was made cancelable.
        defaultDialog.showSuspend();
    }

}
