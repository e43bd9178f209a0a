/*
 * Displays a poster image and a QR code loaded by URL in a full-screen dialog. The user can save
 * the rendered poster area to the gallery or pass it to ShareUtils.sharePicToWX. Both actions
 * capture the on-screen poster layout into a bitmap with getShareBitmap, so they depend on the
 * dialog having been shown and laid out. Saving needs write-storage permission; without it the
 * dialog asks the host through PermissionRequestListener instead of saving. After either action
 * the dialog closes and, when user info with a phone is present, the action is tracked with the
 * poster flag and card name.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.common.business.manager.UserInfoManager;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * <p>
 * 营销海报Dialog
 * <p>
 */
public class MarketingPosterDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mRlSharePoster;
    private ImageView mIvPoster;
    private ImageView mIvQrcode;
    private Button mBtnSave;
    private Button mBtnShareFriend;
    /**
     * Passed only to analytics, as the poster identifier.
     */
    private String mPosterFlag; // 判断是哪个海报

    // 传参
    private String mImageUrl = ""; // 图片的链接
    private String mQrCodeUrl = ""; // 二维码图片的链接
    private String mCardName = ""; // 卡片名称

    private PermissionRequestListener onDialogClickListener;

    /**
     * 缺少存储权限时的回调
     */
    public interface PermissionRequestListener {
        void requestPermission();
    }

    public MarketingPosterDialog(Context context, String imageUrl, String qrCodeUrl, String cardName, String posterFlag) {
        super(context, R.style.FullscreenCustomDialog);
        // initView runs before the fields are assigned. setViewData must come after the
        // assignments, since it reads the two URLs.
        initView();
        this.mContext = context;
        this.mPosterFlag = posterFlag;
        this.mImageUrl = imageUrl;
        this.mQrCodeUrl = qrCodeUrl;
        this.mCardName = cardName;
        setViewData();
    }

    public void setOnDialogClickListener(PermissionRequestListener dialogClickListener) {
        this.onDialogClickListener = dialogClickListener;
    }

    private void initView() {
        setContentView(R.layout.dialog_marketing_poster);
        mRlSharePoster = findViewById(R.id.rl_share_poster);
        mIvPoster = findViewById(R.id.iv_poster);
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnShareFriend = findViewById(R.id.btn_share_buy_url);

        findViewById(R.id.ll_container).setOnClickListener(this);
        mIvPoster.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnShareFriend.setOnClickListener(this);
    }

    private void setViewData() {
        // 设置页面数据
        Glide.with(LantedorApplication.sAppContext).load(mImageUrl).into(mIvPoster);
        Glide.with(LantedorApplication.sAppContext).load(mQrCodeUrl).into(mIvQrcode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container:
                this.dismiss();
                break;
            // The poster has its own listener with no action, so a tap on it is consumed there and
            // does not reach the container's dismiss.
            case R.id.iv_poster:
                break;
            case R.id.btn_save:
                // 保存图片
                savePicture();
                this.dismiss();
                // 保存到本地
                if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {
                    LantedorSensorsDataApi.getInstance().trackClickMarketingPosterDownload(mPosterFlag, mCardName, "保存到本地", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name(), UserInfoManager.getInstance().getUserInfo().getPhone());
                }
                break;
            case R.id.btn_share_buy_url:
                // Captures the poster layout. A non-null bitmap goes to the share helper;
                // otherwise a retry message is shown.
                if (getShareBitmap() != null) {
                    ShareUtils.sharePicToWX(mContext, getShareBitmap());
                } else {
                    ToastUtils.showMessage("分享失败，请重试");
                }
                this.dismiss();
                // 分享到微信
                if (UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {
                    LantedorSensorsDataApi.getInstance().trackClickMarketingPosterDownload(mPosterFlag, mCardName, "分享到微信", UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name(), UserInfoManager.getInstance().getUserInfo().getPhone());
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 保存图片
     */
    private void savePicture() {
        if (isWritePermissionGranted()) {
            Bitmap bitmap = getShareBitmap();
            if (bitmap != null) {
                saveBitmapToGallery(mContext, bitmap, "marketingPoster");
            } else {
                Toast.makeText(mContext, "海报保存失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (onDialogClickListener != null) {
                onDialogClickListener.requestPermission();
            }
        }
    }

    private boolean isWritePermissionGranted() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void saveBitmapToGallery(Context context, Bitmap bitmap, String title) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes into a hilitta folder under the public Pictures directory. The name joins the
        // title and the current millisecond time (marketingPoster, then those digits, then .jpg),
        // so saves at different milliseconds get different names.
        File imageFile = new File(picturesDir, "hilitta" + File.separator + title + System.currentTimeMillis() + ".jpg");
        imageFile.getParentFile().mkdirs();

        try {
            OutputStream fos = new FileOutputStream(imageFile);
            try {
                // Compresses as JPEG at quality 100. The finally block closes the stream even when
                // compression throws, and that exception then reaches the catch below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image saved by MyApp");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Registers the already written file by its absolute path so the media store lists it.
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());

            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Toast.makeText(context, "海报已经保存到相册，快去分享吧", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "海报保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 截取需要生成图片的界面
     */
    private Bitmap getShareBitmap() {
        //先生成bitmap
        Bitmap bitmap = Bitmap.createBitmap(//生成给定宽高的Bitmap对象
                mRlSharePoster.getWidth(), mRlSharePoster.getHeight(),//设置宽高
                Bitmap.Config.ARGB_8888);//设置每个像素的存储策略
        // The bitmap created above takes the poster layout's current size. Before layout that size
        // is zero, and Bitmap.createBitmap throws for zero dimensions.
        Canvas canvas = new Canvas(bitmap);
        mRlSharePoster.draw(canvas);

        // 这里重新测量、布局view，再从绘制缓存生成图片
        mRlSharePoster.setDrawingCacheEnabled(true);
        // Re-measures with unspecified width and height and lays the view out again at its current
        // size, then copies the drawing cache. The cache is turned off afterward, and the copy is
        // what gets returned.
        mRlSharePoster.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),//定义View的宽度
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));//定义View的高度
        mRlSharePoster.layout(0, 0, mRlSharePoster.getWidth(),
                mRlSharePoster.getHeight());//设置View的位置和宽高
        Bitmap mbitmap = Bitmap.createBitmap(mRlSharePoster.getDrawingCache());
        mRlSharePoster.setDrawingCacheEnabled(false);
        return mbitmap;
    }
}
