/*
 * Shows the share-channel buttons in a RecyclerView and reports which channel was tapped. The
 * number of buttons, and what each position maps to, depend on the AppTypeUtil check and on the
 * hasDownload flag. Three parallel lookups turn a position into an icon, a label and a SHARE_MEDIA
 * value, so all three must stay in the same order. Clicks go to the registered
 * OnButtonClickListener. update() changes the flag and rebinds every row.
 */
package com.renmera.share.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareChannelAdapter extends RecyclerView.Adapter {

    static String TAG = "ShareChannelAdapter";
    /**
     * May be null; taps are ignored until setOnButtonClickListener is called, because the click
     * handler reads this field at click time rather than at bind time.
     */
    private OnButtonClickListener mOnButtonClickListener; // 点击事件

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * When true, a save-image item takes position 0 and the four share channels move down by one;
     * the three lookup methods must all apply this same shift.
     */
    private boolean hasDownload;

    public ShareChannelAdapter(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        // In this branch only positions 0 and 1 are shown, whatever hasDownload is, but the
        // lookups still read hasDownload to decide what those two positions mean.
        if (AppTypeUtil.isLantedorApp()){
            return 2;
        } else {
            return hasDownload ? 5 : 4;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder viewHolder = (ActionViewHolder) holder;
        final int pos = position;
        // Only the last row shows the extra place view, e.g. position 4 when five items are shown.
        if (position == getItemCount() - 1) {
            viewHolder.place.setVisibility(View.VISIBLE);
        } else {
            viewHolder.place.setVisibility(View.GONE);
        }
        int displayWidth = DisplayUtil.getDisplayWidth();
        int imageWidth = DisplayUtil.dip2px(60);
        // The screen width minus 60dp, taken as 2/9 per cell; e.g. 1080px wide at density 3 gives
        // (1080 - 180) * 2 / 9 = 200px.
        int cellWidth = (displayWidth - imageWidth) * 2 / 9;
        LogUtils.e(TAG, "actionWidth == " + DisplayUtil.px2dip(cellWidth) + "dp");
        ViewGroup.LayoutParams params = viewHolder.btn_action.getLayoutParams();
        // The width is applied only when the inflated view already has layout params, which it
        // gets from being inflated against the parent.
        if (params != null) {
            params.width = cellWidth;
            viewHolder.btn_action.setLayoutParams(params);
        }

        viewHolder.btn_action.setCompoundDrawablePadding(DisplayUtil.dip2px(10));
        // The icon is placed above the label; a null drawable from an unmapped position simply
        // leaves no icon.
        viewHolder.btn_action.setCompoundDrawablesWithIntrinsicBounds(null, getDrawableByPosition(position), null, null);
        viewHolder.btn_action.setText(getTextByPosition(position));
        viewHolder.btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnButtonClickListener != null) {
                    // The media is looked up on click using the captured pos and the current
                    // hasDownload, so in download mode the save item reports null.
                    mOnButtonClickListener.onButtonClick(getMediaByPosition(pos));
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ActionViewHolder(inflater.inflate(R.layout.commonbns_item_share_channel, parent, false));
    }

    /**
     * Holds the label and place views, looked up once per inflated row so binding does not search
     * the tree again.
     */
    static class ActionViewHolder extends RecyclerView.ViewHolder {

        private TextView btn_action;
        private View place;

        public ActionViewHolder(View itemView) {
            super(itemView);
            btn_action = (TextView) itemView.findViewById(R.id.btn_action);
            place = itemView.findViewById(R.id.place);
        }
    }


    /**
     * Returns null for any position outside the listed range, for example position 4 when
     * hasDownload is false.
     */
    private Drawable getDrawableByPosition(int position) {
        if (hasDownload) {
            if (position == 0) {
                return activity.getResources().getDrawable(R.drawable.share_icon_save);
            } else if (position == 1) {
                return activity.getResources().getDrawable(R.drawable.share_icon_weixin);
            } else if (position == 2) {
                return activity.getResources().getDrawable(R.drawable.share_icon_weixin_circle);
            } else if (position == 3) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qq);
            } else if (position == 4) {
                return activity.getResources().getDrawable(R.drawable.share_icon_qqzoon);
            }
            return null;
        }
        if (position == 0) {
            return activity.getResources().getDrawable(R.drawable.share_icon_weixin);
        } else if (position == 1) {
            return activity.getResources().getDrawable(R.drawable.share_icon_weixin_circle);
        } else if (position == 2) {
            return activity.getResources().getDrawable(R.drawable.share_icon_qq);
        } else if (position == 3) {
            return activity.getResources().getDrawable(R.drawable.share_icon_qqzoon);
        }
        return null;
    }

    /**
     * Gives an empty label for unmapped positions, in the same order as the drawable lookup.
     */
    private CharSequence getTextByPosition(int position) {
        if (hasDownload) {
            if (position == 0) {
                return "保存图片";
            } else if (position == 1) {
                return "微信";
            } else if (position == 2) {
                return "朋友圈";
            } else if (position == 3) {
                return "QQ";
            } else if (position == 4) {
                return "QQ空间";
            }
            return "";
        }
        if (position == 0) {
            return "微信";
        } else if (position == 1) {
            return "朋友圈";
        } else if (position == 2) {
            return "QQ";
        } else if (position == 3) {
            return "QQ空间";
        }
        return "";
    }


    /**
     * Position 0 in download mode has no channel and returns null; any position past the listed
     * ones falls back to SINA.
     */
    private SHARE_MEDIA getMediaByPosition(int position) {
        if (hasDownload) {
            if (position == 0) {
                return null;
            } else if (position == 1) {
                return SHARE_MEDIA.WEIXIN;
            } else if (position == 2) {
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (position == 3) {
                return SHARE_MEDIA.QQ;
            } else if (position == 4) {
                return SHARE_MEDIA.QZONE;
            }
            return SHARE_MEDIA.SINA;
        }
        if (position == 0) {
            return SHARE_MEDIA.WEIXIN;
        } else if (position == 1) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (position == 2) {
            return SHARE_MEDIA.QQ;
        } else if (position == 3) {
            return SHARE_MEDIA.QZONE;
        }
        return SHARE_MEDIA.SINA;
    }


    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * notifyDataSetChanged is needed because the flag changes the item count and every position's
     * icon, label and media.
     */
    public void update(boolean hasDownload) {
        if (hasDownload) {
            this.hasDownload = true;
        } else {
            this.hasDownload = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the chosen channel, or null for the save-image item.
     */
    public interface OnButtonClickListener {
        void onButtonClick(SHARE_MEDIA share_media);
    }
}
