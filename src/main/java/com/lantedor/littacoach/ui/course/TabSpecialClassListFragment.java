/*
 * Lists featured class cards fetched from CoachCourseApi.pageCourseCard in a RecyclerView and lets
 * the coach pick one, reporting the pick to the host through SpecialClassCallback. Arguments from
 * newInstance seed the pre-selected course id and the user id sent with the request. The host must
 * call setCallBack before the view is created, because loading starts in onViewCreated and reads
 * the search name from the callback. Each load marks the card matching mSelectClassId, switches
 * between the list and the empty view, and runs again on every onResume. Tapping a card's action
 * link fetches that course's detail and shows its actions in a dialog.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.adapter.SelectSpecialClassListAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CoachCourseApi;
import com.lantedor.littacoach.ui.promotion.ModifyClassActivity;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.view.AllActionListDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class TabSpecialClassListFragment extends LantedorBaseFragment implements View.OnClickListener {
    /**
     * Implemented by the host; getSearchClassName is read on every list request, so its current
     * value filters each reload.
     */
    public interface SpecialClassCallback {
        void onClassSelected(int courseType, FeaturedClassListRsp.FeaturedClassModel featuredClassModel);

        String getSearchClassName();
    }


    String ifInstruments = "0";
    private RecyclerView rv_class_list;
    private SelectSpecialClassListAdapter mAdapter;
    private SpecialClassCallback mCallBack;
    private Activity mActivity;
    /**
     * Course id to show as selected; it starts from the arguments and is overwritten whenever a
     * card is tapped, so later reloads keep the tapped card marked.
     */
    private int mSelectClassId;
    private String mUserId;
    private View mContentView;
    private LinearLayout ll_empty;
    private TextView tv_add_class;
    private int mCurrentTab = 12;

    private AllActionListDialog allActionListDialog;

    public TabSpecialClassListFragment() {
    }

    /**
     * Packs the ids into arguments so they survive fragment re-creation; onCreate reads them back
     * by the same string keys.
     */
    public static TabSpecialClassListFragment newInstance(int selectSpecialClassID, int selectClassId, String promotionUserId) {
        TabSpecialClassListFragment fragment = new TabSpecialClassListFragment();
        Bundle args = new Bundle();
        args.putInt("bundle_special_class_type", selectSpecialClassID);
        args.putInt("bundle_special_class_id", selectClassId);
        args.putString("bundle_promotion_user_id", promotionUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 and getString returns null for absent keys, so a fragment built
        // without newInstance starts with mSelectClassId 0 and a null user id.
        if (getArguments() != null) {
            mSelectClassId = getArguments().getInt("bundle_special_class_id");
            mUserId = getArguments().getString("bundle_promotion_user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_select_special_class, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = this.getActivity();
        mContentView = view;
        // initView finds the views and sends the first request; initListener runs afterwards and
        // needs mAdapter and tv_add_class, which initView creates.
        initView();
        initListener();
    }


    private void initView() {
        ll_empty = (LinearLayout) mContentView.findViewById(R.id.ll_error_empty);
        tv_add_class=mContentView.findViewById(R.id.tv_add_class);
        allActionListDialog = new AllActionListDialog(mActivity);
        initRecyclerView();
        refreshData();
    }

    private void initRecyclerView() {
        rv_class_list = (RecyclerView) mContentView.findViewById(R.id.rv_class_list);
        mAdapter = new SelectSpecialClassListAdapter(mActivity);
        rv_class_list.setAdapter(mAdapter);
        // Content changes don't resize the list itself, and nested scrolling is off so an
        // enclosing scroll container handles scrolling.
        rv_class_list.setHasFixedSize(true);
        rv_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_class_list.setNestedScrollingEnabled(false);
        rv_class_list.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    private void initListener() {

        mAdapter.setOnItemClickListener(new SelectSpecialClassListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FeaturedClassListRsp.FeaturedClassModel featuredClassModel) {
                // Remember the tap before notifying the host so the next refreshData marks this
                // card again.
                mSelectClassId = featuredClassModel.getCourseIdent();
                mCallBack.onClassSelected(featuredClassModel.getCourseType(), featuredClassModel);
            }

            @Override
            public void onShowAllActionClick(FeaturedClassListRsp.FeaturedClassModel classModel) {
                getAllActionList(classModel);
            }
        });
        tv_add_class.setOnClickListener(v -> {
            jumpToModifyClass();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    private void jumpToModifyClass() {
        Intent i = new Intent(mActivity, ModifyClassActivity.class);
        // The user id sent to the editor is the stored coach id, not mUserId. The activity starts
        // the editor, so its result arrives in the host activity's onActivityResult under
        // REQUEST_CODE_SPECIAL_CLASS.
        i.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        mActivity.startActivityForResult(i, PromotionConstants.REQUEST_CODE_SPECIAL_CLASS);
    }

    private void getAllActionList(FeaturedClassListRsp.FeaturedClassModel classVO) {

        pend(CoachCourseApi.courseDetail(classVO.getCourseIdent(),classVO.getCourseType(), new ApiCallback<PromotionCourseResponse>() {
            @Override
            public void onSuccess(PromotionCourseResponse rsp) {
                // Only success is handled here: the dialog opens just when the course detail
                // carries a non-empty action list, otherwise the tap shows nothing.
                if (StringUtils.isNotNullOrZeroSize(rsp.getData().getActionInfoModelList())) {
                    allActionListDialog.setCourceDetailRsp(rsp);
                    allActionListDialog.show();
                }
            }
        }));
    }


    public void refreshData() {
        requestSelectSpecialList();
    }

    private void requestSelectSpecialList() {

        // Sends ifInstruments, the host's current search text and the user id from the arguments;
        // mCallBack must already be set.
        pend(CoachCourseApi.pageCourseCard(ifInstruments,mCallBack.getSearchClassName(),mUserId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onSuccess(FeaturedClassListRsp rsp) {
                hideLoadingDialog();
                // A null response or null data only hides the loading dialog and leaves the list
                // and empty view as they were.
                if (rsp != null && rsp.getData() != null) {

                    List<FeaturedClassListRsp.FeaturedClassModel> dataList = rsp.getData();
                    if (StringUtils.isNotNullOrZeroSize(dataList)) {
                        ll_empty.setVisibility(View.GONE);
                        rv_class_list.setVisibility(View.VISIBLE);

                        // Reset every flag, then mark cards whose id equals mSelectClassId.
                        // Example: with mSelectClassId 7 and ids 3, 7, 9, only the second card is
                        // marked; with 0, none is unless a card has id 0.
                        for (FeaturedClassListRsp.FeaturedClassModel courseModel : dataList) {
                            courseModel.setSelect(false);
                            if (mSelectClassId == courseModel.getCourseIdent()) {
                                courseModel.setSelect(true);
                            }
                        }
                        mAdapter.setList(dataList);
                    } else {
                        // An empty list shows the empty view in place of the list.
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_class_list.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(ApiResponse rsp) {
                // A server error ends like a network failure below: loading hidden and the empty
                // view shown, whatever was listed before.
                super.onError(rsp);
                hideLoadingDialog();
                ll_empty.setVisibility(View.VISIBLE);
                rv_class_list.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request originalResponse) {
                super.onFailure(request, callback, originalResponse);
                hideLoadingDialog();
                ll_empty.setVisibility(View.VISIBLE);
                rv_class_list.setVisibility(View.GONE);
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, for example after returning from the class editor opened by
        // tv_add_class, so new classes appear; this also runs right after the load started in
        // onViewCreated.
        refreshData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Must be called before the view is created; both the list request and item taps call into
     * mCallBack without a null check.
     */
    public void setCallBack(SpecialClassCallback callBack) {

        mCallBack = callBack;
    }

    /**
     * Clears the marks in the adapter only; mSelectClassId stays, so the next refreshData marks
     * that course again.
     */
    public void noNeedClass() {
        mAdapter.clearSelect();
        mAdapter.notifyDataSetChanged();
    }
}
