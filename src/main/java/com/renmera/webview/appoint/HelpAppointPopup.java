/*
 * Full-screen popup that lists recommended schedules, lets the user toggle which to book, and
 * submits them in one batch request. The constructor checks the response, then initView inflates
 * the layout, findView wires the close and book buttons, and fillData preselects every schedule
 * and attaches the adapter with this popup as its listener. mSelect is the single selection list,
 * shared with the adapter and toggled in onSelectStatusChange. A successful booking dismisses the
 * popup and shows a confirmation dialog that can route to the main screen; for scene id "00004"
 * closing also finishes the host activity.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.dialog.CustomDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.RouterHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.webview.R;
import com.renmera.webview.appoint.api.AppointRequests;
import com.renmera.webview.appoint.api.BatchAppointReq;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HelpAppointPopup extends PopupWindow implements HelpAppointAdapter.OnSelectStatusChangeListener {
    private Activity mContext;
    private View mRootView;
    private TextView tv_pop_title;
    private TextView tv_disable;
    private RecyclerView lv_course;
    private LinearLayout layout_to_measure;
    private TextView tv_appoint;
    private HelpAppointAdapter mHelpAppointAdapter;

    private ScheduleRecommendResp mScheduleRecommendResp;
    /**
     * Ids of selected schedules as decimal strings; the adapter reads this same list instance.
     */
    private List<String> mSelect;
    private String mSceneSourceId;

    public HelpAppointPopup(Activity context, ScheduleRecommendResp scheduleRecommendResp, String sceneSourceId) {
        super(context);
        this.mSelect = new ArrayList<>();
        // With nothing to show, the popup is dismissed before any content view is set, and
        // mContext stays null.
        if (scheduleRecommendResp == null
                || scheduleRecommendResp.getData() == null
                || scheduleRecommendResp.getData().getScheduleList() == null
                || scheduleRecommendResp.getData().getScheduleList().size() == 0) {
            dismiss();
            return;
        }
        this.mContext = context;
        mScheduleRecommendResp = scheduleRecommendResp;
        mSceneSourceId = sceneSourceId;
        initView();
    }

    private static final String TAG = "HelpAppointPop";

    private void fillData() {
        // Cleared so a refill starts from scratch; every schedule is then selected by default,
        // skipping repeated ids.
        mSelect.clear();
        tv_pop_title.setText(mScheduleRecommendResp.getData().getSceneSource());
        List<ScheduleRecommendResp.SceneSchedule.ScheduleItem> scheduleList = mScheduleRecommendResp.getData().getScheduleList();
        for (ScheduleRecommendResp.SceneSchedule.ScheduleItem item : scheduleList) {
            if (!mSelect.contains("" + item.getScheduleId())) {
                mSelect.add("" + item.getScheduleId());
            }
        }
        // The adapter gets the same mSelect instance, so toggles made here and the rows it draws
        // stay in step.
        mHelpAppointAdapter = new HelpAppointAdapter(mContext, scheduleList, mSelect);
        lv_course.setAdapter(mHelpAppointAdapter);
        mHelpAppointAdapter.setOnSelectStatusChangeListener(this);
    }

    private void findView() {
        lv_course = (RecyclerView) mRootView.findViewById(R.id.lv_course);
        layout_to_measure = (LinearLayout) mRootView.findViewById(R.id.layout_to_measure);
        lv_course.setLayoutManager(new LinearLayoutManager(mContext));
        mRootView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // For the literal scene id "00004", closing also finishes the host activity, not
                // just the popup.
                if ("00004".equals(mSceneSourceId)) {
                    mContext.finish();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pop_title = (TextView) mRootView.findViewById(R.id.tv_pop_title);
        tv_appoint = (TextView) mRootView.findViewById(R.id.tv_appoint);
        tv_disable = (TextView) mRootView.findViewById(R.id.tv_disable);
        tv_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonRequest<BatchAppointReq> request = new CommonRequest<>();
                BatchAppointReq batchAppointReq = new BatchAppointReq();
                batchAppointReq.sceneSourceId = mSceneSourceId;
                // Selected ids are joined with commas in list order, e.g. ["12", "34"] gives
                // "12,34"; an empty selection gives an empty string.
                StringBuilder builder = new StringBuilder();
                int size = mSelect.size();
                for (int index = 0; index < size; index++) {
                    if (index == 0) {
                        builder.append(mSelect.get(index));
                    } else {
                        builder.append(",");
                        builder.append(mSelect.get(index));
                    }
                }
                batchAppointReq.scheduleIds = builder.toString();
                batchAppointReq.sceneSourceId = mSceneSourceId;
                request.setUserId("");
                request.setRequestData(batchAppointReq);
                // Either outcome dismisses the popup; only success goes on to the confirmation
                // dialog.
                AppointRequests.frontBatchAppoint(request, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onError(ApiResponse error) {
                        super.onError(error);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(CommonResponse body) {
                        dismiss();
                        showSucceedDialog();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.pop_help_appoint, null);
        findView();
        // Posted so it runs after layout, when layout_to_measure has a real height.
        layout_to_measure.post(new Runnable() {
            @Override
            public void run() {
                int h0 = layout_to_measure.getHeight();
                int h1 = DisplayUtil.dip2px(131);
                int h2 = DisplayUtil.dip2px(56);
                int h3 = DisplayUtil.dip2px(58);
                // The needed height is 131dp per schedule plus two fixed amounts of 56dp and 58dp.
                // If it exceeds the measured height, the list is capped at the measured height
                // minus those fixed amounts and scrolls. Example at one pixel per dp: 4 schedules
                // need 524 + 56 + 58 = 638; with h0 = 600 the list gets 600 - 114 = 486.
                int w = h1 * mScheduleRecommendResp.getData().getScheduleList().size() + h2 + h3;
                if (w > h0) {
                    ViewGroup.LayoutParams lp = lv_course.getLayoutParams();
                    lp.height = h0 - h2 - h3;
                    lv_course.setLayoutParams(lp);
                }
            }
        });
        // Shown full-screen and focusable, over a fully transparent background drawable.
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.bottom_popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // Runs last because it uses tv_pop_title and lv_course, which findView has just looked up.
        fillData();
    }

    private void showSucceedDialog() {
        CustomDialog dialog = new CustomDialog(mContext, 0);
        dialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CustomDialog dialog) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_index", "1");
                // Confirm routes to the main screen with tab_index "1".
                RouterHelper.goRouter(mContext, "/platform/main", bundle);
            }
        });
        dialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CustomDialog dialog) {
                // Cancel dismisses the popup and, for scene "00004", finishes the activity, the
                // same as the close button.
                dismiss();
                if ("00004".equals(mSceneSourceId)) {
                    mContext.finish();
                }
            }
        });
        // Texts are set after show(); touches outside don't cancel the dialog, so one of the two
        // buttons must be used.
        dialog.show();
        dialog.setTitle("预约成功！");
        dialog.setContent("可以再运动日历查看预约的课程");
        dialog.setConfirmText("去查看");
        dialog.setCancelText("取消");
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSelectStatusChange(int scheduleId) {
        // Toggles the tapped id in the shared list, then redraws all rows.
        if (mSelect.contains("" + scheduleId)) {
            mSelect.remove("" + scheduleId);
        } else {
            mSelect.add("" + scheduleId);
        }
        mHelpAppointAdapter.update(mSelect);
        // With nothing selected, the booking button is replaced by the disabled text, so an empty
        // batch can't be submitted from this screen.
        if (mSelect.size() == 0) {
            tv_disable.setVisibility(View.VISIBLE);
            tv_appoint.setVisibility(View.GONE);
        } else {
            tv_disable.setVisibility(View.GONE);
            tv_appoint.setVisibility(View.VISIBLE);
        }
    }
}
