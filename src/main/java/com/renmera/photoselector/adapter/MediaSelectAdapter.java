/*
 * Shows video thumbnails for picking exactly one video. Each bind dims clips longer than the limit
 * and hides the selection mark. Tapping a cover either rejects an over-long clip with a toast, or
 * replaces the shared selection with that path and reports it to the host activity through
 * PhotoSelectHelper.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.photoselector.R;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.bean.MediaBean;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class MediaSelectAdapter extends CommonAdapter<MediaBean> {

    /**
     * Compared against videoDuration divided by 1000: 61000 gives 61 and is blocked, while 60000
     * gives 60 and is allowed.
     */
    private static final int VIDEO_MAX_DURATION = 60;  //最多选择60秒的视频
    Context mContext;
    /**
     * Static, so the selection outlives any one adapter and is the same list in every instance.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    private PhotoSelectHelper photoHelper;

    private String folderPath;

    public MediaSelectAdapter(Activity context, List<MediaBean> mDatas, String folderPath, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.folderPath = folderPath;
        // The activity passed in must implement PhotoSelectHelper, or this cast throws
        // ClassCastException.
        this.photoHelper = (PhotoSelectHelper) context;
    }

    public MediaSelectAdapter(Activity context, List<MediaBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.photoHelper = (PhotoSelectHelper) context;
    }

    @Override
    public void convert(CommonViewHolder helper, MediaBean item) {
    }

    @Override
    public void convert(final CommonViewHolder helper, final MediaBean item, final int position) {

        final ImageView mCover = helper.getView(R.id.cover);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        final TextView mDuration = helper.getView(R.id.tv_duration);


        if (item.videoDuration / 1000 > VIDEO_MAX_DURATION) {
            // Both branches set the filter because rows are recycled and may still carry the
            // dimming from an earlier item.
            mCover.setColorFilter(Color.parseColor("#77000000"));
        } else {
            mCover.setColorFilter(null);
        }

        mDuration.setText(item.videoDurationFormatting);
        GlideImageLoader.loadImg(mCover, item.path);

        mSelect.setVisibility(View.GONE);

        mCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (item.videoDuration / 1000 > VIDEO_MAX_DURATION) {
                    ToastUtils.showShort("无法添加超过" + VIDEO_MAX_DURATION + "s视频");
                } else {
                    // Clearing first keeps the list at one entry, so the host always receives a
                    // single path.
                    mSelectedImage.clear();
                    mSelectedImage.add(item.path);
                    photoHelper.selectNotify(mSelectedImage);
                }

            }
        });


    }

}
