/*
 * Shows up to four comments of a note, each as a rounded avatar and a line with the nickname in
 * bold followed by the comment text. setList keeps the given list itself rather than a copy. Every
 * row tap reports the row's adapter position to OnCommentClickListener, which
 * CommunityNoteListAdapter uses to open the note detail.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteCommentListAdapter extends RecyclerView.Adapter<NoteCommentListAdapter.NoteCommentViewHolder> {

    private Context mContext;
    /**
     * Starts empty; after setList it is the caller's list and becomes null if null is passed,
     * which getItemCount treats as empty.
     */
    private List<ArticleListResponse.CommentItem> mList = new ArrayList<>();
    private OnCommentClickListener mOnItemClickListener;

    public NoteCommentListAdapter(Context context) {
        this.mContext = context;
    }

    public ArticleListResponse.CommentItem getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // at most four comments are shown
        return mList == null ? 0 : Math.min(mList.size(), 4);
    }

    public List<ArticleListResponse.CommentItem> getList() {
        return mList;
    }

    public void setList(List<ArticleListResponse.CommentItem> list) {
        // Stores the reference without copying, so later changes the caller makes to the list
        // appear after the next refresh.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCommentClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteCommentViewHolder holder, final int position) {
        final ArticleListResponse.CommentItem commentItem = mList.get(position);
        if (commentItem != null) {
            // 11 dp is converted to pixels for the avatar corner radius.
            holder.iv_coach_avator.setCornerRadius(StringUtils.dp2px(mContext, 11.0F));
            Glide.with(mContext)
                    .load(StringUtils.getStrWithOutNull(commentItem.getHeadImg()))
                    .into(holder.iv_coach_avator);

            // bold nickname followed by the comment text
            holder.tv_note_comment.setText(Html.fromHtml("<b>" + StringUtils.getStrWithOutNull(commentItem.getNickName()) + "：</b>" + StringUtils.getStrWithOutNull(commentItem.getCommentContent())));
        }

        // The tap handler is set even when the item is null. It reads getAdapterPosition at tap
        // time, so it reports the row's current position, which is -1 (NO_POSITION) while the row
        // is being removed.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onClick(holder.getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @NonNull
    @Override
    public NoteCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteCommentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_note_comment_list, parent, false));
    }

    /**
     * The id is the position itself, not anything tied to the comment.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnCommentClickListener {
        void onClick(int position);
    }

    static class NoteCommentViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView iv_coach_avator;
        TextView tv_note_comment;

        public NoteCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_coach_avator = itemView.findViewById(R.id.iv_coach_avator);
            tv_note_comment = itemView.findViewById(R.id.tv_note_comment);
        }

    }

}
