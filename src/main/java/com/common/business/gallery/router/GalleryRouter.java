package com.common.business.gallery.router;

import android.content.Context;
import android.content.Intent;

import com.common.business.photoselector.pager.GalleryActivityForGlide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the pager copy's big-picture gallery with the extras GalleryActivityForGlide reads.
 */
public class GalleryRouter {

    /**
     * type is GalleryActivityForGlide's mode (2: pick from the folder at dirPath, whose file names
     * are images; selected holds full paths). The selection list itself is passed, so in-process
     * the gallery edits the caller's list.
     */
    public static void goToGalleryActivity(Context context, int type, List<String> images,
                                           List<String> selected, String dirPath, int position) {
        Intent intent = new Intent(context, GalleryActivityForGlide.class);
        intent.putExtra("image_list", new ArrayList<>(images));
        intent.putExtra("select_image_list", (Serializable) selected);
        intent.putExtra("dir_path", dirPath);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
