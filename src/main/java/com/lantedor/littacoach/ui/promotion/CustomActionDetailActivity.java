/*
 * Lets the user create or edit a custom action: name, side, modes, equipment, body part, text
 * properties and one video per angle, then submits it to the server. initData starts two requests
 * that fill the shared lists (mSides, mModes, partsList, equipmentList) and currAction; these run
 * in parallel, so mode matching happens in whichever callback finds both the dictionary and the
 * detail present. A video goes through permission, chooser, onActivityResult, size check,
 * signature and publish, and lands in the adapter row at mCurrentSelectIndex, with mIsUploading
 * blocking overlaps. Submitting runs checkParams, then add or check-then-modify, and switches to
 * the read-only view.
 */
package com.lantedor.littacoach.ui.promotion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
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
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.txcloud.TXUGCPublish;
import com.lantedor.littacoach.txcloud.TXUGCPublishTypes;
import com.lantedor.littacoach.txcloud.api.TxCloudApi;
import com.lantedor.littacoach.txcloud.api.TxCloudSignatureRsp;
import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;
import com.lantedor.littacoach.ui.promotion.adapter.ActionAngleVideoAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.CustomActionConfigAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.ActionGroupBean;
import com.lantedor.littacoach.ui.promotion.bean.ActionListBean;
import com.lantedor.littacoach.ui.promotion.bean.ActionPartsBean;
import com.lantedor.littacoach.ui.promotion.bean.AddCustomActionRsp;
import com.lantedor.littacoach.ui.promotion.bean.AlertResponse;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.HighlightListBean;
import com.common.business.ui.KeyboardStatusListener;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.ActionConfigDialog;
import com.lantedor.littacoach.ui.promotion.view.ActionLabelDialog;
import com.lantedor.littacoach.ui.promotion.view.ActionPropListDialog;
import com.lantedor.littacoach.ui.promotion.view.CustomActionSideDialog;
import com.lantedor.littacoach.ui.promotion.view.TemplateRecommendDialog;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ActionRecommendThinkView;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Request;

/**
 * Registers itself as the click listener for the selector fields and buttons, and as the angle
 * adapter's event listener, so both onClick and onSelectVideoClicked run on this one instance and
 * share its fields.
 */
public class CustomActionDetailActivity extends LantedorBaseActivity implements View.OnClickListener, ActionAngleVideoAdapter.OnActionAngleEventListener {

    private final static String TAG = CustomActionDetailActivity.class.getSimpleName();

    /**
     * True only when the starting intent carries the action id extra; it then stays fixed for the
     * screen's life and chooses between the read-only restore and the blank-edit restore in
     * getActionDetail.
     */
    private boolean mIsEditAction = false;
    /**
     * Empty means the action does not exist on the server yet: onClick sends an empty id to the
     * add path and a non-empty one to the check-then-modify path. A successful add stores the new
     * id here, so the next submit modifies instead of adding again.
     */
    private String mActionId = "";

    private NestedScrollView nsv_container;
    TextView tv_select_template;
    private EditText et_action_name;
    private ActionRecommendThinkView actionRecommendThinkView;
    private RecyclerView rv_angle_video_list;
    private RecyclerView rv_action_config_list;
    private TextView tv_action_side, tv_action_equipment, tv_action_parts, tv_action_type, tv_audit_remind;
    private RelativeLayout rl_next_step;
    private Button btn_submit, btn_edit;

    // 分享
    ImageView iv_share;


    // 弹窗
    private ActionConfigDialog mActionSideDialog;
    private ActionLabelDialog actionEquipmentDialog;
    private ActionLabelDialog actionPartsDialog;
    private ActionPropListDialog actionModeDialog;
    /**
     * Modes currently chosen for the action; it is filled from the server detail, replaced by the
     * mode dialog or a template, and its dictType values are sent on submit. An empty list fails
     * checkParams.
     */
    private List<CustomActionDetailRsp.ActionDictModel> mSelectMode = new ArrayList<>();

    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    private ActionAngleVideoAdapter mActionAngleVideoAdapter;
    private CustomActionConfigAdapter mCustomActionConfigAdapter;

    /**
     * One shared publish instance; each new upload cancels the previous one on it and replaces its
     * listener, so only the latest upload reports progress.
     */
    private TXUGCPublish mTxugcPublish; // 点播上传实例

    KeyboardStatusListener keyBoardHelper;
    /**
     * One-shot flag set just before a programmatic setText on the name field; afterTextChanged
     * clears it and returns, so filling the name from the server or from a suggestion does not
     * start another suggestion search.
     */
    private boolean isSelectNameAction;

    /**
     * Limits used by checkVideoSizeAndDuration: size in megabytes, compared with the file length
     * divided by 1024 twice, and duration in seconds. The server can override them in
     * requestActionDetail, and a server value of 0 keeps these defaults.
     */
    private int mUploadMaxFileSize = 100;
    private int mUploadMaxDuration = 30;
    private String mUploadTips = "请上传30秒内的动作视频，且大小不要超过100兆";
    private String mUploadMaxFileSizeTips = "上传文件大小不能超过100兆";
    private String mUploadMaxDurationTips = "上传文件的时长不能超过30秒";

    /**
     * Storage read and write permissions that must both be held before the video chooser opens.
     */
    private static final String[] VIDEO_PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Trimmed text of the name field, kept in step by the TextWatcher; it is required before a
     * video can be picked, is part of the uploaded file name, and is sent on submit.
     */
    private String mActionName;
    /**
     * Chosen side, either an entry from mSides or a standalone model built in getActionDetail;
     * submit paths read its dictType directly, so checkParams must have rejected a null before any
     * of them runs.
     */
    private CustomActionDetailRsp.ActionDictModel mActionSide;

    /**
     * Side, mode, part and equipment pools. The side list comes from the detail request and the
     * others from the label request. The part and equipment fields are later replaced by the label
     * lists the dialogs hand back on confirm.
     */
    private List<CustomActionDetailRsp.ActionDictModel> mSides = new ArrayList<>();
    private List<CustomActionDetailRsp.ActionDictModel> mModes = new ArrayList<>();
    private List<ActionGroupBean> partsList = new ArrayList<>();
    private List<ActionGroupBean> equipmentList = new ArrayList<>();
    /**
     * Set when a signature request starts and cleared on every end of that request or of the
     * publish; onSelectVideoClicked refuses new picks while it is true.
     */
    private boolean mIsUploading;
    /**
     * Adapter position of the angle row that is receiving a video; progress and the finished URL
     * are written to the row at this index, so it must not change while an upload runs.
     */
    private int mCurrentSelectIndex;
    /**
     * Whether the server should also create the opposite-side action; set by the side dialogs and
     * sent with add, check and modify. When no dialog is shown, the value left from the last
     * choice is sent.
     */
    private boolean mIsReplicateSide;
    /**
     * Action returned by the detail request; also read by the label callback to match modes and by
     * doShareWX for the cover and name.
     */
    CustomActionDetailRsp.CustomActionDetailModel currAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order because initData's callbacks and initListener both use the
        // views, adapters and dialogs that initView creates, and the detail request needs the id
        // that initIntent reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_detail_action);
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        // The presence of the extra, not its value, picks edit mode; for a new action mActionId
        // stays empty and the detail request is still made with that empty id.
        mIsEditAction = getIntent().hasExtra("bundle_custom_action_id");
        if (mIsEditAction) {
            mActionId = getIntent().getStringExtra("bundle_custom_action_id");
        }
    }

    private void initView() {
        setTitleBar("动作详情", false);

        nsv_container = findViewById(R.id.nsv_container);
        tv_select_template = findViewById(R.id.tv_select_template);
        et_action_name = findViewById(R.id.et_action_name);
        actionRecommendThinkView = findViewById(R.id.actionRecommendThinkView);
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
        iv_share.setOnClickListener((view) -> {
            doShareWX();
        });

        initRecyclerView();
        initDialog();

        // Explanation dialog shown while the system storage permission request is pending;
        // checkPermissionsAndJump hides it on every outcome.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc3));
    }

    private void initData() {
        // The two requests run independently and their answers can arrive in either order; the
        // second callback completes the mode selection, because each needs data from the other.
        requestActionDetail();
        getActionLabelData();

        mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
    }

    private void initListener() {
        mActionAngleVideoAdapter.setOnActionAngleEventListener(this);

        tv_action_side.setOnClickListener(this);
        tv_action_type.setOnClickListener(this);
        tv_action_equipment.setOnClickListener(this);
        tv_action_parts.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        tv_select_template.setOnClickListener(this);

        // Every edit to the name either starts a suggestion search or hides the suggestion list
        // when the trimmed text is empty, unless the change came from code that set
        // isSelectNameAction first.
        et_action_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mActionName = editable.toString().trim();

                if (isSelectNameAction) {
                    isSelectNameAction = false;
                    return;
                }

                if (!TextUtils.isEmpty(mActionName)) {
                    actionNameEsSearch();
                } else {
                    actionRecommendThinkView.setVisibility(View.GONE);
                }
            }
        });

        et_action_name.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Done or the plain Enter key only hides the keyboard and consumes the event, so the
            // name field never moves focus or submits.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                hideKeybord();
                return true;
            }
            return false;
        });

        setKeyBoardEvent();
    }

    /**
     * 获取动作详情
     */
    private void requestActionDetail() {
        pend(PromotionApi.getCustomActionDetail(mActionId, new ApiCallback<CustomActionDetailRsp>() {

            @Override
            public void onSuccess(CustomActionDetailRsp actionDetail) {
                // The container and bottom bar become visible on any successful callback, even one
                // with no data, so the form still shows with the default limits and tips.
                nsv_container.setVisibility(View.VISIBLE);
                rl_next_step.setVisibility(View.VISIBLE);

                if (actionDetail == null || actionDetail.getData() == null) {
                    return;
                }

                CustomActionDetailRsp.DataBean data = actionDetail.getData();

                // Each server value falls back to the built-in default when empty or 0. For
                // example, a size of 0 and a duration of 60 give limits of 100 MB and 60 seconds.
                mUploadTips = TextUtils.isEmpty(data.getUploadTips()) ? "请上传30秒内的动作视频，且大小不要超过100兆" : data.getUploadTips();
                mActionAngleVideoAdapter.setUploadTips(mUploadTips);

                mUploadMaxFileSize = data.getUploadMaxFileSize() == 0 ? 100 : data.getUploadMaxFileSize();
                mUploadMaxFileSizeTips = TextUtils.isEmpty(data.getUploadMaxFileSizeTips()) ? "上传文件大小不能超过100兆" : data.getUploadMaxFileSizeTips();

                mUploadMaxDuration = data.getUploadMaxDuration() == 0 ? 30 : data.getUploadMaxDuration();
                mUploadMaxDurationTips = TextUtils.isEmpty(data.getUploadMaxDurationTips()) ? "上传文件的时长不能超过30秒" : data.getUploadMaxDurationTips();

                if (data.getDictMap() != null) {
                    // A null side list becomes an empty list, so the later loops over mSides in
                    // getActionDetail and setSelectedDialog never see null.
                    mSides = data.getDictMap().getSide() == null ? new ArrayList<>() : data.getDictMap().getSide();
                    mActionSideDialog.setData(mSides);
                }


                if (data.getCustomAction() != null) {
                    // currAction is stored before getActionDetail runs, so a label response
                    // arriving afterwards can match modes against it.
                    currAction = data.getCustomAction();
                    getActionDetail(data.getCustomAction());
                }
            }
        }));
    }

    /**
     * 根据类型过滤出选择的内容
     *
     * @param actionDictModels 所有动作字典列表
     * @param selectList       服务端选中id列表
     */
    private List<CustomActionDetailRsp.ActionDictModel> getTypeSelectdState(List<CustomActionDetailRsp.ActionDictModel> actionDictModels, List<String> selectList) {
        // Clears the selected flag on every dictionary entry, then sets it on entries whose
        // dictType is in selectList and collects them in dictionary order. The flags are changed
        // on the shared models themselves. For types [a, b, c] and selection [c, a] the result is
        // [a, c], with b unselected. A type listed twice in selectList adds its entry twice; types
        // absent from the dictionary are ignored.
        List<CustomActionDetailRsp.ActionDictModel> mDicts = new ArrayList<>();
        for (int i = 0; i < actionDictModels.size(); i++) {
            actionDictModels.get(i).setSelected(false);
            for (int j = 0; j < selectList.size(); j++) {

                if (actionDictModels.get(i).getDictType().equals(selectList.get(j))) {
                    actionDictModels.get(i).setSelected(true);
                    mDicts.add(actionDictModels.get(i));
                }
            }
        }

        return mDicts;
    }

    /**
     * 正在添加和修改动作时调用
     * 设置选中内容
     */
    private void getActionDetail(CustomActionDetailRsp.CustomActionDetailModel action) {
        // For a new action the server entry only supplies defaults, so this branch keeps the name
        // and side already held locally and opens the editable view, rather than copying the
        // server's values.
        if (!mIsEditAction) {
            isSelectNameAction = true;
            et_action_name.setText(!TextUtils.isEmpty(mActionName) ? mActionName : "");
            showEditView();
            tv_action_side.setText(mActionSide != null ? mActionSide.getDictName() : "点击选择");
            refreshModeData();
            refreshEquipmentData();
            refreshPartsData();

        } else {

            // The audit notice is only turned on here, never off, so an action that is not in
            // audit keeps the layout's initial visibility.
            if (action.isInAudit()) {
                tv_audit_remind.setVisibility(View.VISIBLE);
            }

            // 选中动作
            mActionName = !TextUtils.isEmpty(action.getShortName()) ? action.getShortName() : "";
            // Set before setText so the resulting afterTextChanged does not start a suggestion
            // search for the restored name.
            isSelectNameAction = true;
            et_action_name.setText(mActionName);
            showOnlyReadView();

            // 动作侧
            if (action.getSideName() != null && action.getSideName().contains("未定义")) {
                mActionSide = new CustomActionDetailRsp.ActionDictModel();
                mActionSide.setDictType(action.getSide());
                mActionSide.setDictName(action.getSideName());
            } else {
                for (CustomActionDetailRsp.ActionDictModel dict : mSides) {
                    if (dict.getDictName().equals(action.getSideName())) {
                        mActionSide = dict;
                    }
                }
            }

            // 动作部位
            List<String> selectPartsLabel = new ArrayList<>();
            // Parts are held as one value on the action, so it is wrapped in a one-item list for
            // the dialog, which takes a list of selected types.
            selectPartsLabel.add(action.getParts());
            actionPartsDialog.setSelectData(selectPartsLabel);

            // 动作所需设备
            actionEquipmentDialog.setSelectData(action.getEquipmentList());

            // 动作类型
            if (StringUtils.isNotNullOrZeroSize(mModes) && StringUtils.isNotNullOrZeroSize(action.getModeList())) {
                for (CustomActionDetailRsp.ActionDictModel dictModel : mModes) {
                    for (String mode : action.getModeList()) {
                        if (TextUtils.equals(dictModel.getDictType(), mode)) {
                            mSelectMode.add(dictModel);
                        }
                    }
                }
            }

            tv_action_side.setText(!TextUtils.isEmpty(action.getSideName()) ? action.getSideName() : "点击选择");
            refreshModeData();
            refreshEquipmentData();
            refreshPartsData();
        }


        List<CustomActionDetailRsp.DynamicPropsModel> list = action.getDynamicProps();
        // A null or empty property list is replaced by a new empty list, so checkParams and
        // setSelectedDialog can always iterate the adapter's list.
        mCustomActionConfigAdapter.setList(list == null || list.size() == 0 ? new ArrayList<>() : list);

        // With no angle rows the adapter keeps whatever list it had, so there are no video slots
        // to upload into.
        if (action.getActionDetails() == null || action.getActionDetails().size() <= 0) {
            return;
        }

        mActionAngleVideoAdapter.setList(action.getActionDetails());
    }

    /**
     * 获取动作配置信息参数
     */
    private void getActionLabelData() {
        pend(PromotionApi.queryActionConfigModel(new ApiCallback<ActionPartsBean>() {
            @Override
            public void onSuccess(ActionPartsBean actionPartsBean) {
                if (actionPartsBean != null && actionPartsBean.getData() != null) {

                    // Each pool is replaced only when the response carries it; a missing list
                    // keeps the earlier contents rather than clearing them.
                    if (actionPartsBean.getData().getPartsList() != null) {
                        partsList.clear();
                        partsList.addAll(actionPartsBean.getData().getPartsList());
                    }

                    if (actionPartsBean.getData().getEquipmentList() != null) {
                        equipmentList.clear();
                        equipmentList.addAll(actionPartsBean.getData().getEquipmentList());
                    }

                    if (actionPartsBean.getData().getMode() != null) {
                        mModes.clear();
                        mModes.addAll(actionPartsBean.getData().getMode());
                    }
                }

                // Completes mode selection when the detail response came first: currAction is then
                // set and its mode types are matched against the dictionary that has just arrived.
                if (StringUtils.isNotNullOrZeroSize(mModes) && currAction != null && StringUtils.isNotNullOrZeroSize(currAction.getModeList())) {
                    for (CustomActionDetailRsp.ActionDictModel dictModel : mModes) {
                        for (String mode : currAction.getModeList()) {
                            if (TextUtils.equals(dictModel.getDictType(), mode)) {
                                mSelectMode.add(dictModel);
                            }
                        }
                    }
                }

                // The dialogs get the fresh pools and the three labels are redrawn, so selections
                // restored by getActionDetail are shown with names once the dictionaries exist.
                actionPartsDialog.setData(partsList);
                actionEquipmentDialog.setData(equipmentList);
                actionModeDialog.setData(mModes);

                refreshModeData();
                refreshEquipmentData();
                refreshPartsData();
            }
        }));
    }

    /**
     * 动作名称模糊查询推荐配置
     */
    private void actionNameEsSearch() {
        // Suggestions are only offered while creating; in edit mode the name is never searched,
        // even from the keyboard listener.
        if (mIsEditAction) {
            return;
        }

        // Searches with the raw field text rather than the trimmed mActionName, so leading or
        // trailing spaces are sent as typed.
        pend(PromotionApi.actionNameEsSearch(et_action_name.getText().toString(), new ApiCallback<HighlightListBean>() {
            @Override
            public void onSuccess(HighlightListBean highlightListBean) {
                if (highlightListBean.isSuccess()) {
                    if (highlightListBean.getData() == null || highlightListBean.getData().size() == 0) {
                        actionRecommendThinkView.setVisibility(View.GONE);
                        return;
                    }

                    actionRecommendThinkView.setViewData(highlightListBean.getData());
                    actionRecommendThinkView.setVisibility(View.VISIBLE);
                    // Choosing a suggestion writes it into the field without starting a new
                    // search, puts the cursor at the end, hides the keyboard and auto-fills from
                    // the first matching template.
                    actionRecommendThinkView.setmOnConfirmListener((content) -> {
                        isSelectNameAction = true;
                        et_action_name.setText(content);
                        et_action_name.setSelection(et_action_name.getText().length());
                        hideKeybord();
                        tActionSearch(false);
                    });
                }
            }
        }));
    }

    /**
     * 匹配动作信息
     *
     * @param showDialog 是否显示模板选择弹窗
     */
    private void tActionSearch(boolean showDialog) {
        // The template button stays disabled while this request is in flight, so repeated taps
        // cannot start overlapping searches; each outcome below turns it back on.
        tv_select_template.setEnabled(false);
        pend(PromotionApi.tActionSearch(et_action_name.getText().toString(), new ApiCallback<ActionListBean>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                tv_select_template.setEnabled(true);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                tv_select_template.setEnabled(true);
            }

            @Override
            public void onSuccess(ActionListBean result) {
                tv_select_template.setEnabled(true);
                // An empty result always tells the user no template matched. Otherwise showDialog
                // chooses between letting the user pick a template and applying the first one
                // silently.
                hideWaitingDialog();
                if (result.isSuccess()) {
                    if (result.getData() == null || result.getData().size() == 0) {
                        showDialog("根据当前动作名称，无法匹配动作模板，请调整动作名称后再试", "", "知道了 ", "", () -> {
                        });
                    } else {
                        if (showDialog) {
                            TemplateRecommendDialog templateRecommendDialog = new TemplateRecommendDialog(CustomActionDetailActivity.this, getSupportFragmentManager(), new TemplateRecommendDialog.TemplateSelectListener() {
                                @Override
                                public void onConfirmListener(ActionListBean.DataDTO actionItem) {
                                    //覆盖数据
                                    setSelectedDialog(actionItem);
                                }
                            });
                            templateRecommendDialog.setList(result.getData());
                            templateRecommendDialog.show();
                        } else {
                            // 默认选第一个
                            ActionListBean.DataDTO selectItem = result.getData().get(0);
                            setSelectedDialog(selectItem);
                        }
                    }
                }
            }
        }));
    }

    private void setSelectedDialog(ActionListBean.DataDTO item) {
        showToast("已自动为你填充动作库文案");
        // Applies a template over the current form: the first matching side, or none with the
        // placeholder text; the modes re-derived from mModes; and the equipment and part
        // selections handed to their dialogs. Only the two properties whose field is stepsPrepare
        // or stepsExecute get template text; other properties keep their contents.
        List<CustomActionDetailRsp.ActionDictModel> sides = getTypeSelectdState(mSides, item.getSideList());
        if (sides.size() != 0) {
            mActionSide = sides.get(0);
            tv_action_side.setText(sides.get(0).getDictName());
        } else {
            mActionSide = null;
            tv_action_side.setText(mActionSide == null ? "点击选择" : mActionSide.getDictName());
        }

        // 展示出选中动作类型
        mSelectMode = getTypeSelectdState(mModes, item.getModeList());
        refreshModeData();

        actionEquipmentDialog.setSelectData(item.getEquipmentList());
        refreshEquipmentData();

        actionPartsDialog.setSelectData(item.getPartsList());
        refreshPartsData();

        for (CustomActionDetailRsp.DynamicPropsModel model : mCustomActionConfigAdapter.getList()) {
            Log.i("action=====:", "onConfirmListener: " + model.getPropField());
            if (model.getPropField().equals("stepsPrepare")) model.setPropContent(item.getStepsPrepare());
            if (model.getPropField().equals("stepsExecute")) model.setPropContent(item.getStepsExecute());
        }
        // The property models were changed in place, so the whole list is redrawn to show the new
        // texts.
        mCustomActionConfigAdapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        // 上传视频
        mActionAngleVideoAdapter = new ActionAngleVideoAdapter(this);
        rv_angle_video_list.setAdapter(mActionAngleVideoAdapter);
        rv_angle_video_list.setHasFixedSize(true);
        rv_angle_video_list.setNestedScrollingEnabled(false);
        rv_angle_video_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The cast assumes the list still has its default item animator; the animator is then
        // removed altogether, so the frequent notifyItemChanged calls from upload progress redraw
        // rows without any change animation.
        Objects.requireNonNull((SimpleItemAnimator) rv_angle_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_angle_video_list.setItemAnimator(null); // 取消item动画

        // 动作要点
        mCustomActionConfigAdapter = new CustomActionConfigAdapter(this);
        rv_action_config_list.setAdapter(mCustomActionConfigAdapter);
        // Both lists have their nested scrolling turned off, so the enclosing NestedScrollView
        // alone scrolls the page.
        rv_action_config_list.setHasFixedSize(true);
        rv_action_config_list.setItemAnimator(new DefaultItemAnimator());
        rv_action_config_list.setNestedScrollingEnabled(false);
        rv_action_config_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * 弹窗配置初始化
     */
    private void initDialog() {
        mActionSideDialog = new ActionConfigDialog(this, "单双测");
        mActionSideDialog.setOnDialogClickListener(new ActionConfigDialog.OnActionDictSelectListener() {
            @Override
            public void onConfirmListener(CustomActionDetailRsp.ActionDictModel item) {
                // The confirmed item becomes the side both for display and for the dictType sent
                // on submit.
                mActionSide = item;
                tv_action_side.setText(mActionSide.getDictName());
            }
        });

        actionModeDialog = new ActionPropListDialog(this);
        actionModeDialog.setOnDialogClickListener((selectActionMode) -> {
            // A null selection is ignored and keeps the previous modes; a non-null list, even an
            // empty one, replaces them.
            if (selectActionMode != null) {
                mSelectMode = selectActionMode;
                refreshModeData();
            }
        });

        actionEquipmentDialog = new ActionLabelDialog(this, "所需设备", false);
        actionEquipmentDialog.setDialogClickListener(() -> {
            // On confirm the activity's pool field is replaced by the dialog's label list, so
            // onClick's empty check and later setData calls work on that list from then on.
            equipmentList = actionEquipmentDialog.getLabelList();
            refreshEquipmentData();
        });

        actionPartsDialog = new ActionLabelDialog(this, "动作部位", true);
        actionPartsDialog.setDialogClickListener(() -> {
            partsList = actionPartsDialog.getLabelList();
            refreshPartsData();
        });
    }

    private void refreshModeData() {
        // Shows the placeholder for no modes, the single mode's name for one, and a count for
        // more. For example, three selected modes show "3 个".
        tv_action_type.setText(StringUtils.isNullOrZeroSize(mSelectMode) ? "点击选择" : (mSelectMode.size() > 1 ? mSelectMode.size() + " 个" : StringUtils.getStrWithOutNull(mSelectMode.get(0).getDictName())));
    }

    private void refreshEquipmentData() {
        tv_action_equipment.setText(StringUtils.isNullOrZeroSize(actionEquipmentDialog.getSelectedLabel()) ? "点击选择" : (actionEquipmentDialog.getSelectedLabel().size() > 1 ? actionEquipmentDialog.getSelectedLabel().size() + " 个" : StringUtils.getStrWithOutNull(actionEquipmentDialog.getFirstSelectedLabel().getDictName())));
    }

    private void refreshPartsData() {
        // Only the first selected part is ever shown or submitted; the placeholder appears when
        // its name is empty.
        tv_action_parts.setText(TextUtils.isEmpty(actionPartsDialog.getFirstSelectedLabel().getDictName()) ? "点击选择" : StringUtils.getStrWithOutNull(actionPartsDialog.getFirstSelectedLabel().getDictName()));
    }

    @Override
    public void onSelectVideoClicked(int currentEditPos) {

        // A name is required first because it becomes part of the uploaded file name.
        if (TextUtils.isEmpty(mActionName)) {
            showToast("请输入动作名称");
            return;
        }

        // A negative position from the adapter is refused with the same wait message as an upload
        // in progress.
        if (mIsUploading || currentEditPos < 0) {
            showToast("请等待视频上传完成");
            return;
        }

        // The row index is stored before the permission and chooser steps, which return
        // asynchronously, so the result later goes to the row that was tapped.
        mCurrentSelectIndex = currentEditPos;
        checkPermissionsAndJump();
    }

    /**
     * 检查文件权限并跳转到选择视频
     */
    private void checkPermissionsAndJump() {
        if (PermissionManager.checkHasPermission(this, VIDEO_PERMISSIONS)) {
            LogUtils.i(TAG, "有文件权限");
            // 有权限时直接跳转到选择
            jumpToSelectVideo();
        } else {
            // The explanation dialog stays on screen while the system request is pending; each
            // callback branch below hides it.
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> list) {
                    mHuaweiPermissionsDialog.hide();
                    jumpToSelectVideo();
                }

                @Override
                public void onDenied(List<String> list) {
                    // On Android 11 and later, if the permissions check passes despite the denial
                    // callback, the explanation dialog is dismissed and the picker is opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(CustomActionDetailActivity.this, VIDEO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        jumpToSelectVideo();
                        return;
                    }
                    // After a real denial the user is offered the app settings page; either button
                    // closes the explanation dialog, and no picker opens.
                    showDialog(getString(R.string.permission_storage_remind_title), getString(R.string.permission_storage_remind_desc),
                            "去开启", "取消", false, new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    mHuaweiPermissionsDialog.hide();
                                    DeviceUtils.jumpToAppDetail(CustomActionDetailActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                    mHuaweiPermissionsDialog.hide();
                                }
                            });
                }
            }, VIDEO_PERMISSIONS);
        }
    }

    /**
     * 跳转到选择视频
     */
    private void jumpToSelectVideo() {
        // Opens the system chooser for any openable video; the pick comes back to onActivityResult
        // under REQUEST_CODE_SELECT_VIDEO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "选择视频"), PromotionConstants.REQUEST_CODE_SELECT_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code with a result intent goes on; a Uri that
        // FilePathUtils cannot turn into a path is dropped without a message.
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SELECT_VIDEO && data != null) {
            String videoPath = FilePathUtils.getPath(this, data.getData());
            LogUtils.i(TAG, "选择视频文件地址：" + videoPath);
            if (!TextUtils.isEmpty(videoPath)) {
                startUploadVideo(videoPath);
            }
        }
    }

    /**
     * 开始上传视频
     *
     * @param videoPath 视频路径
     */
    private void startUploadVideo(String videoPath) {
        // 请求签名
        String videoUploadUid = UUID.randomUUID().toString();
        LogUtils.i(TAG, "开始上传视频--请求签名--videoUploadUid: " + videoUploadUid);
        // The size and duration check runs before any network call, so an oversized file never
        // asks for a signature or sets mIsUploading.
        if (checkVideoSizeAndDuration(videoPath)) {
            requestTxCloudSignature(videoPath, videoUploadUid);
        }
    }

    /**
     * 验证视频大小和时长
     */
    private boolean checkVideoSizeAndDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File file = new File(videoPath);
        try {
            retriever.setDataSource(videoPath);
            // Both values are truncated by integer division. For example, a 100.9 MB, 30.8 second
            // file gives 100 and 30, which passes the default limits of 100 and 30.
            long fileSize = file.length() / 1024 / 1024;
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            LogUtils.i(TAG, "上传配置视频信息--文件大小: " + fileSize + "M ,时长: " + duration + "秒");
            // Breaking both limits shows the general tip; breaking one shows that limit's own
            // message. Each refusal returns false and stops the upload.
            if (duration > mUploadMaxDuration && fileSize > mUploadMaxFileSize) {
                ToastUtils.showMessage(mUploadTips);
                return false;
            } else if (duration > mUploadMaxDuration) {
                ToastUtils.showMessage(mUploadMaxDurationTips);
                return false;
            } else if (fileSize > mUploadMaxFileSize) {
                ToastUtils.showMessage(mUploadMaxFileSizeTips);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The retriever is released on every path, including the early returns, and any
                // error from releasing is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return true;
    }


    /**
     * 请求上传视频签名
     *
     * @param videoPath       视频地址
     * @param videoUploadUid  视频唯一编码
     */
    private void requestTxCloudSignature(final String videoPath, final String videoUploadUid) {
        // The flag is set before the signature round trip so that a second pick is refused while a
        // signature is pending. It is cleared on error, on failure, on an empty answer, on publish
        // completion, and when publishVideo returns a nonzero code.
        mIsUploading = true;

        pend(TxCloudApi.getTxCloudSignature(videoUploadUid, new ApiCallback<TxCloudSignatureRsp>() {

            @Override
            public void onSuccess(TxCloudSignatureRsp rsp) {
                if (rsp != null && rsp.getData() != null) {
                    // A usable response goes straight on to the publish step with the returned
                    // sign; an empty response ends the attempt silently.
                    String signature = rsp.getData().getSign();
                    LogUtils.i(TAG, "获取到签名");
                    requestUploadVideo(videoPath, videoUploadUid, signature);
                } else {
                    mIsUploading = false;
                }
            }

            @Override
            public void onError(ApiResponse errorResponse) {
                super.onError(errorResponse);
                mIsUploading = false;
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                mIsUploading = false;
            }
        }));
    }


    /**
     * 上传视频
     */
    private void requestUploadVideo(String videoPath, String videoUploadUid, String signature) {
        // Cancels any earlier publish on the shared instance and clears the row's progress before
        // installing a fresh listener, so callbacks from an old upload do not reach this row.
        cancelPublish();
        setUploadProgress(0);
        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Callbacks arriving while the activity is finishing are dropped, so no adapter
                // updates happen on a closing screen.
                if (isFinishing()) {
                    return;
                }
                LogUtils.i(TAG, "上传中--当前进度: " + uploadBytes * 100 / totalBytes + "%");
                // Progress is a whole percent of bytes sent; for example, 25 MB of 100 MB gives
                // 25.
                setUploadProgress((int) (uploadBytes * 100 / totalBytes));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                if (isFinishing()) {
                    return;
                }
                // Progress is reset and the flag cleared on every completion, success or not; a
                // nonzero retCode is only logged, and the row keeps its previous video.
                setUploadProgress(0);
                mIsUploading = false;
                // 上传成功
                if (result.retCode == 0) {
                    ToastUtils.showMessage("课件视频上传成功");
                    uploadVideoSuccess(videoUploadUid, result.videoURL);
                    LogUtils.i(TAG, "上传成功--retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg + " ,videoURL: "
                            + result.videoURL + " ,videoId: " + result.videoId + " ,coverURL: " + result.coverURL);
                } else {
                    LogUtils.i(TAG, "上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);

                }
            }
        });
        TXUGCPublishTypes.PublishParams params = new TXUGCPublishTypes.PublishParams();
        params.signature = signature;
        params.videoPath = videoPath;
        // The file name joins the action name and the current millisecond time, so repeated
        // uploads of the same action get different names.
        params.fileName = mActionName + "_" + System.currentTimeMillis() + ".mp4";
        params.uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        LogUtils.i(TAG, "上传视频配置--videoPath: " + videoPath + " ,fileName: " + params.fileName);
        // publishVideo reports setup errors through its return code rather than through the
        // listener, so a nonzero code needs the same reset as a failed completion.
        int code = mTxugcPublish.publishVideo(params);
        if (code != 0) {
            LogUtils.i(TAG, "上传配置报错--错误码: " + code);
            setUploadProgress(0);
            mIsUploading = false;
        } else {
            LogUtils.i(TAG, "上传配置成功");
        }
    }

    /**
     * 停止当前上传
     */
    private void cancelPublish() {
        // Guarded because onDestroy also calls this and the publish instance may not have been
        // created yet.
        if (mTxugcPublish != null) {
            mTxugcPublish.canclePublish();
        }
    }

    /**
     * 上传视频成功
     */
    private void uploadVideoSuccess(String videoUploadUid, String videoUrl) {
        // Repeats the cleanup from the completion callback, so the row and flag are reset whoever
        // calls this.
        cancelPublish();
        setUploadProgress(0);
        mIsUploading = false;
        // The row at the stored index receives both values, the upload id and the playable URL; if
        // the adapter gives no row for that index, nothing changes.
        CustomActionDetailRsp.ActionDetailModel data = mActionAngleVideoAdapter.getItem(mCurrentSelectIndex);
        if (data != null) {
            //提交给服务器的是videoUploadUid
            data.setSourceContext(videoUploadUid);
            //这边访问的是videoUrl
            data.setMediaVideo(videoUrl);
            mActionAngleVideoAdapter.notifyItemChanged(mCurrentSelectIndex);
        }
    }

    /**
     * 设置视频上传进度
     */
    private void setUploadProgress(int progress) {
        // Writes the percentage into the row model and redraws that one row; if the adapter has no
        // row at the index, nothing happens.
        CustomActionDetailRsp.ActionDetailModel data = mActionAngleVideoAdapter.getItem(mCurrentSelectIndex);
        if (data != null) {
            data.setUploadProgress(progress);
            mActionAngleVideoAdapter.notifyItemChanged(mCurrentSelectIndex);
        }
    }


    private void requestAddCustomAction() {
        showLoading(false);
        // Submit stays disabled until the request ends with success, error or failure, so a second
        // tap cannot add the same action twice.
        btn_submit.setEnabled(false);
        List<String> equipmentList = new ArrayList<>();
        // Equipment and modes are sent as their dictType values, and only the first selected
        // part's type is sent.
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : actionEquipmentDialog.getSelectedLabel()) {
            equipmentList.add(labelInfoModel.getDictType());
        }
        List<String> mode = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : mSelectMode) {
            mode.add(labelInfoModel.getDictType());
        }
        PromotionApi.addCustomAction(mActionName, mActionSide.getDictType(), mIsReplicateSide, mode,
                actionPartsDialog.getFirstSelectedLabel().getDictType(), equipmentList, mCustomActionConfigAdapter.getList(),
                mActionAngleVideoAdapter.getList(), new ApiCallback<AddCustomActionRsp>() {

                    @Override
                    public void onSuccess(AddCustomActionRsp result) {
                        btn_submit.setEnabled(true);
                        hideLoading();
                        // An empty response re-enables submit and hides loading but leaves the
                        // form editable with no id, so the next submit adds again.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        // The new id switches later submits to the modify path and is used in
                        // doShareWX's share path; the result code tells the caller that something
                        // changed.
                        mActionId = result.getData();
                        tv_audit_remind.setVisibility(View.VISIBLE);
                        ToastUtils.showMessage("动作审核中，成功后自动同步至动作库");
                        showOnlyReadView();
                        setResult(Activity.RESULT_OK);
                    }


                    @Override
                    public void onError(ApiResponse errorResponse) {
                        super.onError(errorResponse);
                        hideLoading();
                        btn_submit.setEnabled(true);
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        hideLoading();
                        btn_submit.setEnabled(true);
                    }
                });

    }

    /**
     * 修改之前先校验一下
     * 看看是否提示用户选择单侧或者双侧生成
     */
    private void requestCheckModifyCustomAction() {
        showLoading(false);
        List<String> equipmentList = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : actionEquipmentDialog.getSelectedLabel()) {
            equipmentList.add(labelInfoModel.getDictType());
        }
        List<String> mode = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : mSelectMode) {
            mode.add(labelInfoModel.getDictType());
        }
        // Sends the same fields as the modify request so the server can decide whether to ask
        // about creating the opposite side before saving.
        PromotionApi.checkCustomAction(mActionId, mActionName, mActionSide.getDictType(), mIsReplicateSide, mode,
                actionPartsDialog.getFirstSelectedLabel().getDictType(), equipmentList, mCustomActionConfigAdapter.getList(),
                mActionAngleVideoAdapter.getList(), new ApiCallback<AlertResponse>() {

                    @Override
                    public void onSuccess(AlertResponse alertResponse) {
                        hideLoading();
                        // Only a successful answer with the alert set shows the side dialog; an
                        // answer without the alert, or one not marked successful, saves directly.
                        if (alertResponse.isSuccess()) {
                            if (alertResponse.getData().getAlert()) {
                                showCheckModifyDialog();
                            } else {
                                requestModifyCustomAction();
                            }
                        } else {
                            requestModifyCustomAction();
                        }
                    }

                    @Override
                    public void onError(ApiResponse errorResponse) {
                        super.onError(errorResponse);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        hideLoading();
                    }
                });
    }

    private void showCheckModifyDialog() {
        // Any side type other than leftside is shown as the right side in the message.
        String sideString = mActionSide.getDictType().equals("leftside") ? "左" : "右";
        String content = String.format("检测到当前是一个%s侧动作，\n是否需要为你创建对侧动作？", sideString);
        CustomActionSideDialog customActionSideDialog = new CustomActionSideDialog(this);
        customActionSideDialog.setContentText(content);
        // Both buttons save; they differ only in the replicate flag sent with the modify request.
        customActionSideDialog.setOnDialogClickListener(new CustomActionSideDialog.OnActionSideClickListener() {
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
        customActionSideDialog.show();
        // The dialog can be dismissed without choosing, and then nothing is saved.
        customActionSideDialog.setCancelable(true);
    }

    private void requestModifyCustomAction() {
        showLoading(false);
        List<String> equipmentList = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : actionEquipmentDialog.getSelectedLabel()) {
            equipmentList.add(labelInfoModel.getDictType());
        }
        List<String> mode = new ArrayList<>();
        for (CustomActionDetailRsp.ActionDictModel labelInfoModel : mSelectMode) {
            mode.add(labelInfoModel.getDictType());
        }
        PromotionApi.modifyCustomAction(mActionId, mActionName, mActionSide.getDictType(), mIsReplicateSide, mode,
                actionPartsDialog.getFirstSelectedLabel().getDictType(), equipmentList, mCustomActionConfigAdapter.getList(),
                mActionAngleVideoAdapter.getList(), new ApiCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        hideLoading();
                        tv_audit_remind.setVisibility(View.VISIBLE);
                        ToastUtils.showMessage("动作审核中，成功后自动同步至动作库");
                        showOnlyReadView();
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onError(ApiResponse errorResponse) {
                        super.onError(errorResponse);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        hideLoading();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                //新建和修改动作
                hideKeybord();
                // Validation runs before anything else, so the paths below can read mActionSide
                // and the first part label without null checks.
                if (!checkParams()) {
                    return;
                }
                // An empty id means a new action. Only the leftside and rightside types ask about
                // creating the opposite side; any other side adds straight away with the replicate
                // flag as it stands.
                if (TextUtils.isEmpty(mActionId)) {
                    String sideString = mActionSide.getDictType();
                    if (sideString.equals("leftside") || sideString.equals("rightside")) {
                        String content = String.format("检测到当前是一个%s侧动作，\n是否需要为你创建对侧动作？", sideString.equals("leftside") ? "左" : "右");
                        CustomActionSideDialog customActionSideDialog = new CustomActionSideDialog(this);
                        customActionSideDialog.setContentText(content);
                        customActionSideDialog.setOnDialogClickListener(new CustomActionSideDialog.OnActionSideClickListener() {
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
                        customActionSideDialog.show();
                        customActionSideDialog.setCancelable(true);
                    } else {
                        requestAddCustomAction();
                    }

                } else {
                    // Existing actions always go through the server check first, which may itself
                    // ask about the opposite side.
                    requestCheckModifyCustomAction();
                }
                break;
            case R.id.tv_action_side:
                //选择动作侧
                hideKeybord();
                // The dialog is told the current side by name; with no side it gets an empty name.
                mActionSideDialog.setCurrentSelect(mActionSide == null ? "" : mActionSide.getDictName());
                mActionSideDialog.show();

                break;
            case R.id.tv_action_type:
                //选择动作类型
                hideKeybord();
                actionModeDialog.setCurrentSelect(mSelectMode == null ? new ArrayList<>() : mSelectMode);
                actionModeDialog.show();

                break;
            case R.id.tv_action_equipment:
                //选择动作设备
                hideKeybord();
                // An empty pool means the label request has not filled it yet, so the user gets an
                // error toast and the request is sent again instead of showing an empty dialog.
                if (equipmentList.isEmpty()) {
                    ToastUtils.showMessage("发生错误了，请稍后重试");
                    getActionLabelData();
                    return;
                }
                actionEquipmentDialog.setData(equipmentList);
                actionEquipmentDialog.show();

                break;
            case R.id.tv_action_parts:
                //选择动作部位
                hideKeybord();
                if (partsList.isEmpty()) {
                    ToastUtils.showMessage("发生错误了，请稍后重试");
                    getActionLabelData();
                    return;
                }
                actionPartsDialog.setData(partsList);
                actionPartsDialog.show();

                break;
            case R.id.btn_edit:
                //开始编辑
                hideKeybord();
                // Editing hides the audit notice and opens every field again; nothing is sent
                // until submit.
                tv_select_template.setVisibility(View.VISIBLE);
                tv_audit_remind.setVisibility(View.GONE);
                showEditView();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_select_template:
                tActionSearch(true);
                break;
        }
    }

    /**
     * 正在修改动作或者添加动作
     */
    private void showEditView() {
        tv_select_template.setVisibility(View.VISIBLE);
        mActionAngleVideoAdapter.setIsReadMode(false);
        btn_edit.setVisibility(View.GONE);
        btn_submit.setVisibility(View.VISIBLE);
        et_action_name.setEnabled(true);

        tv_action_side.setTextColor(getColor(R.color.color_accent));
        Drawable drawable = getDrawable(R.mipmap.ic_arrow_right_blue);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets its
        // intrinsic size before it is attached.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tv_action_side.setCompoundDrawables(null, null, drawable, null);
        tv_action_side.setCompoundDrawablePadding(StringUtils.dp2px(this, 5));
        // The click listener is attached again because showOnlyReadView removes it; without this
        // the selector would stay dead after switching back to edit.
        tv_action_side.setOnClickListener(this);

        tv_action_type.setTextColor(getColor(R.color.color_accent));
        Drawable typeDrawable = getDrawable(R.mipmap.ic_arrow_right_blue);
        typeDrawable.setBounds(0, 0, typeDrawable.getIntrinsicWidth(), typeDrawable.getIntrinsicHeight());
        tv_action_type.setCompoundDrawables(null, null, typeDrawable, null);
        tv_action_type.setCompoundDrawablePadding(StringUtils.dp2px(this, 5));
        tv_action_type.setOnClickListener(this);

        tv_action_equipment.setTextColor(getColor(R.color.color_accent));
        Drawable equipDrawable = getDrawable(R.mipmap.ic_arrow_right_blue);
        equipDrawable.setBounds(0, 0, equipDrawable.getIntrinsicWidth(), equipDrawable.getIntrinsicHeight());
        tv_action_equipment.setCompoundDrawables(null, null, equipDrawable, null);
        tv_action_equipment.setCompoundDrawablePadding(StringUtils.dp2px(this, 5));
        tv_action_equipment.setOnClickListener(this);

        tv_action_parts.setTextColor(getColor(R.color.color_accent));
        Drawable partsDrawable = getDrawable(R.mipmap.ic_arrow_right_blue);
        partsDrawable.setBounds(0, 0, partsDrawable.getIntrinsicWidth(), partsDrawable.getIntrinsicHeight());
        tv_action_parts.setCompoundDrawables(null, null, partsDrawable, null);
        tv_action_parts.setCompoundDrawablePadding(StringUtils.dp2px(this, 5));
        tv_action_parts.setOnClickListener(this);

        mCustomActionConfigAdapter.setIsEnable(true);
        // Sharing is only offered in read-only mode, so it is hidden while editing.
        iv_share.setVisibility(View.GONE);
    }

    /**
     * 动作只读样式
     */
    private void showOnlyReadView() {
        tv_select_template.setVisibility(View.GONE);
        mActionAngleVideoAdapter.setIsReadMode(true);
        btn_edit.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
        et_action_name.setEnabled(false);

        tv_action_side.setTextColor(getColor(R.color.color_999999));
        tv_action_side.setCompoundDrawables(null, null, null, null);
        // Removing the listeners, not just the arrows, is what stops the selectors from opening
        // their dialogs in read-only mode.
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
        iv_share.setVisibility(View.VISIBLE);
        // Also hides the keyboard, since the name field has just been disabled.
        hideKeybord();
    }

    private boolean checkParams() {
        //无论填没填都要进行校验
        boolean hasDefaultVideo = false;
        // Every required field is checked first: name, side, at least one mode, at least one
        // equipment and a part type. Any one missing shows the same generic message.
        if (TextUtils.isEmpty(mActionName) ||
                mActionSide == null ||
                mSelectMode.isEmpty() ||
                StringUtils.isNullOrZeroSize(actionEquipmentDialog.getSelectedLabel())
                || actionPartsDialog.getFirstSelectedLabel().getDictType() == null) {
            showParamsErrorToast();
            return false;
        }

        // Every dynamic property must have text; one empty property rejects the whole form.
        for (CustomActionDetailRsp.DynamicPropsModel model : mCustomActionConfigAdapter.getList()) {
            if (TextUtils.isEmpty(model.getPropContent())) {
                showParamsErrorToast();
                return false;
            }
        }

        // Each angle row marked as default must already have a video; a default row without one
        // fails with the generic message.
        for (CustomActionDetailRsp.ActionDetailModel data : mActionAngleVideoAdapter.getList()) {
            // 有一个默认视角
            if (data.getIsDefaultView()) {
                if (TextUtils.isEmpty(data.getMediaVideo())) {
                    showParamsErrorToast();
                    return false;
                } else {
                    hasDefaultVideo = true;
                }
            }
        }

        // At least one row must be marked default. For example, two rows with videos but neither
        // marked default are rejected with the default-view message.
        if (!hasDefaultVideo) {
            ToastUtils.showMessage("请选择默认视角");
            return false;
        }
        return true;
    }


    private void setKeyBoardEvent() {
        keyBoardHelper = new KeyboardStatusListener(this);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(new KeyboardStatusListener.KeyboardStatusCallback() {
            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                // Raising the keyboard while the name field has focus offers suggestions again for
                // its current text; actionNameEsSearch itself returns at once in edit mode.
                if (et_action_name.isFocused()) {
                    actionNameEsSearch();
                }
            }

            @Override
            public void OnKeyBoardClose(int oldKeyboardHeight) {
                // Closing the keyboard always hides the suggestion list, so it is never left open
                // over the form.
                actionRecommendThinkView.setVisibility(View.GONE);
            }
        });
    }

    private void showParamsErrorToast() {
        ToastUtils.showMessage("请完善动作后再提交");
    }

    private void hideKeybord() {
        // Without a focused view there is no window token to use, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running publish is cancelled when the screen is destroyed, and the keyboard listener
        // set up in setKeyBoardEvent is released.
        cancelPublish();

        if (keyBoardHelper != null) {
            keyBoardHelper.onDestory();
        }
    }

    private void doShareWX() {
        // Sharing needs a cover URL from the loaded action; without one the user is told to
        // contact support and nothing is downloaded.
        if (currAction == null || currAction.getCover() == null || TextUtils.isEmpty(currAction.getCover())) {
            showToast("视频的封面图片未生成，请联系客服");
            return;
        }

        // The cover is downloaded off the main thread, and its bytes are passed with the share
        // path built from mActionId and with the action's short name and cover URL.
        new BitmapDownloadTask(new BitmapDownloadTask.OnFinishListener() {
            @Override
            public void finish(byte[] bytes) {
                ShareUtils.shareDayDayMiniProgram(CustomActionDetailActivity.this,
                        "/packageA/pages/action/detail?id=" + mActionId, currAction.getShortName(), "",
                        currAction.getCover(), bytes);
            }
        }).execute(currAction.getCover());
    }
}
