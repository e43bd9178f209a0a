/*
 * Binds each photo file name of one directory into a grid cell and keeps the user's picks in a
 * static list of full paths that every instance shares. The hosting activity must implement
 * PhotoSelectHelper, which hears of each change through selectNotify. In single-select mode a tap
 * on the picture adds its path and notifies. In multi-select mode the corner icon toggles the
 * pick, capped at USER_SELECT_PHOTOS, and a tap on the picture opens the gallery at that position.
 */
package com.common.business.photoselector.pager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.business.adapter.CommonAdapter;
import com.common.business.gallery.router.GalleryRouter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class PhotoSelectAdapter extends CommonAdapter<String> {
    public static final String TAG = "PhotoSelectAdapter";
    /**
     * 用户点击的图片的文件夹路径
     */
    private String mDirPath;
    /**
     * Kept as a Context for the toast and the gallery route; it is the same activity that the
     * constructor casts to PhotoSelectHelper.
     */
    Context mContext;
    /**
     * 用户选择的图片，存储为图片的完整路径
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    List<String> images;
    private PhotoSelectHelper photoHelper;
    /**
     * Checked only before adding in multi-select mode: with 9 picks held, a tenth tap shows the
     * toast and changes nothing.
     */
    public static int USER_SELECT_PHOTOS = 9;
    //是否单项选择
    private boolean singleSelected;

    public PhotoSelectAdapter(Activity mContext, List<String> mDatas, int itemLayoutId,
                              String dirPath, boolean singleSelected) {
        super(mContext, mDatas, itemLayoutId);
        this.mContext = mContext;
        mDirPath = dirPath;
        images = mDatas;
        this.singleSelected = singleSelected;
        // Throws ClassCastException here if the activity does not implement PhotoSelectHelper.
        photoHelper = (PhotoSelectHelper) mContext;
    }

    /**
     * Left empty; binding is done in the overload that also receives the position.
     */
    @Override
    public void convert(final CommonViewHolder helper, final String item) {
    }

    @Override
    public void convert(final CommonViewHolder helper, final String item, final int position) {
        //设置no_pic
        CustomImageView customImageView = helper.getView(com.common.business.R.id.customImageView);
        final ImageView mImageView = (ImageView) customImageView.findViewById(com.common.business.R.id.iv_image);
        final ImageView mSelect = helper.getView(com.common.business.R.id.id_item_select);
        // The default picture is set before the load so a reused cell does not keep showing the
        // previous photo until setImageByUrl replaces it.
        mImageView.setImageResource(com.common.business.R.mipmap.default11);
        //設置圖片加載
        helper.setImageByUrl(com.common.business.R.id.customImageView, mDirPath + "/" + item);
        // Single select hides the check icon, and each tap appends the path with no toggle and no
        // cap.
        if (singleSelected) {
            mSelect.setVisibility(View.GONE);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mSelectedImage.add(mDirPath + "/" + item);
                    //更新已选照片数目
                    photoHelper.selectNotify(mSelectedImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //设置ImageView的点击事件
            // 已经选择过该图片
            if (mSelectedImage.contains(mDirPath + "/" + item)) {
                // Both branches set the filter and the icon because a cell may be reused and must
                // not carry over the state of the photo it showed before.
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                helper.setImageResource(com.common.business.R.id.id_item_select, com.common.business.R.mipmap.icon_select);
            } else// 未选择该图片
            {
                helper.setImageResource(com.common.business.R.id.id_item_select, com.common.business.R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }
            mSelect.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // 已经选择过该图片
                    if (mSelectedImage.contains(mDirPath + "/" + item)) {
                        mSelectedImage.remove(mDirPath + "/" + item);
                        helper.setImageResource(com.common.business.R.id.id_item_select, com.common.business.R.mipmap.icon_unselect);
                        mImageView.setColorFilter(null);
                    } else// 未选择该图片
                    {
                        // The count check is only on the add path, so removing a pick always works
                        // even at the cap; tracking is still called before the early return.
                        if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                            Toast.makeText(mContext, "最多选择" + USER_SELECT_PHOTOS + "张图片", Toast.LENGTH_SHORT).show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            mSelectedImage.add(mDirPath + "/" + item);
                            mImageView.setColorFilter(Color.parseColor("#77000000"));
                            helper.setImageResource(com.common.business.R.id.id_item_select, com.common.business.R.mipmap.icon_select);
                        }
                    }
                    //更新已选照片数目
                    photoHelper.selectNotify(mSelectedImage);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mImageView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Hands the gallery the whole data list, the shared selection, the folder and
                    // the tapped position; the value 2 is passed through as is.
                    GalleryRouter.goToGalleryActivity(mContext, 2, mDatas, mSelectedImage, mDirPath, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
