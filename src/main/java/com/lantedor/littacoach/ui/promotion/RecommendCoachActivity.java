/*
 * Runs the "recommend a coach" invite page. On creation it requests a share poster URL, the invite
 * content with its two share links, and the invitee list for the selected tab. Results are held in
 * fields that later gate the click handlers: mPosterUrl, mSharePayModel, mShareInviteModel and
 * mInviteContentModel. Share and rule actions silently do nothing until the matching response has
 * arrived. Views must be bound in initView before initData and initListener run, because both the
 * request callbacks and the listeners use those views and mAdapter.
 */
package com.lantedor.littacoach.ui.promotion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.common.business.ui.SpUtils;
import com.google.android.material.tabs.TabLayout;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.CountDownRsp;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.promotion.adapter.InviteMemberListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.PromotionAppDownload;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListResponse;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.utils.download.ImageDownloadRunnable;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.littacoach.view.InviteShareDialog;
import com.lantedor.littacoach.view.ShareMsgDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

@Route(path = "/mine/recommendCoach")
public class RecommendCoachActivity extends LantedorBaseActivity {
    /**
     * Key under which this page's route entry is looked up in the saved list content.
     */
    public final String RECOMMEND_COACH_ROUTE_CODE = "1005";
    private ListContentResponse.ListContentDTO pageRouteBean = null;

    private TabLayout tl_invite_type;
    private TextView tv_bonus_rules;
    private RecyclerView rv_invite_list;
    private InviteMemberListAdapter mAdapter;
    private ImageView iv_recommend_pic;
    private RelativeLayout rl_poster;
    private ImageView iv_poster;
    private String mPosterUrl = "";
    private PromotionAppDownload.AppLinkInfo mSharePayModel;
    private PromotionAppDownload.AppLinkInfo mShareInviteModel;
    private PromotionAppDownload.AppDownloadData mInviteContentModel;

    /**
     * Starts on the invited tab, so initView marks that tab selected and the first list request
     * asks for invited members rather than buyers.
     */
    private int mCurrentType = TYPE_ALREADY_INVITED;
    public static final int TYPE_ALREADY_INVITED = 1;
    public static final int TYPE_PAY_SUCCESS = 2;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_coach);
        initView();
        initData();
        initListener();
    }

    /**
     * Both network requests start before the route lookup. Their callbacks only touch views that
     * initView has already bound.
     */
    private void initData() {
        requestRecommendCoachData();
        requestInviteList();
        pageRouteBean = AppNavigator.getContentBean(RECOMMEND_COACH_ROUTE_CODE, AppNavigator.getSaveListContent());
        // A route entry is only present when the saved list content holds one for code "1005".
        // Without it, no extra window is shown.
        if (StringUtils.isNotNull(pageRouteBean)) {
            showCurrentWindow(pageRouteBean, this);
        }
    }

    private void initListener() {
        findViewById(R.id.tv_bonus_rules).setOnClickListener(this);
        findViewById(R.id.btn_share_buy_url).setOnClickListener(this);
        findViewById(R.id.btn_invite_friends).setOnClickListener(this);
        findViewById(R.id.btn_save_poster).setOnClickListener(this);
        findViewById(R.id.tv_background).setOnClickListener(this);

        // This listener is registered after initView has added and selected the first tab, so that
        // initial selection does not fire it. The first list load comes from initData instead.
        tl_invite_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab tags are the boxed TYPE_ constants, so the tag round-trips through its
                // string form. For example, the buy tab's tag 2 becomes "2" and then 2.
                mCurrentType = Integer.parseInt(String.valueOf(tab.getTag()));
                requestInviteList();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setListener(new InviteMemberListAdapter.ShareListener() {
            @Override
            public void onShareDM() {
                // Both links come from the same invite-content response, so this returns until
                // that request has succeeded.
                if (mSharePayModel == null || mShareInviteModel == null) {
                    return;
                }
                showDialog(StringUtils.getStrWithOutNull(mInviteContentModel.getAlertText()), "", "去分享", "知道了", () -> {
                    // With a cover URL, the cover is downloaded first and the share runs in the
                    // download callback with the bitmap. Otherwise the share runs at once without
                    // a thumbnail.
                    if (!TextUtils.isEmpty(mSharePayModel.getShareFriendCover())) {
                        new BitmapDownloadTask(bitmap -> ShareUtils.shareLineToWX(RecommendCoachActivity.this,
                                mSharePayModel.getShareFriendTitle(),
                                mSharePayModel.getShareFriendDesc(),
                                mSharePayModel.getFullPath(),
                                bitmap, false)).execute(mSharePayModel.getShareFriendCover());
                    } else {
                        ShareUtils.shareLineToWX(RecommendCoachActivity.this,
                                mSharePayModel.getShareFriendTitle(),
                                mSharePayModel.getShareFriendDesc(),
                                mSharePayModel.getFullPath(),
                                null, false);
                    }
                });
            }

            @Override
            public void onShareInvite() {
                if (mInviteContentModel == null || mShareInviteModel == null) {
                    return;
                }

                // Unlike onShareDM, this path always downloads the cover before sharing, even when
                // the cover URL is empty.
                showDialog(StringUtils.getStrWithOutNull(mInviteContentModel.getDownloadAlertText()), "", "去分享", "知道了", () -> new BitmapDownloadTask(bitmap -> ShareUtils.shareLineToWX(RecommendCoachActivity.this,
                    mShareInviteModel.getShareFriendTitle(),
                    mShareInviteModel.getShareFriendDesc(),
                    mShareInviteModel.getFullPath(),
                    bitmap, false)).execute(mShareInviteModel.getShareFriendCover())
                );
            }
        });
    }

    private void initView() {
        iv_recommend_pic = findViewById(R.id.iv_recommend_pic);
        rl_poster = findViewById(R.id.rl_poster);
        iv_poster = findViewById(R.id.iv_poster);
        tv_bonus_rules = findViewById(R.id.tv_bonus_rules);
        tl_invite_type = findViewById(R.id.tl_invite_type);
        // The second addTab argument selects a tab only when its tag equals mCurrentType. Only one
        // of the two tabs can be selected this way.
        tl_invite_type.addTab(tl_invite_type.newTab().setText("已邀请").setTag(TYPE_ALREADY_INVITED), mCurrentType == TYPE_ALREADY_INVITED);
        tl_invite_type.addTab(tl_invite_type.newTab().setText("成功购买").setTag(TYPE_PAY_SUCCESS), mCurrentType == TYPE_PAY_SUCCESS);
        rv_invite_list = findViewById(R.id.rv_invite_list);

        mAdapter = new InviteMemberListAdapter(this);
        rv_invite_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_invite_list.setAdapter(mAdapter);

        // The storage-permission explanation dialog is built once here and reused, shown and
        // hidden, by the save-poster flow in onClick.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_storage_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_storage_dialog_desc2));
    }

    private void requestInviteList() {
        final int requestType = mCurrentType;
        // The request is asked for buyers only when the captured type is the buy tab. Any other
        // value fetches invited members.
        pend(PromotionApi.getInviteMemberList(requestType == TYPE_PAY_SUCCESS, new ApiCallback<PromotionListResponse>() {
            @Override
            public void onSuccess(PromotionListResponse response) {
                if (response == null || response.getData() == null) {
                    return;
                }

                // The type is the one captured when the request was sent. A response for a tab
                // that is no longer selected is ignored.
                if (requestType != mCurrentType) {
                    return;
                }
                mAdapter.setList(requestType, response.getData());
            }
        }));
    }

    private void requestRecommendCoachData() {
        // The poster and invite-content requests are independent and may finish in either order.
        PromotionApi.getSharePoster(new ApiCallback<CountDownRsp>() {
            @Override
            public void onSuccess(CountDownRsp response) {
                if (response == null || response.getData() == null) {
                    return;
                }
                // A stored non-null URL is what lets showSharInviteDialog reveal the poster
                // overlay, and it is the source savePic downloads.
                mPosterUrl = response.getData();
                // The image loads through the application context rather than the activity. The
                // same error drawable serves as both placeholder and failure image.
                Glide.with(LantedorApplication.sAppContext)
                        .load(mPosterUrl)
                        .error(R.mipmap.bg_poster_error)
                        .placeholder(R.mipmap.bg_poster_error)
                        .into(iv_poster);
            }
        });

        PromotionApi.getInviteContent(new ApiCallback<PromotionAppDownload>() {
            @Override
            public void onError(ApiResponse response) {
                // On error, failure or an empty body, the title falls back to the default text.
                // The share models then stay null, which leaves the share buttons inert.
                super.onError(response);
                setTitleBar("邀请有礼", false);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request rawResponse) {
                super.onFailure(request, callback, rawResponse);
                setTitleBar("邀请有礼", false);
            }

            @Override
            public void onSuccess(PromotionAppDownload response) {
                if (response == null || response.getData() == null) {
                    setTitleBar("邀请有礼", false);
                    return;
                }
                mInviteContentModel = response.getData();
                // The buy-link share uses the DM link and the invite share uses the app-download
                // link. Both are read from the same payload.
                mSharePayModel = mInviteContentModel.getBigbangDmLink();
                mShareInviteModel = mInviteContentModel.getAppDownloadLink();
                // An empty page title from the server also falls back to the default title.
                setTitleBar(TextUtils.isEmpty(mInviteContentModel.getDisplayPageTitle()) ? "邀请有礼" : mInviteContentModel.getDisplayPageTitle(), false);
                Glide.with(LantedorApplication.sAppContext)
                        .load(mInviteContentModel.getDisplayPageCover())
                        .into(iv_recommend_pic);
            }
        });
    }

    /**
     * 保存图片到手机，使用线程
     */
    private void savePic() {
        // Appending the current time in milliseconds gives each saved poster a distinct file name.
        Thread savePosterThread = new Thread(new ImageDownloadRunnable("推荐教练分享图-" + System.currentTimeMillis() + ".png",
                mPosterUrl, false, picturePath -> AppExecutors.getInstance().runOnUiThread(() -> {
            ToastUtils.showMessage("已保存至手机相册");
            refreshSDcard(picturePath);
        })));
        savePosterThread.start();
        // The overlay is hidden as soon as the thread starts, without waiting for the save to
        // finish.
        rl_poster.setVisibility(View.GONE);
    }

    private void refreshSDcard(String path) {
        // Asks the media scanner to index the saved file so that it shows up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first. Tracking is recorded after the switch for every
        // view, including ones this switch ignores.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_background:
                rl_poster.setVisibility(View.GONE);
                break;
            case R.id.btn_invite_friends:
                //私信邀请好友
                showSharInviteDialog();
                break;
            case R.id.btn_share_buy_url:
                //私信分享达人购买连链接
                showShareDMDialog();
                break;
            case R.id.btn_save_poster:
                // With the permission already held, the save happens at once. Otherwise the
                // explanation dialog stays visible while the system request is pending.
                if (PermissionManager.checkHasPermission(this, PromotionConstants.PHOTO_PERMISSIONS)) {
                    savePic();
                } else {
                    mHuaweiPermissionsDialog.show();
                    PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onGranted(List<String> grantedList) {
                            mHuaweiPermissionsDialog.hide();
                            savePic();
                        }

                        @Override
                        public void onDenied(List<String> deniedList) {
                            // On Android 11 and above, the denial callback may arrive even though
                            // the permission is actually held. So it is re-checked and, if held,
                            // the save proceeds as if granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(RecommendCoachActivity.this, PromotionConstants.PHOTO_PERMISSIONS)) {
                                mHuaweiPermissionsDialog.hide();
                                savePic();
                                return;
                            }

                            // A real denial offers a jump to the app's system settings. Both
                            // choices close the explanation dialog first.
                            showDialog(getString(R.string.permission_storage_remind_title), "", "去开启", "取消", false, new ConfirmListener() {
                                @Override
                                public void onCancel() {
                                    mHuaweiPermissionsDialog.hide();
                                }

                                @Override
                                public void onConfirm() {
                                    mHuaweiPermissionsDialog.hide();
                                    DeviceUtils.jumpToAppDetail(RecommendCoachActivity.this);
                                }
                            });
                        }
                    }, PromotionConstants.PHOTO_PERMISSIONS);
                }
                break;
            case R.id.tv_bonus_rules:
                // The rules link becomes available only after the invite content has loaded.
                if (mInviteContentModel != null) {
                    AppNavigator.toH5Page(this, StringUtils.getStrWithOutNull(mInviteContentModel.getRewardRuleUrl()), "");
                }
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareLinkToWechat(PromotionAppDownload.AppLinkInfo model) {
        if (model != null) {
            // Builds a link-type share payload in which any null field becomes a non-null string,
            // then hands it to ShareMsgDialog to show.
            HomeMsgListResponse.ShareInfoModel shareInfo = new HomeMsgListResponse.ShareInfoModel();
            shareInfo.setType(9);
            HomeMsgListResponse.LinkModel linkModel = new HomeMsgListResponse.LinkModel();
            linkModel.setLinkUrl(StringUtils.getStrWithOutNull(model.getFullPath()));
            linkModel.setTitle(StringUtils.getStrWithOutNull(model.getShareFriendTitle()));
            linkModel.setDescription(StringUtils.getStrWithOutNull(model.getShareFriendDesc()));
            linkModel.setThumbUrl(StringUtils.getStrWithOutNull(model.getShareFriendCover()));
            shareInfo.setLinkModel(linkModel);

            new ShareMsgDialog(this, shareInfo).show();
        }
    }

    private void showSharInviteDialog() {
        if (mShareInviteModel == null) {
            return;
        }
        InviteShareDialog shareDialog = new InviteShareDialog(this, mShareInviteModel);
        // The dialog's callback reveals the poster overlay only once the poster URL has arrived.
        // Before that, it asks the user to retry.
        shareDialog.setListener(() -> {
            if (!TextUtils.isEmpty(mPosterUrl)) {
                rl_poster.setVisibility(View.VISIBLE);
            } else {
                showToast("请等待网络请求成功后再试");
            }
        });
        shareDialog.show();
    }

    private void showShareDMDialog() {
        if (mSharePayModel == null) {
            return;
        }

        // The explanatory alert shows only while the cached flag is empty or not "true". The flag
        // is written before the dialog appears, so even dismissing it without sharing suppresses
        // it next time.
        String result = AppNavigator.getSpCacheByKey("sp_key_is_shown_share_pay_dialog");
        if (TextUtils.isEmpty(result) || !Boolean.parseBoolean(result)) {
            SpUtils.saveObject(this, "sp_key_is_shown_share_pay_dialog", true);
            showDialog(StringUtils.getStrWithOutNull(mInviteContentModel.getAlertText()), "", "去分享", "知道了", () -> shareLinkToWechat(mSharePayModel));
        } else {
            shareLinkToWechat(mSharePayModel);
        }


    }

}
