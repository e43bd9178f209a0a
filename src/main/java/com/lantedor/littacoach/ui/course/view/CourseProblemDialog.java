/*
 * Lets the user pick one problem for a course action from a list and submits the choice to the
 * server. The caller passes the room, action, feedback and problem ids to the constructor, then
 * supplies the list through setData, which marks the preselected problem. Row taps in the inner
 * adapter update mSelectProblemId and the checked flags on the shared model list. Confirm sends
 * all the ids through CoachApi and, only on success, notifies the ProblemConfirmListener and
 * closes. The single Call field holds the pending request so that a new confirm or a dismiss can
 * cancel it.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.CourseActionListResponse.CourseActionProblemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 课程设计/课程问题编辑的dialog
 */
public class CourseProblemDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private RecyclerView rvContent;
    private ProblemAdapter adapter;
    /**
     * setData hands this same list instance to the adapter, so the checked flags set here are what
     * the rows draw.
     */
    private List<CourseActionProblemModel> problemList = new ArrayList<>();
    private ProblemConfirmListener onDialogClickListener;
    private String mCurrentRoomId;//课程id
    private String mOriginalActionId;//原来的动作id
    private String mSelectActionId;//当前选中的动作id
    private String mSelectFeedBackId;//当前选中的反馈id
    /**
     * Starts as the constructor value and is overwritten by each row tap. It is the problem id
     * sent on confirm.
     */
    private String mSelectProblemId;//当前选中的问题id
    /**
     * Holds only the latest change request. It is replaced on each confirm and cancelled on
     * dismiss.
     */
    private Call call;


    public CourseProblemDialog(Context context, String roomId, String originalActionId, String selectActionId, String selectFeedBckId, String selectProblemId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        this.mCurrentRoomId = roomId;
        this.mOriginalActionId = originalActionId;
        this.mSelectActionId = selectActionId;
        this.mSelectFeedBackId = selectFeedBckId;
        this.mSelectProblemId = selectProblemId;
        initView();
    }

    /**
     * Clears every checked flag, then sets it on each model whose id equals the given one. For
     * example, ids [p1, p2, p3] with "p2" leave only p2 checked, and an id that matches nothing
     * leaves all of them unchecked.
     */
    private void changeSelectProblem(String id) {
        for (CourseActionProblemModel model : problemList) {
            model.setChecked(false);
            if (id.equals(model.getId())) {
                model.setChecked(true);
            }
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_course_problem_list);
        rvContent = findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvContent.setLayoutManager(manager);
        adapter = new ProblemAdapter();
        rvContent.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    private void requestChangeAction() {
        // Cancels an earlier request that is still running, so repeated confirm taps leave only
        // one request pending.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        LogUtils.d("test_action", "新动作/问题：roomId:" + mCurrentRoomId + ",originalActionId:" + mOriginalActionId + ",mSelectActionId"
                + mSelectActionId + ",feedbackId:" + mSelectFeedBackId + ",problemId:" + mSelectProblemId);
        // The problem id is passed before the feedback id here, the reverse of the constructor's
        // argument order.
        call = CoachApi.changeCourseActionOrProblem(mCurrentRoomId, mOriginalActionId, mSelectActionId, mSelectProblemId, mSelectFeedBackId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The dialog closes here only after a successful change, and only once the caller
                // has been told.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmListener();
                }
                dismiss();
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            requestChangeAction();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Cancelling on dismiss stops the pending request once the dialog is closed, whichever way
        // it was closed.
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });

    }

    /**
     * rvContent must already exist from initView, and null is treated as an empty list. The old
     * rows are replaced rather than appended, and the list scrolls back to the top.
     */
    public void setData(List<CourseActionProblemModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        rvContent.scrollToPosition(0);
        problemList.clear();
        problemList.addAll(list);
        // Applies the current selection to the fresh models so the preselected problem shows as
        // checked.
        changeSelectProblem(mSelectProblemId);
        adapter.setData(problemList);

    }

    public void setOnDialogClickListener(ProblemConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface ProblemConfirmListener {
        void onConfirmListener();
    }

    /**
     * Its problemList field shadows the dialog's field, but after setData both refer to the same
     * list.
     */
    class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder> {
        private List<CourseActionProblemModel> problemList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return problemList.isEmpty() ? 0 : problemList.size();
        }

        public void setData(List<CourseActionProblemModel> list) {
            this.problemList = list;
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {
            final CourseActionProblemModel model = problemList.get(position);
            if (model != null) {
                holder.tv_name.setText(model.getQuestion());
                // isSelect is read at bind time, and the click lambda below captures it.
                boolean isSelect = model.isChecked();
                if (isSelect) {
                    holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_on);
                } else {
                    holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_off);

                }
                holder.itemView.setOnClickListener(v -> {
                    // Tapping an already-checked row changes nothing. Tapping another row makes it
                    // the only selection and records its id for the confirm request.
                    if (!isSelect) {
                        mSelectProblemId = model.getId();
                        changeSelectProblem(model.getId());
                    }
                    // A full rebind, so the row that was checked before also redraws as unchecked.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }

        @NonNull
        @Override
        public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_comment_dialog, parent, false);
            return new ProblemViewHolder(item);
        }

        class ProblemViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_name;
            private final ImageView iv_check;

            public ProblemViewHolder(View inflate) {
                super(inflate);
                tv_name = inflate.findViewById(R.id.tv_name);
                iv_check = inflate.findViewById(R.id.iv_check);


            }
        }
    }

}
