/*
 * Wraps the V2TIM SDK singleton to open an IM connection, log in, queue and send one-to-one text
 * messages, and pass incoming text to a caller. initRTCIm stores credentials and callbacks, then
 * initIm registers an SDK listener and calls initSDK. On connect success the listener marks the
 * state as inited and NeedLoginIm logs in. A successful login drains the queue through
 * excuteMessage and then calls imSuccess; a failed login is retried every 5 seconds through a
 * Handler until the retry budget runs out. releaseIM clears the queue, listeners and pending
 * retries, then logs out and uninitializes, and every outcome is reported to BusinessLogger,
 * DatamationManager and the sensors API.
 */
package com.lantedor.core.im

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.lantedor.core.LiveSdkConfig
import com.lantedor.core.util.LogLantedor
import com.lantedor.datamation.ActionType
import com.lantedor.datamation.DatamationManager
import com.lantedor.sensordata.BusinessLogger
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.lang.ref.WeakReference
import java.util.LinkedList

class IMManager : IMClient {

    private val tag = IMManager::class.java.simpleName

    /**
     * Set by initRTCIm so that sendMessage and NeedLoginIm can re-init or log in again later
     * without the caller passing these values again.
     */
    private var context: Context? = null

    private var imAppId: Int? = null

    private var userId: String? = null

    private var userIMSig: String? = null

    /**
     * Set by initRTCIm and cleared by releaseIM. imError fires on a connect failure started from
     * initRTCIm or sendMessage, and when login retries are used up.
     */
    private var imError: (() -> Unit)? = null
    private var imSuccess: (() -> Unit)? = null

    /**
     * Connection states: INITING is set in onConnecting, INITED in onConnectSuccess, and UNINIT
     * after onConnectFailed and in unInitSdk.
     */
    private val STATUS_UNINIT = 0
    private val STATUS_INITING = 1
    private val STATUS_INITED = 2

    var initStatus = STATUS_UNINIT

    /**
     * Login attempts left. Each login error lowers it, and only NeedLoginIm resets it to 5.
     * Starting at 5, failures bring it to 4, 3, 2 and 1, each scheduling a retry; the fifth
     * failure brings it to 0 and calls imError, so there are five attempts in all.
     */
    var retryCount = 5

    /**
     * FIFO of pending sends. sendMessage appends, excuteMessage polls until empty, and releaseIM
     * clears it.
     */
    var messageList = LinkedList<IMMessage>()

    var remoteUserName: String = ""

    /**
     * A queued message's onError callback fires only when its target user equals this value, so
     * while it is null no send error reaches the caller.
     */
    var remoteUserId: String? = null

    /**
     * The room number from initRTCIm, kept as a string and attached to every error tracked through
     * the sensors API.
     */
    var roomId: String? = null

    private var v2TIMSDKListener: V2TIMSDKListener? = null

    private var simpleMsgListener: V2TIMSimpleMsgListener? = null

    /**
     * Held only while a logout is in flight; both outcomes of the callback set it back to null.
     */
    private var logoutCallBack: V2TIMCallback? = null

    // Retries the IM login posted after a failed attempt
    private class LoginRetryHandler(imManager: IMManager) : Handler() {

        /**
         * The weak reference keeps a pending delayed login from holding the manager. If the
         * manager has been collected, handleMessage does nothing.
         */
        val activityWeakReference: WeakReference<IMManager> = WeakReference(imManager)

        /**
         * Reads userId and userSig from the message bundle, using empty strings when they are
         * absent, and calls loginIM. Messages with any other what value are ignored.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val manager = activityWeakReference.get()
            if (manager != null) {
                if (msg.what == MSG_LOGIN_IM) {
                    val data = msg.data
                    val userId = data.getString("userId", "")
                    val userSig = data.getString("userSig", "")
                    manager.loginIM(userId, userSig)
                }
            }
        }
    }

    /**
     * Created in initRTCIm and nulled in releaseIM. While it is null, the safe calls in loginIM
     * skip the retry entirely, including the msg!! argument. Handler() binds to the Looper of the
     * thread that first calls initRTCIm, so retries run on that thread.
     */
    private var loginRetryHandler: LoginRetryHandler? = null


    companion object {
        private const val MSG_LOGIN_IM = 1

        var imManager: IMManager? = null
        /**
         * Returns the stored instance, creating and storing one on the first call.
         */
        fun getInstance(): IMManager {
            return if (imManager == null) IMManager().also { imManager = it } else imManager!!
        }
    }

    /**
     * Acts only when connected and the SDK reports logged out. It resets the retry budget to 5 and
     * logs in with the stored credentials, or with empty strings if none were stored. While the
     * state is INITING it does nothing, so a login waits for onConnectSuccess.
     */
    private fun NeedLoginIm() {
        if (initStatus == STATUS_INITED) {
            val instance = V2TIMManager.getInstance()
            if (instance.loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
                retryCount = 5
                loginIM(
                    userId ?: "",
                    userIMSig ?: ""
                )
            }
        }
    }

    /**
     * Drains the whole queue in one pass. Each entry is removed before it is sent, so a message
     * that fails is not queued again. Entries with a null or empty userId are logged and dropped
     * without a send.
     */
    private fun excuteMessage() {
        while (!messageList.isEmpty()) {
            val messageBean = messageList.poll()
            val userId = messageBean.userId
            if (userId == null || userId.isEmpty()) {
                val params = mutableMapOf<String, Any?>()
                params["msg"] = "房间信息还没获取到IM消息不发送"
                BusinessLogger.logBusiness("rtc_im_send_msg", "i", params)
                continue
            }
            // The call returns at once and its return value is only logged. Success or failure
            // arrives later through the callback, after the loop may already have moved on.
            val result = V2TIMManager.getInstance().sendC2CTextMessage(
                messageBean.message,
                messageBean.userId,
                object : V2TIMValueCallback<V2TIMMessage> {
                    override fun onSuccess(message: V2TIMMessage?) {
                        val params = mutableMapOf<String, Any?>()
                        params["msg"] = "IM发送消息成功onSuccess"
                        params["userId"] = messageBean.userId
                        params["message"] = message
                        BusinessLogger.logBusiness("rtc_im_send_msg", "i", params)
                        // onSend receives the msgID only when the SDK hands back a message object.
                        if (message != null) {
                            messageBean.onSend.invoke(message.msgID)
                        }
                        LogLantedor.i(tag, "send success")
                    }

                    override fun onError(code: Int, msg: String?) {
                        val params = mutableMapOf<String, Any?>()
                        params["msg"] = "IM发送消息失败onError"
                        params["code"] = code
                        params["errMsg"] = msg
                        params["IMMessage"] = IMConstants.getMessageDescByType(messageBean.messageType)
                        params["userName"] = remoteUserName
                        BusinessLogger.logBusiness("rtc_im_send_msg", "e", params)
                        val params1 = mutableMapOf<String, Any?>()
                        params1["code"] = code
                        params1["errMsg"] = msg
                        DatamationManager.sendMessageAsync(ActionType.IM_SEND_FAILED, params1)
                        LogLantedor.i(tag, "send error $msg")
                        LantedorSensorsDataApi.getInstance().trackLiveServiceError(
                            code,
                            "sendC2CTextMessage $msg",
                            roomId,
                            "IM"
                        )
                        if (remoteUserId != null && remoteUserId == messageBean.userId) {
                            messageBean.onError.invoke()
                        }
                    }
                })
            val params = mutableMapOf<String, Any?>()
            params["msg"] = "IM发送消息sendC2CTextMessage"
            params["userId"] = messageBean.userId
            params["message"] = messageBean.message
            params["result"] = result
            BusinessLogger.logBusiness("rtc_im_send_msg", "i", params)
        }
    }

    /**
     * The logLevel is set to V2TIM_LOG_NONE before initialization. The SDK listener is built only
     * when none exists, so it keeps the onConnectFailed lambda from the first call until unInitSdk
     * nulls it; later calls reuse that listener and their own callback is not used. A null app id
     * falls back to LiveSdkConfig.imAPPId().
     */
    fun initIm(integer: Int?, context: Context?, onConnectFailed: () -> Unit) {
        LogLantedor.i(tag, "initIm")
        val sdkConfig = V2TIMSDKConfig()
        sdkConfig.logLevel = V2TIMSDKConfig.V2TIM_LOG_NONE
        if (v2TIMSDKListener == null) {
            v2TIMSDKListener = object : V2TIMSDKListener() {
                override fun onConnecting() {
                    super.onConnecting()
                    LogLantedor.i(tag, "onConnecting")
                    val params = mutableMapOf<String, Any?>()
                    params["msg"] = "IM正在连接onConnecting"
                    BusinessLogger.logBusiness("rtc_im_connecting", "i", params)
                    // INITING makes sendMessage go the NeedLoginIm route, which waits rather than
                    // starting a second initSDK.
                    initStatus = STATUS_INITING
                }

                override fun onConnectSuccess() {
                    super.onConnectSuccess()
                    DatamationManager.sendMessageAsync(ActionType.IM_INIT_SUCESS, null)
                    val params = mutableMapOf<String, Any?>()
                    params["msg"] = "IM初始化成功onConnectSuccess"
                    BusinessLogger.logBusiness("rtc_im_conn_succ", "i", params)
                    initStatus = STATUS_INITED
                    // This is where the first login after initRTCIm actually starts.
                    NeedLoginIm()
                    LogLantedor.i(tag, "onConnectSuccess")
                }

                override fun onConnectFailed(code: Int, error: String?) {
                    super.onConnectFailed(code, error)
                    val params = mutableMapOf<String, Any?>()
                    params["errorCode"] = code
                    params["errorMsg"] = error
                    DatamationManager.sendMessageAsync(ActionType.IM_CONN_FAILED, params)
                    val params1 = mutableMapOf<String, Any?>()
                    params1["msg"] = "IM连接失败onConnectFailed"
                    params1["code"] = code
                    params1["error"] = error
                    BusinessLogger.logBusiness("rtc_im_conn_failed", "e", params1)
                    LogLantedor.i(tag, "onConnectFailed")
                    LantedorSensorsDataApi.getInstance().trackLiveServiceError(
                        code,
                        "initSDK onConnectFailed $error",
                        roomId,
                        "IM"
                    )
                    // The state goes back to UNINIT after the callback, so the next sendMessage
                    // calls initIm again.
                    onConnectFailed.invoke()
                    initStatus = STATUS_UNINIT
                }

                // Being kicked offline is only reported here. initStatus and the stored
                // credentials are left unchanged.
                override fun onKickedOffline() {
                    super.onKickedOffline()
                    val params = mutableMapOf<String, Any?>()
                    params["errorCode"] = "-1"
                    params["errorMsg"] = "当前用户被踢下线"
                    DatamationManager.sendMessageAsync(ActionType.IM_CONN_FAILED, params)
                    LogLantedor.i(tag, "onKickedOffline")
                    val params1 = mutableMapOf<String, Any?>()
                    params1["msg"] = "IM用户被踢下线onKickedOffline"
                    BusinessLogger.logBusiness("rtc_im_forceo_ffline", "e", params1)
                    LantedorSensorsDataApi.getInstance().trackLiveServiceError(-1, "initSDK onKickedOffline", roomId, "IM")
                }

                // An expired signature is only reported. The stored userIMSig is not replaced, so
                // a later NeedLoginIm logs in with the same value.
                override fun onUserSigExpired() {
                    super.onUserSigExpired()
                    val params = mutableMapOf<String, Any?>()
                    params["errorCode"] = "-1"
                    params["errorMsg"] = "登录票据已经过期"
                    DatamationManager.sendMessageAsync(ActionType.IM_CONN_FAILED, params)
                    val params1 = mutableMapOf<String, Any?>()
                    params1["msg"] = "IM用户票据已经过期onUserSigExpired"
                    BusinessLogger.logBusiness("rtc_im_user_sig_expired", "e", params1)
                    LogLantedor.i(tag, "onUserSigExpired")
                    LantedorSensorsDataApi.getInstance().trackLiveServiceError(-1, "initSDK onUserSigExpired", roomId, "IM")
                }

                override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
                    super.onSelfInfoUpdated(info)
                    val params1 = mutableMapOf<String, Any?>()
                    params1["msg"] = "IM用户资料发生了更新onSelfInfoUpdated"
                    params1["info"] = info
                    BusinessLogger.logBusiness("rtc_im_selfinfo_updated", "i", params1)
                    LogLantedor.i(tag, "onSelfInfoUpdated")
                }
            }
        }
        val instance = V2TIMManager.getInstance()
        // The listener is added before initSDK so that the connection events started by
        // initialization reach it.
        instance.addIMSDKListener(v2TIMSDKListener)
        instance.initSDK(
            context,
            integer ?: LiveSdkConfig.imAPPId(),
            sdkConfig
        )
    }

    /**
     * Entry point for a session. It must run before the sendMessage path can re-init with stored
     * values. imError is also passed as the connect-failure callback, so a failed connection and
     * exhausted login retries both end up in the same caller callback.
     */
    override fun initRTCIm(
        integer: Int?,
        context: Context?,
        roomId: Int,
        userId: String,
        userIMSig: String,
        imSuccess: () -> Unit,
        imError: () -> Unit
    ) {
        if (loginRetryHandler == null) {
            loginRetryHandler = LoginRetryHandler(this)
        }
        this.imError = imError
        this.imSuccess = imSuccess
        this.roomId = roomId.toString()
        imAppId = integer
        this.context = context
        this.userId = userId
        this.userIMSig = userIMSig
        initIm(
            integer,
            context,
            imError
        )
    }

    /**
     * On success, queued messages are sent before imSuccess is called, so anything queued while
     * offline goes out first. On failure, a retry is scheduled with the same userId and userSig.
     */
    override fun loginIM(userId: String, userSig: String) {
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() {
                DatamationManager.sendMessageAsync(ActionType.IM_LOGIN_SUCESS, null)
                excuteMessage()
                val params = mutableMapOf<String, Any?>()
                params["msg"] = "IM登录成功onSuccess"
                BusinessLogger.logBusiness("rtc_im_login", "i", params)
                LogLantedor.i(tag, "login onSuccess:" + Thread.currentThread().name)
                imSuccess?.invoke()
            }

            override fun onError(code: Int, error: String?) {
                LogLantedor.i(tag, "login onError: $error    " + Thread.currentThread().name)
                val params = mutableMapOf<String, Any?>()
                params["msg"] = "IM登录失败onError"
                params["code"] = code
                params["errMsg"] = error
                params["retryCount"] = retryCount
                BusinessLogger.logBusiness("rtc_im_login", "e", params)
                val params1 = mutableMapOf<String, Any?>()
                params1["errorCode"] = code
                params1["errorMsg"] = error
                DatamationManager.sendMessageAsync(ActionType.IM_LOGIN_ERROR, params1)
                LantedorSensorsDataApi.getInstance().trackLiveServiceError(
                    code,
                    "login onError: $error",
                    roomId,
                    "IM"
                )
                retryCount--
                if (retryCount <= 0) {
                    imError?.invoke()
                    return
                } else {
                    // Removes pending retries first, so at most one delayed login is waiting at a
                    // time.
                    loginRetryHandler?.removeCallbacksAndMessages(null)
                    val msg = loginRetryHandler?.obtainMessage()
                    val bundle = Bundle()
                    bundle.putString("userId", userId)
                    bundle.putString("userSig", userSig)
                    msg?.data = bundle
                    msg?.what = MSG_LOGIN_IM
                    // 5 * 1000 gives a delay of 5000 ms between attempts.
                    loginRetryHandler?.sendMessageDelayed(msg!!, 5 * 1000.toLong())
                }
            }
        })
    }

    /**
     * Clears the queue and the callbacks first, so a late login success sends nothing and reports
     * to no one. Logout and uninit run only if initSDK had been called and not undone, which means
     * the state is INITING or INITED.
     */
    override fun releaseIM(roomId: Int) {
        messageList.clear()
        removeIMListener()
        imError = null
        imSuccess = null
        if (loginRetryHandler != null) {
            loginRetryHandler?.removeCallbacksAndMessages(null)
            loginRetryHandler = null
        }
        if (initStatus != STATUS_UNINIT) {
            // Empty callbacks: the outcome of the logout during release is only logged.
            logout({}, {})
            unInitSdk()
        }
    }

    /**
     * Detaches the incoming-message listener and drops it, so the next setIMListener builds a new
     * one with the callback it is given.
     */
    override fun removeIMListener() {
        val instance = V2TIMManager.getInstance()
        instance.removeSimpleMsgListener(simpleMsgListener)
        simpleMsgListener = null
    }

    /**
     * Starts an asynchronous logout. success or error is called from the SDK callback, not before
     * this method returns.
     */
    override fun logout(success: () -> Unit, error: () -> Unit) {
        logoutCallBack = object : V2TIMCallback {
            override fun onSuccess() {
                val params = mutableMapOf<String, Any?>()
                params["msg"] = "IM登出成功onSuccess"
                BusinessLogger.logBusiness("rtc_im_login", "i", params)
                LogLantedor.i(tag, "logout success")
                logoutCallBack = null
                success.invoke()
            }

            override fun onError(code: Int, msg: String?) {
                val params = mutableMapOf<String, Any?>()
                params["msg"] = "IM登出失败onError"
                params["code"] = code
                params["errMsg"] = msg
                BusinessLogger.logBusiness("rtc_im_login", "e", params)
                LogLantedor.i(tag, "logout error $msg")
                logoutCallBack = null
                LantedorSensorsDataApi.getInstance().trackLiveServiceError(code, "logout error $msg", roomId, "IM")
                error.invoke()
            }
        }
        val instance = V2TIMManager.getInstance()
        instance.logout(logoutCallBack)
    }

    /**
     * Every message is queued first. If connected and logged in, the queue is sent now. If UNINIT,
     * initIm is called with the stored app id and context, and the queue drains after connect and
     * login. Otherwise NeedLoginIm runs: it logs in when connected but logged out, and leaves the
     * message waiting while the state is INITING.
     */
    fun sendMessage(
        userId: String,
        messageType: Int,
        message: String,
        onSend: (messageId: String) -> Unit,
        onError: () -> Unit
    ) {
        val messageBean = IMMessage(userId, messageType, message, onSend, onError)
        messageList.addLast(messageBean)
        LogLantedor.i(tag, "send message: $message")
        if (initStatus == STATUS_INITED && V2TIMManager.getInstance()
                .loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED
        ) {
            excuteMessage()
        } else if (initStatus == STATUS_UNINIT) {
            // A connect failure here reports through whatever imError is current when it happens.
            initIm(imAppId, context) {
                imError?.invoke()
            }
        } else {
            NeedLoginIm()
        }
    }

    /**
     * The listener is built only once, so only the onRecvTextMessage from the first call is kept
     * until removeIMListener clears it. Only C2C text is forwarded to the caller; custom and group
     * messages are just logged.
     */
    override fun setIMListener(onRecvTextMessage: (message: String?) -> Unit) {
        if (simpleMsgListener == null) {
            simpleMsgListener = object : V2TIMSimpleMsgListener() {
                override fun onRecvC2CTextMessage(msgID: String?, sender: V2TIMUserInfo?, text: String?) {
                    super.onRecvC2CTextMessage(msgID, sender, text)
                    val params = mutableMapOf<String, Any?>()
                    params["msg"] = "IM接收到消息onRecvC2CTextMessage"
                    params["msgID"] = msgID
                    params["sender"] = sender
                    params["text"] = text
                    BusinessLogger.logBusiness("rtc_im_receive_msg", "i", params)
                    LogLantedor.i(tag, "onRecvC2CTextMessage $msgID  ${sender?.userID}  $text")
                    val roomInfoBean = ImUserInfo()
                    roomInfoBean.faceUrl = sender?.faceUrl
                    roomInfoBean.nickName = sender?.nickName
                    roomInfoBean.userID = sender?.userID
                    onRecvTextMessage.invoke(text)
                }

                override fun onRecvC2CCustomMessage(
                    msgID: String?,
                    sender: V2TIMUserInfo?,
                    customData: ByteArray?
                ) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData)
                    LogLantedor.i(tag, "onRecvC2CCustomMessage $msgID  ${sender?.userID}  $customData")
                }

                override fun onRecvGroupCustomMessage(
                    msgID: String?,
                    groupID: String?,
                    sender: V2TIMGroupMemberInfo?,
                    customData: ByteArray?
                ) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
                    LogLantedor.i(tag, "onRecvGroupCustomMessage")
                }

                override fun onRecvGroupTextMessage(
                    msgID: String?,
                    groupID: String?,
                    sender: V2TIMGroupMemberInfo?,
                    text: String?
                ) {
                    super.onRecvGroupTextMessage(msgID, groupID, sender, text)
                    LogLantedor.i(tag, "onRecvGroupTextMessage")
                }
            }
        }
        val instance = V2TIMManager.getInstance()
        instance.addSimpleMsgListener(simpleMsgListener)
    }

    /**
     * Removes the SDK listener before uninitializing and then nulls it. The next initIm therefore
     * builds a fresh listener that captures its own onConnectFailed.
     */
    override fun unInitSdk() {
        val instance = V2TIMManager.getInstance()
        instance.removeIMSDKListener(v2TIMSDKListener)
        instance.unInitSDK()
        v2TIMSDKListener = null
        initStatus = STATUS_UNINIT
        LogLantedor.i(tag, "unInitSdk")
    }

    /**
     * Convenience overload for callers that do not need the sent message id; onSend is a no-op.
     */
    override fun sendMessage(userId: String, messageType: Int, message: String, onError: () -> Unit) {
        sendMessage(userId, messageType, message, onSend = {

        }, onError)
    }
}
