/*
 * Wraps one whiteboard controller behind BoardApi as a process-wide singleton. init must run
 * first: it builds the auth and init params, creates the controller on the application context,
 * attaches a logging callback, turns data sync on, sets a 16:9 ratio and starts the board for the
 * given class id. Every other method forwards to the controller through a safe call, so before
 * init it quietly does nothing, while board throws instead. Setters return the object through
 * apply so calls chain, and uninit detaches the callback before shutting the controller down.
 */
package com.lantedor.core.board

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import com.lantedor.core.LiveSdkConfig
import com.lantedor.core.util.LogLantedor
import com.tencent.teduboard.TEduBoardController

// 初始化
// 初始化画板工具的回调
// 关闭画板
// 开启禁止画笔
object TEduBoardManager : BoardApi<TEduBoardManager> {

    /**
     * The simple class name is used as the log tag in every callback message below.
     */
    private val tag = TEduBoardManager::class.java.simpleName

    /**
     * Only written here: setBoardCallback stores it and removeBoardCallback clears it back to
     * null.
     */
    private var boardCallback: BoardApi.BoardCallback? = null

    /**
     * Stays null until init runs, so every ?. call made before then is skipped without an error.
     */
    private var mBoard: TEduBoardController? = null


    /**
     * A non-null accessor for callers who need the controller directly; unlike the forwarding
     * methods, it throws IllegalStateException when init has not run.
     */
    val board : TEduBoardController
        get() = mBoard ?: throw IllegalStateException("请先初始化白板")

    override fun init(context:Context, userId: String, userSig: String ,classId: Int) {
        // Pairs the app id read from LiveSdkConfig with this user's id and signature.
        val auth = TEduBoardController.TEduBoardAuthParam(
            LiveSdkConfig.imAPPId(),
            userId, userSig
        )
        val param = TEduBoardController.TEduBoardInitParam()
        // Sets the starting brush color as four separate channel values; setBrushColor can replace
        // it later.
        param.brushColor = TEduBoardController.TEduBoardColor(0xFF, 0, 0, 0xFF)

        // Uses the application context so the long-lived singleton does not hold on to the
        // caller's Activity.
        mBoard = TEduBoardController(context.applicationContext)

        // Inside run, the callback, sync flag and ratio are set on the controller before its init
        // call, so the callback is in place for events raised during startup.
        mBoard?.run {
            addCallback(teduBoardCallBack)
            setDataSyncEnable(true)
            setBoardRatio("16:9")
            // 这里初始化使用的是classroomId
            init(auth , classId ,param)
        }
    }


    /**
     * Makes the render view's own background transparent each time the view is requested, then
     * fetches the view again to return it; both calls give null before init.
     */
    override fun boardRenderView(): View? {
        mBoard?.getBoardRenderView()?.setBackgroundColor(Color.TRANSPARENT)
        return mBoard?.getBoardRenderView()
    }

    /**
     * init has already enabled sync, so this is only needed to turn it off or back on later.
     */
    override fun dataSyncEnable(isDataSyncEnable: Boolean) {
        mBoard?.setDataSyncEnable(isDataSyncEnable)
    }

    override fun setBoardCallback(boardCallback: BoardApi.BoardCallback) {
        this.boardCallback = boardCallback
    }

    override fun removeBoardCallback() {
        boardCallback = null
    }

    // 1: 画笔
    override fun setPenToolType() {
        setToolType(1)
    }

    // 2: 橡皮擦
    override fun setEraserToolType() {
        setToolType(2)
    }

    /**
     * Passes the code straight to the controller; the pen and eraser helpers above use 1 and 2.
     */
    override fun setToolType(type: Int) {
        mBoard?.setToolType(type)
    }

    /**
     * Converts a packed color int into the controller's color type. Because of apply it returns
     * this object, so for example setBrushColor(c).drawEnable(true) works.
     */
    fun setBrushColor(@androidx.annotation.ColorInt color: Int): TEduBoardManager = apply {
        mBoard?.setBrushColor(TEduBoardController.TEduBoardColor(color))
    }


    /**
     * Removes the logging callback first, so it is detached before the controller is shut down.
     */
    override fun uninit() {
        mBoard?.removeCallback(teduBoardCallBack)
        mBoard?.uninit()
    }

    /**
     * Forwards clear with the argument true and returns this object for chaining.
     */
    fun clear(): TEduBoardManager = apply {
        mBoard?.clear(true)
    }

    /**
     * 新建画板和切换画板时，可以调用该函数来决定能否在该透明画板上画图
     */
    override fun drawEnable(isDrawEnable: Boolean): TEduBoardManager = apply {
        // Until this is called with true, the interface comment says tool switching has no effect.
        mBoard?.setDrawEnable(isDrawEnable)
    }

    override fun reset(): TEduBoardManager = apply {
        // The interface describes reset as clearing the content and then enabling the board again.
        mBoard?.reset()
    }

    override fun setBackgroundColor(@ColorInt color: Int): TEduBoardManager = apply {
        // Sets the controller's global background, which is separate from the transparent Android
        // view background set in boardRenderView.
        mBoard?.setGlobalBackgroundColor(TEduBoardController.TEduBoardColor(color))
    }


    /**
     * Properties of an object are initialized before any of its methods can run, so init can
     * register this instance. Every override here only writes an info log; none of them calls
     * boardCallback or changes any field.
     */
    private val teduBoardCallBack = object : TEduBoardController.TEduBoardCallback {
        override fun onTEBAddBoard(boardIds: MutableList<String>?, fileId: String?) {
            LogLantedor.i(tag , "onTEBAddBoard")
        }

        override fun onTEBAddElement(elementId: String?, type: Int, content: String?) {
            LogLantedor.i(tag , "onTEBAddElement")
        }

        override fun onTEBAddImageElement(elementId: String?) {
            LogLantedor.i(tag , "onTEBAddImageElement")
        }

        override fun onTEBAddImagesFile(fileId: String?) {
            LogLantedor.i(tag , "onTEBAddImagesFile")
        }

        override fun onTEBAddTranscodeFile(fileId: String?) {
            LogLantedor.i(tag , "onTEBAddTranscodeFile")
        }

        override fun onTEBAudioStatusChanged(
            elementId: String?,
            status: Int,
            offsetTime: Float,
            duration: Float
        ) {
            LogLantedor.i(tag , "onTEBAudioStatusChanged")
        }

        override fun onTEBBackgroundH5StatusChanged(url: String?, fileId: String?, code: Int) {
            LogLantedor.i(tag , "onTEBBackgroundH5StatusChanged")
        }

        override fun onTEBDeleteBoard(boardIds: MutableList<String>?, fileId: String?) {
            LogLantedor.i(tag , "onTEBDeleteBoard")
        }

        override fun onTEBDeleteElement(elementId: MutableList<String>?) {
            LogLantedor.i(tag , "onTEBDeleteElement")
        }

        override fun onTEBDeleteFile(fileId: String?) {
            LogLantedor.i(tag , "onTEBDeleteFile")
        }

        override fun onTEBError(code: Int, message: String?) {
            // Only the event name is logged here; code and message are dropped, unlike in
            // onTEBWarning.
            LogLantedor.i(tag , "onTEBError")
        }

        override fun onTEBFileTranscodeProgress(
            task: String?,
            fileId: String?,
            errorMessage: String?,
            result: TEduBoardController.TEduBoardTranscodeFileResult?
        ) {
            LogLantedor.i(tag , "onTEBFileTranscodeProgress")
        }

        override fun onTEBFileUploadProgress(
            task: String?,
            curIndex: Int,
            total: Int,
            fileSize: Int,
            speed: Float
        ) {
            LogLantedor.i(tag , "onTEBFileUploadProgress")
        }

        override fun onTEBFileUploadStatus(task: String?, status: Int, totalSize: Int, errorMsg: String?) {
            LogLantedor.i(tag , "onTEBFileUploadStatus")
        }

        override fun onTEBGotoBoard(boardIds: String?, fileId: String?) {
            LogLantedor.i(tag , "onTEBGotoBoard")
        }

        override fun onTEBGotoStep(step: Int, pageSize: Int) {
            LogLantedor.i(tag , "onTEBGotoStep")
        }

        override fun onTEBH5FileStatusChanged(fileId: String?, status: Int) {
            LogLantedor.i(tag , "onTEBH5FileStatusChanged")
        }

        override fun onTEBH5PPTStatusChanged(pptPageCount: Int, pptUrl: String?, fileId: String?) {
            LogLantedor.i(tag , "onTEBH5PPTStatusChanged")
        }

        override fun onTEBHistroyDataSyncCompleted() {
            LogLantedor.i(tag , "onTEBHistroyDataSyncCompleted")
        }

        override fun onTEBImageElementStatusChanged(
            errorCode: Int,
            errorMsg: String?,
            elementId: String?,
            fileId: String?
        ) {
            LogLantedor.i(tag , "onTEBImageElementStatusChanged")
        }

        override fun onTEBImageStatusChanged(boardId: String?, url: String?, status: Int) {
            LogLantedor.i(tag , "onTEBImageStatusChanged")
        }

        override fun onTEBInit() {
            // The controller calls this once its init has finished; here it is only logged.
            LogLantedor.i(tag , "onTEBInit")
        }

        override fun onTEBMathGraphEvent(
            type: Int,
            elementId: String?,
            eventData: String?,
            moduleName: String?
        ) {
            LogLantedor.i(tag , "onTEBMathGraphEvent")
        }

        override fun onTEBOfflineWarning(status: Int) {
            LogLantedor.i(tag , "onTEBOfflineWarning")
        }

        override fun onTEBRectSelected() {
            LogLantedor.i(tag , "onTEBRectSelected")
        }

        override fun onTEBRedoStatusChanged(canRedo: Boolean) {
            LogLantedor.i(tag , "onTEBRedoStatusChanged")

        }

        override fun onTEBRefresh() {
            LogLantedor.i(tag , "onTEBRefresh")

        }

        override fun onTEBSelectElement(elements: MutableList<TEduBoardController.ElementItem>?) {
            LogLantedor.i(tag , "onTEBSelectElement")
        }

        override fun onTEBSetBackgroundImage(url: String?) {
            LogLantedor.i(tag , "onTEBSetBackgroundImage")
        }

        override fun onTEBSnapshot(fileId: String?, index: Int, url: String?) {
            LogLantedor.i(tag , "onTEBSnapshot")
        }

        override fun onTEBSwitchFile(fileId: String?) {
            LogLantedor.i(tag , "onTEBSwitchFile")
        }

        override fun onTEBSyncData(data: String?) {
            // The sync payload is logged by name only; its data is not passed anywhere.
            LogLantedor.i(tag , "onTEBSyncData")
        }

        override fun onTEBTextElementStatusChange(
            status: String?,
            elementId: String?,
            text: String?,
            left: Int,
            top: Int
        ) {
            LogLantedor.i(tag , "onTEBTextElementStatusChange")
        }

        override fun onTEBTextElementWarning(elementId: String?, resendCount: String?) {
            LogLantedor.i(tag , "onTEBTextElementWarning")
        }

        override fun onTEBUndoStatusChanged(canUndo: Boolean) {
            LogLantedor.i(tag , "onTEBUndoStatusChanged")
        }

        override fun onTEBVideoStatusChanged(
            elementId: String?,
            status: Int,
            offsetTime: Float,
            duration: Float
        ) {
            LogLantedor.i(tag , "onTEBVideoStatusChanged")
        }

        override fun onTEBWarning(code: Int, message: String?) {
            // This is the only handler that logs its arguments, so warning codes appear in the
            // log.
            LogLantedor.i(tag , "onTEBWarning: code: $code  message: $message")
        }

        override fun onTEBZoomDragStatus(
            fileId: String?,
            curPage: Int,
            totalPage: Int,
            status: Int
        ) {
            LogLantedor.i(tag , "onTEBZoomDragStatus")
        }


    }


}
