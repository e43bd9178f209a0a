/*
 * Lets a user create or edit a custom action: a name, four dictionary-backed settings (side, type,
 * equipment, parts), dynamic properties and three angle video rows. onCreate reads edit mode from
 * the intent, builds views, adapters and dialogs, and requests the action detail; that reply
 * supplies the upload limits, the dictionaries and the action, and getActionDetail fills the form
 * from it. Uploading a video for a row runs from the permission check to the system picker, then a
 * size and duration check, a signature request and a cloud publish, with progress and the final
 * URL written to that row. mCurrentSelectIndex and mIsUploading are shared by every step of that
 * chain. Submitting validates everything through checkParams and, for a left or right side action,
 * first asks whether to also create the opposite side.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.common.business.permission.PermissionManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.txcloud.TXUGCPublish;
import com.lantedor.littacoach.txcloud.TXUGCPublishTypes;
import com.lantedor.littacoach.txcloud.api.TxCloudApi;
import com.lantedor.littacoach.txcloud.api.TxCloudSignatureRsp;
import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.adapter.ActionAngleVideoAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.CustomActionConfigAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.ActionConfigDialog;
import com.lantedor.littacoach.ui.promotion.view.ActionPropListDialog;
import com.lantedor.littacoach.ui.promotion.view.CustomActionSideDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Request;

/**
 * 添加/编辑自定义动作
 */

public class TakeSameAddActivity extends LantedorBaseActivity implements View.OnClickListener,
        ActionAngleVideoAdapter.OnActionAngleEventListener {

    private final static String TAG = TakeSameAddActivity.class.getSimpleName();

    // 读取文件的权限
    private final static String[] VIDEO_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };
    // 是否编辑已有动作
    private boolean mIsEditAction = false;
    /**
     * intent参数：自定义动作id 与 本地动作数据
     */
    private String mActionId = "";
    /**
     * Local action passed in edit mode. When it carries an action, getActionDetail uploads its
     * local video as soon as the detail has loaded, into the row at mCurrentSelectIndex, which is
     * 0 unless a row was picked first.
     */
    ActionDetailRsp.DataBean localAction;
    /**
     * 内容滚动容器
     */
    private NestedScrollView nsv_container;
    /**
     * 动作名称输入框
     */
    private EditText et_action_name;
    /**
     * 多视角视频列表
     */
    private RecyclerView rv_angle_video_list;
    /**
     * 自定义属性列表
     */
    private RecyclerView rv_action_config_list;
    /**
     * 动作单双侧、动作类型、动作器械、动作部位
     */
    private TextView tv_action_side, tv_action_type, tv_action_equipment, tv_action_parts;

    ImageView iv_share;
    /**
     * 提交动作、编辑动作
     */
    private Button btn_submit, btn_edit;
    /**
     * 审核中提醒
     */
    private TextView tv_audit_remind;
    /**
     * 视频适配器
     */
    private ActionAngleVideoAdapter mActionAngleVideoAdapter;
    /**
     * 自定义属性适配器
     */
    private CustomActionConfigAdapter mCustomActionConfigAdapter;
    /**
     * 悬浮栏
     */
    private RelativeLayout rl_next_step;
    /**
     * 用户选择的动作配置
     */
    private CustomActionDetailRsp.ActionDictModel mActionSide, mActionType, mActionParts;
    /**
     * Selected equipment, the only multi-select setting. The equipment dialog callback replaces
     * this list, while edit-mode loading appends matched dictionary entries to it. checkParams
     * rejects it when it is null or empty.
     */
    private List<CustomActionDetailRsp.ActionDictModel> mSelectActionEquipment = new ArrayList<>();
    /**
     * Trimmed text of the name field, kept in step by the TextWatcher. It gates video picking and
     * becomes the prefix of the uploaded file name.
     */
    private String mActionName;
    /**
     * 动作配置弹窗：单双测动作配置弹窗；动作类型配置弹窗；动作部位配置弹窗
     */
    private ActionConfigDialog mActionSideDialog, mActionTypeDialog, mActionPartsDialog;
    /**
     * Equipment uses a list dialog rather than ActionConfigDialog because its callback hands back
     * several entries at once.
     */
    private ActionPropListDialog mActionEquipmentDialog;

    /**
     * Upload limits in megabytes and seconds. requestActionDetail may override them, and a zero
     * from the server keeps 100 and 30. checkVideoSizeAndDuration compares whole megabytes and
     * whole seconds against them.
     */
    private int mUploadMaxFileSize = 100;
    private int mUploadMaxDuration = 30;
    /**
     * Toast texts for each limit failure; server values replace them unless empty. mUploadTips is
     * the one shown when both limits are exceeded at once.
     */
    private String mUploadTips = "请上传30秒内的动作视频，且大小不要超过100兆";
    private String mUploadMaxFileSizeTips = "上传文件大小不能超过100兆";
    private String mUploadMaxDurationTips = "上传文件的时长不能超过30秒";

    /**
     * 云点播
     */
    private TXUGCPublish mTxugcPublish;
    /**
     * 正在上传标记
     */
    private boolean mIsUploading;
    /**
     * Position in the angle video list of the row being filled. onSelectVideoClicked sets it
     * before picking, and setUploadProgress and uploadVideoSuccess write to the row at this index,
     * so it must stay fixed while mIsUploading is true.
     */
    private int mCurrentSelectIndex = 0;
    /**
     * 是否同时创建对侧动作
     */
    private boolean mIsReplicateSide;

    // 服务端获取的动作字典
    private List<CustomActionDetailRsp.ActionDictModel> mSides = new ArrayList<>(), mTypes = new ArrayList<>(), mEquipments = new ArrayList<>(), mParts = new ArrayList<>();

    CustomActionDetailRsp.CustomActionDetailModel currAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_same_add_action);

        // Order matters here. initIntent sets mActionId and edit mode before initData sends them
        // in the detail request. initView creates the adapters and dialogs that the detail
        // callback fills and that initListener attaches to.
        initIntent();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an in-flight publish so it does not keep uploading after the screen is gone.
        cancelPublish();
    }

    /**
     * Called on teardown, before each new publish and after a successful one. It does nothing
     * before initData has created the publisher.
     */
    private void cancelPublish() {
        if (null != mTxugcPublish) {
            mTxugcPublish.canclePublish();
        }
    }

    private void initIntent() {
        // Edit mode depends only on whether the id extra is present. Without it mActionId stays
        // empty, the detail request is sent with an empty id, and localAction stays null.
        mIsEditAction = getIntent().hasExtra("bundle_custom_action_id");
        if (mIsEditAction) {
            mActionId = getIntent().getStringExtra("bundle_custom_action_id");
            localAction = (ActionDetailRsp.DataBean) getIntent().getSerializableExtra("action");
        }
    }

    private void initView() {
        setTitleBar("动作详情", false);

        nsv_container = findViewById(R.id.nsv_container);
        et_action_name = findViewById(R.id.et_action_name);
        rv_angle_video_list = findViewById(R.id.rv_angle_video_list);
        rv_action_config_list = findViewById(R.id.rv_action_config_list);
        tv_action_side = findViewById(R.id.tv_action_side);
        tv_action_type = findViewById(R.id.tv_action_type);
        tv_action_equipment = findViewById(R.id.tv_action_equipment);
        tv_action_parts = findViewById(R.id.tv_action_parts);
        tv_audit_remind = findViewById(R.id.tv_audit_remind);
        rl_next_step = findViewById(R.id.rl_next_step);
        btn_submit = findViewById(R.id.btn_submit);
        btn_edit = findViewById(R.id.btn_edit);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setOnClickListener(v -> {
            doShareWX();
        });

        // Adapters and dialogs are built here so that requestActionDetail can fill them and
        // initListener can attach to them.
        initRecyclerView();
        initDialog();
    }

    private void initDialog() {
        // Each single-choice dialog stores the chosen dictionary entry in its field and shows its
        // name on the matching label. checkParams later requires all of them.
        mActionSideDialog = new ActionConfigDialog(this, "单双测");
        mActionSideDialog.setOnDialogClickListener(new ActionConfigDialog.OnActionDictSelectListener() {
            @Override
            public void onConfirmListener(CustomActionDetailRsp.ActionDictModel actionDictModel) {
                mActionSide = actionDictModel;
                tv_action_side.setText(mActionSide.getDictName());
            }
        });

        mActionTypeDialog = new ActionConfigDialog(this, "动作类型");
        // The lambda parameters shadow the fields of the same name, hence the this. prefix on each
        // assignment.
        mActionTypeDialog.setOnDialogClickListener(mActionType -> {
            if (null != mActionType) {
                this.mActionType = mActionType;
                tv_action_type.setText(this.mActionType.getDictName());
            }
        });

        mActionEquipmentDialog = new ActionPropListDialog(this);
        // The equipment dialog returns a whole list, which replaces the current selection before
        // the label is recounted.
        mActionEquipmentDialog.setOnDialogClickListener(mSelectActionEquipment -> {
            if (null != mSelectActionEquipment) {
                this.mSelectActionEquipment = mSelectActionEquipment;
                refreshEquipmentData();
            }
        });

        mActionPartsDialog = new ActionConfigDialog(this, "动作部位");
        mActionPartsDialog.setOnDialogClickListener(mActionParts -> {
            if (null != mActionParts) {
                this.mActionParts = mActionParts;
                tv_action_parts.setText(this.mActionParts.getDictName());
            }
        });
    }

    private void initRecyclerView() {
        mActionAngleVideoAdapter = new ActionAngleVideoAdapter(this);
        rv_angle_video_list.setAdapter(mActionAngleVideoAdapter);
        rv_angle_video_list.setHasFixedSize(true);
        // Nested scrolling is off on both lists so they scroll as part of the NestedScrollView
        // rather than on their own.
        rv_angle_video_list.setNestedScrollingEnabled(false);
        rv_angle_video_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Change animations are turned off and then the animator is removed, so the frequent
        // notifyItemChanged calls from upload progress redraw the row in place. requireNonNull
        // throws if the list has no animator at this point.
        Objects.requireNonNull((SimpleItemAnimator) rv_angle_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_angle_video_list.setItemAnimator(null); // notifyItemChanged 局部刷新

        mCustomActionConfigAdapter = new CustomActionConfigAdapter(this);
        rv_action_config_list.setAdapter(mCustomActionConfigAdapter);
        rv_action_config_list.setHasFixedSize(true);
        rv_action_config_list.setItemAnimator(new DefaultItemAnimator());
        rv_action_config_list.setNestedScrollingEnabled(false);
        rv_action_config_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initData() {
        requestActionDetail();

        // The publisher must exist before any upload. Uploads start only from the detail callback
        // or from a later pick, both of which come after this line.
        mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
    }

    private void initListener() {
        // The adapter reports upload taps back through onSelectVideoClicked.
        mActionAngleVideoAdapter.setOnActionAngleEventListener(this);

        tv_action_side.setOnClickListener(this);
        tv_action_type.setOnClickListener(this);
        tv_action_equipment.setOnClickListener(this);
        tv_action_parts.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        et_action_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed so a name of only spaces counts as empty in
                // onSelectVideoClicked and checkParams.
                mActionName = s.toString().trim();
            }
        });
        et_action_name.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the Enter key of hardware keyboards. Both cases just close the
            // keyboard and consume the event.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                hideKeybord();
                return true;
            }
            return false;
        });

    }

    private void requestActionDetail() {
        pend(PromotionApi.getCustomActionDetail(mActionId, new ApiCallback<CustomActionDetailRsp>() {
            @Override
            public void onSuccess(CustomActionDetailRsp resp) {
                // The content and the bottom bar are shown on any successful reply, even one
                // without data, in which case the screen keeps its defaults.
                nsv_container.setVisibility(View.VISIBLE);
                rl_next_step.setVisibility(View.VISIBLE);
                if (null == resp || null == resp.getData()) return;

                CustomActionDetailRsp.DataBean data = resp.getData();

                // Each server value falls back to its default when it is empty or zero, so a
                // partial reply still yields usable limits and texts.
                mUploadTips = TextUtils.isEmpty(data.getUploadTips()) ? "请上传30秒内的动作视频，且大小不要超过100兆" : data.getUploadTips();
                mActionAngleVideoAdapter.setUploadTips(mUploadTips);
                // Zero from the server means unset. For example, a size of 0 keeps 100 MB, while
                // 200 raises the limit to 200 MB.
                mUploadMaxFileSize = data.getUploadMaxFileSize() == 0 ? 100 : data.getUploadMaxFileSize();
                mUploadMaxFileSizeTips = TextUtils.isEmpty(data.getUploadMaxFileSizeTips()) ? "上传文件大小不能超过100兆" : data.getUploadMaxFileSizeTips();
                mUploadMaxDuration = data.getUploadMaxDuration() == 0 ? 30 : data.getUploadMaxDuration();
                mUploadMaxDurationTips = TextUtils.isEmpty(data.getUploadMaxDurationTips()) ? "上传文件的时长不能超过30秒" : data.getUploadMaxDurationTips();

                if (null != data.getDictMap()) {
                    // Missing lists become empty lists, so the name-matching loops in
                    // getActionDetail can iterate them without a null check.
                    mSides = null == data.getDictMap().getSide() ? new ArrayList<>() : data.getDictMap().getSide();
                    mTypes = null == data.getDictMap().getType() ? new ArrayList<>() : data.getDictMap().getType();
                    mEquipments = null == data.getDictMap().getEquipment() ? new ArrayList<>() : data.getDictMap().getEquipment();
                    mParts = null == data.getDictMap().getParts() ? new ArrayList<>() : data.getDictMap().getParts();

                    // Each dialog gets the list just stored in its field.
                    mActionSideDialog.setData(mSides);
                    mActionTypeDialog.setData(mTypes);
                    mActionEquipmentDialog.setData(mEquipments);
                    mActionPartsDialog.setData(mParts);
                }

                // The dictionaries are stored first because getActionDetail resolves the action's
                // side, type, equipment and parts by matching names against them.
                if (null != data.getCustomAction()) {
                    currAction = data.getCustomAction();
                    getActionDetail(data.getCustomAction());
                }
            }

        }));

    }

    /**
     * In create mode the labels come from selections already held in the fields. In edit mode the
     * server's names are matched against the dictionaries to restore the selection models. The
     * labels then show the server's names as they are, even where no dictionary entry matched.
     */
    private void getActionDetail(CustomActionDetailRsp.CustomActionDetailModel action) {
        if (!mIsEditAction) {
            // 新建动作
            et_action_name.setText(TextUtils.isEmpty(mActionName) ? "" : mActionName);
            showEditView();

            tv_action_side.setText(null == mActionSide ? "点击选择" : mActionSide.getDictName());
            tv_action_type.setText(null == mActionType ? "点击选择" : mActionType.getDictName());
            refreshEquipmentData();
            tv_action_parts.setText(null == mActionParts ? "点击选择" : mActionParts.getDictName());
        } else {
            // 编辑动作
            if (action.isInAudit()) {
                tv_audit_remind.setVisibility(View.VISIBLE);
            }
            mActionName = TextUtils.isEmpty(action.getShortName()) ? "" : action.getShortName();
            et_action_name.setText(mActionName);

            // A side name containing this marker text is not looked up in mSides. Instead a model
            // is built from the action's own side type and name, so checkParams and the side check
            // on submit still have a model to work with.
            if (null != action.getSideName() && action.getSideName().contains("未定义")) {
                mActionSide = new CustomActionDetailRsp.ActionDictModel();
                mActionSide.setDictType(action.getSide());
                mActionSide.setDictName(action.getSideName());
            } else {
                // Matching is by display name and does not stop at the first hit, so with
                // duplicate names the last entry wins. With no match the field keeps its previous
                // value; the same holds for type and parts below.
                for (CustomActionDetailRsp.ActionDictModel model : mSides) {
                    if (model.getDictName().equals(action.getSideName())) {
                        mActionSide = model;
                    }
                }
            }

            for (CustomActionDetailRsp.ActionDictModel model : mTypes) {
                if (model.getDictName().equals(action.getTypeName())) {
                    mActionType = model;
                }
            }

            // Equipment is matched name by name against the dictionary. With dictionary [A, B, C]
            // and names [C, A], first A and then C are appended, in dictionary order. The list is
            // appended to, not cleared first.
            if (StringUtils.isNotNullOrZeroSize(action.getEquipmentNameList())) {
                for (CustomActionDetailRsp.ActionDictModel model : mEquipments) {
                    for (String equipment : action.getEquipmentNameList()) {
                        if (model.getDictName().equals(equipment)) {
                            mSelectActionEquipment.add(model);
                        }
                    }

                }
            }
            for (CustomActionDetailRsp.ActionDictModel model : mParts) {
                if (model.getDictName().equals(action.getPartsName())) {
                    mActionParts = model;
                }
            }

            tv_action_side.setText(TextUtils.isEmpty(action.getSideName()) ? "点击选择" : action.getSideName());
            tv_action_type.setText(TextUtils.isEmpty(action.getTypeName()) ? "点击选择" : action.getTypeName());
            refreshEquipmentData();
            tv_action_parts.setText(TextUtils.isEmpty(action.getPartsName()) ? "点击选择" : action.getPartsName());
        }

        List<CustomActionDetailRsp.DynamicPropsModel> dynamicPropsModels = action.getDynamicProps();
        // An empty list is passed instead of null so the adapter and checkParams can iterate it.
        mCustomActionConfigAdapter.setList(null == dynamicPropsModels || dynamicPropsModels.size() == 0 ? new ArrayList<>() : dynamicPropsModels);

        // Whatever angle details the server sent are replaced by three new models with direction
        // types 2, 3 and 6, in that order, so row 0 has type 2.
        List<CustomActionDetailRsp.ActionDetailModel> list = new ArrayList<>();//需要三视角
        CustomActionDetailRsp.ActionDetailModel aaa = new CustomActionDetailRsp.ActionDetailModel();
        aaa.setDirectionType(2);
        CustomActionDetailRsp.ActionDetailModel bbb = new CustomActionDetailRsp.ActionDetailModel();
        bbb.setDirectionType(3);
        CustomActionDetailRsp.ActionDetailModel ccc = new CustomActionDetailRsp.ActionDetailModel();
        ccc.setDirectionType(6);
        list.add(aaa);
        list.add(bbb);
        list.add(ccc);
        action.setActionDetails(list);

        mActionAngleVideoAdapter.setList(action.getActionDetails());

        // Both modes end in the editable view, so the form always opens ready for input.
        showEditView();

        // A local video handed over with the intent starts uploading right away, into row
        // mCurrentSelectIndex. This path skips the name check that onSelectVideoClicked applies.
        if (null != localAction && null != localAction.getAction()) {
            startUploadVideo(localAction.getAction().getLocalUrl());
        }
    }

    /**
     * 刷新动作器械列表
     */
    private void refreshEquipmentData() {
        // The label shows the placeholder when nothing is selected and the item's name when one is
        // selected. Otherwise it shows a count; for example, three items show "3 个".
        tv_action_equipment.setText(StringUtils.isNullOrZeroSize(mSelectActionEquipment) ? "点击选择" : mSelectActionEquipment.size() > 1 ? mSelectActionEquipment.size() + " 个" : StringUtils.getStrWithOutNull(mSelectActionEquipment.get(0).getDictName()));
    }

    /**
     * 从上传按钮进入选择视频
     */
    @Override
    public void onSelectVideoClicked(int pos) {
        // A name is required first because it becomes part of the uploaded file name in
        // requestUploadVideo.
        if (TextUtils.isEmpty(mActionName)) {
            showToast("请输入动作名称");
            return;
        }

        // Picking is refused while an upload runs. Progress and the result are written to the row
        // at mCurrentSelectIndex, which would otherwise move to the new row mid-upload.
        if (mIsUploading || pos < 0) {
            showToast("请等待视频上传完成");
            return;
        }

        mCurrentSelectIndex = pos;
        checkPermissionsAndJump();
    }

    /**
     * 申请权限并进入跳转视频选择界面
     */
    private void checkPermissionsAndJump() {
        // Read and write storage permissions are checked together. On grant the picker opens; on
        // denial a dialog offers a jump to this app's settings page.
        if (PermissionManager.checkHasPermission(this, VIDEO_PERMISSIONS))/*有权限*/ {
            LogUtils.i(TAG, "有文件权限");
            jumpToSelectVideo();
        } else {
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    LogUtils.i(TAG, "请求文件权限被允许");
                    //申请成功后跳转选择视频界面
                    jumpToSelectVideo();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    LogUtils.e(TAG, "请求文件权限被拒绝");
                    showDialog("媒体和文件访问权限未开启", "开启权限后才能上传视频", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 跳转到应用详情界面
                            DeviceUtils.jumpToAppDetail(TakeSameAddActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }, VIDEO_PERMISSIONS);
        }
    }

    /**
     * 跳转本地视频文件选择界面
     */
    private void jumpToSelectVideo() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a stream. The
        // result comes back in onActivityResult under REQUEST_CODE_SELECT_VIDEO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择视频"), PromotionConstants.REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and null data are ignored. The content Uri is
        // turned into a file path, and an empty path ends the flow with no message.
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SELECT_VIDEO && data != null) {
            String sourcePath = FilePathUtils.getPath(this, data.getData());
            LogUtils.i(TAG, "选择视频文件地址：" + sourcePath);
            if (!TextUtils.isEmpty(sourcePath)) {
                startUploadVideo(sourcePath);
            }
        }
    }

    /**
     * Returns false after a toast when the video is too long or too big. Both limits are checked
     * first, so the combined tip wins over the single ones.
     */
    private boolean checkVideoSizeAndDuration(String sourcePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File fileOrigin = new File(sourcePath);
        try {
            retriever.setDataSource(sourcePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 文件播放时长
            // 视频文件大小
            long fileSize = fileOrigin.length() / 1024 / 1024;
            // 毫秒转秒
            long durationValue = Long.parseLong(duration) / 1000;
            LogUtils.i(TAG, "上传配置视频信息--文件大小: " + fileSize + "M " + ",时长: " + durationValue + "秒");

            // Sizes and durations are truncated, not rounded. 105,000,000 bytes is 100 MB and
            // 30,999 ms is 30 s, so both pass the default limits of 100 and 30. 31,000 ms gives 31
            // s and fails with the duration tip.
            if (durationValue > mUploadMaxDuration && fileSize > mUploadMaxFileSize) {
                ToastUtils.showMessage(mUploadTips);
                return false;
            }

            if (durationValue > mUploadMaxDuration) {
                ToastUtils.showMessage(mUploadMaxDurationTips);
                return false;
            }

            if (fileSize > mUploadMaxFileSize) {
                ToastUtils.showMessage(mUploadMaxFileSizeTips);
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failure to release the retriever is rethrown as an unchecked exception.
            try {
                retriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // This line is reached only when the try block threw, for example when the file cannot be
        // read or has no duration (Long.parseLong on null throws). The video is then treated as
        // within limits.
        return true;
    }

    /**
     * 开始上传视频
     * 先请求签名，然后开始上传
     */
    private void startUploadVideo(String sourcePath) {
        // The waiting dialog covers the whole chain and is hidden on each exit below: a failed
        // check, a failed or empty signature reply, a publish start error, or publish completion.
        showWaitingDialog("视频处理中");
        Log.i("dev=====:", "startUploadVideo: " + sourcePath);
        // A fresh UUID ties the signature request to this upload and is later stored on the row as
        // its source context.
        String videoUploadUid = UUID.randomUUID().toString();
        LogUtils.i(TAG, "开始上传视频--请求签名--videoUploadUid: " + videoUploadUid);
        if (checkVideoSizeAndDuration(sourcePath)) {
            requestTxCloudSignature(sourcePath, videoUploadUid);
        } else {
            hideWaitingDialog();
        }
    }

    /**
     * 请求视频上传签名
     *
     * @param videoPath      视频地址
     * @param videoUploadUid 视频唯一标识
     */
    private void requestTxCloudSignature(String videoPath, String videoUploadUid) {
        // Set before the signature request so that onSelectVideoClicked refuses a second pick. It
        // is cleared on request failure, on an empty response, on error, on a publish start error
        // and on completion.
        mIsUploading = true;
        pend(TxCloudApi.getTxCloudSignature(videoUploadUid, new ApiCallback<TxCloudSignatureRsp>() {
            @Override
            public void onSuccess(TxCloudSignatureRsp signature) {
                // Only a reply with data goes on to the upload. Any other outcome resets the flag
                // and the dialog so a new pick is allowed.
                if (null != signature && null != signature.getData()) {
                    // 获取到签名
                    String signatureSign = signature.getData().getSign();
                    LogUtils.i(TAG, "获取到签名");
                    requestUploadVideo(videoPath, videoUploadUid, signatureSign);
                } else {
                    mIsUploading = false;
                    hideWaitingDialog();
                }
            }

            // A transport failure and a server error both end the same way as an empty reply.
            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request throwable) {
                super.onFailure(apiRequest, apiCallback, throwable);
                mIsUploading = false;
                hideWaitingDialog();
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                mIsUploading = false;
                hideWaitingDialog();
            }
        }));
    }

    /**
     * 开始上传本地视频
     *
     * @param videoPath      视频地址
     * @param videoUploadUid 视频唯一标识
     * @param signatureSign  腾讯云签名
     */
    private void requestUploadVideo(final String videoPath, final String videoUploadUid, String signatureSign) {
        // Any earlier publish is cancelled and the row's progress reset to 0 before the shared
        // publisher gets a new listener.
        cancelPublish();
        setUploadProgress(0);
        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Callbacks after the activity has started finishing are dropped, so no row is
                // updated on a closing screen.
                if (!isFinishing()) {
                    // The percentage is computed in long arithmetic before the cast. For example,
                    // 25 MB sent of 100 MB gives 25.
                    long uploadProgress = (uploadBytes * 100) / totalBytes;
                    LogUtils.i(TAG, "上传中--当前进度: " + uploadProgress + "%");
                    // 上传中
                    setUploadProgress((int) uploadProgress);
                }
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                if (!isFinishing()) {
                    setUploadProgress(0);
                    // The flag is cleared on completion whether or not the upload succeeded, which
                    // re-enables picking.
                    mIsUploading = false;

                    // retCode 0 means success, and only then is the video URL stored on the row.
                    // On failure the row's progress has already been reset to 0.
                    if (result.retCode == 0) {
                        ToastUtils.showMessage("课件视频上传成功");
                        uploadVideoSuccess(videoUploadUid, result.videoURL);
                        LogUtils.i(TAG, "上传成功--retCode: " + result.retCode + " ,描述descMsg: "
                                + result.descMsg + " ,videoURL: " + result.videoURL + " ,videoId: " + result.videoId + " ,coverURL: " + result.coverURL);
                    } else {
                        // 上传失败
                        LogUtils.i(TAG, "上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);
                    }

                    hideWaitingDialog();
                }
            }
        });

        TXUGCPublishTypes.PublishParams configParams = new TXUGCPublishTypes.PublishParams();
        configParams.signature = signatureSign;// 设置签名
        configParams.enableHttps = true; //启用安全协议
        configParams.videoPath = videoPath;// 视频文件路径
        // The file name is the action name, the current time in milliseconds and .mp4, whatever
        // the picked file's real extension. For example, the name Squat gives Squat_<millis>.mp4.
        configParams.fileName = mActionName + "_" + System.currentTimeMillis() + ".mp4";
        configParams.uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        LogUtils.i(TAG, "上传视频配置--videoPath: " + videoPath + " ,fileName: " + configParams.fileName);
        // A non-zero code means the publish did not start, so progress, the flag and the dialog
        // are rolled back right here.
        int publishCode = mTxugcPublish.publishVideo(configParams);

        if (publishCode != 0) {
            LogUtils.i(TAG, "上传配置报错--错误码: " + publishCode);
            setUploadProgress(0);
            mIsUploading = false;
            hideWaitingDialog();
        } else {
            LogUtils.i(TAG, "上传配置成功");
        }
    }

    /**
     * 视频上传成功
     *
     * @param videoUploadUid 视频唯一标识
     * @param videoURL       视频地址
     */
    private void uploadVideoSuccess(String videoUploadUid, String videoURL) {
        // Called from the completion callback; the cancel and the resets repeat what that callback
        // already did.
        cancelPublish();
        setUploadProgress(0);
        mIsUploading = false;

        // The result goes to the row chosen when the pick started. The source context and URL
        // stored here are what checkParams reads as the row's video; a null row is skipped.
        CustomActionDetailRsp.ActionDetailModel model = mActionAngleVideoAdapter.getItem(mCurrentSelectIndex);
        if (null != model) {
            model.setSourceContext(videoUploadUid);
            model.setMediaVideo(videoURL);
            mActionAngleVideoAdapter.notifyItemChanged(mCurrentSelectIndex);
        }
    }

    /**
     * 上传中刷新进度
     *
     * @param uploadProgress 上传进度百分比
     */
    private void setUploadProgress(int uploadProgress) {
        // Writes straight into the row's model and redraws only that row, without a change
        // animation because initRecyclerView removed the animator.
        CustomActionDetailRsp.ActionDetailModel model = mActionAngleVideoAdapter.getItem(mCurrentSelectIndex);
        if (null != model) {
            model.setUploadProgress(uploadProgress);
            mActionAngleVideoAdapter.notifyItemChanged(mCurrentSelectIndex);
        }
    }


    private void hideKeybord() {
        // The keyboard is hidden only when some view holds focus, since the window token comes
        // from that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (null != focus) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base class handles every click first.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_action_side:
                // 动作单双侧
                hideKeybord();
                // The dialog is told the current name so it can mark it. An empty string means
                // nothing has been chosen yet.
                mActionSideDialog.setCurrentSelect(null == mActionSide ? "" : mActionSide.getDictName());
                mActionSideDialog.show();
                break;
            case R.id.tv_action_type:
                // 动作类型
                hideKeybord();
                mActionTypeDialog.setCurrentSelect(null == mActionType ? "" : mActionType.getDictName());
                mActionTypeDialog.show();
                break;
            case R.id.tv_action_equipment:
                // 动作器械
                hideKeybord();
                mActionEquipmentDialog.setCurrentSelect(null == mSelectActionEquipment ? new ArrayList<>() : mSelectActionEquipment);
                mActionEquipmentDialog.show();
                break;
            case R.id.tv_action_parts:
                // 动作部位
                hideKeybord();
                mActionPartsDialog.setCurrentSelect(null == mActionParts ? "" : mActionParts.getDictName());
                mActionPartsDialog.show();
                break;
            case R.id.btn_submit:
                // 提交动作
                if (!checkParams()) {
                    return;
                }
                // 左侧或右侧动作时询问是否创建对侧动作
                String currSizeSide = mActionSide.getDictType();
                // Only leftside and rightside types prompt. The user's choice sets
                // mIsReplicateSide before the same save path runs; any other side saves directly
                // and leaves mIsReplicateSide unchanged.
                if (currSizeSide.equals("leftside") || currSizeSide.equals("rightside")) {
                    String textContent = String.format("检测到当前是一个%s侧动作，\n是否需要为你创建对侧动作？", currSizeSide.equals("leftside") ? "左" : "右");

                    CustomActionSideDialog dia = new CustomActionSideDialog(TakeSameAddActivity.this);
                    dia.setContentText(textContent);
                    dia.setOnDialogClickListener(new CustomActionSideDialog.OnActionSideClickListener() {
                        @Override
                        public void onClickSaveAndCreate() {
                            mIsReplicateSide = true;
                            requestAddCustomAction();
                        }

                        @Override
                        public void onClickSaveOnly() {
                            mIsReplicateSide = false;
                            requestAddCustomAction();
                        }
                    });
                    dia.show();
                    dia.setCancelable(true);

                } else {
                    requestAddCustomAction();
                }

                break;
            case R.id.btn_edit:
                // 编辑动作
                hideKeybord();

                // Entering edit mode hides the reminder shown for actions under audit.
                tv_audit_remind.setVisibility(View.GONE);

                showEditView();
                break;
            case R.id.back:// 返回
                finish();
                break;
        }
    }

    private void requestAddCustomAction() {
        showLoading(false);
        btn_submit.setEnabled(false);
        // 收集所选器械的字典类型
        List list = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel model : mSelectActionEquipment) {
            list.add(model.getDictType());
        }
    }

    private void requestCheckModifyCustomAction() {
    }

    private void requestModifyCustomAction() {
        showLoading(false);
        // 收集所选器械的字典类型
        List list = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel model : mSelectActionEquipment) {
            list.add(model.getDictType());
        }
    }

    private void showCheckModifyDialog() {
        String textContent = String.format("检测到当前是一个%s侧动作，\n是否需要为你创建对侧动作？", mActionSide.getDictType().equals("leftside") ? "左" : "右");

        CustomActionSideDialog dia = new CustomActionSideDialog(this);
        dia.setContentText(textContent);
        dia.setOnDialogClickListener(new CustomActionSideDialog.OnActionSideClickListener() {
            @Override
            public void onClickSaveAndCreate() {
                mIsReplicateSide = true;
                requestModifyCustomAction();
            }

            @Override
            public void onClickSaveOnly() {
                mIsReplicateSide = false;
                requestModifyCustomAction();
            }
        });
        dia.show();
        dia.setCancelable(true);
    }


    private void doShareWX() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure: name, side, type, equipment,
     * parts, each dynamic property's content, then the angle rows. Every failure shares one toast
     * except a missing default angle.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(mActionName)) {
            showParamsErrorToast();
            return false;
        }

        if (null == mActionSide) {
            showParamsErrorToast();
            return false;
        }

        if (null == mActionType) {
            showParamsErrorToast();
            return false;
        }

        if (StringUtils.isNullOrZeroSize(mSelectActionEquipment)) {
            showParamsErrorToast();
            return false;
        }

        if (null == mActionParts) {
            showParamsErrorToast();
            return false;
        }

        for (CustomActionDetailRsp.DynamicPropsModel model : mCustomActionConfigAdapter.getList()) {
            if (TextUtils.isEmpty(model.getPropContent())) {
                showParamsErrorToast();
                return false;
            }
        }

        // Every row marked as default must already have an uploaded video. If no row is marked,
        // the separate default-angle toast is shown instead.
        boolean isSelectedDefaultAngleView = false;
        for (CustomActionDetailRsp.ActionDetailModel model : mActionAngleVideoAdapter.getList()) {
            if (model.getIsDefaultView()) {
                if (TextUtils.isEmpty(model.getMediaVideo())) {
                    showParamsErrorToast();
                    return false;
                }
                isSelectedDefaultAngleView = true;
            }
        }

        if (!isSelectedDefaultAngleView) {
            ToastUtils.showMessage("请选择默认视角");
            return false;
        }

        return true;
    }

    private void showParamsErrorToast() {
        ToastUtils.showMessage("请完善动作后再提交");
    }

    /**
     * Restores the editable look: accent colour, a right arrow and a click listener on each of the
     * four setting labels, plus an enabled name field and config list.
     */
    private void showEditView() {
        mActionAngleVideoAdapter.setIsReadMode(false);
        btn_edit.setVisibility(View.GONE);
        btn_submit.setVisibility(View.VISIBLE);
        et_action_name.setEnabled(true);

        tv_action_side.setTextColor(getColor(R.color.color_accent));
        Drawable drawable = getDrawable(R.mipmap.ic_arrow_right_blue);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first. With empty bounds the arrow would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_action_side.setCompoundDrawables(null, null, drawable, null);
        tv_action_side.setCompoundDrawablePadding(StringUtils.dp2px(this, 5.0f));
        // The label's click listener is set again here, so each label still opens its dialog after
        // this view is applied.
        tv_action_side.setOnClickListener(this);

        tv_action_type.setTextColor(getColor(R.color.color_accent));
        Drawable drawable2 = getDrawable(R.mipmap.ic_arrow_right_blue);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        tv_action_type.setCompoundDrawables(null, null, drawable2, null);
        tv_action_type.setCompoundDrawablePadding(StringUtils.dp2px(this, 5.0f));
        tv_action_type.setOnClickListener(this);

        tv_action_equipment.setTextColor(getColor(R.color.color_accent));
        Drawable drawable3 = getDrawable(R.mipmap.ic_arrow_right_blue);
        drawable3.setBounds(0, 0, drawable3.getIntrinsicWidth(), drawable3.getIntrinsicHeight());
        tv_action_equipment.setCompoundDrawables(null, null, drawable3, null);
        tv_action_equipment.setCompoundDrawablePadding(StringUtils.dp2px(this, 5.0f));
        tv_action_equipment.setOnClickListener(this);

        tv_action_parts.setTextColor(getColor(R.color.color_accent));
        Drawable drawable4 = getDrawable(R.mipmap.ic_arrow_right_blue);
        drawable4.setBounds(0, 0, drawable4.getIntrinsicWidth(), drawable4.getIntrinsicHeight());
        tv_action_parts.setCompoundDrawables(null, null, drawable4, null);
        tv_action_parts.setCompoundDrawablePadding(StringUtils.dp2px(this, 5.0f));
        tv_action_parts.setOnClickListener(this);

        mCustomActionConfigAdapter.setIsEnable(true);
    }

    private void showOnlyReadView() {
        mActionAngleVideoAdapter.setIsReadMode(true);
        btn_edit.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
        et_action_name.setEnabled(false);

        tv_action_side.setTextColor(getColor(R.color.color_999999));
        tv_action_side.setCompoundDrawables(null, null, null, null);
        tv_action_side.setOnClickListener(null);

        tv_action_type.setTextColor(getColor(R.color.color_999999));
        tv_action_type.setCompoundDrawables(null, null, null, null);
        tv_action_type.setOnClickListener(null);

        tv_action_equipment.setTextColor(getColor(R.color.color_999999));
        tv_action_equipment.setCompoundDrawables(null, null, null, null);
        tv_action_equipment.setOnClickListener(null);

        tv_action_parts.setTextColor(getColor(R.color.color_999999));
        tv_action_parts.setCompoundDrawables(null, null, null, null);
        tv_action_parts.setOnClickListener(null);

        mCustomActionConfigAdapter.setIsEnable(false);

        hideKeybord();
    }
}
