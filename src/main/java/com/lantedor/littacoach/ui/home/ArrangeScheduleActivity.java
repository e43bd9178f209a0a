/*
 * Drives a coach's weekly schedule grid, with a row of days, a column of hour marks and a grid of
 * slots. It loads one week's stock from the server, rebuilds mSelectContentList from the slots
 * with status 1, and keeps that list in step with slot taps while in edit mode. The submit button
 * toggles edit mode and saves the selection for mStartDate to mEndDate. Week arrows move
 * mCurrentWeek within -3..3, and leaving a week or the screen while editing asks whether to save
 * first. onCreate runs initView, which creates the adapters, then initData, which sizes the cells
 * and loads the current week, then initListener.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.adapter.SchduleContentListAdapter;
import com.lantedor.littacoach.ui.home.adapter.SchduleDayListAdapter;
import com.lantedor.littacoach.ui.home.adapter.SchduleTimeListAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.CoachStockResponse;
import com.lantedor.littacoach.ui.home.view.ArrangeSchduleRemindDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 教练员-排班
 */
public class ArrangeScheduleActivity extends LantedorBaseActivity {

    /**
     * Cell size in pixels, recomputed from the screen size in initData; the fields are public
     * static, so they are readable without an instance of this activity.
     */
    public static int sItemWidth;
    public static int sItemHeight;
    private RecyclerView rv_schdule_day_list;
    private RecyclerView rv_schdule_time_list;
    private RecyclerView rv_schdule_content_list;

    private NestedScrollView nsv_container;

    private SchduleDayListAdapter mDayListAdapter;
    private SchduleTimeListAdapter mTimeListAdapter;
    private SchduleContentListAdapter mContentListAdapter;

    /**
     * Week offset from the current week, where 0 is this week; the arrow handlers keep it between
     * -3 and 3.
     */
    private int mCurrentWeek = 0;
    private String mCoachId;
    private String mStartDate;
    private String mEndDate;
    private TextView tv_date_range;
    private TextView tv_end_submit;
    /**
     * True while the grid is editable; the submit button turns it on, and only a successful save
     * turns it off.
     */
    private boolean mIsCanModify = false;
    private List<CoachStockResponse.StockDay> mDayList = new ArrayList<>();
    /**
     * Hour marks of the selected slots. dealData rebuilds it from server data, slot taps update
     * it, and scrollToWeek clears it.
     */
    private List<String> mSelectContentList = new ArrayList<>();
    private List<String> mTimeList;
    private RelativeLayout rl_cal_remind;
    private ArrangeSchduleRemindDialog mDialog;

    /**
     * Collects the hour mark of every slot with status 1, replaces mDayList, hands that same list
     * instance to both adapters, and scrolls the grid back to the top.
     */
    private void dealData(List<CoachStockResponse.StockDay> coachStockModelList) {
        mSelectContentList.clear();
        for (CoachStockResponse.StockDay stockDay : coachStockModelList) {
            for (CoachStockResponse.StockDetail detailData : stockDay.getStockDetailsModelList()) {
                if (detailData.getStockStatus() == 1) {
                    mSelectContentList.add(detailData.getStockDateHourMark());
                }
            }
        }

        mDayList.clear();
        mDayList.addAll(coachStockModelList);
        mDayListAdapter.setList(mDayList);
        mContentListAdapter.setList(mDayList);

        nsv_container.scrollTo(0, 0);
    }

    private void initData() {
        // Reads the coach id from shared preferences and converts the stored object with toString.
        mCoachId = SpUtils.getObject(this, AppConstants.SP_KEY_COACHID).toString();

        // 留下8个item的宽度显示
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int realWidth = displayMetrics.widthPixels;
        int realHeight = displayMetrics.heightPixels;
        // Eight columns share the width minus 20dp. For example, at 1080 px wide with dpToPx(20)
        // giving 60, (1080 - 60) / 8 = 127 px per cell.
        sItemWidth = (realWidth - AppNavigator.dpToPx(20)) / 8;

        // 留下14个item的高度显示
        sItemHeight = (realHeight - AppNavigator.dpToPx(124) - ImmersiveWindowHelper.getStatusBarHeight(this)) / 14;

        ViewGroup.LayoutParams calLayoutParams = rl_cal_remind.getLayoutParams();
        // The calendar button gets one column's width, so it lines up above the hour column.
        calLayoutParams.width = sItemWidth;
        rl_cal_remind.requestLayout();

        ViewGroup.LayoutParams recyParams = rv_schdule_time_list.getLayoutParams();
        recyParams.width = sItemWidth;
        rv_schdule_time_list.requestLayout();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rv_schdule_time_list.getLayoutParams();
        // The top margin is minus half a cell plus 14dp, which shifts the hour labels up to sit
        // against the grid lines. With a 134 px cell and 42 px for 14dp, -67 + 42 = -25 px.
        params.setMargins(0, - sItemHeight / 2 + AppNavigator.dpToPx(14), 0, 0); //substitute parameters for left, top, right, bottom
        rv_schdule_time_list.setLayoutParams(params);

        // Loads the current week; mCurrentWeek is still 0 at this point.
        scrollToWeek(mCurrentWeek);
    }

    private void initListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);

        findViewById(R.id.tv_end_submit).setOnClickListener(this);

        findViewById(R.id.rl_cal_remind).setOnClickListener(this);

        findViewById(R.id.tv_cal_left).setOnClickListener(this);
        findViewById(R.id.tv_cal_right).setOnClickListener(this);

        mContentListAdapter.setOnItemClickListener((stockDay, stockDetailData) -> {
            // Status 1 adds the slot's hour mark once, because the contains check blocks
            // duplicates; any other status removes it.
            if (stockDetailData.getStockStatus() == 1) {
                if (!mSelectContentList.contains(stockDetailData.getStockDateHourMark()))
                    mSelectContentList.add(stockDetailData.getStockDateHourMark());
            } else {
                mSelectContentList.remove(stockDetailData.getStockDateHourMark());
            }
        });
    }

    private void initRecyclerView() {
        mDayListAdapter = new SchduleDayListAdapter(this);
        rv_schdule_day_list.setAdapter(mDayListAdapter);
        rv_schdule_day_list.setHasFixedSize(true);
        rv_schdule_day_list.setItemAnimator(new DefaultItemAnimator());
        rv_schdule_day_list.setNestedScrollingEnabled(false);
        rv_schdule_day_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTimeListAdapter = new SchduleTimeListAdapter(this);
        rv_schdule_time_list.setAdapter(mTimeListAdapter);
        rv_schdule_time_list.setHasFixedSize(true);
        rv_schdule_time_list.setItemAnimator(new DefaultItemAnimator());
        rv_schdule_time_list.setNestedScrollingEnabled(false);
        rv_schdule_time_list.setLayoutManager(new LinearLayoutManager(this));

        mContentListAdapter = new SchduleContentListAdapter(this);
        rv_schdule_content_list.setAdapter(mContentListAdapter);
        rv_schdule_content_list.setHasFixedSize(true);
        rv_schdule_content_list.setItemAnimator(new DefaultItemAnimator());
        rv_schdule_content_list.setNestedScrollingEnabled(false);
        rv_schdule_content_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initView() {
        tv_date_range = findViewById(R.id.tv_date_range);
        tv_end_submit = findViewById(R.id.tv_end_submit);

        nsv_container = findViewById(R.id.nsv_container);

        rl_cal_remind = findViewById(R.id.rl_cal_remind);
        rv_schdule_day_list = findViewById(R.id.rv_schdule_day_list);
        rv_schdule_time_list = findViewById(R.id.rv_schdule_time_list);
        rv_schdule_content_list = findViewById(R.id.rv_schdule_content_list);

        mDialog = new ArrangeSchduleRemindDialog(this);

        initRecyclerView();
    }

    private void requestArrangeSchduleData(String startDate, String endDate) {
        // Only success is handled here, so an error or failure leaves the previous week's grid in
        // place.
        HomeApi.getCoachSchdule(mCoachId, startDate, endDate, new ApiCallback<CoachStockResponse>() {
            @Override
            public void onSuccess(CoachStockResponse response) {
                if (response != null && response.getData() != null) {
                    // The calendar button stays hidden until the first successful load.
                    if (rl_cal_remind.getVisibility() == View.GONE) {
                        rl_cal_remind.setVisibility(View.VISIBLE);
                    }
                    mTimeList = response.getData().getHourMarkList();
                    mTimeListAdapter.setList(mTimeList);
                    // The hour list is set before dealData fills the day and slot adapters.
                    dealData(response.getData().getCoachStockModelList());
                }
            }
        });
    }

    private void requestSetCoachSchdule(boolean isNeedFinish, String startDate, String endDate, List<String> hourMarkList) {
        // The loading indicator is hidden again in each of the three callbacks below.
        showLoading(false);

        HomeApi.setCoachSchdule(mCoachId, startDate, endDate, hourMarkList, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoading();
                // After a successful save the grid leaves edit mode and the button goes back to
                // "编辑".
                mIsCanModify = false;
                tv_end_submit.setText("编辑");
                mContentListAdapter.setIsModifying(mIsCanModify);
                // When isNeedFinish is true the activity finishes, and the toast is still shown.
                if (isNeedFinish) {
                    finish();
                }
                showToast("保存成功");
            }
        });
    }

    private void scrollToWeek(int weekOffset) {
        mCurrentWeek = weekOffset;

        // Clearing here drops the old week's selection; dealData rebuilds it once the new week
        // arrives.
        mSelectContentList.clear();

        // Returns the dates of the week at the given offset in "yyyy-MM-dd"; the first and last
        // entries become the range. An empty list leaves the dates unchanged and sends no request.
        List<String> tmp = DateTimeUtils.getWeekDayListByOffset("yyyy-MM-dd", weekOffset);
        if (tmp.size() > 0) {
            mStartDate = tmp.get(0);
            mEndDate = tmp.get(tmp.size() - 1);

            // Both ends are reformatted from "yyyy-MM-dd" to "MM月dd日" and placed into the range
            // string resource.
            tv_date_range.setText(String.format(getString(R.string.schdule_range_date), DateTimeUtils.dateFormatTrans(mStartDate, "yyyy-MM-dd", "MM月dd日"), DateTimeUtils.dateFormatTrans(mEndDate, "yyyy-MM-dd", "MM月dd日")));

            requestArrangeSchduleData(mStartDate, mEndDate);
        }
    }

    /**
     * Moves to another week; while editing, asks to save the shown week first, as the back path does.
     */
    private void changeWeek(int weekOffset) {
        // Outside edit mode the week changes at once, with no prompt.
        if (!mIsCanModify) {
            scrollToWeek(weekOffset);
            return;
        }
        showDialog("您编辑了排班，确定要保存吗？", "", "保存", "取消", false, new ConfirmListener() {
            @Override
            public void onCancel() {
                // Cancel drops the unsaved edits, but edit mode stays on, because only a
                // successful save turns it off.
                scrollToWeek(weekOffset);
            }

            @Override
            public void onConfirm() {
                // The save runs before scrollToWeek, so it still uses the old week's dates. It
                // gets a copy of the selection because scrollToWeek clears mSelectContentList
                // right after.
                requestSetCoachSchdule(false, mStartDate, mEndDate, new ArrayList<>(mSelectContentList));
                scrollToWeek(weekOffset);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_schedule);

        initView();
        initData();
        initListener();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.rl_back:
                // While editing, back asks first: Save saves and closes only after success, and
                // Cancel closes without saving.
                if (mIsCanModify) {
                    showDialog("您编辑了排班，确定要保存吗？", "", "保存", "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            requestSetCoachSchdule(true, mStartDate, mEndDate, mSelectContentList);
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.tv_end_submit:
                // The first tap enters edit mode; a tap while editing saves the current selection
                // for the shown week.
                if (!mIsCanModify) {
                    mIsCanModify = true;
                    tv_end_submit.setText("保存");
                    mContentListAdapter.setIsModifying(mIsCanModify);
                } else {
                    LogUtils.e("test_arrange", "选中列表：" + mSelectContentList.toString());
                    requestSetCoachSchdule(false, mStartDate, mEndDate, mSelectContentList);
                }
                break;
            case R.id.rl_cal_remind:
                mDialog.show();
                break;
            case R.id.tv_cal_left:
                // changeWeek stores the new offset once the week actually changes.
                if (mCurrentWeek > -3)
                    changeWeek(mCurrentWeek - 1);
                break;
            case R.id.tv_cal_right:
                // Together with the left-arrow check this allows seven weeks, offsets -3 to 3. At
                // either limit the tap does nothing except the tracking call below.
                if (mCurrentWeek < 3)
                    changeWeek(mCurrentWeek + 1);
                break;
        }

        // Every click routed here is tracked after it is handled, including taps that changed
        // nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
