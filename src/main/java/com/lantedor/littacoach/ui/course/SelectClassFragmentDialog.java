/*
 * Shows a dialog with a list of classes that can be searched, filtered by device and refreshed by
 * pulling down, and reports the class the user picks through OnSelectClassListener. newInstance
 * packs the preselected id, course ident, user id and select-back flag into arguments, and
 * onCreate reads them back. initView then wires the list, search, filter and button listeners.
 * Each of these paths calls loadList, which shares the keyword, filter code, page number and
 * selection fields with the click handlers. When select-back is on, tapping a row reports it at
 * once; otherwise the row is only stored until the confirm button reports it.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.FeaturedCoursesListAdapter;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.DeviceFilterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import okhttp3.Call;
import okhttp3.Request;

public class SelectClassFragmentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Id of the class to mark as selected, where 0 means none yet; loadList can fill it in from
     * mCourseIdent.
     */
    private int mSelectClassId;
    private EditText et_featured_courses_search;
    private TextView tv_search;
    private PullToRefreshListView lv_content;
    private LinearLayout ll_empty;
    private FeaturedCoursesListAdapter featuredCoursesListAdapter;
    private TextView tv_add_special_class;
    private DeviceFilterView deviceFilterViw;
    /**
     * Keyword sent with every request; it changes only on the search button or the keyboard search
     * action, so typing alone does not alter the query.
     */
    private String seachKeyword = "";
    /**
     * Request currently in flight; loadList cancels it before starting the next one.
     */
    private Call call;
    private ImageView img_bottom_close;
    private String mUserId;
    private RelativeLayout rl_bottom;
    private Button btn_confirm_choose;
    /**
     * Row last tapped or matched by loadList; the confirm button reports it, and a null value
     * shows a toast instead.
     */
    private FeaturedClassListRsp.FeaturedClassModel mSelectModel;
    public interface OnSelectClassListener {
        /**
         * Receives the chosen class's id, course ident, course name and course type.
         */
        void onSelectClass(int id, int courseIdent,String courseName, int classCourseType);
    }

    private OnSelectClassListener mCallBack;
    private Activity mActivity;
    /**
     * Device filter code sent to the API: "0" for all, "1" for the have-device type and "2" for
     * the none type, set by the filter listener.
     */
    String ifInstruments = "0";
    /**
     * Page 1 makes the next successful load replace the adapter rows; any higher value appends to
     * them.
     */
    private int pageNum = 1;
    /**
     * Course ident used to find the preselected row only while mSelectClassId is still 0.
     */
    private int mCourseIdent;
    /**
     * True when a tap should report the class immediately; the bottom confirm bar is then hidden.
     */
    private boolean mIsSelectBack = false;

    /**
     * Closes the keyboard through the window token of the dialog's search field.
     */
    private void hideKeybord() {
        InputMethodManager imm = (InputMethodManager) et_featured_courses_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_featured_courses_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关键点：findViewById()找到的是Dialog上的控件，而不是宿主Activity上的
     *
     * @param view
     */
    private void initView(View view) {

        deviceFilterViw = view.findViewById(R.id.deviceFilterViw);
        et_featured_courses_search = view.findViewById(R.id.et_featured_courses_search);
        tv_search = view.findViewById(R.id.tv_search);
        lv_content = view.findViewById(R.id.rv_featured_courses_list);
        // Only the pull-down gesture from the top of the list is enabled.
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_empty = view.findViewById(R.id.ll_error_empty);
        tv_add_special_class = view.findViewById(R.id.tv_add_special_class);
        img_bottom_close = view.findViewById(R.id.img_bottom_close);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);
        // The confirm bar is needed only when a tap does not report by itself.
        if (mIsSelectBack) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
        featuredCoursesListAdapter = new FeaturedCoursesListAdapter(mActivity);
        lv_content.setAdapter(featuredCoursesListAdapter);
        featuredCoursesListAdapter.setOnItemClickListener(new FeaturedCoursesListAdapter.FeaturedCourseClickListener() {
            @Override
            public void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel model) {
            }

            // A tap always records the row as the current selection, so the confirm button and
            // loadList's marking both see it.
            @Override
            public void onItemClick(FeaturedClassListRsp.FeaturedClassModel model) {
                if (model != null) {
                    mSelectModel = model;
                    mSelectClassId = mSelectModel.getId();
                    // In select-back mode the tap reports straight to mCallBack; otherwise
                    // reporting waits for the confirm button.
                    if (mIsSelectBack) {
                        mCallBack.onSelectClass(mSelectModel.getId(), mSelectModel.getCourseIdent(), mSelectModel.getCourseName(), mSelectModel.getCourseType());
                    }
                }

            }
        });
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the response clear the old rows instead of adding to
                // them.
                pageNum = 1;
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raising the page makes the next success append to the existing rows.
                pageNum++;
                loadList();
            }
        });

        tv_search.setOnClickListener(this);
        tv_add_special_class.setOnClickListener(this);
        img_bottom_close.setOnClickListener(this);
        btn_confirm_choose.setOnClickListener(this);
        // The keyboard search action does the same as the search button and also closes the
        // keyboard; it returns true to consume the action, while other actions return false and
        // keep their default handling.
        et_featured_courses_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadList();
                hideKeybord();
                return true;
            }
            return false;
        });
        // Each filter change maps the device type to its code and reloads with the current keyword
        // and page number.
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
                loadList();
            }
        });
        // The filter starts on the all type, which matches ifInstruments' initial "0".
        deviceFilterViw.setCurrType(DeviceFilterView.DeviceType.DEVICE_FILTER_ALL);
    }

    private void loadList() {
        // Cancelling the earlier call means a slower response to an older query is not the one
        // that fills the list.
        if (null != call && !call.isCanceled()) {
            call.cancel();
        }
        // The request carries the filter code, keyword and user id; pageNum is used only below, to
        // decide between replacing and appending rows.
        call = CoachCourseApi.pageCourseCard(ifInstruments, seachKeyword, mUserId, new ApiCallback<FeaturedClassListRsp>() {

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // Every outcome ends the refresh spinner. Errors leave existing rows in the adapter
                // and show the empty view only when there are none.
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback delegate, Request httpResponse) {
                super.onFailure(apiRequest, delegate, httpResponse);
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(FeaturedClassListRsp data) {
                lv_content.onRefreshComplete();
                if (pageNum == 1) {
                    featuredCoursesListAdapter.clearData();
                }
                // A null or empty response adds nothing, so on page 1 the list ends up empty and
                // the empty view is shown.
                if (data != null && data.getData() != null && data.getData().size() != 0) {
                    featuredCoursesListAdapter.addList(data.getData());
                }
                // Walks every row to mark the selection. For example, with mSelectClassId 0,
                // mCourseIdent 7 and rows (id 3, ident 5) and (id 9, ident 7), the first row
                // matches neither. The second row sets mSelectClassId to 9 through its ident and
                // is then marked, stored and redrawn. The loop stops at the first marked row, and
                // the resolved id stays set for later loads.
                if (StringUtils.isNotNullOrZeroSize(featuredCoursesListAdapter.getList())) {
                    for (FeaturedClassListRsp.FeaturedClassModel model : featuredCoursesListAdapter.getList()) {

                        if (mSelectClassId == 0 && mCourseIdent !=0){
                            if (model.getCourseIdent() == mCourseIdent) {
                                mSelectClassId = model.getId();
                            }
                        }

                        if (model.getId() == mSelectClassId) {
                            model.setSelect(true);
                            mSelectModel = model;
                            featuredCoursesListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // The empty view depends on the final row count, not on whether this response had
                // data.
                if (featuredCoursesListAdapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
    }

    /**
     * A specialClassId of 0 means there is no preselected id, so courseIdent is used to find the
     * row instead.
     */
    public static SelectClassFragmentDialog newInstance(int specialClassId,int courseIdent, String userId, boolean isSelectBack) {
        SelectClassFragmentDialog specialClassFragmentDialog = new SelectClassFragmentDialog();
        Bundle args = new Bundle();
        args.putInt("bundle_special_class_id", specialClassId);
        args.putString("bundle_promotion_user_id", userId);
        args.putInt("bundle_special_class_ident", courseIdent);
        args.putBoolean("bundle_is_select_back", isSelectBack);
        specialClassFragmentDialog.setArguments(args);
        return specialClassFragmentDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                pageNum = 1;
                loadList();
                break;
            case R.id.tv_add_special_class:
                // Opens the add-special-class screen with the argument 2; the list is not reloaded
                // here.
                AppNavigator.toAddSpecialClass(mActivity,2);
                break;
            case R.id.img_bottom_close:
                dismiss();
                break;
            case R.id.btn_confirm_choose:
                // Reports the stored row; without a selection it shows a toast message and the
                // dialog stays open.
                if (mSelectModel != null) {
                    mCallBack.onSelectClass(mSelectModel.getId(), mSelectModel.getCourseIdent(),mSelectModel.getCourseName(), mSelectModel.getCourseType());
                } else {
                    ToastUtils.showMessage("请选择上课内容");
                }
                break;
        }
        // Runs after every branch, so each click on these views is sent to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style without a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);

        // Without arguments the fields keep their defaults: id 0, ident 0, null user id and
        // select-back off.
        if (getArguments() != null) {
            mSelectClassId = getArguments().getInt("bundle_special_class_id");
            mUserId = getArguments().getString("bundle_promotion_user_id");
            mCourseIdent = getArguments().getInt("bundle_special_class_ident");
            mIsSelectBack = getArguments().getBoolean("bundle_is_select_back", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_select_special_class_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        // The lifecycle overrides below only add analytics tracking after calling the superclass.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because the adapter uses mActivity.
        mActivity = getActivity();
        initView(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The listener is kept only on this instance, not in the arguments, so it must be set again on
     * any new instance.
     */
    public void setCallBack(OnSelectClassListener callBack) {
        mCallBack = callBack;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        FragmentTrackHelper.trackOnHiddenChanged(this, isHidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void refreshData() {
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

}
