/*
 * Lists album folders from a Cursor. CursorAdapter calls newView to inflate an empty row, then
 * bindView to fill it. Each bind rebuilds the row from an Album read off the cursor's current row.
 */
package com.renmera.photoselector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.photoselector.R;
import com.renmera.photoselector.bean.Album;

public class AlbumDirAdapter extends CursorAdapter {
     public AlbumDirAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }
     public AlbumDirAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }


     @Override
     public void bindView(View convertView, Context context, Cursor cursor) {
          // Album.valueOf reads the cursor at its current position, which CursorAdapter has
          // already moved to this row before calling bindView.
          Album album = Album.valueOf(cursor);

          TextView wName = (TextView) convertView.findViewById(R.id.id_dir_item_name);
          wName.setText(album.getDisplayName(context));

          TextView wCount = (TextView) convertView.findViewById(R.id.id_dir_item_count);
          wCount.setText(album.getCount() + "张");
          CustomImageView customImageView =convertView.findViewById(R.id.id_dir_item_image);
          // The cover URI is turned into a string and sized for NORMAL display by
          // GlideImageLoader.handleUrl. It is then loaded as a rounded image into the row's
          // CustomImageView.
          ImageLoadFactory.getLoad().loadRoundImage(customImageView, GlideImageLoader.handleUrl(IImage.OriginSize.NORMAL,String.valueOf(album.getCoverUri())),0);
     }

     @Override
     public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
          // attachToRoot is false because the list attaches the returned row itself.
          return LayoutInflater.from(context).inflate(R.layout.photoselect_item_dir_list, viewGroup, false);
     }
}
