/*
 * Shows a paged two-column grid of poster or plan templates loaded from the course API, and turns
 * a tap on a template into one of four outcomes: a Pro upsell dialog, the poster editor, a detail
 * list, or a camera or album photo pick that then opens the editor with that image. onCreateView
 * inflates the layout and reads the list type from the arguments. onActivityCreated then registers
 * for EventBus, wires the views and loads page one. mCurrentPage holds the next page to request
 * and is shared by refresh, load-more and every reload path. For the photo path, an item click
 * stores selectIndex, the popup launches the camera or the selector, and the result handlers pass
 * a Uri to gotoEditPosterActivity, which pairs it with the template at selectIndex.
 */
package com.lantedor.littacoach.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.media.MediaHelper;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.AcquireVideoSwitchEvent;
import com.lantedor.littacoach.ui.course.EditPosterActivity;
import com.lantedor.littacoach.ui.course.PosterDetailListActivity;
import com.lantedor.littacoach.ui.course.adapter.PosterTemplateAdapter;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.home.guide.EditPhotoNineGridView;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckPosterFragment extends LantedorBaseFragment {
    /**
     * Argument key holding the list type; its value is sent as the type parameter of every list
     * request and is also given to the adapter.
     */
    public static final String TYPE_KEY = "video_type";
    public static final int TYPE_PLAN = 1;
    public static final int TYPE_POSTER = 2;
    /**
     * Pages are counted from 1, and PAGE_SIZE items are asked for per request.
     */
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;
    /**
     * 选择图片的浮层
     */
    private PhotoPopupWindow mPhotoPopup;
    private View mRootView;
    private PullToRefreshRecyclerView prv_check_poster;
    private LinearLayout ll_empty_layout;
    /**
     * Copy of the adapter's list, taken after each successful load; gotoEditPosterActivity looks
     * up the chosen template here by selectIndex.
     */
    private List<PosterTemplateRsp.PosterTemplateBean> posterTemplateBeanList = new ArrayList<>();
    private PosterTemplateAdapter mPosterTemplateAdapter;
    /**
     * 标识拍照
     */
    private File tempFile;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    /**
     * 课程标识符
     */
    private String mCourseIdent;
    /**
     * 课程类型
     */
    private String mCourseType;
    /**
     * 课程名称
     */
    private String mCourseName;
    /**
     * Next page to request: set back to FIRST_PAGE by a refresh or reload, and raised in onSuccess
     * only while more pages remain.
     */
    private int mCurrentPage = 1;
    /**
     * Stays TYPE_POSTER when there are no arguments; it must be set before initView because the
     * adapter is built with it.
     */
    private int mPosterType = TYPE_POSTER;
    /**
     * 计划id
     */
    private String mPlanId = "";
    /**
     * 拍照、相册的起始顶部位置
     */
    private FrameLayout fl_container;
    //选择图片的索引
    private int selectIndex = -1;
    /**
     * Passed to the crop call and to the editor in the result branch for request code 110.
     */
    private Uri mPhotoUri;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check guards a
        // repeated onActivityCreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_check_poster_item, container, false);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, which matches neither TYPE_PLAN nor
            // TYPE_POSTER.
            mPosterType = getArguments().getInt(TYPE_KEY);
        }
        return mRootView;
    }

    private void initView() {
        fl_container = mRootView.findViewById(R.id.fl_container);
        prv_check_poster = mRootView.findViewById(R.id.prv_check_poster);
        ll_empty_layout = mRootView.findViewById(R.id.ll_empty_layout);

        GridLayoutDecoration decoration = new GridLayoutDecoration.DecorationBuilder()
                .setDividerSize(StringUtils.dp2px(getContext(), 16.0f))
                .create();
        prv_check_poster.getContentView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Takes mPosterType, which onCreateView has already read from the arguments.
        mPosterTemplateAdapter = new PosterTemplateAdapter(mPosterType);
        prv_check_poster.getContentView().setAdapter(mPosterTemplateAdapter);
        prv_check_poster.getContentView().addItemDecoration(decoration);
        // Turns on scroll-to-bottom loading, which calls the onLoad listener set below.
        prv_check_poster.setPullAutoLoadEnabled(true);
        // 拍照相册弹窗
        mPhotoPopup = new PhotoPopupWindow(getActivity(), this, 3);
        // 设置第一个备注内容
        mPhotoPopup.setPopup0Text("");
        // 设置第二个拍照内容
        mPhotoPopup.setPopup1Text("拍照");
        // 设置第三个从相册选择
        mPhotoPopup.setPopup2Text("从手机相册选择");

        mPosterTemplateAdapter.setOnItemClickListener(new PosterTemplateAdapter.PosterTemplateItemClickListener() {
            @Override
            public void onItemClick(PosterTemplateRsp.PosterTemplateBean posterTemplateBean, int position) {
                // A Pro template is blocked when the cached coach rights are false: only the
                // upsell dialog shows and nothing else runs.
                if (posterTemplateBean.getIfPro() && !AppNavigator.getCacheCoachRights()) {
                    showProDialog("推广海报制作");
                    return;
                }

                // Templates that take an image need a user photo first, so the position is saved
                // for gotoEditPosterActivity once the photo result arrives; other templates open
                // the editor at once without a selectUrl.
                if (posterTemplateBean.getIfImage()) {
                    //带模版素材
                    selectIndex = position;
                    checkPermissionsAndJump();
                } else {
                    Intent intent = new Intent(getActivity(), EditPosterActivity.class);
                    intent.putExtra("PosterTemplateBean", posterTemplateBean);
                    startActivity(intent);
                }


            }

            @Override
            public void onItemClickUse(PosterTemplateRsp.PosterTemplateBean posterTemplateBean, int position) {
                if (posterTemplateBean.getIfPro() && !AppNavigator.getCacheCoachRights()) {
                    showProDialog("推广海报制作");
                    return;
                }

                Intent intent = new Intent(getActivity(), PosterDetailListActivity.class);
                intent.putExtra("PosterTemplateBean", posterTemplateBean);
                intent.putExtra("mIndex", position);
                // The cast picks the Serializable overload of putExtra, so the detail screen gets
                // the whole loaded list along with the tapped index.
                intent.putExtra("PosterTemplateBeanList", (Serializable) mPosterTemplateAdapter.getPosterTemplateBeanList());
                getActivity().startActivity(intent);
            }
        });

        // 华为权限提示框
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(getActivity());
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));

        prv_check_poster.setOnRefreshListener(new PullRefreshCallbacks.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView target) {
                // Setting the counter back to 1 makes onSuccess replace the adapter data instead
                // of appending.
                mCurrentPage = FIRST_PAGE;
                getPosterOrPlanList();
            }
        });

        prv_check_poster.setOnLoadListener(new PullRefreshCallbacks.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView target) {
                // Uses the counter as it stands, already raised by the last successful load, so it
                // fetches the following page.
                getPosterOrPlanList();
            }
        });
    }

    private void initData() {
        mCurrentPage = FIRST_PAGE;
        getPosterOrPlanList();
    }

    /**
     * 计划检测列表
     */
    private void getPosterOrPlanList() {
        // Every callback reads mCurrentPage again, so it decides between replacing and appending
        // by the counter's value when the response arrives.
        pend(CourseApiRequests.getPosterOrPlanList(mCurrentPage, PAGE_SIZE, mPosterType, new ApiCallback<PosterTemplateRsp>() {

            @Override
            public void onSuccess(PosterTemplateRsp response) {
                // A response with null data is treated the same as a network or API error.
                if (response.data != null) {
                    // Only the first page decides whether the empty view shows; later pages just
                    // append and leave it as it is.
                    if (mCurrentPage == FIRST_PAGE) {
                        mPosterTemplateAdapter.setNewData(response.data);
                        //海报列表
                        posterTemplateBeanList = mPosterTemplateAdapter.getPosterTemplateBeanList();
                        if (response.data.size() == 0) {
                            ll_empty_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty_layout.setVisibility(View.GONE);
                        }
                    } else {
                        mPosterTemplateAdapter.addDataList(response.data);
                        //海报列表
                        posterTemplateBeanList = mPosterTemplateAdapter.getPosterTemplateBeanList();
                    }

                    if (response.page != null) {
                        // The total page count comes as a string. For example, with pages "3": at
                        // page 3, load-more is turned off; at page 2, load-more stays on and the
                        // counter becomes 3.
                        if (mCurrentPage >= StringUtils.parseIntByString(response.page.getPages())) {
                            prv_check_poster.completeRefresh(false);
                        } else {
                            prv_check_poster.completeRefresh(true);
                            mCurrentPage++;
                        }
                    } else {
                        // Without paging info the counter is not raised, so the next load-more
                        // asks for the same page again.
                        prv_check_poster.completeRefresh();
                    }
                } else {
                    setLoadFailed();
                }
            }

            @Override
            public void onError(ApiResponse response) {
                // Both the API error path and the transport failure path end in setLoadFailed,
                // which works from the current counter.
                super.onError(response);
                setLoadFailed();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                setLoadFailed();
            }
        }));
    }

    private void setLoadFailed() {
        // Past the first page, the counter keeps the page that failed and load-more stays enabled,
        // so items already shown are kept. On the first page, the list is cleared and the empty
        // view is shown.
        if (mCurrentPage > FIRST_PAGE) {
            // 触发失败，保留页码
            prv_check_poster.completeRefresh(true);
            ll_empty_layout.setVisibility(View.GONE);
        } else {
            ll_empty_layout.setVisibility(View.VISIBLE);
            prv_check_poster.completeRefresh(false);
            mPosterTemplateAdapter.setNewData(null);
        }
    }

    // 隐藏拍照和从相册选取的弹框
    private void hidePhotoPopup() {
        if (mPhotoPopup != null && mPhotoPopup.isShowing()) {
            mPhotoPopup.dismiss();
        }
    }

    // 展示拍照和从相册选取的弹框
    private void showPhotoPopup() {
        // Dismissing first keeps a popup that is already open from being shown a second time.
        hidePhotoPopup();
        mPhotoPopup.showPopupWindow(fl_container);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_popup1:
                hidePhotoPopup();
                // The photo is written to a generated file in the app cache;
                // onActivityResultByActivity reads this same tempFile back.
                tempFile = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName());
                MediaHelper.goToCamera(getActivity(), tempFile, AppConfig.TAKE_PHOTO);
                break;
            // 从手机相册选择
            case R.id.tv_popup2:
                hidePhotoPopup();
                Intent intent = new Intent(getActivity(), PhotoSelectHelper.class);
                Bundle bundle = new Bundle();
                // 是否单张选择
                bundle.putBoolean("isSingleSelected", true);
                // 压缩级别
                bundle.putInt("compress", 0);
                intent.putExtras(bundle);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQUEST_SELECT_PHOTO.
                startActivityForResult(intent, PromotionConstants.REQUEST_SELECT_PHOTO);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1001 reloads the whole list from the first page.
            if (requestCode == 1001) {
                mCurrentPage = FIRST_PAGE;
                getPosterOrPlanList();
            } else if (requestCode == AppConfig.TAKE_PHOTO) {
                // The camera branch here takes the file from EditPhotoNineGridView's companion,
                // not from tempFile; only that single path is used.
                if (EditPhotoNineGridView.Companion.getCameraFile() != null) {
                    List<String> tmpList = new ArrayList<>();
                    tmpList.add(EditPhotoNineGridView.Companion.getCameraFile().getPath());
                    String tPath = tmpList.get(0);
                    gotoEditPosterActivity(Uri.fromFile(new File(tPath)));
                }
            } else if (requestCode == PromotionConstants.REQUEST_SELECT_PHOTO) {
                // The selector leaves its picks in the static AlbumMediaAdapter.mSelectedImage;
                // with single selection only the first entry is used.
                if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                    String cameraPath = AlbumMediaAdapter.mSelectedImage.get(0);
                    gotoEditPosterActivity(Uri.fromFile(new File(cameraPath)));
                }
            } else if (requestCode == 110) {
                //裁剪照片
                AppNavigator.toCropPhotoCache(getActivity(), mPhotoUri, 9.0f, 12.0f);
                gotoEditPosterActivity(mPhotoUri);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                //获取uri  错误得到 null
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    gotoEditPosterActivity(resultUri);
                }
            }
        }
    }

    /**
     * Public entry for a host activity that forwards results. It handles only TAKE_PHOTO and
     * builds the Uri from the tempFile set when the camera was launched.
     */
    public void onActivityResultByActivity(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (result == Activity.RESULT_OK) {
            if (requestCode == AppConfig.TAKE_PHOTO) {
                //照片
                if (tempFile != null) {
                    gotoEditPosterActivity(Uri.fromFile(new File(tempFile.getPath())));
                }
            }
        }
    }

    private void checkPermissionsAndJump() {
        // When the permissions are already held, the popup opens at once; otherwise the
        // explanatory dialog stays up while the system request runs.
        if (PermissionManager.checkHasPermission(getActivity(), PromotionConstants.CAMERA_PHOTO_PERMISSIONS)) {
            showPhotoPopup();
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(getActivity(), new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    mHuaweiPermissionsDialog.hide();
                    showPhotoPopup();
                }

                @Override
                public void onDenied(List<String> permissionsDenied) {
                    // On Android 11 and later, the permissions are checked again after a denial;
                    // if they are now held, the flow goes on as if they were granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(getActivity(), PromotionConstants.CAMERA_PHOTO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        showPhotoPopup();
                    } else {
                        // Otherwise the user is offered the app's settings page; both buttons
                        // close the explanatory dialog.
                        showDialog(getString(R.string.permission_storage_dialog_desc), "", "去开启", "取消", false, new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mHuaweiPermissionsDialog.hide();
                                DeviceUtils.jumpToAppDetail(getActivity());
                            }

                            @Override
                            public void onCancel() {
                                mHuaweiPermissionsDialog.hide();
                            }
                        });
                    }
                }
            }, PromotionConstants.CAMERA_PHOTO_PERMISSIONS);
        }
    }

    private void gotoEditPosterActivity(Uri uri) {
        // selectIndex stays -1 until an image template is tapped, so a photo result with no chosen
        // template opens nothing. The Uri is turned into a file path for the editor's selectUrl
        // extra.
        if (uri != null && selectIndex > -1) {
            String cameraUrl = FilePathUtils.getPath(getActivity(), uri);
            Intent intent = new Intent(getActivity(), EditPosterActivity.class);
            intent.putExtra("PosterTemplateBean", posterTemplateBeanList.get(selectIndex));
            intent.putExtra("selectUrl", cameraUrl);
            startActivity(intent);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof AcquireVideoSwitchEvent) {
            // Only the plan list reloads from page one when this event arrives; poster lists
            // ignore it.
            if (mPosterType == TYPE_PLAN) {
                initData();
            }
        }
    }

    /**
     * 展示Pro权益提示弹窗
     */
    private void showProDialog(String title) {
        // The display is tracked here and the click is tracked separately inside the listener;
        // both carry the coach's cached nickname, phone and the dialog title.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title);
        CommonProDialog proDialog = new CommonProDialog(getActivity());
        proDialog.setCancelable(true);
        proDialog.setTitle(title);
        proDialog.setDialogClickListener(() -> {
            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title);
            // Confirming the dialog goes to the order screen through AppNavigator.toDMOrder.
            AppNavigator.toDMOrder(getActivity());
        });
        proDialog.showSuspend();
    }
}
