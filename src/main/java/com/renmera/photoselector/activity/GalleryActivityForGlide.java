/*
 * Full-screen image pager whose behaviour depends on the integer type extra. Types 1 and 4 show
 * network images with a progress ring and long-press save, type 2 shows local images with a select
 * toggle, and type 5 shows images with a delete confirmation. onCreate reads the extras, builds
 * one page view per image and the controls for the chosen type, then hands the pages to MyAdapter.
 * onPageSelected keeps position, imageUrl and the dot indicators in step with the visible page,
 * and the shared itemsOnClick listener acts on that state. In type 2 the selection changes are
 * posted on the event bus when the activity is destroyed.
 */
package com.renmera.photoselector.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.imageload.network.ProgressInterceptor;
import com.common.business.imageload.network.ProgressListener;
import com.common.business.model.ImageEvents;
import com.common.business.model.PreviewEvents;
import com.common.business.image.util.BitmapSaver;
import com.renmera.commonui.utils.GlideImageLoader;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.PhotoPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.CollectionChecks;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class GalleryActivityForGlide extends BaseActivity implements ViewPager.OnPageChangeListener {

    ViewPager vp_img;
    LinearLayout ll_view;
    ImageView iv_image_back, iv_image_select;
    /**
     * Paths or URLs from the image_list extra; in type 5 entries are removed in place as the user
     * deletes them.
     */
    List<String> imageList;
    /**
     * Index of the page in view; starts from the position extra, is updated by onPageSelected, and
     * is the index the delete action removes.
     */
    int position = 0;
    /**
     * Selected paths passed in for type 2 and edited in place by the select toggle; posted back in
     * onDestroy.
     */
    private List<String> selectImageList;

    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    private MyAdapter myAdapter;
    /**
     * Dot indicators, one per image, created only for types 1 and 4 when there are at least two
     * images; null otherwise.
     */
    private ImageView[] tips;
    /**
     * One inflated page per image, built in onCreate and served by MyAdapter at the page's index.
     * It keeps its original length after deletions, while page indices stay below
     * imageList.size(), which never grows.
     */
    private ArrayList<View> rootViewList = new ArrayList<>();
    /**
     * Paths the user unselected in type 2, reported together with the selection in onDestroy.
     */
    private List<String> removeImageList = new ArrayList<>();


    /**
     * Bottom popup holding the save action for types 1 and 4 and the delete confirmation for type
     * 5; null in type 2.
     */
    PhotoPopupWindow customPopupWindow;
    /**
     * Image that the popup or the select toggle acts on; set from the current page in type 2 and
     * from the long-pressed page in types 1 and 4.
     */
    String imageUrl;
    private ImageView iv_delete;


    /**
     * Static count of images in the most recently opened gallery, set in onCreate and reset to 0
     * in onDestroy.
     */
    public static int totalImageSize = 0;
    int type = 1;  //1、4.显示网络大图，长按可保存（4没有转场动画）  2.显示是否选中   5.显示删除的

    int screen_height = 0;
    int screen_width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_new);
        initView();
        screen_height = DisplayUtil.getDisplayHeight(this);
        screen_width = DisplayUtil.getDisplayWidth(this);
        // 获取数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_list")) {
                imageList = (List<String>) bundle.getSerializable("image_list");
                totalImageSize = imageList.size();
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("select_image_list")) {
                selectImageList = (List<String>) bundle.getSerializable("select_image_list");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }

        // Type 4 opens without the scale-in animation. The transition is applied before the empty
        // check, so it runs even when nothing is shown.
        if (type != 4) {
            overridePendingTransition(R.anim.scale_in, 0);
        }

        // With no images the activity stays open on an empty screen, because no listeners, popup
        // or adapter are set up.
        if (imageList == null || imageList.size() == 0) {
            return;
        }
        initListener();
        int size = imageList.size();


        // Pages are inflated up front, one per image, so a gallery of n images holds n page views
        // for its whole life.
        for (int i = 0; i < size; i++) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.photoselect_big_pic, null);
            rootViewList.add(rootView);
        }


        // Type 2 needs select_image_list in the extras because contains is called on it directly;
        // the toggle icon shows whether the starting image is already selected.
        if (type == 2) {
            iv_image_back.setVisibility(View.VISIBLE);
            iv_image_select.setVisibility(View.VISIBLE);
            imageUrl = imageList.get(position);
            if (selectImageList.contains(imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }
        } else if (type == 1 || type == 4) {//显示小红点和底部按钮
            customPopupWindow = new PhotoPopupWindow(GalleryActivityForGlide.this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("保存到手机");
            // A single image gets no dots, which leaves tips null so setImageBackground does
            // nothing.
            if (size > 1) {
                tips = new ImageView[size];
                for (int i = 0; i < tips.length; i++) {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(params);
                    tips[i] = imageView;
                    if (i == 0) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);
                    }

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // These margins are raw pixels, not dp.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    ll_view.addView(imageView, layoutParams);
                }
            }
        } else if (type == 5) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_image_back.setVisibility(View.VISIBLE);
            customPopupWindow = new PhotoPopupWindow(GalleryActivityForGlide.this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("删除");
        }

        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
    }

    /**
     * One click handler shared by the back, select and delete buttons and by the popup items; it
     * branches on the clicked view's id and on type.
     */
    public
    View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_popup1) {//保存或删除
                if (type == 5) {
                    if (imageList == null) {
                        // Analytics tracking is called before each early return so the click is
                        // still recorded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (v.getId() == R.id.tv_popup1) {
                        // 删除某张图片
                        EventBusHolder.getInstance().post(new PreviewEvents.ImagePreview(position));

                        // The event carries the index before removal. Example: with three images
                        // and page 1 in view, the event reports 1, the second image is removed and
                        // two remain. Removing the last image finishes the activity, but
                        // notifyDataSetChanged still runs.
                        if (position < imageList.size()) {
                            imageList.remove(position);
                        }
                        if (imageList.size() == 0) {
                            finish();
                        }
                        // getItemPosition returns POSITION_NONE, so this rebuilds every page from
                        // the shortened list.
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Saves the image that was last long-pressed, using the URL captured when the
                    // task is created.
                    new SaveImageTask(imageUrl).execute();
                }
                customPopupWindow.dismiss();
            } else if (i == R.id.tv_popup_cancel) {//取消
                customPopupWindow.dismiss();
            } else if (i == R.id.iv_image_back) {//返回
                finish();
            } else if (i == R.id.iv_image_select) {//选择照片   取消照片
                //选中   取消
                if (selectImageList.contains(imageUrl)) {
                    // Unselecting records the path in removeImageList so the receiver of the
                    // destroy event can tell what was dropped.
                    selectImageList.remove(imageUrl);
                    removeImageList.add(imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    // Adding stops at AlbumMediaAdapter.USER_SELECT_PHOTOS; a toast reports the
                    // limit and the list stays unchanged.
                    if (selectImageList.size() >= AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + AlbumMediaAdapter.USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    selectImageList.add(imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (i == R.id.iv_delete) {//删除的时候显示是否确认删除图片
                // The delete button is made visible only in type 5; it opens the confirmation
                // popup, whose first item runs the deletion above.
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Runs only after onCreate finds images. iv_delete gets the handler in every type but is shown
     * only in type 5.
     */
    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    /**
     * Must run before anything touches the views, which is why onCreate calls it right after
     * setContentView.
     */
    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);
    }


    @Override
    protected void onDestroy() {
        // Reset here so the static count does not outlive this gallery.
        totalImageSize = 0;
        // Type 2 reports the final selection and removals once, when the screen goes away, rather
        // than on each toggle.
        if (type == 2) {
            //发送消息出去
            ImageEvents.ImageSelectionEvent event = new ImageEvents.ImageSelectionEvent();
            event.setSelectImage(selectImageList);
            event.setRemoveImage(removeImageList);
            EventBusHolder.getInstance().post(event);
        }
        super.onDestroy();
    }

    /**
     * Pager adapter over imageList that serves the prebuilt views from rootViewList instead of
     * inflating them on demand.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        /**
         * Only detaches the page; the view stays in rootViewList and is added again when the page
         * comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Reused page view; its image is loaded again every time the page is instantiated.
            final View rootView = rootViewList.get(position);
            final PhotoView imageView = (PhotoView) rootView.findViewById(R.id.iv);
            final LKRingBar pb = (LKRingBar) rootView.findViewById(R.id.pb);

            final String url = imageList.get(position);
            // Types 2 and 5 load images through ImageLoadFactory; only types 1 and 4 get the
            // progress ring and long-press save.
            if (type == 2) {//需要选择按钮
                ImageLoadFactory.getLoad().loadSDImage(url, imageView, -1);
            } else if (type == 5) {
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imageList.get(position), null);
            } else if (type == 1 || type == 4) {//直接显示大图
                loadNetImgUrl(url, imageView, pb);
                // The tag marks which URL this ring belongs to. Progress updates are posted to the
                // UI thread, so they run after this method returns and see the tag.
                pb.setTag(url);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Binds the popup's save action to this page's URL before showing the
                        // popup.
                        imageUrl = url;
                        customPopupWindow.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return false;
                    }
                });
            }

            // A confirmed single tap closes the gallery in every type; both double-tap callbacks
            // return false.
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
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
            ((ViewPager) container).addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        /**
         * POSITION_NONE makes the pager discard and re-instantiate every page on
         * notifyDataSetChanged, which the delete action relies on to show the shortened list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps position in step with the visible page; the delete action and the dot highlighting
     * both read it.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        position = selectedPosition;
        setImageBackground(position);
        // In type 2 the select toggle follows the new page, and that page and its neighbours are
        // reloaded from local storage.
        if (type == 2) {
            imageUrl = imageList.get(selectedPosition);

            ImageView mImageView = (ImageView) rootViewList.get(selectedPosition).findViewById(R.id.iv);
            ImageLoadFactory.getLoad().loadSDImage(imageUrl, mImageView, -1);

            if (selectImageList.contains(imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }


            // Each neighbour reload is guarded by CollectionChecks.sizeBiggerThan on that
            // neighbour's index.
            if (CollectionChecks.sizeBiggerThan(imageList, selectedPosition - 1)) {
                ImageView mImageView1 = (ImageView) rootViewList.get(selectedPosition - 1).findViewById(R.id.iv);
                ImageLoadFactory.getLoad().loadSDImage(imageList.get(selectedPosition - 1), mImageView1, -1);

            }
            if (CollectionChecks.sizeBiggerThan(imageList, selectedPosition + 1)) {
                ImageView mImageView1 = (ImageView) rootViewList.get(selectedPosition + 1).findViewById(R.id.iv);
                ImageLoadFactory.getLoad().loadSDImage(imageList.get(selectedPosition + 1), mImageView1, -1);

            }

        }
    }

    /**
     * Loads a network image at original size into the page, driving its ring bar from download
     * progress that ProgressInterceptor reports under the same URL key.
     */
    private void loadNetImgUrl(final String url, final PhotoView imageView, final LKRingBar pb) {
        ProgressListener progressListener = new ProgressListener() {
            // 该方法运行在子线程中
            @Override
            public void onProgress(final int progress, final boolean complete) {
                // Views may only be changed on the UI thread, so each update is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        String tag = (String) pb.getTag();
                        // Updates the ring only while it is still tagged with this URL. An empty
                        // or different tag leaves the percent unchanged, although the ring is
                        // still made visible.
                        if (!TextUtils.isEmpty(tag) && tag.equals(url)) {
                            pb.setPercent(progress);
                            if (complete) {
                                // On completion the ring stays up for 300 ms at its final percent
                                // before it is hidden.
                                pb.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb.setVisibility(View.INVISIBLE);
                                    }
                                }, 300);
                            }
                        }
                    }
                });
            }
        };
        // The listener is keyed by URL and is removed in onResourceReady and onLoadFailed.
        ProgressInterceptor.addListener(url, progressListener);
        // Loads the image at full resolution with no fade and a black placeholder.
        // DiskCacheStrategy.NONE stores nothing on disk, so a reopen that memory cannot serve
        // downloads again.
        RequestOptions options = new RequestOptions().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(com.renmera.commonui.R.color.color_black);

        // The request uses the application context, so Glide does not tie it to this activity's
        // lifecycle.
        Glide.with(AppConfig.getApplicationContext())
                .load(GlideImageLoader.handleUrl(IImage.OriginSize.LARGE, url))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A null resource returns early without removing the progress listener.
                        if (resource == null) {
                            return false;
                        }
                        // Sets the drawable directly, then returns false so Glide's target also
                        // receives it through into().
                        imageView.setImageDrawable(resource);
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Marks the dot at selectItems as pressed and all others as normal; does nothing when tips is
     * null.
     */
    private void setImageBackground(int selectItems) {
        if (tips == null) {
            return;
        }
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }

    /**
     * 异步保存图片
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        /**
         * Captured at construction, so a later long-press on another page does not change which
         * image this task saves.
         */
        String imageUrl;

        public SaveImageTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread. BitmapSaver returns the saved location, or null on
            // failure, and onPostExecute turns either result into a toast.
            return BitmapSaver.saveImageToGallery(GalleryActivityForGlide.this, imageUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                showToast("图片已保存到:" + result);
            } else {
                showToast("图片保存失败");
            }
        }
    }


    /**
     * Every finish, including the tap and back paths, applies the fade-out transition except in
     * type 4.
     */
    @Override
    public void finish() {
        super.finish();
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    /**
     * Back press goes through the overridden finish, then sets the same exit transition again for
     * every type other than 4.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }
}
