/*
 * Shows a reorderable list of special classes for the user id passed in the launching intent, and
 * lets the coach create, edit, delete and drag them into a new order. onCreate reads the intent,
 * builds the RecyclerView and adapter, then wires the listeners; initListener must run after
 * initView because it uses the mAdapter created there. The list is fetched again on every
 * onResume, so returning from the edit screen shows current data. The adapter's list is the shared
 * state that the delete and sort requests read and change, and tv_empty and the RecyclerView are
 * toggled so that only one of them shows.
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
import com.lantedor.littacoach.ui.promotion.adapter.SpecialClassListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListBean;

import okhttp3.Request;

/**
 * Registers the screen with ARouter under this path, so it can be opened by path instead of by
 * class.
 */
@Route(path = "/promotion/specialClass")
public class SpecialClassListActivity extends LantedorBaseActivity {

    private RecyclerView rv_class_list;
    private TextView tv_empty;

    private SpecialClassListAdapter mAdapter;

    /**
     * User id whose classes are listed; it is sent with the list request and forwarded to the edit
     * screen.
     */
    private String mUserId = "";
    /**
     * Class type from the intent, or 2 when the extra is absent; it goes to the adapter and to the
     * delete and sort requests, but not to the list request.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_class_list);

        initIntent();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after ModifyClassActivity
        // closes, at the cost of one request each time the screen resumes.
        initData();
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 2);

        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
    }

    private void initData() {
        requestSpecialClassList();
    }

    private void initView() {
        setTitleBar("\u7279\u8272\u8bfe\u7a0b", false);

        tv_empty = findViewById(R.id.tv_empty);

        rv_class_list = findViewById(R.id.rv_class_list);
        // initRecyclerView creates mAdapter, so this call must come before initListener, which
        // registers callbacks on it.
        initRecyclerView();
    }

    private void initListener() {
        findViewById(R.id.btn_create_class).setOnClickListener(this);

        mAdapter.setOnItemClickListener(new SpecialClassListAdapter.OnItemActionListener() {
            @Override
            public void onDeleteClicked(int position) {

                // The confirm action runs only after the dialog is accepted, and it checks again
                // that an item exists at the tapped position before it sends the delete.
                showDialog("\u786e\u8ba4\u8981\u5220\u9664\u6b64\u8bfe\u7a0b\u5417\uff1f", "", "\u786e\u8ba4\u5220\u9664", "\u53d6\u6d88", false, true, () -> {
                    if (mAdapter.getItem(position) != null) {
                        requestDeleteClass(mAdapter.getItem(position).getId(), position);
                    }
                });
            }

            @Override
            public void onEditClicked(int position) {
                SpecialPlanListRsp.TrainClassModel model = mAdapter.getItem(position);

                if (model != null) {
                    jumpToModifyClass(model.getId());
                }
            }
        });

        // Allows dragging only: a long press lets a row move up or down, and the zero swipe flags
        // turn off swiping, which is why onSwiped has nothing to do.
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
                // ItemTouchHelper calls onMove each time the dragged row passes another one.
                // Dragging row 0 down to row 2 gives the swaps 0↔1 and then 1↔2, and each swap
                // sends the whole current order to the server.
                mAdapter.swapItem(fromPosition, toPosition);
                requestSortClassList();
                return true;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);

        itemTouchHelper.attachToRecyclerView(rv_class_list);
    }

    private void initRecyclerView() {
        mAdapter = new SpecialClassListAdapter(this, mType);
        rv_class_list.setAdapter(mAdapter);
        // The adapter's content is declared not to change the RecyclerView's own size, which lets
        // the layout skip remeasuring when items are added or removed.
        rv_class_list.setHasFixedSize(true);
        rv_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_class_list.setNestedScrollingEnabled(false);
        rv_class_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shows loading, then requests the classes with an empty first argument and mUserId. A
     * non-empty result replaces the adapter contents and shows the list; a null or empty result
     * hides the list and shows tv_empty, and the adapter keeps its old items. On error or failure
     * only the loading indicator is hidden, so the previous view stays as it was.
     */
    private void requestSpecialClassList() {
        showLoading(false);
        pend(PromotionApi.getSpecialClassList("", mUserId, new ApiCallback<TrainClassListBean>() {
            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                hideLoading();
            }

            @Override
            public void onSuccess(TrainClassListBean data) {
                hideLoading();

                if (data.getData() != null && data.getData().size() > 0) {
                    mAdapter.setList(data.getData());
                    rv_class_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {
                    rv_class_list.setVisibility(View.GONE);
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
     * The create button passes an empty id and the edit action passes the item's id. The user id
     * goes along in both cases.
     */
    private void jumpToModifyClass(String classId) {
        Intent intent = new Intent(this, ModifyClassActivity.class);
        intent.putExtra("bundle_promotion_user_id", mUserId);
        intent.putExtra("bundle_special_class_id", classId);
        startActivity(intent);
    }

    /**
     * When the delete succeeds, the row at the captured position is removed locally without a
     * refetch. If that leaves the list null or empty, the empty text takes its place.
     */
    private void requestDeleteClass(String classId, int position) {
        showLoading(false);
        pend(PromotionApi.deleteSpecialClass(mType, classId, new ApiCallback<BaseResponse>() {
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
                    rv_class_list.setVisibility(View.GONE);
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
     * Sends the adapter's full current order together with mType. The success result is ignored,
     * no loading indicator is shown, and errors fall through to ApiCallback's own handling.
     */
    private void requestSortClassList() {
        pend(PromotionApi.sortSpecialClassList(mType, mAdapter.getList(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {

            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Clicks from other views are left to the base class through super.onClick.
        if (v.getId() == R.id.btn_create_class) {
            jumpToModifyClass("");
        }
    }
}
