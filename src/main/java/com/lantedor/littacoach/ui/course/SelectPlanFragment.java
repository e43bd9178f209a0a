/*
 * Shows a searchable, pull-to-refresh list of training plans so the coach can pick one, then turns
 * the picked plan into its course cards and returns them to the calling activity. A search or a
 * pull-down resets pageNum to 1 and goes through loadData. When the response has data, setData
 * replaces mList with it and reapplies the remembered selection id before handing the list to the
 * adapter. Tapping a row flags that model. The confirm button asks the adapter for the flagged
 * plan, fetches that plan's cards and finishes the activity with them. A host can also preselect a
 * plan id with setCurrentSelect or receive a model through OnConfirmListener.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.business.ui.SpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.adapter.SelectTrainingPlanAdapter;
import com.lantedor.littacoach.ui.course.bean.CourseListRsp;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.promotion.ModifyPlanActivity;
import com.lantedor.littacoach.ui.promotion.bean.SelectPlanCourseResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectPlanFragment extends LantedorBaseFragment implements View.OnClickListener {
    public static int TAB_CUSTOME = 0;
    public static int TAB_TEMPLATE = 1;

    private View mRootView;
    private SelectTrainingPlanAdapter mAdapter;
    /**
     * Plan id kept selected across reloads. It is never null, because setCurrentSelect maps null
     * or empty input to an empty string.
     */
    private String mCurrentSelectId = "";
    /**
     * Last model matched by changeSelect, which is what btn_confirm hands to the
     * OnConfirmListener. It keeps its old value when a reload contains no matching plan.
     */
    private SelectPlanCourseResponse.PlanModel mCurrentSelectModel;
    private List<SelectPlanCourseResponse.PlanModel> mList = new ArrayList<>();
    private Button btn_confirm_choose;
    private OnConfirmListener onDialogClickListener;
    private TextView tv_empty_add;
    /**
     * Sent with every plan-list request. Both search actions overwrite it with the trimmed text
     * from et_search.
     */
    private String seachKeyword = "";
    /**
     * Page sent with every plan-list request. Searches and pull-down reset it to 1.
     */
    private int pageNum = 1;
    private PullToRefreshListView lv_content;
    private LinearLayout ll_error_empty;
    private EditText et_search;
    private TextView tv_search;

    //当前tab
    private int CURR_TAB = TAB_CUSTOME;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loadData runs only after initView, because the request callback writes to lv_content,
        // ll_error_empty and mAdapter, which initView assigns.
        mRootView = inflater.inflate(R.layout.fragment_select_plan, container, false);
        initView(mRootView);
        loadData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        // Reads the "userId" extra from the host activity's intent when the activity has an
        // intent.
        if (getActivity().getIntent() != null) {
            userId = getActivity().getIntent().getStringExtra("userId");
        }
        tv_empty_add = view.findViewById(R.id.tv_empty_add);
        ll_error_empty = view.findViewById(R.id.ll_error_empty);
        lv_content = view.findViewById(R.id.rv_featured_courses_list);
        // PULL_FROM_START enables only the pull-down gesture, so refreshing normally goes through
        // onPullDownToRefresh.
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        et_search = view.findViewById(com.renmera.log.R.id.et_search);
        tv_search = view.findViewById(R.id.tv_search);
        mAdapter = new SelectTrainingPlanAdapter(getActivity());
        lv_content.setAdapter(mAdapter);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);

        tv_search.setOnClickListener(this);
        btn_confirm_choose.setOnClickListener(this);

        // Returns true only for the IME search action, which consumes it. Any other editor action
        // returns false and keeps its default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //按下搜索键表示需要进行模糊搜索，将输入的值作为参数传递到接口中
                seachKeyword = et_search.getText().toString().trim();
                //重置页码为1并且加载数据
                pageNum = 1;
                loadData();
                hideKeybord();
                return true;
            }
            return false;
        });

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
        tv_empty_add.setOnClickListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's position counts header views, so they are subtracted to index
                // mList. Example: with one header, tapping position 3 selects mList.get(2).
                int realPosition = position - lv_content.getListView().getHeaderViewsCount();
                // The bounds check skips taps on headers or rows outside mList. Example: with one
                // header, position 0 gives -1 and nothing changes.
                if (realPosition >= 0 && realPosition < mList.size()) {
                    mAdapter.clearDefaultStatus();
                    // The adapter is told to clear its state before the tapped model's flag is
                    // set, and then it is notified to redraw.
                    mList.get(realPosition).setSelect(true);
                    mAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private void hideKeybord() {
        InputMethodManager manager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the view that currently has focus in
        // the host activity.
        manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface OnConfirmListener {
        void onConfirmListener(SelectPlanCourseResponse.PlanModel curModel);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Passes the model last matched by changeSelect to the listener registered through
                // setOnDialogClickListener.
                onDialogClickListener.onConfirmListener(mCurrentSelectModel);
                break;
            case R.id.btn_confirm_choose:
                doConfirmEvent();
                break;
            case R.id.tv_empty_add:
                Intent intent = new Intent(getActivity(), ModifyPlanActivity.class);
                // Passes the coach user id to the plan editor. The id is read from SpUtils under
                // SP_KEY_COACH_USERNID and converted with toString.
                intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
                startActivity(intent);
                break;
            case R.id.tv_search:
                //按下搜索键表示需要进行模糊搜索，将输入的值作为参数传递到接口中
                seachKeyword = et_search.getText().toString().trim();
                //重置页码为1并且加载数据
                pageNum = 1;
                loadData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the plan the adapter reports as selected and requests that plan's course cards. Only a
     * non-empty card list ends the flow, by returning the cards under "selected" with RESULT_OK
     * and finishing the host activity. An empty list or no selected plan only shows a toast.
     */
    private void doConfirmEvent() {
        SelectPlanCourseResponse.PlanModel selectModel = mAdapter.hasSelected();
        if (StringUtils.isNotNull(selectModel)) {
            pend(CoachCourseApi.getCourseCardList(selectModel.getPlanId().toString(), new ApiCallback<CourseListRsp>() {
                @Override
                public void onSuccess(CourseListRsp data) {
                    // The cast lets the list be stored in the intent through the Serializable
                    // putExtra overload, since ArrayList is Serializable.
                    ArrayList<FeaturedClassListRsp.FeaturedClassModel> selectList = (ArrayList<FeaturedClassListRsp.FeaturedClassModel>) data.getData();
                    if (selectList != null && selectList.size() > 0) {
                        Intent intentSelect = new Intent();
                        intentSelect.putExtra("selected", selectList);
                        getActivity().setResult(Activity.RESULT_OK, intentSelect);
                        getActivity().finish();
                    } else {
                        ToastUtils.showMessage("请选择上课内容");
                    }
                }
            }));
        } else {
            ToastUtils.showMessage("请选择自定义计划");
        }
    }


    /**
     * Null or empty input becomes "", so every plan's flag is cleared. The adapter is then
     * notified to redraw.
     */
    public void setCurrentSelect(String planId) {
        mCurrentSelectId = TextUtils.isEmpty(planId) ? "" : planId;
        changeSelect(mCurrentSelectId);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the flag on each model and sets it on each model whose planId equals selectId,
     * recording that model in mCurrentSelectModel.
     */
    private void changeSelect(String selectId) {
        for (SelectPlanCourseResponse.PlanModel planModel : mList) {
            planModel.setSelect(false);
            if (selectId.equals(planModel.getPlanId())) {
                planModel.setSelect(true);
                mCurrentSelectModel = planModel;
            }
        }
    }

    /**
     * A null list is treated as empty. mList is refilled in place rather than replaced, the stored
     * selection id is reapplied to the new models, and then the list goes to the adapter.
     */
    public void setData(List<SelectPlanCourseResponse.PlanModel> planModelList) {
        if (planModelList == null) {
            planModelList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(planModelList);
        changeSelect(mCurrentSelectId);
        mAdapter.setList(mList);
    }

    public void setOnDialogClickListener(OnConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Always loads the custom plan list.
     */
    private void loadData() {
        loadCustomData();
    }

    /**
     * 加载自定义计划数据
     */
    private void loadCustomData() {
        pend(CoachApi.getOptionalPlanList(seachKeyword, pageNum, new ApiCallback<SelectPlanCourseResponse>() {

            @Override
            public void onSuccess(SelectPlanCourseResponse data) {
                // The refresh indicator is stopped before the data checks, so a response with null
                // data still ends the pull-down animation.
                lv_content.onRefreshComplete();
                if (data != null && data.getData() != null) {
                    final List<SelectPlanCourseResponse.PlanModel> list = data.getData();
                    // An empty page hides the list and shows the empty view. Example: a search
                    // that returns 0 plans shows ll_error_empty. A null data field leaves both
                    // views as they were.
                    lv_content.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                    ll_error_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    setData(list);
                }
            }
        }));
    }

    /**
     * 加载专业计划模板数据
     */
    private void loadTemplateData() {
        pend(CoachApi.getSpecialPlanTemplateList(seachKeyword, pageNum, new ApiCallback<SelectPlanCourseResponse>() {

            @Override
            public void onSuccess(SelectPlanCourseResponse data) {
                lv_content.onRefreshComplete();
                if (data != null && data.getData() != null) {
                    final List<SelectPlanCourseResponse.PlanModel> list = data.getData();
                    lv_content.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                    ll_error_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                    setData(list);
                }
            }
        }));
    }
}
