/*
 * Shows a bottom-anchored grid of share targets for a home message's share info and, on a tap,
 * shares that content to WeChat or WW through ShareUtils. The target list is built from parallel
 * resource arrays filtered by the ways of WW_WX and bound to a single-row RecyclerView grid, as in
 * ShareDialog. The tapped way code selects doShareWX or doShareWW. Each of these branches on the
 * message's share type code to send text, a mini program, an image or a link. After each tap the
 * dialog closes and an optional OnShareListener is notified.
 */
package com.lantedor.littacoach.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.HomeMsgListResponse;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.download.ImageDownloadRunnable;

import java.util.ArrayList;
import java.util.List;

public class ShareMsgDialog extends Dialog {

    private final Context context;
    private final Type type;
    private final List<ShareMsgOption> shareModelList = new ArrayList<>();
    /**
     * Public way codes; they must match the values in R.array.share_ways.
     */
    public static final int WAY_WX_FRIEND = 1;
    public static final int WAY_WX_CIRCUS = 2;
    public static final int WAY_WW = 3;
    /**
     * Share type read from the model at construction; it picks the content branch in doShareWX and
     * doShareWW.
     */
    private int mShareType;
    private HomeMsgListResponse.ShareInfoModel mShareModel;
    private OnShareListener mOnShareListener;

    public enum Type {
        WX_FRIEND(new int[]{WAY_WX_FRIEND}),
        WX_CIRCUS(new int[]{WAY_WX_CIRCUS}),
        WW_WX(new int[]{WAY_WX_FRIEND, WAY_WW}),
        ALL(new int[]{WAY_WX_FRIEND, WAY_WX_CIRCUS});

        int[] ways;

        Type(int[] ways) {
            this.ways = ways;
        }

        public int[] getWays() {
            return ways;
        }
    }

    /**
     * shareInfoModel must be non-null because its type is read immediately. The type is fixed to
     * WW_WX, so only the friend and WW entries appear.
     */
    public ShareMsgDialog(Context context, HomeMsgListResponse.ShareInfoModel shareInfoModel) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.context = context;
        this.mShareModel = shareInfoModel;
        this.mShareType = mShareModel.getType();
        this.type = Type.WW_WX;
        initView();
    }

    /**
     * Keeps each share_titles entry whose share_ways code at the same index belongs to the type,
     * copying title, icon and code by that index. All three arrays must line up entry for entry.
     */
    private void initShareList() {
        shareModelList.clear();
        String[] shareTitles = context.getResources()
            .getStringArray(R.array.share_titles);
        int[] shareWays = context.getResources().getIntArray(R.array.share_ways);
        TypedArray ar = context.getResources().obtainTypedArray(R.array.share_imgs);
        int len = ar.length();
        int[] imgs = new int[len];
        for (int i = 0; i < ar.length(); i++) {
            imgs[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        for (int i = 0, size = shareTitles.length; i < size; i++) {
            if (isInWays(shareWays[i])) {
                ShareMsgOption shareOption = new ShareMsgOption();
                shareOption.setTitle(shareTitles[i]);
                shareOption.setImageRes(imgs[i]);
                shareOption.setShareWay(shareWays[i]);
                shareModelList.add(shareOption);
            }
        }
    }

    private void initView() {
        initShareList();
        setContentView(R.layout.dialog_share);
        RecyclerView rv = findViewById(R.id.rv_share_content);
        CheckBox cb_personal = findViewById(R.id.checkbox);
        // Span count equals the option count, which places every option on one row; it needs at
        // least one option.
        rv.setLayoutManager(new GridLayoutManager(context, shareModelList.size()));
        ShareMsgAdapter adapter = new ShareMsgAdapter(shareModelList);
        adapter.setOnClickListener(onClickListener);
        rv.setAdapter(adapter);
        // Hidden toggle for ShareUtils.shareTYpe: 2 when checked, 1 otherwise.
        cb_personal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ShareUtils.shareTYpe = 2;
            } else {
                ShareUtils.shareTYpe = 1;
            }
        });
        cb_personal.setVisibility(View.GONE);
    }

    /**
     * True only when the way is in the ways of this dialog's type; for example, way 2 with WW_WX
     * returns false.
     */
    private boolean isInWays(int way) {
        for (Type temp : Type.values()) {
            if (temp == type) {
                try {
                    for (Integer value : temp.getWays()) {
                        if (value == way) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    static class ShareMsgOption {

        private int shareWay;
        private int imageRes;
        private String title;

        public int getImageRes() {
            return imageRes;
        }

        public int getShareWay() {
            return shareWay;
        }

        public String getTitle() {
            return title;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setShareWay(int shareWay) {
            this.shareWay = shareWay;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    static class ShareMsgAdapter extends
        RecyclerView.Adapter<ShareMsgAdapter.ShareMsgViewHolder> {

        private final List<ShareMsgOption> modelList;
        private OnShareMsgClickListener mOnClickListener;

        public ShareMsgAdapter(List<ShareMsgOption> list) {
            super();
            modelList = list;
        }

        @Override
        public int getItemCount() {
            return modelList.isEmpty() ? 0 : modelList.size();
        }

        public void setOnClickListener(
            OnShareMsgClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
        }

        @Override
        public void onBindViewHolder(ShareMsgAdapter.ShareMsgViewHolder holder,
                                     final int position) {
            ShareMsgOption shareMsgOption = modelList.get(position);
            holder.tv.setText(shareMsgOption.getTitle());
            holder.img.setImageResource(shareMsgOption.getImageRes());
            // The lambda captures the option bound here, so a tap reports that option's way code.
            holder.itemView.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(shareMsgOption.getShareWay());
                }
            });
        }

        @NonNull
        @Override
        public ShareMsgAdapter.ShareMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                     int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_gridview,
                    parent, false);
            return new ShareMsgViewHolder(root);
        }

        static class ShareMsgViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv;
            private final ImageView img;

            public ShareMsgViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_share_text);
                img = itemView.findViewById(R.id.item_share_image);
            }
        }

        public interface OnShareMsgClickListener {

            void onClickListener(int shareWay);

        }

    }

    /**
     * Runs the share for the tapped way and dismisses the dialog, then notifies mOnShareListener
     * after every tap, including a way code that matches no case. Image and link shares may finish
     * after the dialog has closed.
     */
    ShareMsgAdapter.OnShareMsgClickListener onClickListener = shareWay -> {
        switch (shareWay) {
            case WAY_WX_FRIEND:
                doShareWX();
                dismiss();
                break;
            case WAY_WX_CIRCUS:
                ToastUtils.showShort("朋友圈分享");
                dismiss();
                break;
            case WAY_WW:
                doShareWW();
                dismiss();
                break;

        }

        if (mOnShareListener != null) {
            mOnShareListener.onShare();
        }
    };

    /**
     * Shares the message to WeChat according to mShareType; any other type code does nothing. Text
     * and image use only the first list entry, falling back to an empty string when the list is
     * null or empty.
     */
    private void doShareWX() {
        switch (mShareType) {
            case 6://文字分享
                String text = "";
                if (mShareModel.getTextList() != null && mShareModel.getTextList().size() > 0) {
                    text = mShareModel.getTextList().get(0);
                }
                ShareUtils.shareTextToWX(context, text);
                break;
            case 7://小程序分享
                HomeMsgListResponse.MiniProgramModel programModel = mShareModel.getMiniProgram();
                if (programModel != null) {
                    ShareUtils.shareMiniProgramToWX(context, programModel.getAppid(), programModel.getPagePath(),
                            programModel.getTitle(), programModel.getDescription(), programModel.getThumbUrl());
                }
                break;
            case 8://图片分享
                String imageUrl = "";
                if (mShareModel.getImageList() != null && mShareModel.getImageList().size() > 0) {
                    imageUrl = mShareModel.getImageList().get(0);
                }
                // Loads the image as a Bitmap through the application context and shares it when
                // the bitmap is ready, which can be after the dialog is dismissed.
                Glide.with(LantedorApplication.sAppContext).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ShareUtils.sharePicToWX(context, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
                break;

            case 9://链接分享
                if (mShareModel != null && mShareModel.getLinkModel() != null) {
                    HomeMsgListResponse.LinkModel linkModel = mShareModel.getLinkModel();
                    // Without a thumbnail URL the link is shared at once with a null bitmap.
                    // Otherwise the thumbnail is downloaded first and the share runs in the task's
                    // callback.
                    if (TextUtils.isEmpty(linkModel.getThumbUrl())) {
                        ShareUtils.shareLineToWX(context, linkModel.getTitle(), linkModel.getDescription(),
                                linkModel.getLinkUrl(), null, false);
                    } else {
                        new BitmapDownloadTask(bptmap -> {
                            ShareUtils.shareLineToWX(context, linkModel.getTitle(), linkModel.getDescription(),
                                    linkModel.getLinkUrl(), bptmap, false);
                        }).execute(linkModel.getThumbUrl());
                    }
                }
                break;
        }
    }

    /**
     * WW counterpart of doShareWX with the same type codes. The image branch downloads the file
     * and shares a local path, and the link branch passes the thumbnail URL directly.
     */
    private void doShareWW() {
        switch (mShareType) {
            case 6://文字分享
                String text = "";
                if (mShareModel.getTextList() != null && mShareModel.getTextList().size() > 0) {
                    text = mShareModel.getTextList().get(0);
                }
                ShareUtils.shareTextToWW(context, text);
                break;
            case 7://小程序分享
                HomeMsgListResponse.MiniProgramModel programModel = mShareModel.getMiniProgram();
                if (programModel != null) {
                    // Sets the agent id on the model before sharing: one particular app id gets
                    // its own agent id and any other gets the default. getAppid() must be non-null
                    // here.
                    if (programModel.getAppid().equals("YOUR_MINI_PROGRAM_ID")) {
                        programModel.setAgentId("YOUR_AGENT_ID");
                    } else {
                        programModel.setAgentId("YOUR_DEFAULT_AGENT_ID");
                    }
                    ShareUtils.shareMiniProgramToWW(context, programModel.getAppid(), programModel.getAgentId(), programModel.getPagePath(),
                            programModel.getTitle(), programModel.getDescription(), programModel.getThumbUrl());
                }
                break;
            case 8://图片分享
                String imageUrl = "";
                if (mShareModel.getImageList() != null && mShareModel.getImageList().size() > 0) {
                    imageUrl = mShareModel.getImageList().get(0);
                }
                // Downloads the image on a new thread to a file named shareImage.png and shares it
                // by path in the callback; an empty URL is passed when the list has no entry.
                Thread thread = new Thread(new ImageDownloadRunnable("shareImage.png", TextUtils.isEmpty(imageUrl) ? "" : imageUrl,
                        path -> ShareUtils.sharePicToWW(context, path)));
                thread.start();
                break;
            case 9://链接分享
                if (mShareModel != null && mShareModel.getLinkModel() != null) {
                    HomeMsgListResponse.LinkModel linkModel = mShareModel.getLinkModel();
                    ShareUtils.shareLinkToWW(context, linkModel.getLinkUrl(), linkModel.getTitle(),
                            linkModel.getDescription(), linkModel.getThumbUrl());
                }
                break;
        }
    }

    /**
     * Anchors the window to the bottom of the screen at full width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window windows = getWindow();
        WindowManager.LayoutParams layoutParams = windows.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * The listener runs after every tap on a share option, once the dialog has been dismissed.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        mOnShareListener = onShareListener;
    }

    public interface OnShareListener {
        void onShare();
    }

}
