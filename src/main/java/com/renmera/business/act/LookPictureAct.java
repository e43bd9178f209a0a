package com.renmera.business.act;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.photoselector.activity.GalleryActivityForGlide;

/**
 * The pictures a page asks to preview (Look_Image_List at Look_Image_List_Position), shown in
 * GalleryActivityForGlide's view-and-save mode (type 4), where a long press offers 保存到手机.
 */
@Route(path = "/common/lookPic")
public class LookPictureAct extends GalleryActivityForGlide {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("image_list", intent.getStringArrayListExtra("Look_Image_List"));
        intent.putExtra("position", intent.getIntExtra("Look_Image_List_Position", 0));
        intent.putExtra("type", 4);
        super.onCreate(savedInstanceState);
    }
}
