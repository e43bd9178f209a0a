/*
 * Shows image paths in a grid in either single or multi select mode, keeping picks in a static
 * list shared by all instances. In single mode a tap on the image replaces the selection and
 * notifies the host activity at once. In multi mode the checkbox toggles the path, up to
 * USER_SELECT_PHOTOS entries, and notifies after each change. Tapping the image in multi mode
 * opens AlbumPreviewActivity with the current selection. Both constructors cast the host activity
 * to PhotoSelectHelper.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.common.business.R;
import com.common.business.adapter.CommonAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.AlbumPreviewActivity;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class PhotoSelectAdapter extends CommonAdapter<String> {

    public static final String TAG = "PhotoSelectAdapter";
    /**
     * Static and not final, so a change affects every adapter. An add is refused once the list
     * holds this many, so 9 allows at most 9 picks.
     */
    public static int USER_SELECT_PHOTOS = 9;
    public static List<String> mSelectedImage = new LinkedList<>();
    Context mContext;
    private PhotoSelectHelper photoHelper;
    private boolean singleSelected;
    private String folderPath;

    public PhotoSelectAdapter(Activity context, List<String> mDatas, String folderPath, int itemLayoutId, boolean
            singleSelected) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;
        this.folderPath = folderPath;
        this.singleSelected = singleSelected;
        this.photoHelper = (PhotoSelectHelper) context;
    }

    /**
     * folderPath stays null with this constructor, and that null is what the preview intent
     * carries.
     */
    public PhotoSelectAdapter(Activity context, List<String> mDatas, int itemLayoutId, boolean singleSelected) {
        super(context, mDatas, itemLayoutId);
        this.mContext = context;

        this.singleSelected = singleSelected;
        this.photoHelper = (PhotoSelectHelper) context;
    }

    @Override
    public void convert(CommonViewHolder helper, final String item) {
    }

    @Override
    public void convert(final CommonViewHolder helper, final String item, final int position) {

        CustomImageView customImageView=helper.getView(R.id.customImageView);
        final ImageView mImageView =customImageView.findViewById(R.id.iv_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        // The default image is set before the URL load so a recycled cell does not keep showing
        // its previous picture while loading.
        mImageView.setImageResource(R.mipmap.default11);
        helper.setImageByUrl(R.id.customImageView,item);


        // Single select: no checkbox. A tap replaces earlier entries with the path and notifies
        // at once.
        if (singleSelected) {
            mSelect.setVisibility(View.GONE);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mSelectedImage.clear();
                    mSelectedImage.add(item);
                    photoHelper.selectNotify(mSelectedImage);
                }
            });
        } else {
            // Selected state is reapplied from the shared list on every bind, since the cell may
            // have shown another path before.
            if (mSelectedImage.contains(item)) {
                mImageView.setColorFilter(Color.parseColor("#77000000"));
                helper.setImageResource(R.id.id_item_select, R.mipmap.icon_select);

            } else {
                helper.setImageResource(R.id.id_item_select, R.mipmap.icon_unselect);
                mImageView.setColorFilter(null);
            }

            mSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 已经选择过该图片
                    if (mSelectedImage.contains(item)) {
                        mSelectedImage.remove(item);
                        helper.setImageResource(R.id.id_item_select, R.mipmap.icon_unselect);
                        mImageView.setColorFilter(null);
                    } else {
                        // 未选择该图片
                        if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                            // Hitting the limit returns before selectNotify, so the host is not
                            // told about the refused tap.
                            ToastUtils.showShort("最多选择" + USER_SELECT_PHOTOS + "张图片");
                            return;
                        }
                        mSelectedImage.add(item);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                        helper.setImageResource(R.id.id_item_select, R.mipmap.icon_select);
                    }
                    photoHelper.selectNotify(mSelectedImage);
                }
            });

            //查看大图
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AlbumPreviewActivity.class);
                    // LinkedList is Serializable, so the shared list can travel as an extra;
                    // position is the tapped cell's index in the adapter data.
                    intent.putExtra("select_image_list", (Serializable) mSelectedImage);
                    intent.putExtra("position", position);
                    intent.putExtra("folderPath", folderPath);
                    mContext.startActivity(intent);
                }
            });
        }

    }

}
