/*
 * Screen for writing a new community note or editing an existing one, made of a title field and a
 * list of text and image blocks held by NoteDetailListAdapter. On start it either loads the note
 * named by the "articleId" extra from the server or restores a draft from two shared-preference
 * keys. In both cases the loaded title and the JSON of the normalised list are kept as a baseline,
 * which onBackPressed compares against to decide whether to ask about unsaved changes. Adding an
 * image runs a permission check, then the photo picker, then onActivityResult, then an upload, and
 * the image is inserted at the last focused text block. The submit button's enabled state is
 * recomputed by checkSubmitStatus after title edits, adapter callbacks and uploads, and a
 * successful submit or modify ends in gotoNoteDetail, which finishes the screen.
 */
package com.lantedor.littacoach.ui.community;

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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.common.business.ui.KeyboardStatusListener;
import com.common.business.ui.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.FilePathUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.adapter.NoteDetailListAdapter;
import com.lantedor.littacoach.ui.community.api.CommunityApiRequest;
import com.lantedor.littacoach.ui.community.dto.ArticleDetailResponse;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.ui.community.dto.FollowStateResponse;
import com.lantedor.littacoach.ui.community.view.NoteExitRemindDialog;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NoteEditorActivity extends LantedorBaseActivity {

    /**
     * Keys for a new note's draft: the trimmed title and the Gson JSON of the content list. They
     * are written by save-and-exit and blanked after a successful new submit.
     */
    private static final String SP_KEY_NOTE_TITLE = "sp_key_note_title";
    private static final String SP_KEY_NOTE_CONTENT = "sp_key_note_content";

    private ImageView iv_close;
    private EditText et_note_title;
    private Button btn_submit;
    private RecyclerView rv_note_content_list;
    private LinearLayout ll_bottom;
    private TextView tv_add_image;
    private TextView tv_close_soft;

    /**
     * Position of the content block whose text field last gained focus; an uploaded image is
     * inserted here, so before any block is focused it goes at 0.
     */
    private int mCurrentIndex = 0;
    private NoteDetailListAdapter mAdapter;
    private String mNoteId;
    private KeyboardStatusListener mKeyBoardHelper;
    private String mJumpFrom;
    //huawei permission
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    /**
     * Baseline for the unsaved-changes check in onBackPressed; mCacheContent stays "[]" until
     * initData or requestNoteDetail replaces it with the loaded list's JSON.
     */
    private String mCacheTitle = "";
    private String mCacheContent = "[]";
    /**
     * True while the title field has focus; the keyboard-open callback reads it to keep the bottom
     * toolbar hidden while the title is edited.
     */
    private boolean mIsTitleFocus;
    /**
     * Set for the duration of an image upload so the add-image button cannot open the picker a
     * second time.
     */
    private boolean mIsUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_editor);

        // The order matters: initView creates the adapter that initListener attaches callbacks to
        // and initData fills.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        et_note_title = (EditText) findViewById(R.id.et_note_title);
        rv_note_content_list = (RecyclerView) findViewById(R.id.rv_note_content_list);

        mAdapter = new NoteDetailListAdapter(this);
        rv_note_content_list.setAdapter(mAdapter);
        rv_note_content_list.setHasFixedSize(true);
        rv_note_content_list.setItemAnimator(new DefaultItemAnimator());
        rv_note_content_list.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_note_content_list.setLayoutManager(linearLayoutManager);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_add_image = (TextView)findViewById(R.id.tv_add_image);
        tv_close_soft = (TextView)findViewById(R.id.tv_close_soft);
        //huawei初始化权限弹窗
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc));
    }

    private void initData() {

        // A missing or empty id, or "0", means a new note; the submit click repeats this same test
        // to choose between creating and modifying.
        mNoteId = getIntent().getStringExtra("articleId");
        mJumpFrom = getIntent().getStringExtra("jumpFrom");
        if (!TextUtils.isEmpty(mNoteId) && !mNoteId.equals("0")) {
            requestNoteDetail();
        } else {
            // New note: restore whatever title and content the save-and-exit path stored earlier.
            String noteTitle = AppNavigator.getSpCacheByKey(SP_KEY_NOTE_TITLE);
            et_note_title.setText(noteTitle);
            mCacheTitle = noteTitle;

            String noteContent = AppNavigator.getSpCacheByKey(SP_KEY_NOTE_CONTENT);
            // Gson returns null for null input, and dealContentList turns a null result into a
            // one-block list.
            List<ArticleListResponse.ContentItem> contentList = new Gson().fromJson(noteContent, new TypeToken<List<ArticleListResponse.ContentItem>>()
            {
            }.getType());
            contentList = dealContentList(contentList);
            mAdapter.setList(contentList);
            // The baseline is taken after normalisation, so an untouched restored draft serialises
            // identically when back is pressed.
            mCacheContent = new Gson().toJson(contentList);

            checkSubmitStatus();
        }
    }

    /**
     * Normalises a content list so it is never empty and never ends with an image, giving the user
     * a text field to type into. For example, null or [] becomes [text ""], and [text "a", image]
     * becomes [text "a", image, text ""].
     */
    private List<ArticleListResponse.ContentItem> dealContentList(List<ArticleListResponse.ContentItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() == 0) {
            ArticleListResponse.ContentItem item = new ArticleListResponse.ContentItem();
            item.setType("text");
            item.setContent("");
            list.add(item);
        }
        if (list.get(list.size() - 1).getType().equals("image")) {
            ArticleListResponse.ContentItem textItem = new ArticleListResponse.ContentItem();
            textItem.setType("text");
            textItem.setContent("");
            list.add(textItem);
        }
        return list;
    }

    private void initListener() {
        iv_close.setOnClickListener(v -> {
            onBackPressed();
        });

        btn_submit.setOnClickListener(v -> {
            // Disabled at once to stop repeated taps sending duplicate requests; the failure
            // callbacks re-enable it, and the success path finishes the screen.
            btn_submit.setEnabled(false);
            if (!TextUtils.isEmpty(mNoteId) && !mNoteId.equals("0")) {
                requestModifyNote();
            } else {
                requestSubmitNote();
            }
        });
        tv_add_image.setOnClickListener(v->{
            if(!mIsUploading){
                checkPermissionsAndJump();
            }else{
                ToastUtils.showShort("照片上传中，请稍等");
            }
        });

        et_note_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every title edit re-evaluates whether there is anything to submit.
                checkSubmitStatus();
            }
        });

        tv_close_soft.setOnClickListener(v -> hideKeybord());

        et_note_title.setOnEditorActionListener((v, actionId, event) -> {
            // Both the done action and an unspecified action close the keyboard; returning true
            // consumes the event.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                hideKeybord();
                return true;
            }
            return false;
        });

        // Focusing the title hides the toolbar, and losing focus does not show it again; it comes
        // back only when a content field gains focus or the keyboard opens while the title is not
        // focused.
        et_note_title.setOnFocusChangeListener((v,b)->{
            mIsTitleFocus=b;
            if(mIsTitleFocus){
                ll_bottom.setVisibility(View.GONE);
            }
        });
        // Tracks keyboard open and close for the toolbar; its onDestory call in onDestroy is
        // paired with this onCreate.
        mKeyBoardHelper = new KeyboardStatusListener(this);
        mKeyBoardHelper.onCreate();
        mKeyBoardHelper.setOnKeyBoardStatusChangeListener(new KeyboardStatusListener.KeyboardStatusCallback() {
            @Override
            public void OnKeyBoardClose(int oldHeight) {
                ll_bottom.setVisibility(View.GONE);
            }

            @Override
            public void OnKeyBoardPop(int keyboardHeight) {
                ll_bottom.setVisibility(mIsTitleFocus?View.GONE:View.VISIBLE);
            }
        });
        mAdapter.setOnItemClickListener(new NoteDetailListAdapter.NoteEditListener() {
            @Override
            public void onImageDelete(int index) {
                hideKeybord();
                checkSubmitStatus();
            }

            @Override
            public void onCheckStatus() {
                checkSubmitStatus();
            }

            @Override
            public void onEditTextFocus(int pos, boolean hasFocus) {
                // A negative position is ignored, so mCurrentIndex always holds a position
                // reported for a focused content field.
                if(hasFocus && pos>=0){
                    mCurrentIndex = pos;
                    ll_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void hideKeybord() {
        InputMethodManager im = (InputMethodManager) et_note_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so this works whichever field currently holds the
        // keyboard.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void checkSubmitStatus() {
        btn_submit.setEnabled(isHaveContent());
    }

    /**
     * Returns true as soon as the untrimmed title passes StringUtils.isNotNullOrZeroLenght.
     * Otherwise it returns true on the first block of either type whose null-guarded, trimmed
     * content is non-empty, and false for a null or empty list. For example, a title of "  " is
     * enough to enable submit, while a blank title with blocks ["", "   "] is not.
     */
    private boolean isHaveContent() {
        if (StringUtils.isNotNullOrZeroLenght(et_note_title.getText().toString())) {
            return true;
        } else {
            if (StringUtils.isNotNullOrZeroSize(mAdapter.getList())) {
                for (ArticleListResponse.ContentItem item : mAdapter.getList()) {
                    String text = StringUtils.getStrWithOutNull(item.getContent()).trim();
                    if (!TextUtils.isEmpty(text)) {
                        return true;
                    }
                }
            } else {
                return false;
            }
            return false;
        }
    }

    private void requestSubmitNote() {

        // Sends the trimmed title and the filtered block list; both failure callbacks restore the
        // button so the user can retry.
        pend(CommunityApiRequest.submitCommunityNote(et_note_title.getText().toString().trim(), getFilterList(), new ApiCallback<FollowStateResponse>() {
            @Override
            public void onError(ApiResponse errorData) {
                super.onError(errorData);
                btn_submit.setEnabled(true);
                showToast("发布失败请重试");
            }

            @Override
            public void onFailure(ApiRequest originalRequest, ApiCallback originalCallBack, Request rawResponse) {
                super.onFailure(originalRequest,originalCallBack,rawResponse);
                btn_submit.setEnabled(true);
                showToast("发布失败请重试");
            }

            @Override
            public void onSuccess(FollowStateResponse data) {
                if(data !=null && data.getData()!=null){
                    showToast("发布成功，审核后将公开可见");
                    // The follow flag is inverted into the "show dialog" extra passed on by
                    // gotoNoteDetail.
                    gotoNoteDetail(data.getData().getId(),!data.getData().getIfFollowGZH());

                    // This still runs after gotoNoteDetail, because finish() only schedules
                    // closing; it blanks the draft so the next new note starts empty.
                    SpUtils.saveObject(NoteEditorActivity.this, SP_KEY_NOTE_TITLE, "");
                    SpUtils.saveObject(NoteEditorActivity.this, SP_KEY_NOTE_CONTENT, "");
                }else{
                    btn_submit.setEnabled(true);
                    showToast("发布失败请重试");
                }
            }

        }));

    }

    /**
     * When opened from "HomeCommunityFragment" it opens the detail screen for the saved id;
     * otherwise it hands the dialog flag back to the caller in the result intent. Both branches
     * set RESULT_OK before finishing.
     */
    private void gotoNoteDetail(String articleId,boolean isShowWxDialog) {

        if (mJumpFrom.equals("HomeCommunityFragment")) {
            Intent intent = new Intent(this, NoteDetailActivity.class);
            intent.putExtra("articleId", articleId);
            intent.putExtra("bundle_community_note_is_comment", 0);
            intent.putExtra("bundle_community_note_is_share", 0);
            intent.putExtra("bundle_community_is_show_wx_dialog", isShowWxDialog);
            startActivity(intent);
            setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bundle_community_is_show_wx_dialog", isShowWxDialog);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();

    }

    /**
     * Copies the adapter list, dropping blocks with empty content unless the next block is an
     * image. Blocks with content are kept whatever their type. For example, [text "", image A,
     * text ""] becomes [text "", image A]: the first block is kept because an image follows it,
     * and the trailing empty one is dropped.
     */
    private List<ArticleListResponse.ContentItem> getFilterList() {
        List<ArticleListResponse.ContentItem> list = mAdapter.getList();
        List<ArticleListResponse.ContentItem> filterList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ArticleListResponse.ContentItem item = list.get(i);
                if (TextUtils.isEmpty(item.getContent())) {
                    if (i + 1 < list.size() && list.get(i + 1).getType().equals("image")) {
                        filterList.add(item);
                    }
                } else {
                    filterList.add(item);
                }
            }
        }
        return filterList;
    }

    private void requestNoteDetail() {
        // Only onSuccess is overridden, so a failed load leaves the empty editor and the default
        // baselines, with error handling left to ApiCallback's own methods.
        pend(CommunityApiRequest.getCommunityNoteDetail(mNoteId, new ApiCallback<ArticleDetailResponse>() {
            @Override
            public void onSuccess(ArticleDetailResponse data) {
                if (data != null && data.getData() != null) {

                    ArticleListResponse.ArticleItem articleItem = data.getData();
                    et_note_title.setText(StringUtils.getStrWithOutNull(articleItem.getArticleTitle()));
                    // The baseline is the null-guarded, untrimmed server title; onBackPressed
                    // compares it with the trimmed field text.
                    mCacheTitle = StringUtils.getStrWithOutNull(articleItem.getArticleTitle());

                    List<ArticleListResponse.ContentItem> contentList = articleItem.getContent();
                    contentList = dealContentList(contentList);
                    mAdapter.setList(contentList);
                    mCacheContent = new Gson().toJson(contentList);
                    checkSubmitStatus();
                }
            }
        }));
    }

    private void requestModifyNote() {
        // Same request shape as a new submit plus the note id; unlike the new-note path, success
        // does not touch the draft keys.
        pend(CommunityApiRequest.modifyCommunityNote(mNoteId, et_note_title.getText().toString().trim(), 0, getFilterList(),new ApiCallback<FollowStateResponse>() {
            @Override
            public void onError(ApiResponse errorData) {
                super.onError(errorData);
                btn_submit.setEnabled(true);
                showToast("发布失败请重试");
            }

            @Override
            public void onFailure(ApiRequest originalRequest, ApiCallback originalCallBack, Request rawResponse) {
                super.onFailure(originalRequest,originalCallBack,rawResponse);
                btn_submit.setEnabled(true);
                showToast("发布失败请重试");
            }

            @Override
            public void onSuccess(FollowStateResponse data) {
                if(data !=null && data.getData()!=null){
                    showToast("发布成功，审核后将公开可见");
                    gotoNoteDetail(data.getData().getId(),!data.getData().getIfFollowGZH());
                }else{
                    btn_submit.setEnabled(true);
                    showToast("发布失败请重试");
                }
            }

        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The chosen photo is read from the static AlbumMediaAdapter.mSelectedImage list, not from
        // the result intent, and only its first entry is used.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PromotionConstants.REQUEST_SELECT_PHOTO
                && StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
            String imgFilePath = AlbumMediaAdapter.mSelectedImage.get(0);
            // Turns the raw path into a file Uri and back through FilePathUtils to get the path
            // handed to the uploader.
            String filePath = FilePathUtils.getPath(this, Uri.fromFile(new File(imgFilePath)));
            uploadImage(filePath);
        }
    }

    private void uploadImage(String file) {
        showLoadingDialog();
        mIsUploading = true;
        List<String> list = new ArrayList<>();
        list.add(file);
        // The listener callbacks are wrapped in runOnUiThread before they touch views, the flag or
        // the adapter. Each callback clears mIsUploading and the loading dialog, and only success
        // inserts the returned url at mCurrentIndex.
        MediaUploader.getInstance().uploadMedia(this, list, new MediaUploader.UploadListener() {
            @Override
            public void onUploadError(String error) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    showToast("图片上传失败");
                });
            }

            @Override
            public void onUploadSuccess(String url) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    hideLoadingDialog();
                    mIsUploading = false;
                    mAdapter.insertImage(mCurrentIndex, url);
                    checkSubmitStatus();
                });
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Exits at once only when the trimmed title equals mCacheTitle and the current list
        // serialises to exactly mCacheContent. For example, a draft loaded as "Run" with its
        // blocks untouched closes without a prompt, while any added image makes the JSON differ
        // and shows the dialog.
        if (mCacheTitle.equals(et_note_title.getText().toString().trim())) {
            List<ArticleListResponse.ContentItem> list = mAdapter.getList() == null ? new ArrayList<>() : mAdapter.getList();
            String string = new Gson().toJson(list);
            if (string.equals(mCacheContent)) {
                finish();
                return;
            }
        }

        NoteExitRemindDialog dialog = new NoteExitRemindDialog(this);
        dialog.setOnDialogClickListener(new NoteExitRemindDialog.OnDialogClickListener() {
            @Override
            public void onClickExit() {
                finish();

            }

            @Override
            public void onClickSaveAndExit() {
                // A blank title or an empty list is not written. In that case the value stored by
                // an earlier save is left in place.
                // The draft keys belong to new notes only, so nothing is written when an existing
                // note is being edited.
                boolean isNewNote = TextUtils.isEmpty(mNoteId) || mNoteId.equals("0");
                if (isNewNote && !TextUtils.isEmpty(et_note_title.getText().toString().trim())) {
                    SpUtils.saveObject(NoteEditorActivity.this, SP_KEY_NOTE_TITLE, et_note_title.getText().toString().trim());
                }
                if (isNewNote && StringUtils.isNotNullOrZeroSize(mAdapter.getList())) {
                    String string = new Gson().toJson(mAdapter.getList());
                    SpUtils.saveObject(NoteEditorActivity.this, SP_KEY_NOTE_CONTENT, string);
                }
                finish();
            }
        });
        // Not cancelable, so the user must pick exit or save-and-exit; the dialog offers no way to
        // stay in the editor.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in initListener.
        mKeyBoardHelper.onDestory();

    }

    /**
     * Opens the single-photo picker straight away when the photo permissions are held. Otherwise
     * it shows the explanation dialog next to the system request, and each callback path hides
     * that dialog.
     */
    private void checkPermissionsAndJump() {
        //检查权限
        if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
            AppNavigator.toRenmeraSelectSinglePhoto(this);
        } else {
            //启动华为权限弹窗
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On Android 11 and above the permissions are checked again; if they are held
                    // despite the denial callback, the explanation is hidden and the picker is not
                    // opened.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(NoteEditorActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                        mHuaweiPermissionsDialog.hide();
                        return;
                    }
                    showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }
                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog.hide();
                            // Sends the user to this app's system settings page to grant storage
                            // access by hand.
                            DeviceUtils.jumpToAppDetail(NoteEditorActivity.this);
                        }
                    });
                }
                @Override
                public void onGranted(List<String> grantedPermissions) {
                    mHuaweiPermissionsDialog.hide();
                    // After a grant the picker opens just as it does in the already-granted
                    // branch.
                    AppNavigator.toRenmeraSelectSinglePhoto(NoteEditorActivity.this);
                }
            }, PromotionConstants.PHOTO_PERMISSIONS);
        }
    }
}
