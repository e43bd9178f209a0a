/*
 * Binds a media cursor to a RecyclerView grid of photo and video cells and lets the user tick
 * files. The selection is held in two static collections, mSelectedImage (ordered resolved paths)
 * and resultMap (path to SelectedFile), so other classes can read it after the adapter is gone.
 * Creating an adapter clears both. Each tick or untick updates both together, enforces one shared
 * limit across photos and videos, and reports the path list to a PhotoSelectHelper host. Videos
 * longer than the allowed duration are dimmed and cannot be ticked.
 */
package com.renmera.photoselector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.R;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.activity.PhotoSelectHelper;
import com.renmera.photoselector.bean.Item;
import com.renmera.photoselector.result.SelectResult;
import com.renmera.photoselector.util.FileIdManager;
import com.renmera.photoselector.util.FilePathUtil;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * One shared cap for photos and videos together; public and mutable, so callers can change it
     * before selecting.
     */
    public static int USER_SELECT_PHOTOS = 9;//选择9张

    /**
     * 视频最大时长（秒）
     */
    private static final int VIDEO_MAX_DURATION = 60;
    /**
     * In seconds; compared against item durations divided by 1000.
     */
    private int video_max_duration = VIDEO_MAX_DURATION;
    private static final int VIEW_TYPE_PHOTO = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private Context context;

    //选择的图片路径
    @Deprecated
    public static List<String> mSelectedImage = new LinkedList<>();
    /**
     * Keyed by the resolved local path; the stored SelectedFile carries the id from FileIdManager
     * instead.
     */
    public static HashMap<String, SelectResult.SelectedFile> resultMap = new HashMap<>();

    public AlbumMediaAdapter(Context context) {
        super(null);
        // Creating a new adapter resets the shared selection, including any selection left over
        // from an earlier screen.
        mSelectedImage.clear();
        resultMap.clear();
        this.context = context;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // The cursor is already moved to the row, and the same decision is made again in
        // onBindViewHolder through instanceof.
        Item item = Item.valueOf(cursor);
        return item.isVideo() ? VIEW_TYPE_VIDEO : VIEW_TYPE_PHOTO;
    }


    public HashMap<String, SelectResult.SelectedFile> getResultMap() {
        return resultMap;
    }

    @Override
    protected void onBindViewHolder(final RecyclerView.ViewHolder holder, Cursor cursor) {
        Item item = Item.valueOf(cursor);
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

            ImageView imageView = photoViewHolder.customImageView.getImageView();
            // Sets a placeholder before the asynchronous load so a recycled cell does not briefly
            // show the previous image.
            imageView.setImageResource(com.common.business.R.mipmap.default11);
            ImageLoadFactory.getLoad().loadRoundImage(photoViewHolder.customImageView, GlideImageLoader.handleUrl(IImage.OriginSize.NORMAL, String.valueOf(item.uri)), 0);

            // 咋还没做throttle？？？？？？？？？
            final String path = FilePathUtil.getPath(this.context, item.uri);
            if (mSelectedImage.contains(path)) {  //是否已经选中
                // A half-transparent black filter darkens ticked photos; the click handler below
                // applies and clears the same filter.
                imageView.setColorFilter(Color.parseColor("#77000000"));
                photoViewHolder.mSelect.setImageResource(R.mipmap.icon_select);
            } else {
                photoViewHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                imageView.setColorFilter(null);
            }
            photoViewHolder.mSelect.setOnClickListener(v -> {
                //用户选择的图片
                if (mSelectedImage.contains(path)) {
                    // Both collections are updated together so their keys stay the same set of
                    // paths.
                    mSelectedImage.remove(path);
                    resultMap.remove(path);
                    photoViewHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                    imageView.setColorFilter(null);
                } else if (FilePathUtil.isFileOpenAccess(path)) {//只能选择正确路径的图片
                    // Reaching the cap shows a toast and returns early; the click is still tracked
                    // before returning.
                    if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                        ToastUtils.showShort("最多选择" + USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    SelectResult.SelectedFile file = new SelectResult.SelectedFile();
                    file.setFileType("image");
                    // The returned id, not the raw path, is what the result exposes; the raw path
                    // stays the map key.
                    String path_ = FileIdManager.INSTANCE.generateFileIdAndPut(path,true);
                    file.setPath(path_);
                    file.setSize(item.size);

                    resultMap.put(path, file);
                    mSelectedImage.add(path);
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                    photoViewHolder.mSelect.setImageResource(R.mipmap.icon_select);
                }
                // The host is notified on every tap that passes the cap check, even when the path
                // failed the access check and nothing changed.
                if (this.context instanceof PhotoSelectHelper) {
                    ((PhotoSelectHelper) this.context).selectNotify(mSelectedImage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            imageView.setOnClickListener((View v) -> {
                if (mListener != null) {
                    // Reports the path and adapter position so the listener can open a preview.
                    mListener.onClickItem(v.getId(), path, holder.getPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (holder instanceof VideoViewHolder) {
            final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // Duration is in milliseconds and truncated to whole seconds, so with a 60 s limit
            // 60500 ms gives 60 and is allowed, while 61000 ms gives 61 and is blocked.
            if (item.duration / 1000 > video_max_duration) {
                videoViewHolder.cover.setColorFilter(Color.parseColor("#77000000"));
                videoViewHolder.mSelect.setVisibility(View.GONE);
            } else {
                videoViewHolder.cover.setColorFilter(null);
                videoViewHolder.mSelect.setVisibility(View.VISIBLE);
            }
            // Resolved the same way as for photos so both share one key space in the static
            // collections.
            final String path = FilePathUtil.getPath(context, item.uri);
            videoViewHolder.mSelect.setImageResource(mSelectedImage.contains(path) ? R.mipmap.icon_select : R.mipmap.icon_unselect);
            videoViewHolder.mSelect.setOnClickListener(v -> {
                //用户选择的图片
                if (mSelectedImage.contains(path)) {
                    mSelectedImage.remove(path);
                    resultMap.remove(path);
                    videoViewHolder.mSelect.setImageResource(R.mipmap.icon_unselect);
                } else if (FilePathUtil.isFileOpenAccess(path)) {//只能选择正确路径的图片
                    if (mSelectedImage.size() >= USER_SELECT_PHOTOS) {
                        ToastUtils.showShort("最多选择" + USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Videos count toward the same cap as photos.
                    mSelectedImage.add(path);
                    SelectResult.SelectedFile file = new SelectResult.SelectedFile();
                    file.setFileType("video");
                    String path_ = FileIdManager.INSTANCE.generateFileIdAndPut(path, true);
                    file.setPath(path_);
                    file.setDuration(item.duration);
                    // Stores a thumbnail file path for the video alongside its duration.
                    file.setThumbTempFilePath(item.getVideoThumbnail(context, path));
                    resultMap.put(path, file);
                    videoViewHolder.mSelect.setImageResource(R.mipmap.icon_select);
                }
                if (context instanceof PhotoSelectHelper) {
                    ((PhotoSelectHelper) context).selectNotify(mSelectedImage);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Converts milliseconds to whole seconds for display, for example 75000 ms shows as
            // 01:15.
            videoViewHolder.tv_duration.setText(DateUtils.formatElapsedTime(item.duration / 1000));
            GlideImageLoader.loadImg(videoViewHolder.cover, path);
            videoViewHolder.cover.setOnClickListener(v -> {
                // Tapping the cover only warns for videos that are too long; otherwise it just
                // records the click.
                if (item.duration / 1000 > video_max_duration) {
                    ToastUtils.showShort(String.format("无法添加超过%ss视频", video_max_duration));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PHOTO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.renmera.photoselector.R.layout.photoselect_item_photo_select, parent, false);
            return new PhotoViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(com.renmera.photoselector.R.layout.photoselect_item_video, parent, false);
            return new VideoViewHolder(itemView);
        }
        // getItemViewType yields only the photo or video type, so this fallback is not reached by
        // cursor rows.
        return null;
    }

    public void refresh(List<String> selectedImage) {
        // Replaces the static list in place so other holders of the same list see the new
        // contents, then rebinds every cell to redraw the marks.
        AlbumMediaAdapter.mSelectedImage.clear();
        AlbumMediaAdapter.mSelectedImage.addAll(selectedImage);
        notifyDataSetChanged();
    }

    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView mSelect;
        TextView tv_duration;

        VideoViewHolder(View view) {
            super(view);
            cover = view.findViewById(com.renmera.photoselector.R.id.cover);
            mSelect = view.findViewById(com.renmera.photoselector.R.id.id_item_select);
            tv_duration = view.findViewById(com.renmera.photoselector.R.id.tv_duration);
        }
    }

    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        CustomImageView customImageView;
        ImageView mSelect;

        PhotoViewHolder(View view) {
            super(view);
            customImageView = view.findViewById(com.renmera.photoselector.R.id.customImageView);
            mSelect = view.findViewById(com.renmera.photoselector.R.id.id_item_select);
        }
    }

    public interface OnItemClickListener {
        void onClickItem(int imageId, String url, int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setVideo_max_duration(int video_max_duration) {
        // Zero or negative values are ignored, keeping the 60-second default or the last valid
        // value.
        if (video_max_duration <= 0) {
            return;
        }
        this.video_max_duration = video_max_duration;
    }
}
