/*
 * Shows a list of self-check items for one session and gates a confirm action on whether a device
 * check has been done. onCreate adjusts the window, binds views, reads userId and roomId from the
 * intent, builds the adapter, styles the button from a stored preference flag, and then requests
 * the items. The button either opens the device check screen for a result, after which the flag is
 * re-read, or posts an update for the room and closes the screen. The nested adapter always
 * appends one extra row that links to the customer details.
 */
package com.lantedor.littacoach.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.lantedor.devicecheck.ui.StartCheckActivity;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.CheckListResponse;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CourseListCheckActivity extends LantedorBaseActivity {
    private RecyclerView rv_list;
    private LinearLayout ll_check_status;
    private CheckListAdapter checkListAdapter;
    private TextView tv_confirm;
    /**
     * Request code matched in onActivityResult to tell that the return came from the device check
     * screen.
     */
    private final int REQUEST_CODE_CHECK = 100;
    /**
     * Cached copy of the stored preference. onClick branches on this field, not on the preference,
     * so showDeviceCheckStatus must run again whenever the preference may have changed.
     */
    private boolean isCheckedDevice;
    private String userId;
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_device);
        Window window = getWindow();
        // Bottom gravity and match-parent width are written into the window's current attribute
        // object before any view is bound.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        initView();
        // Must run before initRecyclerView, because the adapter copies userId and roomId when it
        // is constructed and never reads them again.
        getIntentData();
        initRecyclerView();
        showDeviceCheckStatus();
        getCheckList();
    }

    /**
     * The call HomeApi returns is handed to pend. Only onSuccess is overridden, so after a failure
     * the list keeps its rows, which means no rows on the first load. A null response is skipped,
     * and a null data list is ignored inside initCheckList.
     */
    private void getCheckList() {
        pend(HomeApi.getSelfCheckItems(new ApiCallback<CheckListResponse>() {
            @Override
            public void onSuccess(CheckListResponse response) {
                if (response != null) {
                    checkListAdapter.initCheckList(response.getData());
                }
            }
        }));
    }

    /**
     * Each extra is null when the intent lacks it. The values are passed on unchanged to the
     * adapter's detail link and to updateLookUserInfo.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("userId");
            roomId = getIntent().getStringExtra("roomId");
        }
    }

    private void initRecyclerView() {
        checkListAdapter = new CheckListAdapter(this, userId, roomId);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(checkListAdapter);
    }

    private void initView() {
        setTransparentStatusBar();
        ll_check_status = (LinearLayout) findViewById(R.id.ll_check_status);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        // The activity itself is the listener. onClick first delegates to the base class and then
        // handles tv_confirm.
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Reads the flag stored under this preference key. When it is set, the button shows the
     * confirm label and the blue-named background, and a tap sends the update. Otherwise it shows
     * the other label and background, and a tap starts the device check.
     */
    private void showDeviceCheckStatus() {
        isCheckedDevice = SharedPreferencesManager.getInstance().getBoolean("com.lantedor.littacoach.isjumpedcheck");
        if (isCheckedDevice) {
            tv_confirm.setText("确认");
            tv_confirm.setBackgroundResource(R.drawable.bg_3aa7ff_r10_shape);
        } else {
            tv_confirm.setText("未检测");
            tv_confirm.setBackgroundResource(R.drawable.bg_e9445a_r10_shape);
        }
    }

    @Override
    public void finish() {
        // Passing 0, 0 right after finishing turns off the exit transition animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is re-read whatever resultCode is, so the button matches what the check screen
        // stored, even if that screen was cancelled.
        if (requestCode == REQUEST_CODE_CHECK) {
            showDeviceCheckStatus();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_confirm) {
            if (isCheckedDevice) {
                // The success, failure and error callbacks all call finish, so the screen closes
                // once the request settles, whatever its outcome.
                HomeApi.updateLookUserInfo(roomId, new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        finish();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback baseCallback, Request exception) {
                        super.onFailure(request, baseCallback, exception);
                        finish();
                    }

                    @Override
                    public void onError(ApiResponse loaderResponse) {
                        super.onError(loaderResponse);
                        finish();
                    }
                });
            } else {
                // Started for a result so that onActivityResult can refresh the cached flag and
                // the button on return.
                startActivityForResult(new Intent(this, StartCheckActivity.class), REQUEST_CODE_CHECK);
            }
        }
    }

    /**
     * Keeps its own item list, which initCheckList replaces as a whole. userId and roomId are
     * fixed at construction and are used only by the last row's detail link.
     */
    static class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckItemViewHolder> {
        private Activity mContext;
        /**
         * Starts empty, so the list shows no rows until initCheckList receives a non-null list.
         */
        private List<CheckListResponse.CheckItem> checkList = new ArrayList<>();
        private String userId;
        private String roomId;

        public CheckListAdapter(Activity context, String userId, String roomId) {
            this.mContext = context;
            this.userId = userId;
            this.roomId = roomId;
        }

        @NonNull
        @Override
        public CheckItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CheckItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_check_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CheckItemViewHolder holder, int position) {
            // Connector lines: the first row hides its top line and the last row hides its bottom
            // line. With a single row, which is only the appended detail row, both lines are
            // hidden.
            if (position == 0) {
                holder.v_line_top.setVisibility(View.INVISIBLE);
            } else {
                holder.v_line_top.setVisibility(View.VISIBLE);
            }
            // Only the last row shows the detail link, and that row is the one initCheckList
            // appends. For example, 3 server items give 4 rows and position 3 gets the link. Both
            // branches set visibility because holders are recycled.
            if (position == checkList.size() - 1) {
                holder.v_line_bottom.setVisibility(View.INVISIBLE);
                holder.tv_user_detail.setVisibility(View.VISIBLE);
                holder.tv_user_detail.setOnClickListener(v -> AppNavigator.toCustomerInfo(mContext, userId, roomId));
            } else {
                holder.v_line_bottom.setVisibility(View.VISIBLE);
                holder.tv_user_detail.setVisibility(View.GONE);
            }
            // A null entry in the list shows as an empty name instead of throwing.
            holder.tv_name.setText(checkList.get(position) != null ? checkList.get(position).getItem() : "");
        }

        /**
         * A null list is ignored and the earlier rows stay. Otherwise the rows are replaced and
         * one item holding a string resource is added at the end, so the row count is always the
         * server count plus one.
         */
        public void initCheckList(List<CheckListResponse.CheckItem> checkList) {
            if (checkList == null) {
                return;
            }
            this.checkList.clear();
            this.checkList.addAll(checkList);
            CheckListResponse.CheckItem userDetailItem = new CheckListResponse.CheckItem();
            userDetailItem.setItem(mContext.getString(R.string.course_detail_check_list_tip8));
            this.checkList.add(userDetailItem);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return checkList.size();
        }

        static class CheckItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_user_detail;
            View v_line_top;
            View v_line_bottom;

            public CheckItemViewHolder(@NonNull View itemView) {
                super(itemView);
                v_line_top = itemView.findViewById(R.id.v_line_top);
                v_line_bottom = itemView.findViewById(R.id.v_line_bottom);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_user_detail = itemView.findViewById(R.id.tv_user_detail);
            }
        }
    }
}
