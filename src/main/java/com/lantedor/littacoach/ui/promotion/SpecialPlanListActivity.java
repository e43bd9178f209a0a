/*
 * Lists the coach's special plans and lets them be created, edited, deleted, and reordered by
 * dragging, in the same way as the class list screen. Setup runs in a fixed order: read the
 * intent, build the views and the adapter, then attach listeners that depend on that adapter. Each
 * onResume fetches the plans again, which brings back changes made in ModifyPlanActivity. Delete
 * and reorder change the adapter's list in place and then report to PromotionApi through pend,
 * while the view toggles between the RecyclerView and tv_empty based on the list's contents.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.adapter.SpecialPlanListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.view.ConfirmListener;

import okhttp3.Request;

/**
 * ARouter path used to open this screen without referring to the class directly.
 */
@Route(path = "/promotion/specialPlan")
public class SpecialPlanListActivity extends LantedorBaseActivity {

    private RecyclerView rv_plan_list;
    private TextView tv_empty;

    private SpecialPlanListAdapter mAdapter;

    /**
     * User id taken from the intent. Here it is only forwarded to the edit screen, because the
     * plan list request does not include it.
     */
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_plan_list);

        initIntent();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the list current after editing or creating a plan, but
        // it repeats the request whenever the screen comes back to the front.
        initData();
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
    }

    private void initData() {
        requestSpecialPlanList();
    }

    private void initView() {
        setTitleBar("\u4e13\u5c5e\u8ba1\u5212", false);

        tv_empty = findViewById(R.id.tv_empty);

        rv_plan_list = findViewById(R.id.rv_plan_list);
        // mAdapter is created inside initRecyclerView, and initListener depends on it being set
        // first.
        initRecyclerView();
    }

    private void initListener() {
        findViewById(R.id.btn_create_plan).setOnClickListener(this);

        mAdapter.setOnItemClickListener(new SpecialPlanListAdapter.PlanActionListener() {
            @Override
            public void onDeleteClicked(int position) {

                // The deletion happens only in onConfirm. At that point it looks up the item at
                // the tapped position again and skips the request if nothing is there.
                showDialog("\u786e\u8ba4\u8981\u5220\u9664\u6b64\u8ba1\u5212\u5417\uff1f", "", "\u786e\u8ba4\u5220\u9664", "\u53d6\u6d88", false, true, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (mAdapter.getItem(position) != null) {
                            requestDeletePlan(mAdapter.getItem(position).getId(), position);
                        }
                    }
                });
            }

            @Override
            public void onEditClicked(int position) {
                SpecialPlanListRsp.SpecialPlanModel model = mAdapter.getItem(position);

                if (model != null) {
                    jumpToModifyPlan(model.getId());
                }
            }
        });


        // The rows can be dragged vertically after a long press. Swipe flags are 0, so swiping
        // never happens and onSwiped stays empty.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Each time the dragged row crosses a neighbour, this swaps the two items and
                // uploads the full order. A drag across three rows therefore sends three sort
                // requests.
                mAdapter.swapItem(fromPosition, toPosition);
                requestSortPlanList();
                return true;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(rv_plan_list);
    }

    private void initRecyclerView() {
        mAdapter = new SpecialPlanListAdapter(this);
        rv_plan_list.setAdapter(mAdapter);
        // A fixed size lets the RecyclerView skip remeasuring itself when the adapter's items
        // change.
        rv_plan_list.setHasFixedSize(true);
        rv_plan_list.setItemAnimator(new DefaultItemAnimator());
        rv_plan_list.setNestedScrollingEnabled(false);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Requests the plans with only an empty string argument. A non-empty result fills the adapter
     * and shows the list. A null or empty result shows tv_empty and leaves the adapter's old items
     * hidden. Error and failure only stop the loading indicator.
     */
    private void requestSpecialPlanList() {
        showLoading(false);
        pend(PromotionApi.getSpecialPlanList("", new ApiCallback<SpecialPlanListRsp>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(SpecialPlanListRsp data) {
                hideLoading();

                if (data.getData() != null && data.getData().size() > 0) {
                    mAdapter.setList(data.getData());
                    rv_plan_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_plan_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                hideLoading();
            }
        }));
    }

    /**
     * The create button sends an empty plan id here, and the edit action sends the chosen plan's
     * id. The user id is passed to the edit screen either way.
     */
    private void jumpToModifyPlan(String planId) {
        Intent intent = new Intent(this, ModifyPlanActivity.class);
        intent.putExtra("bundle_promotion_user_id", mUserId);
        intent.putExtra("bundle_special_plan_id", planId);
        startActivity(intent);
    }

    /**
     * After the server confirms the delete, the item at the original position is removed from the
     * adapter, and the empty text appears once no plans remain.
     */
    private void requestDeletePlan(String planId, int position) {
        showLoading(false);
        pend(PromotionApi.deleteSpecialPlan(planId, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(BaseResponse data) {
                hideLoading();

                mAdapter.removeItem(position);
                if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
                    rv_plan_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                super.onFailure(apiRequest, apiCallback, request);
                hideLoading();
            }
        }));
    }

    /**
     * Uploads the adapter's whole current list after each move. The reply is ignored, nothing is
     * shown to the user, and errors use ApiCallback's default handling.
     */
    private void requestSortPlanList() {
        pend(PromotionApi.sortSpecialPlanList(mAdapter.getList(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Other click sources are handled by the base activity's onClick.
        if (v.getId() == R.id.btn_create_plan) {
            jumpToModifyPlan("");
        }
    }
}
