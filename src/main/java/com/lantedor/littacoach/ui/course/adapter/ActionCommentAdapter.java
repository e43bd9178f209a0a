/*
 * Shows one row per comment action with its name, a text field for the comment and a delete
 * button. Typing writes the text back into the CommentAction held in the list, and deleting
 * removes the item from that same list. Because setList keeps the caller's list, the caller sees
 * both edits in place. setHintContent sets one hint for every row's field.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CommentAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ActionCommentAdapter extends RecyclerView.Adapter<ActionCommentAdapter.ActionCommentViewHolder> {
    private final Context mContext;

    private List<CommentAction> mList;
    private String hintContent;
    OnActionDeleteListener onItemClickListener;

    public ActionCommentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // setList may not have been called yet, so a null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
        notifyDataSetChanged();
    }

    public void setList(List<CommentAction> commentActions) {
        this.mList = commentActions;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnActionDeleteListener onActionDeleteListener) {
        this.onItemClickListener = onActionDeleteListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ActionCommentViewHolder holder, int position) {
        CommentAction commentAction = mList.get(position);
        // A null entry binds nothing and leaves whatever the recycled view showed.
        if (commentAction != null) {
            holder.tv_action_name.setText(commentAction.getActionName());
            holder.iv_close.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Removes by the holder's current adapter position. The full refresh then rebinds
                    // every row, so later rows get their new positions. onDelete runs after the
                    // removal.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        mList.remove(currentPosition);
                        if (onItemClickListener != null) {
                            onItemClickListener.onDelete();
                        }
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The watcher from an earlier bind is kept in the view's tag and removed first;
            // otherwise setText below would fire it and write this row's text into another item,
            // and watchers would pile up on recycled views.
            if (holder.et_action_desc.getTag() instanceof TextWatcher) {
                holder.et_action_desc.removeTextChangedListener((TextWatcher) holder.et_action_desc.getTag());
            }
            // setText runs before the new watcher is added, so loading the stored content does not
            // trigger a write-back.
            holder.et_action_desc.setText(commentAction.getContent());
            holder.et_action_desc.setHint(hintContent);
            // Each bind makes a fresh watcher and stores it in the tag, so the next bind of this
            // view can detach it.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mList.get(position).setContent(s.toString());
                }
            };
            holder.et_action_desc.addTextChangedListener(textWatcher);
            holder.et_action_desc.setTag(textWatcher);
        }
    }

    @NonNull
    @Override
    public ActionCommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ActionCommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_action_comment, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ActionCommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_close;
        TextView tv_action_name;
        EditText et_action_desc;

        public ActionCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_close = itemView.findViewById(com.renmera.log.R.id.iv_close);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            et_action_desc = itemView.findViewById(R.id.et_action_desc);
        }
    }

    public interface OnActionDeleteListener {
        void onDelete();
    }
}
