/*
 * Shows a finished poster image passed in by file path and lets the user choose a back cover from
 * a server-provided list. The result can be shared or saved as one picture. initData decodes the
 * image and requests the back covers for the course. Once they arrive, PosterScheduleView lists
 * them, and each selection loads that cover's background and code image into rl_back_cover. Every
 * share or save path redraws rl_image, which holds both the poster and the cover, into a fresh
 * bitmap. That bitmap is sent through the WX share helpers, written as a PNG for the Xiaohongshu
 * SDK, or saved as a JPEG to the public Pictures folder. promotionTpye tracks the current cover
 * name for the save-click analytics event.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.PosterQRCodeRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.promotion.bean.PromotionBannerBean;
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.PosterScheduleView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.core.XhsShareSdk;
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo;
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 海报二维码页面
 */
public class PosterQRCodeActivity extends LantedorBaseActivity implements View.OnClickListener {
    public static final String TAG = "PosterQRCodeActivity";
    private PosterScheduleView posterScheduleView;
    private Bitmap mBitmap;
    private String mTemplatName;
    private String mCourseIdent;
    private String mCourseType;
    /**
     * Back covers from the last successful request; null until then.
     */
    List<PosterQRCodeRsp.PosterBackCover> posterBackCoverList;
    private RelativeLayout rl_generalization;
    /**
     * Share dialog, created on first use and then reused so its items and listener are set only
     * once.
     */
    private GoodsShareDialog mGoodsShareDialog;
    private static final String CLICK_SAVED_BUTTON="Click_poster_save";
    private RelativeLayout rl_image;
    private ImageView iv_template_cover;
    private RelativeLayout rl_back_cover;
    private ImageView iv_back_cover;
    /**
     * Name of the back cover currently chosen, sent with the save-click event. It starts as the
     * first cover's name and changes only once a chosen cover's image has finished loading.
     */
    private String promotionTpye;
    /**
     * Result flag written by saveBitmapToGallery and read right after it by savePicture; both run
     * on the same thread, so the value read is the one just written.
     */
    private boolean mSaveSucceeded;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_qrcode);
        // Views are looked up before initListener attaches click handlers and before initData
        // fills them.
        initView();
        initListener();
        initData();
    }


    /**
     * 初始化View
     */
    private void initView() {
        setTitleWithStatusBar("推广", false);
        rl_image =  findViewById(R.id.rl_image);
        iv_template_cover = findViewById(R.id.iv_template_cover);
        iv_back_cover = findViewById(R.id.iv_back_cover);
        rl_generalization = findViewById(R.id.rl_generalization);
        rl_back_cover = findViewById(R.id.rl_back_cover);
        posterScheduleView = findViewById(R.id.hsv_tab_poster);
    }

    /**
     * 获取数据
     */
    private void initData() {
        if (getIntent() != null) {
            String imgUrl = getIntent().getStringExtra("imgUrl");
            if (imgUrl != null) {
                // decodeFile yields null for a missing or undecodable file, in which case the
                // cover view is left untouched.
                mBitmap = BitmapFactory.decodeFile(imgUrl);
            }
            mTemplatName = getIntent().getStringExtra("templat_name");
            mCourseIdent = getIntent().getStringExtra("courseIdent");
            mCourseType = getIntent().getStringExtra("courseType");
        }
        if (StringUtils.isNotNull(mBitmap)) {
            iv_template_cover.setImageBitmap(mBitmap);
        }
        // The request is sent even if the course extras are absent, with whatever values were
        // read, possibly null.
        getPosterBackCover();
    }

    /**
     * 获取推广二维码
     */
    private void getPosterBackCover() {
        // The call is passed to pend; the error and failure overrides only defer to the default
        // ApiCallback handling.
        pend(CourseApiRequests.getPosterBackCover(mCourseIdent, mCourseType, new ApiCallback<PosterQRCodeRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
            }

            @Override
            public void onSuccess(PosterQRCodeRsp rsp) {

                // Data is checked for null before it is used; an empty cover list still reaches
                // the schedule view but leaves promotionTpye unset.
                if (rsp.data != null) {
                    posterBackCoverList = rsp.getData().getPosterBackCoverList();
                    posterScheduleView.setScheduleData(rsp);
                    if (StringUtils.isNotNullOrZeroSize(posterBackCoverList)) {
                        promotionTpye = posterBackCoverList.get(0).getBackCoverName();
                    }
                }
            }

        }));
    }

    /**
     * 设置监听
     */
    private void initListener() {
        rl_generalization.setOnClickListener(this);

        posterScheduleView.setOnItemClickListenr(new PosterScheduleView.OnItemClickListener() {
            @Override
            public void onItemClick(PosterQRCodeRsp.PosterBackCover dataDTO) {
                // A cover with an empty image address hides the cover area, so the poster is
                // captured without any back cover.
                if (StringUtils.isNotNullOrZeroLenght(dataDTO.getBackCover())) {
                    // Images are loaded with the application context, so the requests are not tied
                    // to this activity's lifecycle. The background bitmap and the code image load
                    // separately and may finish in either order.
                    Glide.with( LantedorApplication.sAppContext)
                            .asBitmap()
                            .load(dataDTO.getBackCover())
                            .into(new SimpleTarget<Bitmap>() {
                                      @Override
                                      public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                          // The loaded bitmap becomes the area's background only
                                          // once ready; the area is shown at that moment, not
                                          // before.
                                          BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                          rl_back_cover.setVisibility(View.VISIBLE);
                                          rl_back_cover.setBackground(drawable);
                                          promotionTpye = dataDTO.getBackCoverName();
                                      }
                                  });
                    Glide.with(LantedorApplication.sAppContext).load(dataDTO.getAppletCode()).into(iv_back_cover);
                } else {
                    rl_back_cover.setVisibility(View.GONE);
                }
            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The base class's click handling runs first, then the share button is dispatched here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_generalization:
                // The analytics event is sent after the dialog is opened, using whatever cover
                // name is current at that moment.
                gotoSharePoster();
                LantedorSensorsDataApi.getInstance().trackClickSavePoster(AppNavigator.getCacheCoachNickName(), mTemplatName,promotionTpye );
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 唤起分享弹窗
     */
    private void gotoSharePoster() {
        // Order in this list defines the positions seen in onItemClick: 0 and 1 are the two WX
        // targets, 2 is Xiaohongshu, and 3 saves to the gallery.
        List<PromotionBannerBean> dataList = new ArrayList<>();
        dataList.add(new PromotionBannerBean(R.mipmap.ic_share_wx, "微信好友", ""));
        dataList.add(new PromotionBannerBean(R.mipmap.ic_share_circle, "微信朋友圈", ""));
        dataList.add(new PromotionBannerBean(R.mipmap.ic_share_xhs, "小红书", ""));
        dataList.add(new PromotionBannerBean(R.mipmap.ic_share_poster, "保存到相册", ""));
        if (mGoodsShareDialog == null) {
            mGoodsShareDialog = new GoodsShareDialog(PosterQRCodeActivity.this);
            mGoodsShareDialog.setData(dataList);
            mGoodsShareDialog.setDialogClickListener(new GoodsShareDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            //微信好友
                            if (captureViewToBitmap(rl_image)!= null) {
                                ShareUtils.sharePicToWX(PosterQRCodeActivity.this,captureViewToBitmap(rl_image));
                            } else {
                                ToastUtils.showMessage("分享失败，请重试");
                            }
                            break;
                        case 1:
                            if (captureViewToBitmap(rl_image)!= null) {
                                ShareUtils.sharePicToWXFriend(PosterQRCodeActivity.this,captureViewToBitmap(rl_image));
                            } else {
                                ToastUtils.showMessage("分享失败，请重试");
                            }
                            break;
                        case 2://小红书
                            shareXhs(PosterQRCodeActivity.this);
                            break;
                        case 3:
                            savePicture();
                            break;
                        default:
                            break;
                    }
                }
            });
            mGoodsShareDialog.show();
        } else {
            mGoodsShareDialog.show();
        }
    }

    private void refreshSDcard(String path) {
        // 使这个图片在系统相册中可见
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // A file Uri is broadcast with ACTION_MEDIA_SCANNER_SCAN_FILE so the media scanner indexes
        // the new file.
        final Uri contentUri = Uri.fromFile(new File(path));
        intent.setData(contentUri);
        PosterQRCodeActivity.this.sendBroadcast(intent);
    }

    private void saveBitmapToGallery(Context context, Bitmap bitmap, String imageName) {
        // 保存到外部存储的公共图片目录
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "hiposter" + File.separator + imageName + System.currentTimeMillis() + ".jpg");
        directory.getParentFile().mkdirs(); // 创建目录（如果不存在）

        try {
            OutputStream fos = new FileOutputStream(directory);
            // The inner finally closes the stream even if compress throws, before the outer catch
            // records the failure.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            // 更新图库
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, imageName);
            values.put(MediaStore.Images.Media.DESCRIPTION, "Image saved by MyApp");
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATA, directory.getAbsolutePath());
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            refreshSDcard(directory.getAbsolutePath());
            // Only reached when writing, inserting and broadcasting all completed without an
            // exception.
            mSaveSucceeded = true;
        } catch (Exception e) {
            // Failures are logged and recorded so the caller can report them.
            mSaveSucceeded = false;
            e.printStackTrace();

        }
    }

    // 截屏功能
    private void savePicture() {
        Bitmap bitmap = captureViewToBitmap(rl_image); // 需要截屏的区域，这里选择主要的布局
        if (bitmap != null) {
            saveBitmapToGallery(this, bitmap, "marketingPoster");

            // Reads the flag saveBitmapToGallery has just set to choose between the success and
            // failure messages.
            Toast.makeText(this, mSaveSucceeded ? "已保存到相册" : "保存失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 控件转图
     */
    private Bitmap captureViewToBitmap(View view) {
        // The bitmap takes the view's current laid-out size, and view.draw paints the whole
        // subtree, poster and back cover, into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private String getBitmapUrl(Context context) {

        Bitmap bitmap = captureViewToBitmap(rl_image);

        // One fixed file in the app's own external pictures folder, overwritten on each
        // Xiaohongshu share.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.png");

        try (OutputStream outputStream = new FileOutputStream(file)) {
            // Saved as lossless PNG; an IOException while opening or writing the file yields null,
            // and shareXhs then shows a failure message.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void shareXhs(Context context) {
        // Stops with a message before any capture or file write when the Xiaohongshu app is not
        // installed.
        if (!XhsShareSdkTools.isXhsInstalled(context)) {
            ToastUtils.showMessage("请先安装小红书");
            return;
        }
        // 创建 XhsNote 对象
        XhsNote xhsNote = new XhsNote();
        xhsNote.setTitle("");

        String bitmapUrl = getBitmapUrl(this);
        if (bitmapUrl == null) {
            ToastUtils.showMessage("分享失败，请重试");
            return;
        }
        // The note carries exactly one image, the freshly written capture of rl_image, and an
        // empty title.
        XhsImageResourceBean xhsImageResourceBean1 = new XhsImageResourceBean(new File(bitmapUrl));
        List<XhsImageResourceBean> xhsImageResourceBeans = new ArrayList<>();
        xhsImageResourceBeans.add(xhsImageResourceBean1);

        xhsNote.setImageInfo(new XhsImageInfo(xhsImageResourceBeans));
        XhsShareSdk.shareNote(context, xhsNote);
        // The callback only reacts to success with a message; errors are received and ignored.
        XhsShareSdk.setShareCallback(new XhsShareCallback() {
            @Override
            public void onSuccess(String shareLog) {
                ToastUtils.showMessage("分享成功");
            }

            @Override
            public void onError(@NonNull String error, int errorCode, @NonNull String subCode, @Nullable Throwable exception) {
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering runs after super.onDestroy, on every destroy of this screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
