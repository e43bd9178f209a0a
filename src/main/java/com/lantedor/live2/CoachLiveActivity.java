package com.lantedor.live2;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lantedor.core.config.RtcConfigManager;
import com.lantedor.core.config.RtcConfigResp;
import com.lantedor.core.im.IMManager;
import com.lantedor.datamation.ActionType;
import com.lantedor.datamation.DatamationManager;
import com.lantedor.live.bean.response.CoachLiveInfoRsp;
import com.lantedor.live.repository.TrainDetailRepository;
import com.lantedor.live.route.LiveRoutes;
import com.lantedor.live2.widget.impl.LivePlayerViewManager;
import com.lantedor.live2.widget.impl.OperateViewManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.tencent.trtc.TRTCStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The coach's live class (route /LivePlay/gotoCoachLiveClass, extras roomId, roomNo, build_type and
 * optionally coachId and userSig): the video area (LivePlayerViewManager) under the class controls
 * (OperateViewManager). It loads the RTC settings, signs in to IM, enters the RTC room, and leaves
 * both when the class is ended.
 */
@Route(path = LiveRoutes.COACH_LIVE_ACTIVITY)
public class CoachLiveActivity extends AppCompatActivity implements OperateViewManager.OperateListener,
        LivePlayerViewManager.LivePlayerViewCallback {

    private static final String TAG = "CoachLiveActivity";

    LivePlayerViewManager playerView;
    OperateViewManager operateView;
    private String roomId = "";
    private String roomNo = "";
    private String coachId = "";
    private boolean inRoom;
    private int countDownSeconds;
    private final List<String> scores = new ArrayList<>();

    private static String extra(android.content.Intent intent, String key) {
        // AppNavigator puts roomId as an int, RtcRouterHelper as a string.
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private int roomNumber() {
        try {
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
        FrameLayout root = new FrameLayout(this);
        try {
            playerView = new LivePlayerViewManager(this);
        } catch (IOException e) {
            // The pose model could not be loaded: no class without the video area.
            Log.e(TAG, "LivePlayerViewManager", e);
            finish();
            return;
        }
        operateView = new OperateViewManager(this);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(operateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        playerView.setLivePlayerViewCallBack(this);
        operateView.setOperateListener(this);
        DatamationManager.INSTANCE.enterRoom(roomId, roomNo, coachId);
        TrainDetailRepository.INSTANCE.getRtcConf(new ApiCallback<RtcConfigResp>() {
            @Override
            public void onSuccess(RtcConfigResp result) {
                if (result != null && result.getCode() == 0) {
                    RtcConfigManager.INSTANCE.setRtcConfigResp(result);
                }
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
        if (isFinishing()) {
            return;
        }
        String userSig = extra(getIntent(), "userSig");
        IMManager.Companion.getInstance().initIm(null, getApplicationContext(), () -> Unit.INSTANCE);
        IMManager.Companion.getInstance().loginIM(coachId, userSig);
        playerView.initLivePlayerView(null, coachId, userSig, roomNumber(), "");
    }

    private void leaveRoom() {
        if (inRoom) {
            inRoom = false;
            DatamationManager.INSTANCE.sendMessageAsync(ActionType.RTC_EXIT_ROOM, null);
        }
        if (playerView != null) {
            try {
                playerView.release();
            } catch (Exception e) {
                Log.e(TAG, "release", e);
            }
        }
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
    }

    @Override
    public void doNext() {
    }

    @Override
    public void doCapture() {
    }

    @Override
    public void doPrevious() {
    }

    @Override
    public void doMenuOpen() {
    }

    @Override
    public void magnifyReadArea(boolean isLarge) {
    }

    @Override
    public void onActionMarked(@Nullable String score) {
        scores.add(score);
    }

    @Nullable
    @Override
    public CoachLiveInfoRsp.CoachLiveInfoData.CoachActionInfo getNextAction() {
        return null;
    }

    @Override
    public void onShowNextStep() {
    }

    @Override
    public void takePhotoTogether() {
    }

    @Override
    public void backTakePhotoTogether() {
    }

    @Override
    public void setTabTitle(String str) {
    }

    @Override
    public void showEndTipsView() {
    }

    @Override
    public void dismissEndTipsView() {
    }

    @Override
    public void onEndClassClick() {
        leaveRoom();
        finish();
    }
}
