/*
 * Shows a list of image paths as full-screen, zoomable pages in a ViewPager. Depending on the
 * integer type passed in the intent, it lets the user save an image, delete it, or toggle it in a
 * selection list. onCreate reads the extras, builds one PhotoView per path up front, and the
 * adapter hands those same views to the pager by index. onPageSelected keeps the position, the dot
 * indicators and, in type 2, the selection icon in step. Clicks go through itemsOnClick, which
 * reads the shared position and imageUrl fields, and results leave through the event bus:
 * deletions as they happen, selection changes when the activity is destroyed.
 */
package com.common.business.photoselector.pager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.model.ImageEvents.ImageSelectionEvent;
import com.common.business.model.PreviewEvents.ImagePreview;
import com.common.business.image.util.BitmapSaver;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.CollectionChecks;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览界面
 */
@Deprecated
public class GalleryActivityForGlide extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance because it is static; onCreate seeds it with the list size,
     * dismissLoading raises it, and onDestroy resets it to 0.
     */
    public static int totalImageSize = 0;
    CustomDialog customDialog;
    ViewPager vp_img;
    LinearLayout ll_view;
    PhotoPopupWindow customPopupWindow;
    List<String> imageList;
    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    private ImageView iv_delete;
    private MyAdapter myAdapter;     //适配器
    private ImageView[] tips;     //保存原点的数组
    ImageView iv_image_back;
    ImageView iv_image_select;
    private List<String> selectImageList;  //已选择图片
    private List<String> removeImageList = new ArrayList<>();   //从已选中中取消的图片列表
    /**
     * Directory prefix used in type 2; selection entries are stored as dirPath + "/" + file name,
     * e.g. "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg".
     */
    String dirPath;
    /**
     * Path of the image the popup or select button acts on: set by a long press in types 1 and 4,
     * and by page changes in type 2.
     */
    String imageUrl;
    /**
     * Types 4 and 5 are also handled: 4 behaves like 1 but without the enter and exit animations,
     * and 5 shows a delete button whose popup removes the current image.
     */
    int type = 1;  //1预览图片 2管理图片
    int screen_height = 0;
    int screen_width = 0;

    /**
     * Built once in onCreate with one view per path and reused by the adapter by index, so a page
     * keeps its loaded image when the pager recreates it.
     */
    private PhotoView[] mImageViews;


    /**
     * Index of the current page: it starts from the position extra and is updated in
     * onPageSelected, and the delete and select actions act on it.
     */
    int position = 0;


    /**
     * Single handler shared by the popup entries and the back, select and delete buttons; the
     * branch is chosen by the clicked view's id.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_popup1) {     //保存或删除图片
                if (type == 5) {
                    if (imageList == null) {
                        return;
                    }
                    if (v.getId() == R.id.tv_popup1) {
                        // Listeners learn the index before it is removed, so they can drop the
                        // same entry from their own list.
                        ImagePreview imagePreview = new ImagePreview(position);
                        EventBusHolder.getInstance().post(imagePreview);
                        // The bounds check keeps a stale position from throwing; after removal,
                        // POSITION_NONE in the adapter makes every page rebuild against the
                        // shorter list.
                        if (position < imageList.size()) {
                            imageList.remove(position);

                        }
                        // Once the last image is deleted there is nothing left to show, so the
                        // page closes.
                        if (imageList.size() == 0) {
                            finish();
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Saving runs off the main thread; the task copies imageUrl now, so a later
                    // long press does not change which file it saves.
                    new SaveImageTask(imageUrl).execute();
                }
                customPopupWindow.dismiss();
            } else if (id == R.id.tv_popup_cancel) {      //取消
                customPopupWindow.dismiss();
            } else if (id == R.id.iv_image_back) {
                finish();  //"返回"
            } else if (id == R.id.iv_image_select) {       //将指定的图片添加到已选中的列表中
                // Toggle: a path that is already selected is moved to removeImageList, so the
                // receiver of the final event can tell it was deselected here.
                if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                    selectImageList.remove(dirPath + "/" + imageUrl);          //如果选中的图片集合中已包含了该图片，则需要去掉
                    removeImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    // Adding is capped at PhotoSelectAdapter.USER_SELECT_PHOTOS; at the cap the
                    // click only shows a toast and leaves the icon unchanged.
                    if (selectImageList.size() >= PhotoSelectAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + PhotoSelectAdapter.USER_SELECT_PHOTOS + "张图片");
                        return;
                    }
                    selectImageList.add(dirPath + "/" + imageUrl);       //未选中则需要添加到选中图片的集合中
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (id == R.id.iv_delete) {  //删除当前图片
                // In type 5 the popup's first entry reads delete, so this opens the delete choice
                // for the current page.
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    };


    /**
     * 隐藏dialog
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    /**
     * 提示正在加载中
     */
    private void showLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        } else
            customDialog = new CustomDialog(this, 7);
        customDialog.show();
    }

    /**
     * 隐藏加载中
     */
    private void dismissLoading() {
        // Dismisses only when a dialog exists and the shared counter matches the list size; every
        // other call raises the counter. For example, with 3 images, a dialog showing and the
        // counter at 2, one call lifts the counter to 3 and the next call dismisses.
        if (customDialog != null && totalImageSize == imageList.size()) {
            customDialog.dismiss();
        } else {
            totalImageSize++;
        }
    }

    public void finish() {
        super.finish();
        // Type 4 pages skip both animations; other types fade out on close, matching the scale-in
        // applied in onCreate.
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        // finish() already applies the fade-out outside type 4, so this only repeats it.
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image);
        initView();
        screen_height = DisplayUtil.getDisplayHeight(this);
        screen_width = DisplayUtil.getDisplayWidth(this);
        Bundle extras = getIntent().getExtras();
        // All extras are optional; a missing one leaves the field default, such as type 1 and
        // position 0.
        if (null != extras) {
            if (extras.containsKey("image_list")) {
                imageList = (List<String>) extras.getSerializable("image_list");
                // Seeds the shared counter that dismissLoading compares against the list size.
                totalImageSize = imageList.size();
            }
            if (extras.containsKey("position")) {
                position = extras.getInt("position");
            }
            if (extras.containsKey("dir_path")) {  //文件目录地址
                dirPath = extras.getString("dir_path");
            }
            if (extras.containsKey("select_image_list")) {  //已选中照片集合
                selectImageList = (List<String>) extras.getSerializable("select_image_list");
            }
            if (extras.containsKey("type")) {   //页面类型
                type = extras.getInt("type");
            }
        }
        if (type != 4) {
            overridePendingTransition(R.anim.scale_in, 0);
        }


        // Without images the screen stays empty: no listeners, page views or adapter are set up.
        if (imageList == null || imageList.size() == 0)
            return;
        initListener();

        int imageSize = imageList.size();
        if (type == 2) {
            iv_image_back.setVisibility(View.VISIBLE);
            iv_image_select.setVisibility(View.VISIBLE);
        } else if (type == 1 || type == 4) {
            customPopupWindow = new PhotoPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("保存到手机");
            // Dot indicators appear only when there is more than one image; with a single image
            // tips stays null, which setImageBackground checks for.
            if (imageSize > 1) {
                tips = new ImageView[imageSize];// 动态的增添小圆点
                for (int i = 0; i < tips.length; i++) {
                    ImageView iv = new ImageView(this);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    tips[i] = iv;
                    if (i == 0) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Margins are in pixels, 5 on each side of every dot.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    ll_view.addView(iv, layoutParams);

                }
            }
        } else if (type == 5) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_image_back.setVisibility(View.VISIBLE);
            customPopupWindow = new PhotoPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("删除");
        }


        // Types 1 and 4 load each image at once, with the listener that schedules dismissLoading.
        // Type 5 loads from storage now and again with a fade in instantiateItem. Type 2 loads
        // nothing here and waits for page selection.
        mImageViews = new PhotoView[imageSize];
        for (int i = 0; i < imageSize; i++) {
            final String path = imageList.get(i);
            final PhotoView imageView = new PhotoView(this);
            mImageViews[i] = imageView;
            if (type == 1 || type == 4) {
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, path, new ImageLoadListener());
                /**
                 * 图片长按的监听
                 */
                imageView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Records which image the save popup acts on before showing it; returning
                        // false leaves the long press unconsumed.
                        imageUrl = path;
                        customPopupWindow.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return false;
                    }
                });
            } else if (type == 5) {
                ImageLoadFactory.getLoad().loadSDImage(path, imageView, -1);
            }
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap closes the viewer.
                    finish();
                    if (type != 4) {
                        overridePendingTransition(0, R.anim.alpha_out);
                    }

                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
        }
        // Type 2 sets the select icon for the starting image; the starting page itself is loaded
        // here only when it is page 0.
        if (type == 2) {
            imageUrl = imageList.get(position);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }

            if (position == 0) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[position], -1);
            }
        }
        // The adapter is attached only after mImageViews is filled, since instantiateItem reads
        // from it.
        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);// 设置填充ViewPager页面的适配器
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);// 设置页面

    }


    /**
     * 设置原点的背景
     */
    private void setImageBackground(int selectItems) {
        // Null when no dots were created, as with a single image or in types 2 and 5.
        if (tips == null)
            return;
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }


    /**
     * Adapter that hands out the pre-built PhotoViews by index instead of creating new ones.
     */
    public class MyAdapter extends PagerAdapter {

        //销毁Item
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        //判断View是否属于该页面对象
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate
            // all pages, which the delete path relies on after removing an entry.
            return POSITION_NONE;
        }


        //做了两件事，第一：将当前视图添加到ViewGroup中，第二：返回当前View
        @Override
        public Object instantiateItem(View container, int position) {
            Log.d("0000-------》", "s=" + imageList.get(position));
            // Reuses the view built in onCreate, so the index must lie within mImageViews.
            PhotoView photoView = mImageViews[position];
            if (type == 5) {
                ImageLoadFactory.getLoad().loadImageFadeAway(photoView, imageList.get(position), new ImageLoadListener());
            }

            ((ViewPager) container).addView(photoView);
            return photoView;
        }
    }


    /**
     * 初始化组件ID
     */
    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);

    }

    /**
     * 监听事件
     */
    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    /**
     * 获取当前页索引
     */
    private int getCurrentPagerIdx() {
        return position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 该页面已经跳转到的位置
     * <p>
     * 此方法是对手机滑动的监听
     */
    @Override
    public void onPageSelected(int position) {
        // Stored so that delete and select act on the page now in view.
        this.position = position;
        setImageBackground(position);
        // Type 2 loads lazily: the current image plus its neighbours, each neighbour only when the
        // sizeBiggerThan check passes for its index. For example, landing on page 3 loads pages 3,
        // 2 and 4.
        if (type == 2) {
            imageUrl = imageList.get(position);
            ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[position], -1);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {  //已选中
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }
            if (CollectionChecks.sizeBiggerThan(imageList, position - 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(position - 1), mImageViews[position - 1], -1);
            }
            if (CollectionChecks.sizeBiggerThan(imageList, position + 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(position + 1), mImageViews[position + 1], -1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Reset so that the next viewer starts its shared counter afresh.
        totalImageSize = 0;
        // In type 2 the final selection and the list of deselected paths are sent together when
        // the page is destroyed.
        if (type == 2) {
            ImageSelectionEvent imageSelectionEvent = new ImageSelectionEvent();   //执行图片选中
            imageSelectionEvent.setSelectImage(selectImageList);
            imageSelectionEvent.setRemoveImage(removeImageList);
            EventBusHolder.getInstance().post(imageSelectionEvent);
        }
        super.onDestroy();
    }


    /**
     * Saves one image in the background and reports the outcome with a toast on the main thread.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        String imageUrl;

        public SaveImageTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            return BitmapSaver.saveImageToGallery(GalleryActivityForGlide.this, imageUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // BitmapSaver's result is shown as the saved location when present; null is treated as
            // a failed save.
            if (result != null) {
                showToast("图片已保存到:" + result);
            } else {
                showToast("图片保存失败");
            }
        }
    }

    /**
     * Glide listener used for types 1, 4 and 5; success and failure both schedule dismissLoading
     * 300 ms later.
     */
    private class ImageLoadListener implements RequestListener {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            ToastUtils.showShort("图片加载失败...");
            // Returning false lets Glide carry on with its normal handling of the failure.
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            return false;
        }
    }

}
