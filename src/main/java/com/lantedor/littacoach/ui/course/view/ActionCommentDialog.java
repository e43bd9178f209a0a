/*
 * Bottom-anchored dialog that lists comment actions, each with a check icon the user toggles, and
 * hands the checked ones to an OnConfirmListener. setData copies the given lists into the dialog's
 * own lists and gives those same list objects to ActionCommentAdapter, so taps in the adapter
 * change the dialog's actionCheckedList directly. Confirm passes that list to the listener and
 * dismisses; close only dismisses.
 */
package com.lantedor.littacoach.ui.course.view;

import android.annotation.SuppressLint;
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

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CommentAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ActionCommentDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private RecyclerView rvContent;
    private List<CommentAction> actionList = new ArrayList<>();
    private ActionCommentAdapter adapter;
    private OnConfirmListener onDialogClickListener;
    /**
     * The adapter shares this list after setData and item taps change it. The confirm listener
     * receives this same object, which the next setData clears, so a listener that keeps the
     * selection needs its own copy.
     */
    private List<CommentAction> actionCheckedList = new ArrayList<>();

    public ActionCommentDialog(@NonNull Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        // initView runs in the constructor, so rvContent and adapter exist and setData may be
        // called before the dialog is shown.
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_action_comment);

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView textView = findViewById(R.id.tv_confirm);

        rvContent = findViewById(R.id.rv_list);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(context);
        rvContent.setLayoutManager(lm);
        adapter = new ActionCommentAdapter();
        rvContent.setAdapter(adapter);

        iv_close.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both branches dismiss, and click tracking runs afterwards for any view.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onConfirmListener(actionCheckedList);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the window at the bottom edge at full width.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setData(List<CommentAction> all, List<CommentAction> checkedList) {
        // Scrolls back to the first row so a reused dialog opens at the top of the new list.
        rvContent.scrollToPosition(0);
        actionList.clear();
        // Clearing and then calling addAll copies the caller's elements, so later changes to the
        // caller's lists do not reach the dialog. Duplicates in checkedList are kept as given.
        actionCheckedList.clear();
        actionList.addAll(all);
        actionCheckedList.addAll(checkedList);
        adapter.setData(actionList, actionCheckedList);
    }

    public void setOnDialogClickListener(OnConfirmListener dialogClickListener) {
        onDialogClickListener = dialogClickListener;
    }

    public interface OnConfirmListener {
        void onConfirmListener(List<CommentAction> actionCheckedList);
    }

    static class ActionCommentAdapter extends RecyclerView.Adapter<ActionCommentAdapter.ActionCommentViewHolder> {

        private List<CommentAction> actionList = new ArrayList<>();
        private List<CommentAction> actionCheckedList = new ArrayList<>();

        @SuppressLint("NotifyDataSetChanged")
        public void setData(List<CommentAction> actionList, List<CommentAction> actionCheckedList) {
            this.actionList = actionList;
            this.actionCheckedList = actionCheckedList;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // Both branches give the list size, so an empty list shows no rows.
            return actionList.isEmpty() ? 0 : actionList.size();
        }

        @Override
        public ActionCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_comment_dialog, parent, false);
            return new ActionCommentViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ActionCommentViewHolder holder, int position) {
            CommentAction bean = actionList.get(position);
            if (bean == null) {
                return;
            }
            holder.tv_name.setText(bean.getActionName());
            // contains compares with CommentAction.equals, so a checked item passed in as a
            // different but equal object still shows as on.
            boolean isChecked = actionCheckedList.contains(bean);
            if (isChecked) {
                holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_on);
            } else {
                holder.iv_check.setImageResource(R.mipmap.login_ic_action_comment_off);
            }
            // isChecked and position are captured at bind time. After the toggle,
            // notifyItemChanged rebinds the row, which recomputes isChecked and attaches a new
            // listener. For example, tapping an unchecked row adds it and shows the on icon, and a
            // second tap removes it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (isChecked) {
                        // remove(Object) drops only the first equal element.
                        actionCheckedList.remove(bean);
                    } else {
                        actionCheckedList.add(bean);
                    }
                    notifyItemChanged(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        static class ActionCommentViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final ImageView iv_check;

            public ActionCommentViewHolder(View itemView) {
                super(itemView);
                this.tv_name = itemView.findViewById(R.id.tv_name);
                this.iv_check = itemView.findViewById(R.id.iv_check);
            }
        }
    }
}
