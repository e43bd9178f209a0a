/*
 * Bottom-sheet dialog that lists the course actions for a room and lets the user check one before
 * confirming. The list comes from CoachApi, using the room id, the selected action id, the trimmed
 * search text and the original feedback id. The search icon re-runs the request, and an error or
 * failure closes the dialog. A selection is identified by the pair of action id and feedback id.
 * Taps only move the check mark; the confirm button reports the chosen action and its problem
 * points to the listener and then closes the dialog.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.response.CourseActionListResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CourseActionSelectDialog extends Dialog implements View.OnClickListener {


    private final Context context;
    private OnActionConfirmListener onDialogClickListener;
    private String originalFeedbackId;

    private RecyclerView rvContent;
    private EditText etActionSearch;

    private Call call;
    private CourseActionAdapter adapter;
    /**
     * Rows of the latest response. After setData the adapter holds this same list object.
     */
    private List<CourseActionListResponse.CourseActionModel> actionList = new ArrayList<>();

    /**
     * Problem points of the selected action, passed to the listener on confirm. It stays the
     * initial empty list until an action is selected.
     */
    private List<CourseActionListResponse.CourseActionProblemModel> mSelectActionProblemList = new ArrayList<>();
    private String mCurrentRoomId;
    /**
     * Taps update this field together with mSelectFeedBackId, so a later search reselects the same
     * row if the new results contain it.
     */
    private String mSelectActionId;
    private String mSelectFeedBackId;
    private CourseActionListResponse.CourseActionModel mSelectAction;


    public CourseActionSelectDialog(@NonNull Context context,
                                    String mCurrentRoomId,
                                    String mSelectActionId,
                                    String mSelectFeedBackId,
                                    String originalFeedbackId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        this.mCurrentRoomId = mCurrentRoomId;
        this.mSelectActionId = mSelectActionId;
        this.mSelectFeedBackId = mSelectFeedBackId;
        this.originalFeedbackId = originalFeedbackId;
        initView();
        // The first request runs with an empty search box, because the views have only just been
        // created.
        requestCourseProblemAction();
    }

    /**
     * An action is checked only when both its action id and its feedback id match. For example,
     * action A with feedback 1 and action A with feedback 2 are separate rows. Both arguments must
     * be non-null because equals is called on them. With no match, mSelectAction and the problem
     * list keep their earlier values.
     */
    private void changeSelectAction(String currentSelectId, String feedBackId) {
        for (CourseActionListResponse.CourseActionModel model : actionList) {
            model.setChecked(false);
            if (currentSelectId.equals(model.getActionId()) && feedBackId.equals(model.getFeedbackId())) {
                mSelectAction = model;
                mSelectActionProblemList = model.getProblemPointsModelList();
                model.setChecked(true);
            }
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_course_action_list);
        rvContent = findViewById(R.id.rv_content);
        etActionSearch = findViewById(R.id.et_action_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvContent.setLayoutManager(layoutManager);
        adapter = new CourseActionAdapter();
        rvContent.setAdapter(adapter);

        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_action_search).setOnClickListener(this);
    }

    private void requestCourseProblemAction() {
        // Each new search first cancels the previous call, so a slower old response cannot
        // overwrite newer results.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = CoachApi.getCourseProblemAction(mCurrentRoomId, mSelectActionId, etActionSearch.getText().toString().trim(), originalFeedbackId,
                new ApiCallback<CourseActionListResponse>() {
                    @Override
                    public void onError(ApiResponse error) {
                        // An error response closes the dialog instead of leaving it with an empty
                        // list.
                        super.onError(error);
                        dismiss();
                    }

                    @Override
                    public void onFailure(ApiRequest request, ApiCallback callback, okhttp3.Request requestError) {
                        // A transport failure is handled the same way as an error response and
                        // closes the dialog.
                        super.onFailure(request, callback, requestError);
                        dismiss();
                    }

                    @Override
                    public void onSuccess(CourseActionListResponse response) {
                        // A response without data leaves the current list as it is.
                        if (response.getData() != null) {
                            setData(response.getData());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renmera.log.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirmListener(mSelectAction, mSelectActionProblemList);
            }
            dismiss();
        } else if (id == R.id.iv_action_search) {
            // Re-queries with whatever is in the search box now, keeping the current selection
            // ids.
            requestCourseProblemAction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        setOnDismissListener((di) -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    /**
     * Replaces the rows with the new ones and reapplies the stored id pair before the adapter is
     * refreshed.
     */
    public void setData(List<CourseActionListResponse.CourseActionModel> list) {
        rvContent.scrollToPosition(0);
        actionList.clear();
        actionList.addAll(list);
        changeSelectAction(mSelectActionId, mSelectFeedBackId);
        adapter.setData(actionList);
    }

    public void setOnDialogClickListener(OnActionConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 弹框回调
     */
    public interface OnActionConfirmListener {
        void onConfirmListener(CourseActionListResponse.CourseActionModel model, List<CourseActionListResponse.CourseActionProblemModel> selectActionProblemList);
    }

    class CourseActionAdapter extends RecyclerView.Adapter<CourseActionAdapter.CourseActionViewHolder> {

        /**
         * Shadows the dialog's field of the same name. setData points it at the dialog's list, so
         * changeSelectAction, which walks the dialog's list, updates the rows this adapter shows.
         */
        private List<CourseActionListResponse.CourseActionModel> actionList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return actionList.isEmpty() ? 0 : actionList.size();
        }

        public void setData(List<CourseActionListResponse.CourseActionModel> list) {
            actionList = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull CourseActionViewHolder holder, int position) {
            CourseActionListResponse.CourseActionModel model = actionList.get(position);
            if (model != null) {
                holder.tv_name.setText(model.getActionName());
                boolean checked = model.isChecked();
                // Rows with opt type "3" are shown disabled. Their click listener is cleared
                // because a recycled holder would otherwise keep one from an earlier row.
                if ("3".equals(model.getOptType())) {
                    holder.iv_check.setImageResource(R.mipmap.icon_action_comment_disabled);
                    holder.itemView.setOnClickListener(null);
                } else {
                    if (checked) {
                        holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_on);
                    } else {
                        holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_off);
                    }
                    // checked is captured at bind time. Tapping the checked row only refreshes, so
                    // there is no way to deselect. Tapping another row moves the selection to it
                    // without closing the dialog.
                    holder.itemView.setOnClickListener(v -> {
                        if (!checked) {
                            mSelectAction = model;

                            mSelectActionId = model.getActionId();
                            mSelectFeedBackId = model.getFeedbackId();
                            mSelectActionProblemList = model.getProblemPointsModelList();
                            changeSelectAction(model.getActionId(), model.getFeedbackId());
                        }
                        notifyDataSetChanged();
                    });
                }
            }
        }

        @NonNull
        @Override
        public CourseActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_comment_dialog, parent, false);
            return new CourseActionViewHolder(view);
        }

        class CourseActionViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final ImageView iv_check;

            public CourseActionViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                iv_check = view.findViewById(R.id.iv_check);
            }
        }
    }
}
