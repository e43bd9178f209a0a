/*
 * Renders community note cards in a RecyclerView, one card per ArticleItem in a list that addList
 * appends to and clearData empties. onBindViewHolder fills each card with its badges, audit label,
 * title and first text block. It also builds an image grid and a comment list, each with a fresh
 * NoteImageListAdapter or NoteCommentListAdapter. Taps on the card, its images or its comments
 * call OnNoteItemClickListener.goToDetail, and the comment button passes 1 so the detail opens on
 * comments. The like button updates the item in place before calling onLikeClicked, and the share
 * button opens ShareNoteDialog with a URL built from the note's H5 address. A listener must be set
 * before any card, image, comment or button is tapped.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.ui.promotion.view.ShareNoteDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityNoteListAdapter extends RecyclerView.Adapter<CommunityNoteListAdapter.NoteViewHolder> {

    /**
     * The Activity is used to inflate cards, load avatars with Glide, look up drawables and
     * convert dp. It also owns the share dialog and the nested adapters.
     */
    private final Activity mContext;
    /**
     * The list starts empty and is only appended to or cleared, never replaced, so getList always
     * hands out this same live list.
     */
    private List<ArticleListResponse.ArticleItem> mList = new ArrayList<>();
    private OnNoteItemClickListener mOnItemClickListener;

    public CommunityNoteListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Appends a page of items. A null or empty page leaves the list unchanged but still triggers a
     * full refresh.
     */
    public void addList(List<ArticleListResponse.ArticleItem> list) {
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any position outside 0..size-1.
     */
    public ArticleListResponse.ArticleItem getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter what is shown once a
     * refresh is notified.
     */
    public List<ArticleListResponse.ArticleItem> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnNoteItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, final int position) {
        ArticleListResponse.ArticleItem noteItem = mList.get(position);
        if (noteItem != null) {

            // The highlight background and frame are hidden only for an ordinary note: not pinned,
            // not hand-picked and in audit state 1. A pinned or picked note keeps them visible,
            // and so does one under review (0) or rejected (2).
            if (noteItem.getIfTop() == 0 && noteItem.getIfHandpick() == 0 && noteItem.getArticleAuditState() == 1) {
                holder.iv_note_great_bg.setVisibility(View.GONE);
                holder.rl_note_great.setVisibility(View.GONE);
            } else {
                holder.iv_note_great_bg.setVisibility(View.VISIBLE);
                holder.rl_note_great.setVisibility(View.VISIBLE);
            }

            if (noteItem.getIfTop() == 1) {
                holder.tv_note_top.setVisibility(View.VISIBLE);
            } else {
                holder.tv_note_top.setVisibility(View.GONE);
            }

            if (noteItem.getIfHandpick() == 1) {
                holder.iv_note_great.setVisibility(View.VISIBLE);
            } else {
                holder.iv_note_great.setVisibility(View.GONE);
            }

            // Audit state 0 shows the under-review label and 2 shows the rejected label. Any other
            // value hides the label and clears its text, so a recycled view shows nothing left
            // over.
            if (noteItem.getArticleAuditState() == 0) {
                holder.tv_check_remind.setVisibility(View.VISIBLE);
                holder.tv_check_remind.setText("审核中");
            } else if (noteItem.getArticleAuditState() == 2) {
                holder.tv_check_remind.setVisibility(View.VISIBLE);
                holder.tv_check_remind.setText("审核不通过");
            } else {
                holder.tv_check_remind.setVisibility(View.GONE);
                holder.tv_check_remind.setText("");
            }

            holder.tv_note_title.setVisibility(TextUtils.isEmpty(noteItem.getArticleTitle()) ? View.GONE : View.VISIBLE);
            holder.tv_note_title.setText(StringUtils.getStrWithOutNull(noteItem.getArticleTitle()));
            // Only the note's first text block is shown in the card preview.
            if (StringUtils.isNotNullOrZeroSize(noteItem.getTextContent())) {
                holder.tv_note_content.setVisibility(View.VISIBLE);
                holder.tv_note_content.setText(StringUtils.getStrWithOutNull(noteItem.getTextContent().get(0).getContent()));
            } else {
                holder.tv_note_content.setVisibility(View.GONE);
                holder.tv_note_content.setText("");
            }
            List<ArticleListResponse.ContentItem> imageList = noteItem.getImageContent();
            if (StringUtils.isNotNullOrZeroSize(imageList)) {
                holder.rv_note_image_list.setVisibility(View.VISIBLE);
                // A new image adapter is built on every bind, so the grid never keeps images from
                // the item this holder showed before.
                NoteImageListAdapter adapter = new NoteImageListAdapter(mContext);
                // The column count follows the image count: 1 image gives one column, 3 give
                // three, and any other count gives two. For example, 2 or 4 images form a two-wide
                // grid, and so do 7.
                if (imageList.size() == 1) {
                    holder.rv_note_image_list.setLayoutManager(new GridLayoutManager(mContext, 1));
                } else if (imageList.size() == 3) {
                    holder.rv_note_image_list.setLayoutManager(new GridLayoutManager(mContext, 3));
                } else {
                    holder.rv_note_image_list.setLayoutManager(new GridLayoutManager(mContext, 2));
                }
                // The count label is shown only for more than four images, and it always holds the
                // full total: 7 images show "7".
                if (imageList.size() > 4) {
                    holder.tv_note_image_num.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_note_image_num.setVisibility(View.GONE);
                }
                holder.tv_note_image_num.setText(String.valueOf(imageList.size()));
                holder.rv_note_image_list.setNestedScrollingEnabled(false);
                holder.rv_note_image_list.setHasFixedSize(true);
                holder.rv_note_image_list.setAdapter(adapter);
                adapter.setList(imageList);
                // Tapping any image opens the note detail, not the image itself.
                adapter.setOnItemClickListener(pos -> mOnItemClickListener.goToDetail(noteItem.getId(), noteItem.getH5Url(), 0, 0));
            } else {
                holder.rv_note_image_list.setVisibility(View.GONE);
                holder.tv_note_image_num.setVisibility(View.GONE);
            }

            // 13 dp is converted to pixels for the screen density before being used as the avatar
            // corner radius.
            holder.iv_coach_avator.setCornerRadius(StringUtils.dp2px(mContext, 13.0F));
            Glide.with(mContext)
                    .load(StringUtils.getStrWithOutNull(noteItem.getHeadImg()))
                    .into(holder.iv_coach_avator);

            holder.tv_coach_nickname.setText(StringUtils.getStrWithOutNull(noteItem.getNickName()));

            holder.iv_coach_vip.setVisibility(noteItem.getVipFlag() ? View.VISIBLE : View.GONE);

            List<ArticleListResponse.CommentItem> commentList = noteItem.getComments();
            if (StringUtils.isNotNullOrZeroSize(commentList)) {
                holder.rv_note_comment_list.setVisibility(View.VISIBLE);
                // Like the image grid, the comment list gets a fresh adapter on each bind;
                // NoteCommentListAdapter shows at most four of the comments.
                NoteCommentListAdapter adapter = new NoteCommentListAdapter(mContext);
                holder.rv_note_comment_list.setLayoutManager(new LinearLayoutManager(mContext));
                holder.rv_note_comment_list.setNestedScrollingEnabled(false);
                holder.rv_note_comment_list.setHasFixedSize(true);
                holder.rv_note_comment_list.setAdapter(adapter);
                adapter.setList(commentList);
                adapter.setOnItemClickListener(pos -> mOnItemClickListener.goToDetail(noteItem.getId(), noteItem.getH5Url(), 0, 0));
            } else {
                holder.rv_note_comment_list.setVisibility(View.GONE);
            }

            // The heart icon shows whether the current user has already liked this note.
            if (noteItem.getIfLike()) {
                holder.tv_note_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_community_like_select), null, null, null);
            } else {
                holder.tv_note_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_community_like), null, null, null);
            }
            // A zero like or comment count shows as empty text rather than "0".
            holder.tv_note_like.setText(noteItem.getArticleLikeCount() == 0 ? "" : String.valueOf(noteItem.getArticleLikeCount()));
            holder.tv_note_comment.setText(noteItem.getArticleCommentCount() == 0 ? "" : String.valueOf(noteItem.getArticleCommentCount()));

            // Each bind sets new click listeners that capture this bind's noteItem, so a recycled
            // holder never reports the note it showed before.
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.goToDetail(noteItem.getId(), noteItem.getH5Url(), 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_note_like.setOnClickListener(v -> {
                //点赞只能点一次
                if (!noteItem.getIfLike()) {
                    noteItem.setIfLike(true);
                    int likeCount = noteItem.getArticleLikeCount();
                    likeCount++;
                    noteItem.setArticleLikeCount(likeCount);
                    holder.tv_note_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_community_like_select), null, null, null);
                    holder.tv_note_like.setText(String.valueOf(likeCount));
                    mOnItemClickListener.onLikeClicked(noteItem);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_note_comment.setOnClickListener(v -> {
                // A last argument of 1 asks the detail screen to open on comments; the card, image
                // and comment-row taps pass 0.
                mOnItemClickListener.goToDetail(noteItem.getId(), noteItem.getH5Url(), 0, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            holder.tv_note_share.setOnClickListener(v -> {
                showShareDialog(noteItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NoteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_note_list, parent, false));
    }

    /**
     * The id is the position itself, not anything tied to the note.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends fixed query parameters to the note's H5 address: the article id, the cached coach
     * user id, isShare=1 and isComment=0. For example, base X and id 42 give
     * X?articleId=42&userId=<cached id>&isShare=1&isComment=0. The base must carry no query of its
     * own, since "?" is always added.
     */
    private String getNoteDetailH5Url(String articleId, String url) {
        return url + "?articleId=" + articleId + "&userId=" + AppNavigator.getCacheCoachUserId() + "&isShare=1&isComment=0";
    }

    /**
     * The share uses the title, the first text block as description and the first image block's
     * content as the picture. Each falls back to empty text when the note has no title, text or
     * images.
     */
    private void showShareDialog(ArticleListResponse.ArticleItem noteItem) {
        if (noteItem != null) {
            String title = StringUtils.getStrWithOutNull(noteItem.getArticleTitle());
            String desc = StringUtils.isNotNullOrZeroSize(noteItem.getTextContent()) ? noteItem.getTextContent().get(0).getContent() : "";
            String image = StringUtils.isNotNullOrZeroSize(noteItem.getImageContent()) ? noteItem.getImageContent().get(0).getContent() : "";
            String url = getNoteDetailH5Url(noteItem.getId(), noteItem.getH5Url());
            new ShareNoteDialog(mContext, title, desc, image, url, noteItem.getId(), true).show();
        }
    }

    /**
     * The hosting screen supplies these callbacks for navigation and for sending a like.
     */
    public interface OnNoteItemClickListener {
        void goToDetail(String articleId, String url, int type, int isShowComment); //0.跳转详情  1.跳转评论

        void onLikeClicked(ArticleListResponse.ArticleItem noteItem);
    }

    /**
     * Looks up the card's views once, when the holder is created, so binding reuses them without
     * repeated findViewById calls.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_note_great_bg;
        RelativeLayout rl_note_great;
        TextView tv_note_top;
        TextView tv_check_remind;
        ImageView iv_note_great;
        TextView tv_note_title;
        TextView tv_note_content;
        RecyclerView rv_note_image_list;
        TextView tv_note_image_num;
        RoundedImageView iv_coach_avator;
        TextView tv_coach_nickname;
        ImageView iv_coach_vip;
        RecyclerView rv_note_comment_list;
        TextView tv_note_like;
        TextView tv_note_comment;
        TextView tv_note_share;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_note_great_bg = itemView.findViewById(R.id.iv_note_great_bg);
            rl_note_great = itemView.findViewById(R.id.rl_note_great);
            tv_note_top = itemView.findViewById(R.id.tv_note_top);
            tv_check_remind = itemView.findViewById(R.id.tv_check_remind);
            iv_note_great = itemView.findViewById(R.id.iv_note_great);
            tv_note_title = itemView.findViewById(R.id.tv_note_title);
            tv_note_content = itemView.findViewById(R.id.tv_note_content);
            rv_note_image_list = itemView.findViewById(R.id.rv_note_image_list);
            tv_note_image_num = itemView.findViewById(R.id.tv_note_image_num);
            iv_coach_avator = itemView.findViewById(R.id.iv_coach_avator);
            tv_coach_nickname = itemView.findViewById(R.id.tv_coach_nickname);
            iv_coach_vip = itemView.findViewById(R.id.iv_coach_vip);
            rv_note_comment_list = itemView.findViewById(R.id.rv_note_comment_list);
            tv_note_like = itemView.findViewById(R.id.tv_note_like);
            tv_note_comment = itemView.findViewById(R.id.tv_note_comment);
            tv_note_share = itemView.findViewById(R.id.tv_note_share);
        }

    }

}
