/*
 * Runs the account settings screen: it shows the avatar, nickname, masked phone, WeChat binding
 * state and coach entry and agreement status, and lets the user change each of them. onCreate
 * builds the click handlers and dialogs once, and onResume calls initData on every return, which
 * reloads the agreement status and the profile. An avatar change runs from the permission check to
 * the photo dialog, the camera or album, cropping, compressing and uploading, then setUserData and
 * a fresh getUserData. WeChat binding sends an auth request and gets its answer as a WXRequest
 * event on the main thread, so the EventBus registration in onCreate must be paired with the
 * unregister in onDestroy.
 */
package com.lantedor.littacoach.ui.mine.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.common.business.bean.UserInfoBean
import com.common.business.bizenum.WXActionEnum
import com.common.business.image.util.BitmapSaver
import com.common.business.manager.UserInfoManager
import com.common.business.model.UserEvents
import com.common.business.model.WXRequest
import com.common.business.permission.PermissionManager
import com.common.business.ui.AppExecutors
import com.common.business.ui.BusinessUtils
import com.common.business.ui.SpUtils
import com.renmera.coachsdk.bean.CoachInfoResponse
import com.renmera.commonui.view.CircleImageView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.eventbus.EventBusHolder
import com.renmera.sdk.common.utils.FilePathUtils as UriUtils
import com.lantedor.devicecheck.util.DeviceUtils
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.ui.home.bean.CoachAgreementRsp
import com.lantedor.littacoach.ui.login.CancelAccountActivity
import com.lantedor.littacoach.ui.login.api.LoginApi
import com.lantedor.littacoach.ui.login.bean.WechatLoginRsp
import com.lantedor.littacoach.ui.mine.MineApi
import com.lantedor.littacoach.ui.mine.view.ChoosePhotoDialog
import com.lantedor.littacoach.ui.mine.view.EditNameDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.littacoach.view.HuaweiPermissionsDialog
import com.lantedor.live.task.MediaUploader
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.UCrop
import java.io.File
import java.util.ArrayList
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/mine/userAccount")
class UserAccountActivity : LantedorBaseActivity() {

    /**
     * Matched against requestCode in onActivityResult to tell a camera return from an album
     * return; the crop step is matched separately through UCrop.REQUEST_CROP.
     */
    private val REQUEST_TAKE_PHOTO = 110
    private val REQUEST_SELECT_PHOTO = 111

    private var mPhotoDialog: ChoosePhotoDialog? = null
    private var editNameDialog: EditNameDialog? = null
    /**
     * Holds the FileProvider uri of the camera output between onTakePhoto and onActivityResult;
     * with EXTRA_OUTPUT the photo is written to this file, so this field is the only link to it
     * when cropping starts.
     */
    private var mPhotoUri: Uri? = null

    /**
     * Explanatory dialog shown while the system permission request is pending; every path out of
     * checkPermissions hides it again.
     */
    var mHuaweiPermissionsDialog: HuaweiPermissionsDialog? = null

    /**
     * Mirrors the last profile response and decides whether tapping the WeChat row starts binding
     * or offers unbinding; it starts as false, so a tap before the first profile load starts
     * binding.
     */
    private var ifBindWx: Boolean = false
    /**
     * All three are checked and requested together; the photo dialog opens only when the whole set
     * is held.
     */
    val PHOTO_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /**
     * Opens the photo dialog at once if every permission in PHOTO_PERMISSIONS is held; otherwise
     * it shows the explanatory dialog next to the system request and opens the photo dialog only
     * from onGranted.
     */
    private fun checkPermissions() {
        if (PermissionManager.checkHasPermission(this, *PHOTO_PERMISSIONS)) {
            mPhotoDialog?.show()
        } else {
            mHuaweiPermissionsDialog?.show()
            PermissionManager.requestPermission(this, object : PermissionManager.PermissionResultCallback {
                @SuppressLint("MissingPermission")
                override fun onGranted(permissionList: MutableList<String>) {
                    mPhotoDialog?.show()
                    mHuaweiPermissionsDialog?.hide()
                }

                override fun onDenied(permissionList: MutableList<String>) {
                    // On API 30 and later the set is checked again after a denial, and if it is
                    // fully held by now the callback just hides the explanatory dialog; below API
                    // 30 a denial always goes on to the settings prompt.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        if (PermissionManager.checkHasPermission(this@UserAccountActivity, *PHOTO_PERMISSIONS)) {
                            mHuaweiPermissionsDialog?.hide()
                            return
                        }
                    }
                    // Both buttons hide the explanatory dialog; only confirm leaves for the app
                    // detail settings, and returning from there runs onResume and initData again.
                    showDialog(getString(R.string.permission_camera_storage_remind_title),
                        getString(R.string.permission_camera_storage_remind_desc),
                        "\u53bb\u5f00\u542f", "\u53d6\u6d88", false, object : ConfirmListener {
                            override fun onConfirm() {
                                mHuaweiPermissionsDialog?.hide()
                                DeviceUtils.jumpToAppDetail(this@UserAccountActivity)
                            }

                            override fun onCancel() {
                                mHuaweiPermissionsDialog?.hide()
                            }
                        })
                }
            }, *PHOTO_PERMISSIONS)
        }
    }

    /**
     * Fetches the profile, caches coachId and nickname in SpUtils and fills the avatar, name and
     * WeChat views. setUserData reads coachId back from SpUtils, so a name or avatar change
     * depends on a profile having loaded first. A response with null data changes nothing. It runs
     * from initData and after every successful update, bind or unbind, so those paths refresh the
     * screen through here.
     */
    fun getUserData() {
        pend(MineApi.getMy(object : ApiCallback<CoachInfoResponse>() {
            override fun onSuccess(response: CoachInfoResponse?) {
                if (response?.data != null) {
                    SpUtils.saveObject(this@UserAccountActivity, AppConstants.SP_KEY_COACHID, response.data.coachId)
                    SpUtils.saveObject(this@UserAccountActivity, AppConstants.SP_KEY_USERNAME, response.data.nickName)

                    Glide.with(applicationContext)
                        .load(response.data.headImg)
                        .placeholder(R.mipmap.ic_upload_avator_default)
                        .into(findViewById<CircleImageView>(R.id.iv_upload_avatar))

                    findViewById<TextView>(R.id.tv_nick_name).text = response.data.nickName

                    // A null ifBindWx leaves both the flag and the label as they were, so an
                    // earlier value stays in force.
                    if (response.data.ifBindWx != null) {
                        if (response.data.ifBindWx) {
                            ifBindWx = true;
                            findViewById<TextView>(R.id.tv_bind_wx).text = "已绑定"
                        } else {
                            ifBindWx = false;
                            findViewById<TextView>(R.id.tv_bind_wx).text = "未绑定"
                        }
                    }
                }
            }
        }))
    }

    /**
     * Hides the soft keyboard through the focused view's window token; both name dialog buttons
     * call it before dismissing.
     */
    private fun hideKeybord() {
        if (getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    /**
     * Runs on every onResume, so coming back from the change-phone page, the entry info page, the
     * agreement screen or the settings app reloads all shown data; the WeChat API object is
     * created and registered again each time.
     */
    private fun initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api?.registerApp("YOUR_WECHAT_APP_ID");

        val userInfoBean: UserInfoBean? = UserInfoManager.getInstance().userInfo
        if (userInfoBean != null) {
            findViewById<TextView>(R.id.tv_phone).text = BusinessUtils.hidePhoneNum(userInfoBean.phone)
        }

        // Only the value "1" counts as submitted or signed; any other value, null included, shows
        // the negative label. The response is also stored in signConfigBean, which gates the two
        // entry rows in onClick.
        pend(HomeApi.queryCoachAgreementStatus(object : ApiCallback<CoachAgreementRsp>() {
            override fun onSuccess(rsp: CoachAgreementRsp?) {
                if (rsp?.data != null) {
                    signConfigBean = rsp.data;
                    findViewById<TextView>(R.id.tv_entry_info).text =
                        if (TextUtils.equals(rsp.data.ifEnterStepStatus, "1")) "已提交" else "未提交"
                    findViewById<TextView>(R.id.tv_entry_agreement).text =
                        if (TextUtils.equals(rsp.data.ifSign, "1")) "已签署" else "未签署"
                }
            }
        }))

        getUserData();
    }

    /**
     * Routes every row and both bottom texts to this activity's onClick and builds the three
     * dialogs once; onDestroy dismisses and clears them.
     */
    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_nick_name).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bind_phone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bind_wx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_entry_info).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_entry_agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_out).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_log_off).setOnClickListener(this)
        // Html.fromHtml colours only the part inside the font tag, so one TextView shows a plain
        // prompt followed by a coloured action.
        findViewById<TextView>(R.id.tv_log_off).text =
            Html.fromHtml("不想继续使用了？<font color=#1890FF> 注销账号</font>")

        editNameDialog = EditNameDialog(this)
        editNameDialog?.setDialogClickListener(object : EditNameDialog.EditNameListener {
            override fun onConfirm(name: String?) {
                hideKeybord()
                editNameDialog?.dismiss()
                editNameDialog?.clear()
                // The name path passes an empty avatar and the upload path passes an empty name,
                // so each path sends a value for one field only.
                setUserData(name, "")
            }

            override fun onCancel() {
                hideKeybord()
                editNameDialog?.dismiss()
            }
        })

        // Its texts are set once here; checkPermissions only shows and hides it.
        mHuaweiPermissionsDialog = HuaweiPermissionsDialog(this)
        mHuaweiPermissionsDialog?.setTitle(getString(R.string.permission_camera_storage_dialog_title))
        mHuaweiPermissionsDialog?.setDesc(getString(R.string.permission_camera_storage_dialog_desc))

        mPhotoDialog = ChoosePhotoDialog(this)
        mPhotoDialog?.setDialogClickListener(object : ChoosePhotoDialog.ChoosePhotoListener {
            override fun onChoosePhoto() {
                AppNavigator.toRenmeraSelectSinglePhoto(this@UserAccountActivity)
            }

            // The file is created in the cache, and its uri is built with the authority
            // packageName + ".FileProvider"; FileProvider.getUriForFile needs that authority to
            // match a provider declared in the manifest.
            override fun onTakePhoto() {
                val file: File = AppNavigator.getCacheFile(BitmapSaver.getPhotoFileName())
                mPhotoUri = FileProvider.getUriForFile(
                    this@UserAccountActivity, packageName + ".FileProvider", file
                )
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri)
                }
                startActivityForResult(intent, REQUEST_TAKE_PHOTO)
            }
        })
    }

    private var api: IWXAPI? = null

    /**
     * Only sends the auth request; the result comes back later as a WXRequest event handled in
     * onEvent, and nothing happens here if api is still null.
     */
    private fun jumpWechatLogin() {
        //通过IWXAPI对象的sendReq，发送请求至微信
        val req: SendAuth.Req = SendAuth.Req()
        // The state value travels with the request and comes back with the auth result.
        req.scope = "snsapi_userinfo" //应用授权作用域
        req.state = "lantedor_wechat_login"

        api?.sendReq(req)

    }

    private fun onWechatLoginResponse(openId: String?, unionId: String?, data: WechatLoginRsp.WechatLoginData?) {
        getUserData()
    }

    /**
     * Posts the change with the cached coachId; on success it reloads the profile through
     * getUserData and shows a toast, otherwise it shows the server message, which may be null.
     */
    fun setUserData(name: String?, avatar: String?) {
        pend(LoginApi.setNickNameAndAvatar(SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString(),
            name,
            avatar,
            true,
            object : ApiCallback<BaseResponse>() {
                override fun onSuccess(baseResponse: BaseResponse?) {
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        getUserData()
                        ToastUtils.showMessage("修改成功")
                    } else {
                        ToastUtils.showMessage(baseResponse?.msg)
                    }
                }
            }))
    }

    /**
     * Shows the loading dialog, uploads the path list and uses only the returned media URL as the
     * new avatar; both callbacks hop to the UI thread before they touch the dialog and the views.
     */
    fun uploadImage(uploadPicPaths: MutableList<String>) {
        showLoadingDialog()
        MediaUploader.getInstance().uploadMedia(this, uploadPicPaths, object : MediaUploader.UploadListener {
            override fun onUploadSuccess(mediaUrl: String) {
                AppExecutors.getInstance().runOnUiThread {
                    setUserData("", mediaUrl)
                    hideLoadingDialog()
                }
            }

            override fun onUploadError(errorMsg: String) {
                AppExecutors.getInstance().runOnUiThread {
                    ToastUtils.showMessage("图片上传失败")
                    hideLoadingDialog()
                }
            }
        })
    }

    /**
     * Only RESULT_OK results go on, so a cancelled camera, album or crop ends the flow quietly.
     * Camera and album both lead into a 1:1 crop, and the crop result leads to compressing and
     * uploading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when {
                requestCode == REQUEST_TAKE_PHOTO -> {
                    AppNavigator.toCropPhotoCache(this, mPhotoUri, 1.0f, 1.0f)
                }

                requestCode == REQUEST_SELECT_PHOTO -> {
                    // AlbumMediaAdapter.mSelectedImage is a shared list read after the album
                    // returns; an empty or null list skips cropping, and only its first entry is
                    // used.
                    if (StringUtils.isNotNullOrZeroSize(AlbumMediaAdapter.mSelectedImage)) {
                        val selectPath = AlbumMediaAdapter.mSelectedImage.get(0)
                        val cropSource = File(selectPath)
                        // The selected path is wrapped as a file uri before it is handed to the
                        // crop step.
                        val contentUri = Uri.fromFile(cropSource)
                        AppNavigator.toCropPhotoCache(this, contentUri, 1.0f, 1.0f)
                    }
                }

                requestCode == UCrop.REQUEST_CROP -> {
                    // the executor is only fetched; compressing runs on the calling thread
                    AppExecutors.getInstance().executorService()
                    // A null compressed uri ends the flow with no upload and no message.
                    val resultUri: Uri? = AppNavigator.compressHeadImage(this, UCrop.getOutput(data!!))
                    if (resultUri != null) {
                        val uploadPicPaths: MutableList<String> = ArrayList()
                        // The upload takes a file path, so the compressed uri is turned back into
                        // one, and it is put into a one-item list.
                        val uploadPath = UriUtils.getPath(this@UserAccountActivity, resultUri)
                        uploadPicPaths.add(uploadPath!!)

                        AppExecutors.getInstance().runOnUiThread {
                            uploadImage(uploadPicPaths)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches taps from the views wired in initView; a view id not listed here does nothing.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.ll_avatar -> {
                checkPermissions()
            }
            R.id.ll_nick_name -> {
                editNameDialog?.show()
            }
            R.id.ll_bind_phone -> {
                // The dialog repeats the masked number already shown in tv_phone, and confirming
                // opens the change-phone page.
                showDialog("更换已经绑定的手机号", "已经绑定的手机号为" + findViewById<TextView>(R.id.tv_phone).text, "更换", "取消", object : ConfirmListener {
                    override fun onConfirm() {
                        AppNavigator.toUniPage(this@UserAccountActivity, "/pages/changePhone/index")
                    }
                })
            }
            R.id.ll_bind_wx -> {
                // Uses the cached flag, so the choice reflects the last profile response and not
                // the live binding.
                if (!ifBindWx) {
                    jumpWechatLogin()
                } else {
                    showDialog("解除绑定",
                        "解除绑定后将无法通过微信快捷登录，确定解绑微信吗?",
                        object : ConfirmListener {
                            override fun onConfirm() {
                                // A successful unbind reloads the profile, which resets ifBindWx
                                // and the label.
                                pend(HomeApi.unbindWx(object : ApiCallback<BaseResponse>() {
                                    override fun onSuccess(baseResponse: BaseResponse?) {
                                        if (baseResponse != null && baseResponse.isSuccess()) {
                                            getUserData()
                                            ToastUtils.showMessage("解绑成功")
                                        } else {
                                            ToastUtils.showMessage(baseResponse?.msg)
                                        }
                                    }
                                }));
                            }
                        })
                }
            }
            R.id.ll_entry_info -> {
                // Both entry rows ignore taps until the agreement status has loaded at least once.
                if (signConfigBean == null) return;
                AppNavigator.toUniPage(this,
                    "/pages/coach-entry-info/basicInformation?pageType=1&jumpType=2")
            }

            R.id.ll_entry_agreement -> {
                if (signConfigBean == null) return;
                // Passes title, url and sign state from the stored agreement data; if signConfig
                // is null, the title and url extras are null.
                val intent = Intent(this, AgreementActivity::class.java)
                intent.putExtra("bundle_webview_title", signConfigBean?.signConfig?.name)
                intent.putExtra("bundle_webview_url", signConfigBean?.signConfig?.url)
                intent.putExtra("ifSign", signConfigBean?.ifSign)
                startActivity(intent)
            }

            R.id.tv_login_out -> {
                // Confirming only shows a toast and posts ReLoginRequest; this screen clears no
                // data itself.
                showDialog("退出登录", "您确定要退出登录吗?", object : ConfirmListener {
                    override fun onConfirm() {
                        showToast("退出登录成功")
                        EventBusHolder.getInstance().post(UserEvents.ReLoginRequest())
                    }
                })
            }

            // Opens the account cancellation screen with no confirmation step here.
            R.id.tv_log_off -> {
                val intent = Intent()
                intent.setClass(applicationContext, CancelAccountActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Filled by the agreement status query in initData and read by the two entry rows in onClick.
     */
    private var signConfigBean: CoachAgreementRsp.DataBean? = null;

    /**
     * Registers for events and builds views here, but loads no data; the loading happens in
     * onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_account)
        EventBusHolder.getInstance().register(this)
        setTitleWithStatusBar("账号设置", false)
        initView()
    }

    /**
     * Releases the dialogs and unregisters from EventBus, which pairs with the register in
     * onCreate so no event is delivered to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPhotoDialog?.dismiss()
        mPhotoDialog = null
        editNameDialog?.dismiss()
        editNameDialog = null
        mHuaweiPermissionsDialog?.hide()
        mHuaweiPermissionsDialog = null
        EventBusHolder.getInstance().unregister(this)
    }

    /**
     * Receives the WeChat auth result on the main thread. A login result binds only when both
     * openId and unionId are non-empty; if either is empty, nothing happens, not even tracking.
     * The loading dialog is hidden on success, error and failure alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXRequest) {
        when (event.actionEnum) {
            WXActionEnum.ACTION_WX_LOGIN -> {
                if (!TextUtils.isEmpty(event.openId) && !TextUtils.isEmpty(event.unionId)) {
                    LantedorSensorsDataApi.getInstance().trackWechatLogin(event.actionEnum.code,
                        event.actionEnum.desc)
                    showLoadingDialog()
                    // A successful bind reloads the profile, which sets ifBindWx to true and
                    // updates the label.
                    pend(HomeApi.bindWx(event.openId, event.unionId, object : ApiCallback<BaseResponse>() {
                        override fun onSuccess(baseResponse: BaseResponse?) {
                            hideLoadingDialog()
                            if (baseResponse != null && baseResponse.isSuccess()) {
                                getUserData()
                                ToastUtils.showMessage("绑定成功")
                            } else {
                                ToastUtils.showMessage(baseResponse?.msg)
                            }

                        }

                        override fun onError(response: ApiResponse?) {
                            super.onError(response)
                            hideLoadingDialog()
                        }

                        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                            hideLoadingDialog()
                            super.onFailure(request, callback, httpResponse)
                        }
                    }));
                }
            }

            // A cancel or a denied auth is only tracked; any other action is ignored.
            WXActionEnum.ACTION_USER_CANCEL, WXActionEnum.ACTION_AUTH_DENIED -> {
                LantedorSensorsDataApi.getInstance().trackWechatLogin(event.actionEnum.code,
                    event.actionEnum.desc)
            }

            else -> {
            }
        }
    }

    /**
     * Calls initData on every resume, which reloads the profile and agreement status.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }
}
