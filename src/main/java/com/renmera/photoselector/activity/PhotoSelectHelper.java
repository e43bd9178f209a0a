/*
 * Shows the device's images and/or videos in a four-column grid, with a popup list of albums that
 * filters the grid, and hands the user's selection back to the caller. Media load from an
 * AlbumSource cursor and albums from AlbumCollection, and both start only once storage permission
 * is granted. The selection lives in the static AlbumMediaAdapter.mSelectedImage list, shared with
 * the adapter and updated through selection events from the event bus. On confirm, images may be
 * compressed on a three-thread pool and re-collected in selection order by a main-thread handler
 * before the activity finishes. setResult is called without an Intent, so the result stays in that
 * static list.
 */
package com.renmera.photoselector.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CustomDialog;
import com.common.business.image.util.BitmapSaver;
import com.common.business.model.ImageEvents;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.TopLayout;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumDirAdapter;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.event.PhotoOperationEvent;
import com.renmera.photoselector.bean.Album;
import com.renmera.photoselector.loader.AlbumCollection;
import com.renmera.photoselector.loader.AlbumSource;
import com.renmera.photoselector.util.PhotoEditor;
import com.renmera.photoselector.util.PhotoSelectOptions;
import com.renmera.photoselector.view.AlbumDirPopup;
import com.renmera.photoselector.view.MediaGridInset;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.FileUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@Route(path = "/photoSelector/home")
public class PhotoSelectHelper extends BaseActivity implements
        AlbumDirPopup.ImageDirSelectedListener, AlbumCollection.AlbumCollectionCallbacks {

    /**
     * Compared against needCompress in finishSelf to choose the asynchronous compression path.
     */
    public static final int COMPRESS = 1;
    /**
     * Compared against needCompressBase64 to decide whether outputs are replaced by their Base64
     * text.
     */
    public static final int COMPRESS_BASE64 = 1;
    /**
     * Intent extra keys read in onCreate and initIntent; the defaults are applied where each one
     * is read.
     */
    public static final String IS_VIDEO_MODE = "isVideoSelected";
    public static final String INTENT_PHOTO_NUM = "photoNum";
    public static final String INTENT_COMPRESS = "compress";
    public static final String INTENT_COMPRESS_BASE64 = "base64";
    public static final String IS_SINGLE_SELECTED = "isSingleSelected";
    public static final String INTENT_USE_FILEID = "LKFileID";
    public static final String KEY_SOURCE_MODE = "source_mode";
    public static final int USE_FILEID = 1;       //需要用到fileID
    public static final String TAG = "PhotoSelectHelper.java";
    private TopLayout topLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mBottomLy;
    private TextView mChooseDir;
    private TextView mImageCount;        //所有图片的数量
    private View tv_no_use_pic;
    /**
     * Display height in pixels, read in onCreate; the album popup is sized to 70% of it.
     */
    private int mScreenHeight;

    private AlbumMediaAdapter mCursorAdapter;
    private AlbumDirAdapter mAlbumsAdapter;
    private AlbumDirPopup mListImageDirPopupWindow;
    /**
     * Maps selection index to output path for the current compression run; filled only by
     * handlerImage on the main thread and cleared at the start of handleImage.
     */
    Map<Integer, String> mTempMap = new HashMap<Integer, String>();
    /**
     * Looked up with indexOf to turn a selected path into a grid child index for updateItem;
     * cleared when an album is chosen and in onDestroy.
     */
    private List<String> mImgs = new ArrayList<>();
    private boolean singleSelected = false;
    /**
     * Trace name passed by the caller under "key_parent_trace_name", copied into the JSON built in
     * initIntent.
     */
    private String mParentTN;
    private int video_max_duration; //视频最长时间
    public static final String KEY_MAX_DURATION = "video_max_duration";
    /**
     * Created lazily by handleImage as a fixed pool of three threads, and shut down in onDestroy.
     */
    private ExecutorService cachedThreadPool;
    /**
     * Folder filter passed to AlbumSource.startLoad and to the preview screen; an empty value is
     * what selected() also passes for the "all" album.
     */
    private String folderPath = "";

    /**
     * Loads the album list for the popup; onCreate, loadAlbums and onDestroy are driven by this
     * activity's lifecycle.
     */
    private final AlbumCollection mAlbumCollection = new AlbumCollection();
    private boolean isVideoMode = false;
    /**
     * 0 selects images, 1 selects videos, and any other value selects both, going by the titles
     * chosen in initView; getImages and initListDirPopupWindw force it to 1 in video mode.
     */
    private int sourceMode = 0;

    public static final String SHOW_NONUSE_BUTTON = "showNoUseButton";
    /**
     * When true, initView shows the button that finishes with result code -100.
     */
    private boolean showNonUseButton = false;



    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity; worker threads post results here so that mTempMap and finish() are touched
     * only on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerImage = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Workers only ever send arg1 = 0, which carries the selection index in arg2 and the
            // output path in obj.
            switch (msg.arg1) {
                case 0:
                    // A failed task sends no obj, so null is stored; it still counts toward the
                    // size check below but is skipped when the list is rebuilt.
                    mTempMap.put(msg.arg2, (String) msg.obj);
                    Object[] keys = mTempMap.keySet().toArray();
                    // Sorting the indices restores selection order whatever order the workers
                    // finish in; results arriving for 2, 0, 1 still give keys [0, 1, 2].
                    Arrays.sort(keys);
                    LogUtils.i("TAG", "===========run :" + mTempMap.size());
                    int size = mTempMap.size();
                    // The run is complete once every selection index has reported; put() on a
                    // repeated index overwrites, so size counts distinct indices.
                    if (size == AlbumMediaAdapter.mSelectedImage.size()) {
                        dialog.dismiss();
                        // A fresh list replaces the shared selection, so the caller reads the
                        // processed paths rather than the source paths.
                        AlbumMediaAdapter.mSelectedImage = new ArrayList<>(size);
                        for (int i = 0; i < size && i < keys.length; i++) {
                            String path = mTempMap.get(keys[i]);
                            if (path != null) {
                                AlbumMediaAdapter.mSelectedImage.add(path);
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
     * Opens the album popup below the bottom bar. Before the popup exists, meaning permission has
     * not yet been granted, a click only records the tracking call.
     */
    private void initEvent() {
        // popupwindow menu
        mBottomLy.setOnClickListener(v -> {
            if (mListImageDirPopupWindow == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            mListImageDirPopupWindow.setAnimationStyle(R.style.commonbns_anim_popup_dir);
            mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
            // 设置背景颜色变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the window while the popup is showing; the popup's dismiss listener sets alpha
            // back to 1.0.
            lp.alpha = .3f;
            getWindow().setAttributes(lp);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Set from the intent in initIntent; needCompress defaults to 1 and needCompressBase64
     * defaults to -1.
     */
    private int needCompress;
    private int needCompressBase64;

    /**
     * Submits one task per selected path. Each task writes a processed copy or keeps the path as
     * it is, then posts (index, path) to handlerImage. The activity finishes only after every
     * index has been posted.
     */
    private void handleImage() {
        mTempMap.clear();
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newFixedThreadPool(3);
        }
        int size = AlbumMediaAdapter.mSelectedImage.size();
        for (int i = 0; i < size; i++) {
            final String path = AlbumMediaAdapter.mSelectedImage.get(i);
            final int finalI = i;
            cachedThreadPool.submit(() -> {
                try {
                    // The output file is named after the selection index and the last path segment
                    // of the source, so sources with the same file name map to different output files.
                    File imageToSaveFile = BitmapSaver.getSavePath(finalI + "_" + path.substring(path.lastIndexOf("/") + 1));
                    String imageOutPathTmp = imageToSaveFile.getPath();

                    //压缩
                    if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".bmp")) {
                        long size1 = ImageUtils.getImageLength(path);
                        // Coach-app thresholds on the measured length: above 5 * 1024 uses JPEG
                        // quality 50, above 1024 uses 60, otherwise 95. For example, a length of
                        // 2000 gives quality 60.
                        if (AppTypeUtil.isCoachApp()) {
                            //教练端
                            if (size1 > 5 * 1024) {
                                bitmapCompress(path, imageOutPathTmp, 50);
                            } else if (size1 > 1024) {
                                bitmapCompress(path, imageOutPathTmp, 60);
                            } else {
                                bitmapCompress(path, imageOutPathTmp, 95);
                            }
                            LogUtils.e("testdev-media", "教练端图片压缩算法");

                        } else {
                            //用户端
                            if (size1 <= 200) {
                                ImageUtils.compress(path, imageOutPathTmp, 60);
                            } else {
                                ImageUtils.compress(path, imageOutPathTmp, 50);
                            }
                            LogUtils.e("testdev-media", "用户端图片压缩算法");
                        }

                        //压缩后文件不存在时复制原图
                        if (!imageToSaveFile.exists()) {
                            FileUtils.copyFile(path, imageOutPathTmp);
                            long length = imageToSaveFile.length();
                            boolean canRead = imageToSaveFile.canRead();
                            boolean canWrite = imageToSaveFile.canWrite();
                            LogUtils.e(TAG, "path = " + path + ", imageOutPath" + imageOutPathTmp + ", unExists before|exist now = " + imageToSaveFile.exists() + "|length = " + length + "|canRead = " + canRead + "|canWrite = " + canWrite);
                        }

                        //按需要转成base64
                        if (needCompressBase64 == COMPRESS_BASE64) {
                            // After this point the value is the file's Base64 text instead of a
                            // path, or null if encoding failed.
                            imageOutPathTmp = base64File(imageOutPathTmp);
                        }
                    } else {
                        imageOutPathTmp = path;
                    }
                    Message msg = handlerImage.obtainMessage();
                    msg.arg1 = 0;
                    msg.arg2 = finalI;
                    msg.obj = imageOutPathTmp;
                    handlerImage.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = handlerImage.obtainMessage();
                    msg.arg1 = 0;
                    msg.arg2 = finalI;
                    handlerImage.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Wraps encodeFile2Base64 and returns null on any exception, which the handler then skips.
     */
    private String base64File(String path) {
        try {
            return encodeFile2Base64(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Non-compress path: replaces the shared selection with the Base64 text of each file. Files
     * that fail to encode are dropped, so the list can get shorter and later entries shift down.
     */
    private void base64File() {
        List<String> base64List = new ArrayList<>();
        int size = AlbumMediaAdapter.mSelectedImage.size();
        for (int i = 0; i < size; i++) {
            final String path = AlbumMediaAdapter.mSelectedImage.get(i);
            try {
                base64List.add(encodeFile2Base64(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AlbumMediaAdapter.mSelectedImage = base64List;
    }

    /**
     * Decodes at scale 1.0 and always writes JPEG at the given quality, whatever the source
     * format; only IOException is caught here, and any other exception reaches the worker's catch.
     */
    private void bitmapCompress(String inPath, String outPath, int length) {
        try {
            Bitmap bitmap = ImageUtils.getScaledBitmap(inPath, 1.0);
            try (FileOutputStream fos = new FileOutputStream(outPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, length, fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into one array sized from File.length and returns the encoder's string
     * form of those bytes.
     */
    private String encodeFile2Base64(String path) throws Exception {
        String decode = "";
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        Decoder.Base64Encoder encoder = new Decoder.Base64Encoder();
        decode = encoder.encode(buffer);
        inputFile.close();
        return decode;
    }

    /**
     * Applies the intent options to shared and local state: the limit defaults to 9, and single
     * selection forces it to 1 on the static AlbumMediaAdapter.USER_SELECT_PHOTOS, which the
     * adapter and the confirm label read.
     */
    private void initIntent() {
        AlbumMediaAdapter.USER_SELECT_PHOTOS = getIntent().getIntExtra(INTENT_PHOTO_NUM, 9);
        needCompress = getIntent().getIntExtra(INTENT_COMPRESS, 1);//是否需要压缩
        needCompressBase64 = getIntent().getIntExtra(INTENT_COMPRESS_BASE64, -1);//是否需要压缩为base64格式
        singleSelected = getIntent().getBooleanExtra(IS_SINGLE_SELECTED, false);
        showNonUseButton = getIntent().getBooleanExtra(SHOW_NONUSE_BUTTON, false);
        if (singleSelected) {
            AlbumMediaAdapter.USER_SELECT_PHOTOS = 1;
        }
        mParentTN = getIntent().getStringExtra("key_parent_trace_name");

        JSONObject obj = new JSONObject();
        try {
            obj.put(INTENT_PHOTO_NUM, AlbumMediaAdapter.USER_SELECT_PHOTOS);
            obj.put(INTENT_COMPRESS, needCompress);
            obj.put(INTENT_COMPRESS_BASE64, needCompressBase64);
            // isVideoMode is read here, so onCreate must set it before calling initIntent.
            obj.put(IS_VIDEO_MODE,isVideoMode);
            obj.put("key_parent_trace_name", mParentTN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化view(部分)
     */
    private void initView() {

        mRecyclerView = findViewById(R.id.id_gridView);
        mChooseDir = findViewById(R.id.id_choose_dir);
        mImageCount = findViewById(R.id.id_total_count);
        topLayout = findViewById(R.id.top_layout);
        tv_no_use_pic = findViewById(R.id.tv_no_use_pic);
        if (sourceMode == 1) {
            mChooseDir.setText("所有视频");
            topLayout.setTitle("选择视频");
        } else if (sourceMode == 0) {
            mChooseDir.setText("所有图片");
            topLayout.setTitle("选择图片");
        } else {
            mChooseDir.setText("所有图片/视频");
            topLayout.setTitle("选择图片/视频");
        }

        if (showNonUseButton) {
            tv_no_use_pic.setVisibility(View.VISIBLE);
        }

        tv_no_use_pic.setOnClickListener(v -> {
            // Custom result code -100, distinct from RESULT_OK and RESULT_CANCELED, reported when
            // the user presses the optional button.
            setResult(-100);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBottomLy = findViewById(R.id.id_bottom_ly);
        // Single-select and video modes have no confirm button; they finish from selectNotify as
        // soon as a selection event arrives.
        if (singleSelected || isVideoMode) {
            topLayout.isShowConfirmBtn(false);
        } else {
            // Initial label is the count over the limit, e.g. "确定0/9"; selectNotify rewrites it as
            // items are picked.
            topLayout.isShowConfirmBtn(true, "确定0/" + AlbumMediaAdapter.USER_SELECT_PHOTOS);
            topLayout.setTopLayoutClickCallBack(view -> {

                // Confirming with nothing selected cancels instead of running finishSelf.
                if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
                    finishSelf();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        }

    }

    /**
     * 加载图片
     */
    private void getImages() {
        // Starts the media query for the current mode and folder; the callback swaps the new
        // cursor into the grid adapter and shows its row count.
        albumSource = new AlbumSource(this);
        if (isVideoMode) {
            sourceMode = 1;
        }
        albumSource.startLoad(sourceMode, cursor -> {
            mCursorAdapter.swapCursor(cursor);
            mImageCount.setText(String.format("%d张", cursor.getCount()));
        }, folderPath);
    }


    /**
     * 初始化展示文件夹的popupWindw num
     */
    private void initListDirPopupWindw() {
        // Creates the album adapter with no cursor, starts the album load that fills it through
        // onAlbumLoad, and builds the popup at 70% of screen height, e.g. 1400 px on a 2000 px
        // display.
        mAlbumsAdapter = new AlbumDirAdapter(this, null, false);
        if (isVideoMode) {
            sourceMode = 1;
        }
        mAlbumCollection.onCreate(this, sourceMode, this);
        mAlbumCollection.loadAlbums();

        mListImageDirPopupWindow = new AlbumDirPopup(LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null),
                mAlbumsAdapter);
        mListImageDirPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        });
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    @Override
    public void onAlbumLoad(final Cursor cursor) {
        mAlbumsAdapter.swapCursor(cursor);
        // select default album.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cursor.moveToPosition(mAlbumCollection.getCurrentSelection());
            }
        });
    }


    @Override
    public void onAlbumReset() {
        // Clears the album adapter's cursor when the collection resets.
        mAlbumsAdapter.swapCursor(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the duration key is missing.
            video_max_duration = bundle.getInt(KEY_MAX_DURATION);

        }
        setContentView(R.layout.photoselect_activity_photoselect);
        dialog = new CustomDialog(this, 7);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mScreenHeight = outMetrics.heightPixels;
        EventBusHolder.getInstance().register(this);
        sourceMode = getIntent().getIntExtra(KEY_SOURCE_MODE, 0);
        isVideoMode = getIntent().getBooleanExtra(IS_VIDEO_MODE,false);
        initIntent();
        initView();
        // Media and albums start loading from this grant callback, or from the check in onResume
        // if they have not been loaded yet.
        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                getImages();
                initListDirPopupWindw();
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);

        initEvent();
        mCursorAdapter = new AlbumMediaAdapter(this);
        mCursorAdapter.setVideo_max_duration(video_max_duration);
        // A tapped item opens the editor when the shared options require editing; otherwise it
        // opens the preview with the tapped position, URL, mode, folder and the adapter's result
        // map.
        mCursorAdapter.setOnItemClickListener((type, url, flipPos) -> {
            if (PhotoSelectOptions.getInstance().isNeedEdit()) {
                PhotoEditor.editPhoto(this, url, PhotoSelectOptions.getInstance(), "");
            } else {
                AlbumPreviewActivity.Companion.startInstance(this,flipPos,url,sourceMode,folderPath,mCursorAdapter.getResultMap());
            }
        });
        // The grid uses four columns; the item decoration is given the same span count.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.addItemDecoration(new MediaGridInset(4, 2, false));
        mRecyclerView.setAdapter(mCursorAdapter);

    }

    CustomDialog dialog;

    private AlbumSource albumSource;
    
    @Override
    protected void onDestroy() {
        // Releases the media source and album collection, clears the shared options singleton and
        // unregisters from the event bus. shutdown() still lets tasks that are already queued run
        // to completion.
        super.onDestroy();
        mImgs.clear();
        if(albumSource != null){
          albumSource.onDestory();
        }
        PhotoSelectOptions.getInstance().clear();
        mAlbumCollection.onDestroy();
        EventBusHolder.getInstance().unregister(this);
        if (cachedThreadPool != null) {
            cachedThreadPool.shutdown();
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ImageEvents.ImageSelectionEvent) {
            ImageEvents.ImageSelectionEvent imageSelectionEvent = (ImageEvents.ImageSelectionEvent) event;
            List<String> select = imageSelectionEvent.getSelectImage();
            List<String> select2 = imageSelectionEvent.getRemoveImage();

            int size = select.size();
            for (int i = 0; i < size; i++) {
                String img = select.get(i);
                updateItem(mImgs.indexOf(img), true);
            }
            size = select2.size();
            for (int i = 0; i < size; i++) {
                String img = select2.get(i);
                updateItem(mImgs.indexOf(img), false);
            }
            if (mCursorAdapter != null) {
                mCursorAdapter.refresh(select);
            }
            selectNotify(AlbumMediaAdapter.mSelectedImage);

        } else if (event instanceof PhotoOperationEvent) {
            PhotoOperationEvent operation = (PhotoOperationEvent) event;
            if (2 == operation.getType() && operation.isSuccess()) {
                finish();
            }

        }
    }

    /**
     * getChildAt uses the index among currently attached children, not the adapter position; an
     * index of -1 or one past the attached children returns null, so nothing changes. A selected
     * cell is tinted and shows the selected icon, and an unselected cell has the tint removed.
     */
    private void updateItem(int index, boolean isSelected) {
        View itemVisible = mRecyclerView.getChildAt(index + 0);
        if (itemVisible != null) {
            CustomImageView imageView = itemVisible.findViewById(R.id.customImageView);
            ImageView image = imageView.findViewById(com.renmera.photoselector.R.id.iv_image);
            ImageView mbutton = itemVisible.findViewById(R.id.id_item_select);
            if (isSelected) {
                image.setColorFilter(Color.parseColor("#77000000"));
                mbutton.setImageResource(R.mipmap.icon_select);
            } else {
                mbutton.setImageResource(R.mipmap.icon_unselect);
                image.setColorFilter(null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
                finishSelf();
                return true;
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With compression on, finishing is deferred to handlerImage once every worker has reported;
     * otherwise the optional Base64 conversion runs on the calling thread and the activity
     * finishes immediately.
     */
    private void finishSelf() {

        if (needCompress == COMPRESS) {
            handleImage();
        } else {
            if(needCompressBase64 == COMPRESS_BASE64){
                base64File();
            }
            setResult(RESULT_OK);
            finish();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoEditor.REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("photoPath"))) {
                List<String> dataList = new LinkedList<>();
                dataList.add(data.getStringExtra("photoPath"));
                AlbumMediaAdapter.mSelectedImage = dataList;
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPermission();
    }

    private void checkPermission() {

        PermissionManager.requestPermission(this, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                // A null popup means loading has not happened yet, so media and albums are loaded
                // only once even though this runs on every resume.
                if (mListImageDirPopupWindow == null) {
                    getImages();
                    initListDirPopupWindw();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (PermissionManager.hasAlwaysDeniedPermission(PhotoSelectHelper.this, PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(PhotoSelectHelper.this, "为了您正常使用示例应用，需要您授权我们读取存储权限。");
                }
            }
        }, PermissionConstants.STORAGE);
    }


    @Override
    public void selected(Album album, int type) {
        if (album == null) {
            return;
        }
        mImgs.clear();
        mChooseDir.setText(album.getDisplayName(this));

        mAlbumCollection.setStateCurrentSelection(type);
        mAlbumsAdapter.getCursor().moveToPosition(type);

        mListImageDirPopupWindow.dismiss();
        if (albumSource != null) {
          albumSource.onDestory();
        }
        mCursorAdapter.swapCursor(null);
        albumSource = new AlbumSource(this);
        albumSource.startLoad(sourceMode, cursor -> {
            mCursorAdapter.swapCursor(cursor);
            mImageCount.setText(String.format("%s张",cursor.getCount()));
        }, album.isAll() ? "" : album.getId());
    }

    /**
     * Video mode finishes on any selection event, with OK if anything is selected and CANCELED
     * otherwise. Single-select either opens the editor for the first pick or confirms it.
     * Multi-select only updates the label, e.g. 3 picks with a limit of 9 shows "确定 3/9".
     */
    public void selectNotify(List<String> mSelectedImage) {
        if(isVideoMode){
            if(!mSelectedImage.isEmpty()){
                setResult(RESULT_OK);
            }else{
                setResult(RESULT_CANCELED);
            }
            finish();
            return;
        }

        if (singleSelected) {
            if (AlbumMediaAdapter.mSelectedImage.size() > 0) {
                if (PhotoSelectOptions.getInstance().isNeedEdit()) {
                    PhotoEditor.editPhoto(this, AlbumMediaAdapter.mSelectedImage.get(0), PhotoSelectOptions.getInstance(), "");
                } else {
                    finishSelf();
                }
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

        } else {
            String des = mSelectedImage.size() + "/" + AlbumMediaAdapter.USER_SELECT_PHOTOS;
            topLayout.isShowConfirmBtn(true, "确定 " + des);
        }
    }



}
