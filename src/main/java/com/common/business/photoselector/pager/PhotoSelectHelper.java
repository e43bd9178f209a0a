/*
 * An activity lets the user pick images from device storage, optionally compresses or
 * Base64-encodes them, and reports the outcome with setResult. onCreate reads the limit and flags
 * from the intent and asks for storage permission; on grant, a background thread scans the media
 * store and groups images by parent folder. mHandler then shows the largest folder in the grid and
 * builds the folder popup. The selection lives in the static PhotoSelectAdapter.mSelectedImage
 * list, which EventBus selection events replace and onDestroy clears. finishSelf either returns at
 * once or runs handleImage on a thread pool, and handlerImage gathers the per-image messages in
 * index order before finishing.
 */
package com.common.business.photoselector.pager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.business.R;
import com.common.business.dialog.CustomDialog;
import com.common.business.model.ImageEvents;
import com.common.business.model.ImageFolder;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.common.business.image.util.BitmapSaver;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.photoselector.activity.Decoder;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class PhotoSelectHelper extends Activity implements ListDirPopupWindow.OnImageDirSelectedListener {
    public static final String TAG = "PhotoSelectHelper.java";
    public static final String INTENT_PHOTO_NUM = "photoNum";
    public static final String INTENT_COMPRESS = "compress";
    public static final String INTENT_COMPRESS_BASE64 = "base64";
    public static final String IS_SINGLE_SELECTED = "isSingleSelected";
    /**
     * Both flag values are 1 and are compared against needCompress and needCompressBase64 using
     * the literal 1, so any other intent value turns that step off.
     */
    public static final int COMPRESS = 1;
    public static final int COMPRESS_BASE64 = 1;
    /**
     * Read from the intent in onCreate and defaults to 1, so compression runs unless the caller
     * passes another value.
     */
    private int needCompress;
    /**
     * Defaults to -1, so Base64 output stays off unless the caller passes 1.
     */
    private int needCompressBase64;
    /**
     * handleImage creates this lazily with three threads, and onDestroy shuts it down.
     */
    private ExecutorService cachedThreadPool;

    private TopLayout topLayout;

    private GridView mGirdView;
    private PhotoSelectAdapter mAdapter;

    private RelativeLayout mBottomLy;

    private TextView mChooseDir;
    private TextView mImageCount;
    /**
     * Screen height in pixels, taken in onCreate; the folder popup uses 70% of it.
     */
    private int mScreenHeight;

    private ProgressDialog mProgressDialog;

    /**
     * Holds the folders already turned into an ImageFolder during the scan, so each parent
     * directory is counted once; it is set to null when the scan ends.
     */
    private HashSet<String> mDirPaths = new HashSet<String>();

    private List<ImageFolder> mImageFloders = new ArrayList<ImageFolder>();

    /**
     * Largest per-folder image count seen so far; whichever folder beats it becomes mImgDir, the
     * folder shown first.
     */
    private int mPicsSize;
    private File mImgDir;
    /**
     * Holds file names rather than full paths for the folder on show; they go to the adapter
     * together with mImgDir's absolute path, and onEvent looks names up here to find grid
     * positions.
     */
    private List<String> mImgs;

    private ListDirPopupWindow mListImageDirPopupWindow;

    /**
     * In single mode the confirm button is hidden, and the first selection ends the activity
     * through selectNotify.
     */
    private boolean singleSelected = false;

    CustomDialog dialog;

    /**
     * Sum of image counts over all scanned folders, shown under the grid after the scan. It is
     * written on the scan thread and read on the main thread only after mHandler's message
     * arrives.
     */
    int totalCount = 0;

    /**
     * Created during construction on the main thread, so handleMessage runs there. It ignores what
     * the message holds and treats any message as the scan-done signal from getImages.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            mProgressDialog.dismiss();
            data2View();
            initListDirPopupWindw();
        }
    };


    /**
     * Receives one message per selected image from handleImage. arg2 is the selection index, and
     * obj is the compressed path, its Base64 text, or null when that image failed.
     */
    private Handler handlerImage = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    // mTempMap is touched only here and in handleImage's clear, and both run on
                    // the main thread, so the pool threads never share it.
                    mTempMap.put(msg.arg2, (String) msg.obj);
                    // Sorting the Integer keys restores selection order no matter how the pool
                    // finished: results for indexes 2, 0, 1 arriving in that order still come out
                    // as 0, 1, 2.
                    Object[] array = mTempMap.keySet().toArray();
                    Arrays.sort(array);
                    LogUtils.i("TAG", "===========run :" + mTempMap.size());
                    int size = mTempMap.size();
                    // Every task sends exactly one message, on success or failure, so the map
                    // reaches the selection size once all tasks are done.
                    if (size == PhotoSelectAdapter.mSelectedImage.size()) {
                        dialog.dismiss();
                        // A new list replaces the shared one and null entries from failed images
                        // are dropped, so the result can be shorter than the selection.
                        PhotoSelectAdapter.mSelectedImage = new ArrayList<>(size);
                        for (int i=0;i<size;i++){
                            String value = mTempMap.get(array[i]);
                            if (value != null) {
                                PhotoSelectAdapter.mSelectedImage.add(value);
                            }
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Replaces every selected path with the Base64 text of its file, keeping the order; a file
     * that fails to read is skipped, so the list can shrink.
     */
    private void base64File(){
        List<String> temp = new ArrayList<>();
        int size = PhotoSelectAdapter.mSelectedImage.size();
        for (int i=0;i<size;i++){
            final String path = PhotoSelectAdapter.mSelectedImage.get(i);
            try {
                String s = encodeFile2Base64(path);
                temp.add(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PhotoSelectAdapter.mSelectedImage = temp;
    }

    /**
     * Maps selection index to result; handlerImage fills it and handleImage clears it at the start
     * of each run.
     */
    Map<Integer,String> mTempMap = new HashMap<>();

    /**
     * This runs on every onResume. Starting the scan only while mProgressDialog is null means a
     * grant that arrives after a scan has begun does not start another one.
     */
    private void checkPermission() {
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (mProgressDialog == null) {
                    getImages();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {

                // The settings dialog appears only when storage access has been denied for good; a
                // plain denial leaves the grid without an adapter.
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用星跃健身，需要您授权我们读取存储权限。");

                }
            }
        }, PermissionConstants.STORAGE);
    }

    /**
     * Runs on the main thread after the scan. mImgDir is null when no folder held a matching
     * image, for example when the media store returned no JPEG or PNG rows.
     */
    private void data2View() {
        if (mImgDir == null) {
            Toast.makeText(getApplicationContext(), "一张图片没扫描到", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // Lists the folder on disk and matches only lowercase extensions, because endsWith is
        // case-sensitive, so a file named IMG.JPG is left out.
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        }));

        if (mImgs != null) {
            // Reverses whatever order File.list returned; the File API does not define that order.
            Collections.reverse(mImgs);
        }

        mAdapter = new PhotoSelectAdapter(PhotoSelectHelper.this, mImgs,
                R.layout.item_photo_select, mImgDir.getAbsolutePath(),singleSelected);
        mGirdView.setAdapter(mAdapter);

        // Shows the total across all folders, whereas selected shows only the chosen folder's
        // count.
        mImageCount.setText(String.format("%d张", totalCount));
    }


    /**
     * Reads the whole file into one array sized from File.length cast to int, using a single read
     * call, then encodes the bytes with Decoder.Base64Encoder.
     */
    private String encodeFile2Base64(String fileName) throws Exception {
        FileInputStream fin;
        Decoder.Base64Encoder encoder;
        byte[] tmpbuf;
        File file;
        file = new File(fileName);
        fin = new FileInputStream(file);
        tmpbuf = new byte[(int) file.length()];
        fin.read(tmpbuf);
        fin.close();
        encoder = new Decoder.Base64Encoder();
        return encoder.encode(tmpbuf);
    }

    /**
     * Returns the size in whole kilobytes by integer division: a 1500-byte file gives 1, and
     * anything under 1024 bytes gives 0.
     */
    public static long getImageLength(String img) {
        File imgFile = new File(img);
        return imgFile.length() / 1024;
    }

    /**
     * External storage must be mounted; otherwise only a toast appears, and mProgressDialog stays
     * null, so a later checkPermission grant can try again.
     */
    private void getImages() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The scan thread writes mImageFloders, mPicsSize, mImgDir and totalCount, and the main
        // thread reads them only after the message sent at the end.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = PhotoSelectHelper.this
                        .getContentResolver();

                // 只查询jpeg和png的图片
                Cursor mCursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? ",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_ADDED + " DESC");

                // A null cursor skips the loop, but the handler still fires, and data2View then
                // reports that nothing was found.
                if (mCursor != null) {
                    String firstImage = null;

                    while (mCursor.moveToNext()) {
                        // 获取图片的路径
                        String path = mCursor.getString(mCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));

                        // Rows with no file path are skipped.
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }

                        // 拿到第一张图片的路径
                        if (firstImage == null) {
                            firstImage = path;
                        }

                        // 获取该图片的父路径名
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null) {
                            continue;
                        }
                        String dirPath = parentFile.getAbsolutePath();
                        ImageFolder imageFloder = null;

                        // Only the first row seen for a folder counts. Rows come newest first, so
                        // that row's image becomes the folder's cover.
                        if (mDirPaths.contains(dirPath)) {
                            continue;
                        } else {
                            LogUtils.i(TAG + " dirPath ", dirPath);
                            mDirPaths.add(dirPath);
                            // 初始化imageFloder
                            imageFloder = new ImageFolder();
                            imageFloder.setDir(dirPath);
                            imageFloder.setFirstImagePath(path);
                        }

                        // The count comes from listing the folder on disk, not from the cursor, so
                        // it uses the same extension filter as data2View and can differ from the
                        // number of media store rows.
                        String[] pictures = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (TextUtils.isEmpty(filename)) {
                                    return false;
                                }
                                if (filename.endsWith(".jpg")
                                        || filename.endsWith(".png")
                                        || filename.endsWith(".jpeg")) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        // list returns null when the folder cannot be read; such a folder is
                        // already recorded in mDirPaths but gets no ImageFolder entry.
                        if (pictures == null) {
                            continue;
                        }
                        int picSize = pictures.length;
                        totalCount += picSize;

                        imageFloder.setCount(picSize);
                        mImageFloders.add(imageFloder);

                        // Strict greater-than keeps the earlier folder on a tie: with counts 5, 8,
                        // 8, the second folder found becomes mImgDir.
                        if (picSize > mPicsSize) {
                            mPicsSize = picSize;
                            mImgDir = parentFile;
                        }
                    }
                    mCursor.close();
                }


                // Only the scan loop above reads this set.
                mDirPaths = null;

                // 通知Handler扫描图片完成
                mHandler.sendEmptyMessage(0x110);

            }
        }).start();

    }


    /**
     * Compresses each selection on a pool of three threads. The output goes to the save path that
     * BitmapSaver gives for the selection index and the file name.
     */
    private void handleImage() {
        // handlerImage compares its map size with this selection size, so each index below gets
        // exactly one task.
        final int size = PhotoSelectAdapter.mSelectedImage.size();
        mTempMap.clear();
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newFixedThreadPool(3);
        }


        for (int i=0;i<size;i++) {
            final String path = PhotoSelectAdapter.mSelectedImage.get(i);
            final int photoIndex = i;
            cachedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Prefixing the selection index stops two selected files with the same
                        // name from different folders from sharing an output: index 2 of
                        // /a/IMG.jpg gives 2_IMG.jpg.
                        String name = photoIndex + "_" + path.substring(path.lastIndexOf("/") + 1, path.length());
                        File file = BitmapSaver.getSavePath(name);
                        String savePath = file.getPath();
                        long length = ImageUtils.getImageLength(path);
                        // Files whose ImageUtils length is at most 200 get 60 as the third
                        // compress argument, and larger ones get 50.
                        if (length <= 200) {
                            ImageUtils.compress(path, savePath, 60);
                        } else {
                            ImageUtils.compress(path, savePath, 50);
                        }
                        String s;
                        // With Base64 on, the base64File(String) overload returns the text, or
                        // null if reading fails.
                        if (needCompressBase64 == 1)
                            s = base64File(savePath);
                        else
                            s = savePath;
                        Message message = handlerImage.obtainMessage();
                        message.arg1 = 0;
                        message.arg2 = photoIndex;
                        message.obj = s;
                        handlerImage.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Message message = handlerImage.obtainMessage();
                        message.arg1 = 0;
                        message.arg2 = photoIndex;
                        handlerImage.sendMessage(message);
                    }
                }
            });
        }
    }


    /**
     * 初始化展示文件夹的popupWindw
     */
    private void initListDirPopupWindw() {
        // Built only after the scan, from the full folder list, so until then the bottom bar click
        // does nothing. Its height is 70% of the screen, for example 1344 px on a 1920 px screen.
        mListImageDirPopupWindow = new ListDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFloders, LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景颜色
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Undoes the 0.3 dimming applied when the bottom bar opens the popup.
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // 设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    private void initView() {
        mGirdView = (GridView) findViewById(R.id.id_gridView);
        mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
        mImageCount = (TextView) findViewById(R.id.id_total_count);

        topLayout = (TopLayout) findViewById(R.id.top_layout);
        mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        // In multi mode the confirm label starts at 0 out of the limit taken from the intent.
        if(singleSelected){
            topLayout.isShowConfirmBtn(false);
        }else{
            topLayout.isShowConfirmBtn(true, "确定" + "0/"+ PhotoSelectAdapter.USER_SELECT_PHOTOS );
            topLayout.setTopLayoutClickCallBack(new TopLayout.ClickCallBack() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Confirming with nothing chosen cancels rather than returning an empty
                    // result.
                    if (PhotoSelectAdapter.mSelectedImage.size() > 0) {
                        finishSelf();
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void initEvent() {
        /**
         * 为底部的布局设置点击事件，弹出popupWindow
         */
        mBottomLy.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The popup stays null until the first scan finishes.
                if (mListImageDirPopupWindow == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                mListImageDirPopupWindow
                        .setAnimationStyle(
                                R.style.commonbns_anim_popup_dir);
                mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoselect);
        // handlerImage dismisses this dialog once all compression results are in.
        dialog = new CustomDialog(this, 7);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;

        // Must be registered before any selection event arrives; onDestroy unregisters it.
        EventBusHolder.getInstance().register(this);

        // The limit is stored in a static field of the adapter, defaults to 9, and appears in the
        // confirm label.
        PhotoSelectAdapter.USER_SELECT_PHOTOS = getIntent().getIntExtra(INTENT_PHOTO_NUM, 9);

        needCompress = getIntent().getIntExtra(INTENT_COMPRESS, 1);

        needCompressBase64 = getIntent().getIntExtra(INTENT_COMPRESS_BASE64, -1);

        singleSelected = getIntent().getBooleanExtra(IS_SINGLE_SELECTED, false);

        initView();
        // The image scan starts from this request, or from the later request in onResume when the
        // scan has not started yet.
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                getImages();
            }

            @Override
            public void onDenied(List<String> permissionsDenied) {

                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用星跃健身，需要您授权我们读取存储权限。");

                }
            }
        }, PermissionConstants.STORAGE);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection list is static and outlives this activity; clearing it keeps the next
        // picker from starting with these entries.
        PhotoSelectAdapter.mSelectedImage.clear();
        EventBusHolder.getInstance().unregister(this);
        if (cachedThreadPool != null) {
            // shutdown lets submitted tasks finish but accepts no new ones.
            cachedThreadPool.shutdown();
        }
    }

    @Subscribe
    public void onEvent(Object object){
        // Event types other than ImageSelectionEvent that reach this subscriber are ignored.
        if (object instanceof ImageEvents.ImageSelectionEvent){
            ImageEvents.ImageSelectionEvent event = (ImageEvents.ImageSelectionEvent) object;
            List<String> selectedImages = event.getSelectImage();
            List<String> removeImages = event.getRemoveImage();
            // The event's list becomes the shared selection. Each name is matched against mImgs to
            // refresh its cell, and a name not in the folder on show gives -1, which leaves the
            // grid unchanged.
            PhotoSelectAdapter.mSelectedImage = selectedImages;
            int size = selectedImages.size();
            for (int i=0;i < size;i++){
                String selectedImage = selectedImages.get(i);
                String substring = selectedImage.substring(selectedImage.lastIndexOf("/") + 1, selectedImage.length());
                updateItem(mImgs.indexOf(substring),true);
            }
            int size1 = removeImages.size();
            for (int i = 0;i<size1;i++) {
                String removeImage = removeImages.get(i);
                String substring = removeImage.substring(removeImage.lastIndexOf("/") + 1, removeImage.length());
                updateItem(mImgs.indexOf(substring),false);
            }
            // Updates the confirm label, or in single mode finishes the activity.
            selectNotify(PhotoSelectAdapter.mSelectedImage);
        }
    }

    /**
     * Refreshes a cell only when it is on screen. The child index is the adapter position minus
     * the first visible position, so position 15 with 12 first visible is child 3; getChildAt
     * returns null outside the visible range.
     */
    private void updateItem(int index, boolean isSelected) {
        //获取第一个可视view对应的adapter中的position
        int first = mGirdView.getFirstVisiblePosition();
        //不处理屏幕以外的view
        View view = mGirdView.getChildAt(index - first);
        if (null != view) {
            ImageView picture = (ImageView) ((CustomImageView) view.findViewById(R.id.customImageView)).findViewById(R.id.iv_image);
            ImageView select = (ImageView) view.findViewById(R.id.id_item_select);
            if (isSelected) {
                // The selected look is a translucent black filter over the thumbnail plus the
                // selected icon.
                picture.setColorFilter(Color.parseColor("#77000000"));
                select.setImageResource(R.mipmap.icon_select);
            } else {
                select.setImageResource(R.mipmap.icon_unselect);
                picture.setColorFilter(null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a selection, back confirms it and the key is consumed; without one, RESULT_CANCELED
        // is set and the default back handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (PhotoSelectAdapter.mSelectedImage.size() > 0) {
                finishSelf();
                return true;
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Granting storage in system settings and coming back starts the scan here, because
        // onGranted calls getImages while mProgressDialog is null.
        checkPermission();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the intent to the analytics library's push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    /**
     * With compression on, handlerImage sets the result later, once every task reports. Otherwise
     * the paths are optionally Base64-encoded and the activity finishes at once.
     */
    public void finishSelf() {
        if (needCompress == 1) {
            handleImage();
        } else {
            if (needCompressBase64 == 1) {
                base64File();
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * selectedImages is used only for the label; single mode reads the shared list instead.
     */
    public void selectNotify(List<String> selectedImages) {
        if (singleSelected) {
            if (PhotoSelectAdapter.mSelectedImage.size() > 0) {
                finishSelf();
            } else {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else {
            String nowSize = selectedImages.size() + "/" + PhotoSelectAdapter.USER_SELECT_PHOTOS;
            topLayout.isShowConfirmBtn(true, "确定" + " " + nowSize);
        }
    }

    /**
     * ListDirPopupWindow calls this when a folder is chosen. It rebuilds the adapter for that
     * folder with the same extension filter and reversal as data2View.
     */
    @Override
    public void selected(ImageFolder floder) {
        mImgDir = new File(floder.getDir());
        mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")
                        || filename.endsWith(".jpeg")) {
                    return true;
                }
                return false;
            }
        }));
        if (mImgs != null) {
            Collections.reverse(mImgs);
        }
        mAdapter = new PhotoSelectAdapter(PhotoSelectHelper.this, mImgs,
                R.layout.item_photo_select, mImgDir.getAbsolutePath(),singleSelected);
        mGirdView.setAdapter(mAdapter);
        // Shows the count stored during the scan, not the size of the new listing.
        mImageCount.setText(String.format("%d张", floder.getCount()));
        mChooseDir.setText(floder.getName());
        mListImageDirPopupWindow.dismiss();
    }

    /**
     * Unlike base64File(), this returns null instead of dropping the entry, so handleImage can
     * still report the index.
     */
    private String base64File(String path){
        String s = null;
        try {
            s = encodeFile2Base64(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
