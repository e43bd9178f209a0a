/*
 * Feeds a RecyclerView with image thumbnails from a list of image URLs, followed by one extra cell
 * that acts as an add button. The list is the caller's own instance, so changes the caller makes
 * show up once it notifies the adapter. Tapping the add cell tells the registered listener how
 * many more images may be chosen against the fixed total.
 */
package com.lantedor.littacoach.ui.student.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    List<String> list=new ArrayList<>();
    Activity context;
    public static final int IMG_TOTAL=9;
    OnImageChangeListener onImageChangeListener;
    public ImageAdapter(Activity context,List<String> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getItemCount() {
        // The extra slot at index list.size() is the add cell; with 3 images there are 4 cells.
        return list.size()+1;
    }
    public void setOnImageChangeListener(OnImageChangeListener onImageChangeListener){
        this.onImageChangeListener=onImageChangeListener;
    }
    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        if (position==list.size()){
            // A recycled holder may still have a pending Glide load from an image row, so that
            // load is cleared before the add icon is shown; otherwise the image could land on top
            // of the icon.
            Glide.with(context.getApplicationContext()).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setBackgroundResource(R.mipmap.icon_add_img);
            holder.cl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (onImageChangeListener!=null){
                        // Passes the remaining capacity: with 3 images it reports 9 - 3 = 6.
                        onImageChangeListener.onAddClick(IMG_TOTAL - list.size());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            // Undoes what the add cell set on a recycled holder, namely its background icon and
            // its click listener.
            holder.imageView.setBackgroundResource(0);
            holder.cl_content.setOnClickListener(null);
            Glide.with(context.getApplicationContext()).load(list.get(position)).placeholder(R.mipmap.default_avatar).into(holder.imageView);
        }

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(View.inflate(context, R.layout.item_image,null));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,img_delete;
        ConstraintLayout cl_content;
        public ImageViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.imageView);
            img_delete=(ImageView)itemView.findViewById(R.id.img_delete);
            cl_content=(ConstraintLayout)itemView.findViewById(R.id.cl_content);
        }
    }
    public interface OnImageChangeListener{
        public void onAddClick(int maxCount);

    }
}
