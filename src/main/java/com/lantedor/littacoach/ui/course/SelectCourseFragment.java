/*
 * Fragment form of the course picker: it inflates its own layout, reads the launch extras from the
 * host activity's intent, and lists course cards from CoachCourseApi.pageCourseCard through a
 * SelectClassAdapter. It has no device filter, so only the keyword changes the query. The first
 * request goes out at the end of initView; after that, search, the keyboard search action and
 * pull-down refresh call loadData again. Confirming sets RESULT_OK with the selection on the host
 * activity and finishes it.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.SelectClassAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Request;

public class SelectCourseFragment extends LantedorBaseFragment implements View.OnClickListener {
    private EditText et_featured_courses_search;
    private TextView tv_search;
    private LinearLayout ll_empty;
    private Activity mActivity;
    private PullToRefreshListView lv_content;
    private SelectClassAdapter adapter;
    private Button btn_confirm_choose;

    /**
     * Trimmed search text sent with every request; empty until the user searches.
     */
    private String seachKeyword = "";
    /**
     * Never changed in this class, so every request uses filter code "0".
     */
    String ifInstruments = "0";

    /**
     * Not sent to the API; only a value of 1 makes the success handler clear the adapter before
     * adding results.
     */
    private int pageNum = 1;
    private String mUserId;
    private int count = 0;
    private String outTips = "";

    /**
     * Courses chosen before the screen opened, read from the host's "selected" extra; null when
     * absent, which the restore loop checks.
     */
    ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = null;

    private View mRootView;
    private TextView tv_add_special_class;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_select_course, container, false);

        // Taken before initView, which reads the launch extras from this activity's intent and
        // uses it as the adapter's context.
        mActivity = getActivity();
        initView(mRootView);
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {

    }

    private void initView(View view) {
        // Extras come from the host activity's intent, not from fragment arguments; count defaults
        // to 1000 when absent and, like outTips, only reaches the adapter.
        count = mActivity.getIntent().getIntExtra("count", 1000);
        mUserId = mActivity.getIntent().getStringExtra("mUserId");
        outTips = mActivity.getIntent().getStringExtra("outTips");
        selectList = (ArrayList<FeaturedClassListRsp.FeaturedClassModel>) mActivity.getIntent().getSerializableExtra("selected");
        et_featured_courses_search = view.findViewById(R.id.et_featured_courses_search);
        tv_search = view.findViewById(R.id.tv_search);
        lv_content = view.findViewById(R.id.rv_featured_courses_list);
        // Only pull-down is enabled, so the library does not fire the pull-up handler that
        // increments pageNum.
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_empty = view.findViewById(R.id.ll_error_empty);
        tv_add_special_class = view.findViewById(R.id.tv_add_special_class);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);
        adapter = new SelectClassAdapter(mActivity, count, outTips);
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
        // Keyboard search matches the search button and also hides the keyboard; other actions
        // return false for default handling.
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
        // The initial load happens here, so the list starts filling as soon as the view is
        // created.
        loadData();
    }

    private void loadData() {
        // Every callback ends the refresh spinner first so the list does not stay in refreshing
        // state.
        pend(CoachCourseApi.pageCourseCard(ifInstruments, seachKeyword, mUserId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onError(ApiResponse errorInfo) {
                super.onError(errorInfo);
                lv_content.onRefreshComplete();
                // Error and failure show the empty layout even when older cards are still listed.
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
                // Example: after a search pageNum is 1, so the old cards are cleared before the
                // new ones are added.
                if (pageNum == 1) {
                    adapter.clearData();
                }
                if (result != null) {
                    if (result.getData() != null && result.getData().size() != 0) {
                        adapter.addList(result.getData());
                    }
                }
                if (StringUtils.isNotNullOrZeroSize(adapter.getList())) {
                    // Re-checks each listed course whose id matches a course in selectList, e.g.
                    // ids 3 and 7 passed in leave those two cards checked after every load; other
                    // cards keep their current flag.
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
                // Success hides the empty layout only when the adapter holds at least one card.
                if (adapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }
        }));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class sees the click first; tracking below records every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadData();
                break;
            case R.id.tv_add_special_class:
                AppNavigator.toAddSpecialClass(mActivity, 2);
                break;
            case R.id.btn_confirm_choose:
                doConfirmEvent();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doConfirmEvent() {
        // This local shadows the field, so what is returned is the adapter's current selection.
        ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = adapter.getSelectList();
        if (selectList.size() > 0) {
            Intent intent = new Intent();
            // Uses the same key as the launch extra, so the result can be passed back in to
            // restore these checks.
            intent.putExtra("selected", selectList);
            // Sets the result on the host activity and finishes it, closing the whole screen, not
            // just this fragment.
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        } else ToastUtils.showMessage("请选择上课内容");
    }

    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_featured_courses_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the host activity's focused view, normally the search field.
        imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface SelectCourseFragmentClassListener {
        void onSelectClass(FeaturedClassListRsp.FeaturedClassModel item);
    }

    public void refreshData() {

    }
}
