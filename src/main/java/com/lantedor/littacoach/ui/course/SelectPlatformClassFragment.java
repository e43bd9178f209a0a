/*
 * Lists platform course cards for selection, filtered by device type and a search keyword, and
 * reports the chosen card through OnPlatformClassSelectListener. newInstance packs a preselected
 * class id, a user id and a select-back flag into the arguments, which onCreate reads before
 * onViewCreated builds the views. Search, pull-down and filter changes all call loadList. Each
 * successful load re-marks the card whose id equals mSelectClassId, so the selection survives
 * reloads. In select-back mode a tap reports the card at once and the bottom bar is hidden;
 * otherwise the confirm button reports the last tapped card. Each card can also open a dialog of
 * its course actions.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.lantedor.littacoach.ui.course.adapter.FeaturedCoursesListAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.view.AllActionListDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.PlatformDeviceFilterView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class SelectPlatformClassFragment extends LantedorBaseFragment implements View.OnClickListener {
    private Activity mActivity;
    private FeaturedCoursesListAdapter featuredCoursesListAdapter;
    private EditText et_featured_courses_search;
    private TextView tv_search;
    private PullToRefreshListView lv_content;
    private AllActionListDialog allActionListDialog;
    private String seachKeyword = "";

    /**
     * Device filter sent with each list request. It starts as "0" until the filter listener sets
     * it to "" for all devices or to a type name.
     */
    String instrumentTypeEnumCode = "0";
    private int pageNum = 1;
    private LinearLayout ll_empty;
    private FeaturedClassListRsp.FeaturedClassModel mSelectModel;
    /**
     * When true, tapping a card reports it immediately and rl_bottom is hidden. When false, the
     * confirm button does the reporting.
     */
    private boolean mIsSelectBack = false;
    /**
     * Id of the card to keep selected. It comes from the arguments, is updated on each tap, and is
     * matched after every successful load.
     */
    private int mSelectClassId;
    private Button btn_confirm_choose;
    private RelativeLayout rl_bottom;
    private OnPlatformClassSelectListener mCallBack;
    private PlatformDeviceFilterView platformDeviceFilterViw;
    private String mUserId;

    /**
     * Stores the three values under bundle keys that onCreate reads back.
     */
    public static SelectPlatformClassFragment newInstance(int class_id, String userId, boolean isSelectBack) {
        SelectPlatformClassFragment instance = new SelectPlatformClassFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_special_class_id", class_id);
        bundle.putString("bundle_promotion_user_id", userId);
        bundle.putBoolean("bundle_is_select_back", isSelectBack);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: class id 0, select-back false and user id null.
        // With class id 0, a card whose id is 0 would be auto-selected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectClassId = bundle.getInt("bundle_special_class_id");
            mIsSelectBack = bundle.getBoolean("bundle_is_select_back", false);
            mUserId = bundle.getString("bundle_promotion_user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_platform_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mActivity must be set before initView, because the adapter and the action dialog are
        // built with it.
        mActivity = getActivity();
        initView(view);
        initData();
    }

    public void refreshData() {

    }

    private void initData() {

    }

    private void initView(View view) {
        et_featured_courses_search = (EditText) view.findViewById(R.id.et_featured_courses_search);
        platformDeviceFilterViw = view.findViewById(R.id.platformDeviceFilterViw);
        tv_search = view.findViewById(R.id.tv_search);
        lv_content = view.findViewById(R.id.rv_featured_courses_list);
        lv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ll_empty = view.findViewById(R.id.ll_error_empty);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        btn_confirm_choose = view.findViewById(R.id.btn_confirm_choose);
        if (mIsSelectBack) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
        featuredCoursesListAdapter = new FeaturedCoursesListAdapter(mActivity);

        lv_content.setAdapter(featuredCoursesListAdapter);
        featuredCoursesListAdapter.setOnItemClickListener(new FeaturedCoursesListAdapter.FeaturedCourseClickListener() {
            @Override
            public void onItemClick(FeaturedClassListRsp.FeaturedClassModel data) {
                if (data != null) {
                    mSelectModel = data;
                    // Stores the tapped card's id so the next load marks that card again.
                    mSelectClassId = mSelectModel.getId();
                    if (mIsSelectBack) {
                        // mCallBack is used without a null check, so setCallBack must be called
                        // before a card can be tapped in select-back mode or confirmed.
                        mCallBack.onSelectPlatformClass(mSelectModel);
                    }
                }
            }

            @Override
            public void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel data) {
                // Fetches the tapped card's course detail and shows the action dialog only if the
                // detail has actions.
                getAllActionList(data);
            }
        });
        allActionListDialog = new AllActionListDialog(mActivity);
        lv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum = 1;
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNum++;
                loadList();
            }
        });
        tv_search.setOnClickListener(this);
        btn_confirm_choose.setOnClickListener(this);
        et_featured_courses_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //按下搜索键表示需要进行模糊搜索，将输入的值作为参数传递到接口中
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                //重置页码为1并且加载数据
                pageNum = 1;
                loadList();
                hideKeybord();
                return true;
            }
            return false;
        });

        // Maps each device type to the code sent to the server, then reloads. pageNum is left as
        // it is, so the adapter is cleared only when pageNum is 1.
        platformDeviceFilterViw.setOnDeviceTypeChangeListener(new PlatformDeviceFilterView.OnDeviceTypeChangeListener() {
            @Override
            public void onChange(PlatformDeviceFilterView.DeviceType type) {
                if (type == PlatformDeviceFilterView.DeviceType.DEVICE_FILTER_ALL) {
                    instrumentTypeEnumCode = "";
                } else if (type == PlatformDeviceFilterView.DeviceType.HANDS_ON) {
                    instrumentTypeEnumCode = "HANDS_ON";
                } else if (type == PlatformDeviceFilterView.DeviceType.SMALL_HOME) {
                    instrumentTypeEnumCode = "SMALL_HOME";
                } else if (type == PlatformDeviceFilterView.DeviceType.SMALL) {
                    instrumentTypeEnumCode = "SMALL";
                } else if (type == PlatformDeviceFilterView.DeviceType.FIXED) {
                    instrumentTypeEnumCode = "FIXED";
                }
                loadList();
            }
        });
        // Starts on the all-devices type, which the listener maps to an empty filter code.
        platformDeviceFilterViw.setCurrType(PlatformDeviceFilterView.DeviceType.DEVICE_FILTER_ALL);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                //按下搜索键表示需要进行模糊搜索，将输入的值作为参数传递到接口中
                seachKeyword = et_featured_courses_search.getText().toString().trim();
                //重置页码为1并且加载数据
                pageNum = 1;
                loadList();
                break;
            case R.id.btn_confirm_choose:
                // Confirming with no card tapped or auto-matched shows a toast instead of calling
                // the callback.
                if (mSelectModel != null) {
                    mCallBack.onSelectPlatformClass(mSelectModel);
                } else {
                    ToastUtils.showMessage("请选择上课内容");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadList() {
        // The request carries the filter code, keyword and user id but not pageNum. pageNum only
        // decides whether onSuccess clears the adapter first.
        pend(CoachCourseApi.pageSystemCourseCard(instrumentTypeEnumCode, seachKeyword, mUserId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                lv_content.onRefreshComplete();
                // Both error paths stop the refresh indicator and leave existing cards in the
                // adapter; the empty view shows only when there are none.
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callBack, Request exception) {
                super.onFailure(request, callBack, exception);
                lv_content.onRefreshComplete();
                ll_empty.setVisibility(featuredCoursesListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(FeaturedClassListRsp featuredClassListRsp) {
                lv_content.onRefreshComplete();
                // A first page replaces the cards, while later pages append. Example: after a
                // pull-down, pageNum is 1 and the old cards are dropped before the new ones are
                // added.
                if (pageNum == 1) {
                    featuredCoursesListAdapter.clearData();
                }
                // Null or empty responses add nothing, so after a page-1 clear the adapter stays
                // empty and the empty view appears below.
                if (featuredClassListRsp != null && featuredClassListRsp.getData() != null && featuredClassListRsp.getData().size() != 0) {
                    featuredCoursesListAdapter.addList(featuredClassListRsp.getData());
                }

                if (StringUtils.isNotNullOrZeroSize(featuredCoursesListAdapter.getList())) {
                    // Marks the first card whose id equals mSelectClassId and records it as
                    // mSelectModel. The adapter is notified once, then the loop stops. Example: a
                    // fragment created with class id 12 gets card 12 flagged, so confirm works
                    // without a tap.
                    for (FeaturedClassListRsp.FeaturedClassModel model : featuredCoursesListAdapter.getList()) {
                        if (model.getId() == mSelectClassId) {
                            model.setSelect(true);
                            mSelectModel = model;
                            featuredCoursesListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                // The empty view depends on the adapter's total count, not on this response.
                // Example: an empty page 2 keeps the empty view hidden.
                if (featuredCoursesListAdapter.getCount() > 0) {
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void getAllActionList(FeaturedClassListRsp.FeaturedClassModel model) {
        // Requests detail using the card's course ident and course type.
        pend(CoachCourseApi.courseDetail(model.getCourseIdent(), model.getCourseType(), new ApiCallback<PromotionCourseResponse>() {

            @Override
            public void onSuccess(PromotionCourseResponse data) {
                // The dialog gets the whole detail response and opens only when its action list is
                // non-empty.
                if (StringUtils.isNotNullOrZeroSize(data.getData().getActionInfoModelList())) {
                    allActionListDialog.setCourceDetailRsp(data);
                    allActionListDialog.show();
                }
            }
        }));
    }

    private void hideKeybord() {
        InputMethodManager manager = (InputMethodManager) et_featured_courses_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the focused view's window token in mActivity.
        manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Receives every card chosen in this fragment, whether through a tap in select-back mode or
     * through the confirm button.
     */
    public void setCallBack(OnPlatformClassSelectListener callBack) {
        mCallBack = callBack;
    }

    public interface OnPlatformClassSelectListener {
        void onSelectPlatformClass(FeaturedClassListRsp.FeaturedClassModel model);
    }
}
