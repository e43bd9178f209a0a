/*
 * Backs an editable note body shown as a RecyclerView of text and image blocks, each a ContentItem
 * whose type picks the view holder. Text blocks write their trimmed text straight back into the
 * shared list as the user types. Image blocks load a bitmap scaled to the display width and offer
 * a delete button. The list given to setList is held by reference, so edits, insertions and
 * deletions here change the caller's list, and getList returns that same object. A
 * NoteEditListener must be set before binding, because focus, text and delete events call it.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    private List<ArticleListResponse.ContentItem> mList = new ArrayList<>();
    private NoteEditListener mOnItemClickListener;

    private final Activity mContext;

    public NoteDetailListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a non-null item whose type is exactly "image" gets the image layout; any other
        // type, including a null type, renders as text.
        ArticleListResponse.ContentItem item = getItem(position);
        if (item != null) {
            if ("image".equals(item.getType())) {
                return TYPE_IMAGE;
            }
        }
        return TYPE_TEXT;
    }

    public ArticleListResponse.ContentItem getItem(int position) {
        // Out-of-range positions yield null instead of throwing, and both bind methods then skip
        // binding.
        if (position >= 0 && position < getItemCount()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // mList is null only after setList(null); the count is then zero.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_note_edit_image_list, parent, false));
        }
        return new TextViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_note_edit_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            initImageData((ImageViewHolder) holder, position);
        } else {
            initTextData((TextViewHolder) holder, position);
        }
    }

    private void initTextData(TextViewHolder holder, int position) {
        ArticleListResponse.ContentItem contentItem = getItem(position);
        if (contentItem != null) {
            // Only the first block carries the prompt hint; later text blocks get an empty hint.
            if (position == 0) {
                holder.et_note_title.setHint("点击输入正文，可以插入图片");
            } else {
                holder.et_note_title.setHint("");
            }
            // Replaces any focus listener from an earlier bind and reads the holder's current
            // adapter position at event time, so focus still points at the right item after
            // insertions or removals.
            holder.et_note_title.setOnFocusChangeListener((view, hasFocus) -> mOnItemClickListener.onEditTextFocus(holder.getAdapterPosition(), hasFocus));
            // A recycled holder still carries the watcher from its previous item; removing it
            // first stops two watchers from both writing the list and calling onCheckStatus on
            // each keystroke.
            if (holder.mTextWatcher != null) {
                holder.et_note_title.removeTextChangedListener(holder.mTextWatcher);
            }
            holder.et_note_title.addTextChangedListener(holder.mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // getAdapterPosition is negative while the holder is detached or pending
                    // removal, so no list index is written then.
                    if (holder.getAdapterPosition() >= 0) {
                        // Stores trimmed text, so typing "  hi " leaves "hi" in the list while the
                        // field keeps the spaces.
                        mList.get(holder.getAdapterPosition()).setContent(s.toString().trim());
                        mOnItemClickListener.onCheckStatus();
                    }
                }
            });
            // The watcher is attached before setText, so binding itself fires afterTextChanged
            // once, writing the trimmed text back into the item and calling onCheckStatus.
            holder.et_note_title.setText(StringUtils.getStrWithOutNull(contentItem.getContent()));
            // Puts the cursor after the last character of the bound text.
            holder.et_note_title.setSelection(holder.et_note_title.getText().length());
        }
    }

    private void initImageData(ImageViewHolder holder, int position) {
        ArticleListResponse.ContentItem contentItem = getItem(position);
        if (contentItem != null) {
            // Cancels the request started for the item this holder showed before, so a late bitmap
            // from that load cannot land on the recycled view.
            if (holder.mImageTarget != null) {
                Glide.with(LantedorApplication.sAppContext).clear(holder.mImageTarget);
            }
            // The request uses the application context, so it is not tied to the Activity
            // lifecycle; the CustomTarget asks for a bitmap within 1080 by 1920 bounds, and the
            // returned target is kept for clearing on the next bind.
            holder.mImageTarget = Glide.with(LantedorApplication.sAppContext)
                    .asBitmap()
                    .load(StringUtils.getStrWithOutNull(contentItem.getContent()))
                    .placeholder(R.mipmap.icon_class_comment_pic)
                    .into(new CustomTarget<Bitmap>(1080,1920) {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int screenWidth = DisplayUtil.getDisplayWidth();
                            int currentWidth = resource.getWidth();
                            int currentHeight = resource.getHeight();
                            // Keeps the aspect ratio at full display width with integer math: a
                            // 540 by 960 bitmap on a 1080-wide display gets height 1080 * 960 /
                            // 540 = 1920.
                            int currentScreenHeight = screenWidth * currentHeight / currentWidth;
                            ViewGroup.LayoutParams layoutParams = holder.iv_note_image.getLayoutParams();
                            layoutParams.width = screenWidth;
                            layoutParams.height = currentScreenHeight;
                            holder.iv_note_image.setLayoutParams(layoutParams);
                            holder.iv_note_image.setImageBitmap(resource);
                        }
                    });
            holder.iv_note_delete_image.setOnClickListener(v -> {
                // The position is read before removeItem, so the listener receives the index the
                // image had even though the list has already shifted.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0) {
                    removeItem(adapterPosition);
                    mOnItemClickListener.onImageDelete(adapterPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public List<ArticleListResponse.ContentItem> getList() {
        return mList;
    }

    /**
     * Invalid positions are ignored without notifying.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Inserts an image after position, followed by a new empty text block unless a text block
     * already follows. With [text, image, text] and position 0 the next item is an image, so the
     * list becomes [text, new image, empty text, image, text]; with position 2, the last index,
     * the image and an empty text go to indices 3 and 4. A position outside the list does nothing.
     */
    public void insertImage(int position, String imagePath) {
        int itemCount = getItemCount();
        if (position >= 0 && position < itemCount) {
            ArticleListResponse.ContentItem imageItem = new ArticleListResponse.ContentItem();
            imageItem.setType("image");
            imageItem.setContent(imagePath);
            if (position != itemCount - 1
                    && (position + 1 < itemCount && mList.get(position + 1).getType().equals("text"))) {
                // When text already follows, only the image is added and a single insertion is
                // notified.
                mList.add(position + 1, imageItem);
                notifyItemInserted(position + 1);
            } else {
                // 图片插在末尾或其后不是文本时，再补一个空文本项
                ArticleListResponse.ContentItem textItem = new ArticleListResponse.ContentItem();
                textItem.setType("text");
                textItem.setContent("");
                mList.add(position + 1, imageItem);
                mList.add(position + 2, textItem);
                notifyItemRangeInserted(position + 1, 2);
            }
        }
    }

    /**
     * The list is stored by reference, not copied, and every visible row is rebound.
     */
    public void setList(List<ArticleListResponse.ContentItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        EditText et_note_title;
        /**
         * Watcher currently attached to et_note_title, kept so the next bind can detach it.
         */
        TextWatcher mTextWatcher;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            et_note_title = itemView.findViewById(R.id.et_note_title);
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_note_image;
        ImageView iv_note_delete_image;
        /**
         * Target of the last image request, kept so the next bind can clear it.
         */
        CustomTarget<Bitmap> mImageTarget;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_note_image = itemView.findViewById(R.id.iv_note_image);
            iv_note_delete_image = itemView.findViewById(R.id.iv_note_delete_image);
        }
    }

    /**
     * Callbacks to the hosting screen; positions are adapter positions at the moment of the event.
     */
    public interface NoteEditListener {

        void onImageDelete(int position);
        void onEditTextFocus(int position, boolean isFocus);
        void onCheckStatus();
    }

    public void setOnItemClickListener(NoteEditListener listener) {
        mOnItemClickListener = listener;
    }
}
