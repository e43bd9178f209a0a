/*
 * Runs the coach's live class screen. onCreate reads the room extras, stacks the video, reading
 * area, controls, action list and popups in one FrameLayout, then asks for RTC settings. Whatever
 * that reply is, enterRoom initialises and logs in to IM and joins the RTC room. onEnterRoom then
 * loads the class, and startAction pushes the reading area's current phase and action to the
 * controls and the player. OperateViewManager and the action list drive navigation through the
 * reading area, which holds the class progress. leaveRoom releases the player and IM when the
 * class ends and again in onDestroy.
 */
package com.lantedor.live2;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.image.util.BitmapSaver;
import com.lantedor.core.config.RtcConfigManager;
import com.lantedor.core.config.RtcConfigResp;
import com.lantedor.core.im.IMManager;
import com.lantedor.datamation.ActionType;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.live.bean.response.CoachLiveInfoRsp;
import com.lantedor.live.repository.TrainDetailRepository;
import com.lantedor.live.route.LiveRoutes;
import com.lantedor.live.task.ViewUtils;
import com.lantedor.live2.widget.LiveActionListLayout;
import com.lantedor.live2.widget.LiveReadingAreaLayout;
import com.lantedor.live2.widget.impl.EndTipsView;
import com.lantedor.live2.widget.impl.LivePlayerViewManager;
import com.lantedor.live2.widget.impl.OperateViewManager;
import com.lantedor.live2.widget.impl.PreviewPhotoTogetherView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.tencent.trtc.TRTCStatistics;

import java.io.IOException;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The coach's live class (route /LivePlay/gotoCoachLiveClass, extras roomId, roomNo, build_type and
 * optionally coachId and userSig): the video area (LivePlayerViewManager) under the class controls
 * (OperateViewManager), beside the reading area that walks the class's phases and actions. It loads
 * the RTC settings, signs in to IM, enters the RTC room, loads the class (getCoachLiveInfo) and
 * starts its current action; it leaves the room when the class is ended.
 */
@Route(path = LiveRoutes.COACH_LIVE_ACTIVITY)
public class CoachLiveActivity extends AppCompatActivity implements OperateViewManager.OperateListener,
        LivePlayerViewManager.LivePlayerViewCallback {

    private static final String TAG = "CoachLiveActivity";

    LivePlayerViewManager playerView;
    OperateViewManager operateView;
    LiveReadingAreaLayout readArea;
    LiveActionListLayout actionList;
    EndTipsView endTipsView;
    PreviewPhotoTogetherView photoTogetherView;
    /**
     * Stays null until getCoachLiveInfo succeeds; doMenuOpen then passes null to the action list.
     */
    private CoachLiveInfoRsp.CoachLiveInfoData liveInfo;
    private String roomId = "";
    private String roomNo = "";
    private String coachId = "";
    private String userId = "";
    /**
     * Set by onEnterRoom and cleared by leaveRoom, so RTC_EXIT_ROOM is sent at most once per room
     * entry even though leaveRoom runs both at class end and in onDestroy.
     */
    private boolean inRoom;
    /**
     * Holds the latest countdown value from OperateViewManager: maxTime at start, the remaining
     * time on sync, and 0 on cancel.
     */
    private int countDownSeconds;

    private static String extra(android.content.Intent intent, String key) {
        // AppNavigator puts roomId as an int, RtcRouterHelper as a string.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        // A missing key gives "", and String.valueOf turns an int 12 into "12", so both kinds of
        // caller read alike.
        return value == null ? "" : String.valueOf(value);
    }

    private int roomNumber() {
        try {
            // "1024" gives 1024; an empty or non-numeric roomNo gives 0.
            return Integer.parseInt(roomNo);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = extra(getIntent(), "roomId");
        roomNo = extra(getIntent(), "roomNo");
        coachId = extra(getIntent(), "coachId");
        userId = extra(getIntent(), "userId");
        FrameLayout root = new FrameLayout(this);
        try {
            playerView = new LivePlayerViewManager(this);
        } catch (IOException e) {
            // The pose model could not be loaded: no class without the video area.
            Log.e(TAG, "LivePlayerViewManager", e);
            // Returning here leaves the other views null; onDestroy still calls leaveRoom, which
            // checks playerView for null.
            finish();
            return;
        }
        operateView = new OperateViewManager(this);
        readArea = new LiveReadingAreaLayout(this, null);
        actionList = new LiveActionListLayout(this, null);
        endTipsView = new EndTipsView(this);
        photoTogetherView = new PreviewPhotoTogetherView(this);
        // The order in which children are added sets their drawing order: later views draw on top,
        // so the photo preview and the end tips cover everything else.
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(readArea, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(operateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(actionList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(endTipsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(photoTogetherView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The list and both popups start hidden and are shown later by doMenuOpen, showEndTipsView
        // and takePhotoTogether.
        actionList.hide();
        endTipsView.setVisibility(View.GONE);
        photoTogetherView.setVisibility(View.GONE);
        setContentView(root);
        playerView.setLivePlayerViewCallBack(this);
        operateView.setOperateListener(this);
        // Every status goes to the controls, but only status 1 puts the player in full-screen
        // reading mode.
        readArea.setOnReadAreaListener(status -> {
            operateView.onCloseLargeView(status);
            playerView.setReadAreaFullScreen(status == 1);
        });
        // A point picked in the action list moves the class progress there and restarts the action
        // at that point.
        actionList.setDialogClickListener(point -> {
            readArea.setClassProgress(point);
            startAction();
        });
        photoTogetherView.setTogetherPhotoUpload(() -> {
            photoTogetherView.setVisibility(View.GONE);
            operateView.onGroupPhotoFinished();
        });
        // The analytics room entry is recorded before any network call.
        DatamationManager.INSTANCE.enterRoom(roomId, roomNo, coachId);
        TrainDetailRepository.INSTANCE.getRtcConf(new ApiCallback<RtcConfigResp>() {
            @Override
            public void onSuccess(RtcConfigResp result) {
                // A reply with a non-zero code leaves RtcConfigManager's config as it was.
                if (result != null && result.getCode() == 0) {
                    RtcConfigManager.INSTANCE.setRtcConfigResp(result);
                }
                // Both success and error lead to enterRoom, so joining the room never depends on
                // the config call.
                enterRoom();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                // RtcConfigManager's defaults apply.
                enterRoom();
            }
        });
    }

    private void enterRoom() {
        // The config reply arrives asynchronously, so the activity may already be closing.
        if (isFinishing()) {
            return;
        }
        String userSig = extra(getIntent(), "userSig");
        IMManager.Companion.getInstance().initIm(null, getApplicationContext(), () -> Unit.INSTANCE);
        IMManager.Companion.getInstance().loginIM(coachId, userSig);
        // A roomNo that does not parse joins room 0, and the coach id is used as the RTC user.
        playerView.initLivePlayerView(null, coachId, userSig, roomNumber(), userId);
    }

    private void loadClass() {
        // Called only from onEnterRoom, so the class loads after the RTC room is joined.
        TrainDetailRepository.INSTANCE.getCoachLiveInfo(ViewUtils.INSTANCE.getParseIntString(roomId), coachId, new ApiCallback<CoachLiveInfoRsp>() {
            @Override
            public void onSuccess(CoachLiveInfoRsp result) {
                // A null reply or null data, or a finishing activity, leaves liveInfo unset and
                // starts no action.
                if (result != null && result.data != null && !isFinishing()) {
                    liveInfo = result.data;
                    readArea.setLiveInfoData(liveInfo);
                    startAction();
                }
            }
        });
    }

    /** Shows the reading area's current action with its controls and plays its course ware. */
    private void startAction() {
        Pair<CoachLiveInfoRsp.CoachLiveInfoData.CoachPhaseModel, CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo> current = readArea.getCurrentPhaseAndAction();
        // In the pair, the first item is the phase and the second is the action.
        operateView.startNewAction(current.getFirst(), current.getSecond());
        playerView.playCourseWare(current.getSecond());
    }

    private void leaveRoom() {
        if (inRoom) {
            inRoom = false;
            // The exit event is sent only if the room was entered.
            DatamationManager.INSTANCE.sendMessageAsync(ActionType.RTC_EXIT_ROOM, null);
        }
        if (playerView != null) {
            try {
                playerView.release();
            } catch (Exception e) {
                // Release failures are only logged, so IM release below still runs.
                Log.e(TAG, "release", e);
            }
        }
        // Runs on every call, including the second one from onDestroy after onEndClassClick.
        IMManager.Companion.getInstance().releaseIM(roomNumber());
    }

    public boolean isInRoom() {
        return inRoom;
    }

    @Override
    protected void onDestroy() {
        leaveRoom();
        super.onDestroy();
    }

    // LivePlayerViewManager.LivePlayerViewCallback
    @Override
    public void onEnterRoom() {
        inRoom = true;
        // Only now is the class loaded; see loadClass.
        loadClass();
    }

    @Override
    public void onFullViewClick() {
    }

    @Override
    public void onSwitchPublishStreamRole(boolean isPublishCoach) {
    }

    @Override
    public void onStatistics(@Nullable TRTCStatistics statistics) {
    }

    @Override
    public void onLoacalNetworkQuality(int quality) {
    }

    @Override
    public void onRemoteNetworkQuality(int quality) {
    }

    @Override
    public void onRemoteUserAvailable(boolean isAvailable, String userId) {
        if (isAvailable) {
            // When the member leaves, the last known user id is kept, so later captures still
            // target it.
            this.userId = userId;
        }
        operateView.remoteUserAvailable(isAvailable);
    }

    // OperateViewManager.OperateListener
    @Override
    public void startCountTime(int maxTime) {
        countDownSeconds = maxTime;
    }

    @Override
    public void cancelCountTime() {
        countDownSeconds = 0;
    }

    @Override
    public void onSyncCountDownTime(int maxTime, int time) {
        countDownSeconds = time;
    }

    @Override
    public void onActionStartClick() {
        // Marks the current action as started on the action object held by the reading area.
        readArea.getCurrentPhaseAndAction().getSecond().isPlay = true;
    }

    @Override
    public void doNext() {
        // Progress moves first, so startAction picks up the new step.
        readArea.nextStep();
        startAction();
    }

    @Override
    public void doCapture() {
        // Snapshot of the member's picture, kept in the app's photos.
        DatamationManager.INSTANCE.sendMessageAsync(ActionType.CAPTURE_START, null);
        playerView.doCapture(userId, bitmap -> {
            // A null bitmap counts as a failure: an error event and a toast, and no save.
            if (bitmap == null) {
                DatamationManager.INSTANCE.sendMessageAsync(ActionType.CAPTURE_ERROR, null);
                ToastUtils.showShort("抓拍失败");
            } else {
                BitmapSaver.saveBitmap(bitmap);
                // CAPTURE_END is sent only after the bitmap has been handed to BitmapSaver.
                DatamationManager.INSTANCE.sendMessageAsync(ActionType.CAPTURE_END, null);
            }
        });
    }

    @Override
    public void doPrevious() {
        readArea.backStep();
        startAction();
    }

    @Override
    public void doMenuOpen() {
        // The first value is the phase index and the second is the action index, used to mark the
        // current spot in the list.
        Pair<Integer, Integer> position = readArea.getCurrentPhaseAndActionPosition();
        actionList.setCurrentPoint(readArea.getCurrentPoint());
        actionList.setPhasePosition(position.getFirst());
        actionList.setActionPosition(position.getSecond());
        actionList.setCourseData(liveInfo == null ? null : liveInfo.phaseModelList);
        actionList.show();
    }

    @Override
    public void magnifyReadArea(boolean isLarge) {
        if (isLarge) {
            readArea.showLargeView();
        } else {
            readArea.hideLargeView();
        }
    }

    @Override
    public void onActionMarked(@Nullable String score) {
        // The score stays with the action: the action list and the review show it.
        readArea.getCurrentPhaseAndAction().getSecond().score = score;
    }

    @Nullable
    @Override
    public CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo getNextAction() {
        // May return null; the controls receive it as is.
        return readArea.nextActionTip();
    }

    @Override
    public void onShowNextStep() {
        // The action is done: the picture goes back from the course ware to the coach.
        playerView.stopCourseWare();
    }

    @Override
    public void takePhotoTogether() {
        // An empty user id snapshots the local (coach's) picture.
        playerView.doCapture("", coach -> playerView.doCapture(userId, user -> {
            if (coach == null || user == null) {
                ToastUtils.showShort("合拍失败");
                return;
            }
            photoTogetherView.setImageInfo(coach, user);
            photoTogetherView.setVisibility(View.VISIBLE);
        }));
    }

    @Override
    public void backTakePhotoTogether() {
        // Jumps the progress to the reading area's group-photo point and replays that action.
        readArea.setClassProgress(readArea.getTakePhotoPoint());
        startAction();
    }

    @Override
    public void setTabTitle(String title) {
        // The title is only shown as a long toast.
        ToastUtils.showLong(title);
    }

    @Override
    public void showEndTipsView() {
        endTipsView.setEndTips("完课", "请长按确认按钮以完成完课");
        endTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissEndTipsView() {
        endTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onEndClassClick() {
        // The end event is queued before leaveRoom queues RTC_EXIT_ROOM.
        DatamationManager.INSTANCE.sendMessageAsync(ActionType.CLASS_END, null);
        leaveRoom();
        finish();
    }
}
