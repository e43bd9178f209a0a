/*
 * Shows the "together" practice classes for one user id, which comes from the fragment arguments,
 * and lets the coach delete or edit an entry or create a new one. onViewCreated binds the views,
 * builds the adapter and wires the listeners. After that, initData fetches the list through
 * PromotionApi, and each outcome switches between the RecyclerView and the empty-state text. A
 * reload happens on resume, when the fragment becomes visible, and after the edit screen returns
 * RESULT_OK, but the first two only once mIsInit is set. A confirmed delete removes the row
 * locally on success rather than fetching the list again.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.adapter.TogetherClassListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.TogetherClassListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

public class ClassTogetherFragment extends LantedorBaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated; it guards the automatic reloads so they never touch tv_empty or
     * rv_together_list before those are bound.
     */
    private boolean mIsInit = false;
    /**
     * Holds the last value passed to setUserVisibleHint and stays false until that is called, so
     * onResume alone never loads the list.
     */
    private boolean mIsVisibleToUser;

    /**
     * Starts empty and is overwritten in onCreate from the arguments bundle, where getString gives
     * null if the key is absent.
     */
    private String mUserId = "";

    /**
     * Taken from getActivity in onViewCreated and used as the context for the adapter, the layout
     * manager and the edit-screen intent.
     */
    private Activity mActivity;

    private TextView tv_empty;
    private RecyclerView rv_together_list;
    private View mContentView;

    private TogetherClassListAdapter mAdapter;

    private void initListener() {
        mContentView.findViewById(R.id.btn_create_together).setOnClickListener(this);

        // Both actions look the row up by adapter position and do nothing when getItem returns
        // null.
        mAdapter.setOnItemClickListener(new TogetherClassListAdapter.TogetherActionListener() {
            @Override
            public void onDeleteClicked(final int position) {
                // The delete request is sent only from the dialog's confirm callback, and the
                // position captured here serves both to read the id and to remove the row
                // afterwards.
                showDialog("确认要删除本节一起练课程吗", "", "确认删除", "取消", false,true,
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if(mAdapter.getItem(position)!=null){
                                    requestDeleteTogetherClass(mAdapter.getItem(position).getId(),position);
                                }
                            }
                        });
            }

            @Override
            public void onEditClicked(int position) {
                TogetherClassListRsp.TogetherClassModel item = mAdapter.getItem(position);
                if(item!=null){
                    jumpToModifyTogether(item);
                }
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new TogetherClassListAdapter(mActivity);
        rv_together_list.setAdapter(mAdapter);
        // Tells RecyclerView that adapter changes never resize the view itself, so inserts and
        // removals skip a re-measure.
        rv_together_list.setHasFixedSize(true);
        rv_together_list.setItemAnimator(new DefaultItemAnimator());
        rv_together_list.setNestedScrollingEnabled(false);
        rv_together_list.setLayoutManager(new LinearLayoutManager(mActivity,
                LinearLayoutManager.VERTICAL, false));

    }

    private void initView() {
        tv_empty = (TextView) mContentView.findViewById(R.id.tv_empty);
        rv_together_list = (RecyclerView) mContentView.findViewById(R.id.rv_together_list);

        // initRecyclerView needs rv_together_list already bound, so it must run after the
        // findViewById calls.
        initRecyclerView();

    }

    /**
     * The create button passes null here, so the same screen opens with a null model extra; its
     * result comes back under REQUEST_CODE_TOGETHER_CLASS.
     */
    private void jumpToModifyTogether(TogetherClassListRsp.TogetherClassModel model){
        Intent intent = new Intent(mActivity, ModifyTogetherActivity.class);
        intent.putExtra("bundle_promotion_user_id", mUserId);
        intent.putExtra("bundle_together_class_model", model);
        (mActivity).startActivityForResult(intent, PromotionConstants.REQUEST_CODE_TOGETHER_CLASS);
    }
    /**
     * Stores the user id under the same key onCreate reads back, and setArguments keeps it across
     * fragment recreation.
     */
    public static ClassTogetherFragment newInstance(String userId) {
        ClassTogetherFragment fragment = new ClassTogetherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_promotion_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * Shows a loader and asks the server to delete the class; on success it removes the row at
     * position, while the error and failure paths only dismiss the loader after the base
     * callback's own handling.
     */
    private void requestDeleteTogetherClass(String togetherClassId, final int position){
        showLoading(false);
        pend(PromotionApi.deleteTogetherClass(mUserId, togetherClassId,new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showMessage("删除成功");
                hideLoading();
                mAdapter.removeItem(position);
                // Switches to the empty state once the last row is gone, e.g. a list of 1 drops to
                // 0 and tv_empty is shown.
                if(mAdapter.getList() == null || mAdapter.getList().size() == 0){
                    rv_together_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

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
        }));
    }

    /**
     * Data with at least one entry replaces the adapter contents and shows the list. Null or empty
     * data, an error or a failure all show the empty text instead, leaving any earlier adapter
     * items hidden rather than cleared.
     */
    private void requestSpecialPlanList() {
        pend(PromotionApi.getTogetherClassList(mUserId,
                new ApiCallback<TogetherClassListRsp>() {
                    @Override
                    public void onSuccess(TogetherClassListRsp rsp) {
                        hideLoadingDialog();
                        if(rsp.getData()!=null&& rsp.getData().size()>0){
                            mAdapter.setList(rsp.getData());
                            rv_together_list.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.GONE);
                        }else{
                            rv_together_list.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        rv_together_list.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                        super.onFailure(request, callback, response);
                        rv_together_list.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }));
    }

    public void initData() {
        requestSpecialPlanList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful return from the create or edit screen triggers a refetch; any other
        // result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_TOGETHER_CLASS) {

            initData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.btn_create_together) {
            // A null model means create rather than edit.
            jumpToModifyTogether(null);
        }
        // Reports the click to Sensors Data analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("bundle_promotion_user_id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_class_together, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are required, so the list loads only when the views exist and the page is
        // shown.
        if (mIsInit && mIsVisibleToUser) {
            initData();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        this.mContentView = view;
        mIsInit = true;

        // initView must come before initListener, because initListener uses mAdapter, which is
        // created in initRecyclerView.
        initView();

        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, which is why the load also checks mIsInit.
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (mIsInit && this.mIsVisibleToUser) {
            initData();
        }
    }
}
