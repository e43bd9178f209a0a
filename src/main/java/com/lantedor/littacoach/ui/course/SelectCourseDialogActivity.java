/*
 * Bottom-docked picker that lists course cards from CoachCourseApi.pageCourseCard, narrowed by a
 * search keyword and an instrument filter, and returns the courses the user checks. initView reads
 * the launch extras (count, tip text, user id and previously selected courses), wires the views
 * and passes count and outTips to the adapter. Search, the keyboard search action, pull-down
 * refresh and filter changes all funnel into loadData. Each successful load re-checks courses
 * whose id appears in the incoming selection. Confirming returns the adapter's current selection
 * under the same "selected" key with RESULT_OK and closes the screen.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.FeaturedClassAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.DeviceFilterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Request;

public class SelectCourseDialogActivity extends LantedorBaseActivity implements View.OnClickListener {
    private DeviceFilterView deviceFilterViw;
    private TextView tv_add_special_class;
    private EditText et_featured_courses_search;
    private TextView tv_search;
    private LinearLayout ll_empty;
    private Activity mActivity;
    private PullToRefreshListView lv_content;
    private FeaturedClassAdapter adapter;
    private Button btn_confirm_choose;

    /**
     * Trimmed search text sent with every request; it stays empty until the user searches and is
     * kept across filter changes and refreshes.
     */
    private String seachKeyword = "";
    /**
     * Instrument filter code sent with each request, set by the device filter listener: "0" for
     * all, "1" for with device, "2" for without; the default "0" matches the all filter.
     */
    String ifInstruments = "0";

    /**
     * Not sent to the API; the success handler only checks whether it equals 1 to decide if the
     * adapter is emptied before new results are added.
     */
    private int pageNum = 1;
    private String mUserId;
    private int count = 0;
    private String outTips = "";

    /**
     * Courses chosen before this screen opened, read from the "selected" extra; it is null when
     * the caller passes none, which the restore loop checks for.
     */
    ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_select_course);

        // Docks the window to the bottom edge at full screen width so the activity shows as a
        // bottom sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Set before initView because the adapter, the navigator and the keyboard helper all use
        // mActivity.
        mActivity = this;

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the filter's current type on every resume, including after returning from the
        // add-special-class screen; initView sends no request of its own.
        deviceFilterViw.setCurrType(deviceFilterViw.getCurrType());
    }

    private void initData() {

    }

    private void initView() {
        // Defaults to 1000 when the caller sends no count; count and outTips are only handed on to
        // the adapter.
        count = getIntent().getIntExtra("count", 1000);
        outTips = getIntent().getStringExtra("outTips");
        mUserId = getIntent().getStringExtra("mUserId");
        selectList = (ArrayList<FeaturedClassListRsp.FeaturedClassModel>) getIntent().getSerializableExtra("selected");
        deviceFilterViw = findViewById(R.id.deviceFilterViw);
        et_featured_courses_search = findViewById(R.id.et_featured_courses_search);
        tv_search = findViewById(R.id.tv_search);
        lv_content = findViewById(R.id.rv_featured_courses_list);
        // Only the pull-from-start gesture is enabled, so the library fires the pull-down handler;
        // the pull-up handler is not triggered in this mode.
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_empty = findViewById(R.id.ll_error_empty);
        tv_add_special_class = findViewById(R.id.tv_add_special_class);
        btn_confirm_choose = findViewById(R.id.btn_confirm_choose);
        // Closing here calls finish without setResult, so the caller receives RESULT_CANCELED.
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        adapter = new FeaturedClassAdapter(mActivity, count, outTips);
        lv_content.setAdapter(adapter);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                loadData();
            }
        });
        tv_search.setOnClickListener(this);
        tv_add_special_class.setOnClickListener(this);
        btn_confirm_choose.setOnClickListener(this);
        // Same as the search button, but also hides the soft keyboard; other editor actions return
        // false so the default handling still runs.
        et_featured_courses_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadData();
                hideKeybord();
                return true;
            }
            return false;
        });

        deviceFilterViw.setOnDeviceTypeChangeListener(new DeviceFilterView.OnDeviceTypeChangeListener() {
            @Override
            public void onChange(DeviceFilterView.DeviceType type) {
                if (type == DeviceFilterView.DeviceType.DEVICE_FILTER_ALL) {
                    ifInstruments = "0";
                } else if (type == DeviceFilterView.DeviceType.DEVICE_FILTER_NONE) {
                    ifInstruments = "2";
                } else if (type == DeviceFilterView.DeviceType.DEVICE_FILTER_HAVE) {
                    ifInstruments = "1";
                }
                // Reloads at once with the new code and the current keyword.
                loadData();
            }
        });
    }

    private void loadData() {
        // The request carries the filter code, the keyword and the user id; every callback ends
        // the refresh spinner first so the list does not stay in refreshing state.
        pend(CoachCourseApi.pageCourseCard(ifInstruments, seachKeyword, mUserId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                lv_content.onRefreshComplete();
                // On error or failure the empty layout is shown even when cards from an earlier
                // load are still in the list.
                ll_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(FeaturedClassListRsp result) {
                lv_content.onRefreshComplete();
                // Example: a search sets pageNum to 1, so old cards are cleared and replaced; with
                // pageNum at 2 the new cards would be appended after the existing ones.
                if (pageNum == 1) {
                    adapter.clearData();
                }
                if (result != null) {
                    // A null result or empty data adds nothing; combined with the clear above this
                    // leaves an empty list and shows the empty layout.
                    if (result.getData() != null && result.getData().size() != 0) {
                        adapter.addList(result.getData());
                    }
                }
                if (StringUtils.isNotNullOrZeroSize(adapter.getList())) {
                    // Checks every listed course whose id equals that of any course in selectList,
                    // e.g. incoming ids 5 and 9 check those two cards after each load; unmatched
                    // cards keep whatever flag the adapter already holds.
                    for (FeaturedClassListRsp.FeaturedClassModel modelAll : adapter.getList()) {
                        if (selectList != null) {
                            for (FeaturedClassListRsp.FeaturedClassModel modelSelect : selectList) {
                                if (modelAll.getId() == modelSelect.getId()) {
                                    modelAll.setSelect(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                if (adapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }
        }));
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations, so the dialog closes without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class sees the click first; the tracking call after the switch records every
        // click, whether a case matched or not.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadData();
                break;
            case R.id.tv_add_special_class:
                // Opens the add-special-class screen; nothing here reloads the list when it
                // returns.
                AppNavigator.toAddSpecialClass(mActivity, 2);
                break;
            case R.id.btn_confirm_choose:
                doConfirmEvent();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doConfirmEvent() {
        // This local shadows the selectList field, so the result reflects the adapter's current
        // flags, not the incoming selection.
        ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = adapter.getSelectList();
        // With nothing checked, the screen stays open and shows a toast message instead of
        // returning.
        if (selectList.size() > 0) {
            Intent intent = new Intent();
            // Uses the same "selected" key as the launch extra, so a caller can pass the result
            // back in to reopen with these courses checked.
            intent.putExtra("selected", selectList);
            setResult(RESULT_OK, intent);
            finish();
        } else ToastUtils.showMessage("请选择上课内容");
    }

    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_featured_courses_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view currently holds focus, normally the search field
        // that just fired the action.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface SelectCourseDialogClassListener {
        void onSelectClass(FeaturedClassListRsp.FeaturedClassModel item);
    }

    public void refreshData() {

    }
}
