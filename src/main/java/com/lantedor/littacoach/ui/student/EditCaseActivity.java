/*
 * Lets a coach create or edit a student case, with weight, body fat rate, a month and a coach
 * comment for both before and after training, plus a photo grid for each. onCreate reads the
 * userId extra and binds the views. initData gives each grid its from-code and then pre-fills
 * everything from an optional "bean" extra. onActivityResult uses those from-codes to route photo
 * results to the right grid. Picked or camera photos are uploaded through MediaUploader, and each
 * returned URL becomes a grid item. Save turns the fields and grid items into one request and
 * closes with RESULT_OK when the server returns code 0.
 */
package com.lantedor.littacoach.ui.student;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.ui.AppExecutors;
import com.renmera.coachsdk.bean.RightsResponse;
import com.renmera.coachsdk.bean.StudentCaseResponse;
import com.renmera.net.ApiCallback;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.MediaType;
import com.lantedor.littacoach.ui.student.api.CoachStudentApi;
import com.lantedor.littacoach.view.EditArea;
import com.lantedor.littacoach.view.EditNineGridView;
import com.lantedor.littacoach.view.FloatPickerDialog;
import com.lantedor.littacoach.view.MediaItem;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCaseActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Read from the "userId" extra in onCreate, defaulting to 0 when the extra is absent, and sent
     * as a string in the save request.
     */
    long userId;
    /**
     * Offsets added to AppConfig.PICK_PHOTO and AppConfig.TAKE_PHOTO in onActivityResult to tell
     * the two grids apart; for example, a result with TAKE_PHOTO + 1 is routed to gv_after.
     */
    public static final int FROM_BEFORE = 0;
    public static final int FROM_AFTER = 1;

    /**
     * Stays empty for a new case and is filled only by showData from the bean, so a save without a
     * bean sends an empty id.
     */
    String coachStudentId = "";

    TextView tv_before_month;          //体重记录日期
    TextView tv_after_month;           //体重记录日期
    TextView tv_before_weight;    //上课前体重
    TextView tv_before_fat;       //上课前体脂
    TextView tv_after_weight;     //上课后体重
    TextView tv_after_fat;        //上课后体脂（体脂率）
    EditArea ea_before_coach_comment;  //上课前教练点评
    EditArea ea_after_coach_comment;   //上课后教练点评

    LinearLayout ll_before_weight;
    LinearLayout ll_before_fat;
    LinearLayout ll_after_weight;
    LinearLayout ll_after_fat;
    Button btn_save;
    EditNineGridView gv_before;
    EditNineGridView gv_after;

    private void initView() {
        setTitleBar("学员案例", false);
        tv_before_month = (TextView) findViewById(R.id.tv_before_month);
        tv_after_month = (TextView) findViewById(R.id.tv_after_month);
        tv_before_weight = (TextView) findViewById(R.id.tv_before_weight);
        tv_before_fat = (TextView) findViewById(R.id.tv_before_fat);
        tv_after_weight = (TextView) findViewById(R.id.tv_after_weight);
        tv_after_fat = (TextView) findViewById(R.id.tv_after_fat);
        ea_before_coach_comment = (EditArea) findViewById(R.id.ea_before_coach_comment);
        ea_after_coach_comment = (EditArea) findViewById(R.id.ea_after_coach_comment);
        ll_before_weight = (LinearLayout) findViewById(R.id.ll_before_weight);
        ll_before_fat = (LinearLayout) findViewById(R.id.ll_before_fat);
        ll_after_weight = (LinearLayout) findViewById(R.id.ll_after_weight);
        ll_after_fat = (LinearLayout) findViewById(R.id.ll_after_fat);
        btn_save = (Button) findViewById(R.id.btn_save);
        gv_before = (EditNineGridView) findViewById(R.id.gv_before);
        gv_after = (EditNineGridView) findViewById(R.id.gv_after);

        ll_before_weight.setOnClickListener(this);
        ll_before_fat.setOnClickListener(this);
        ll_after_weight.setOnClickListener(this);
        ll_after_fat.setOnClickListener(this);
        tv_before_month.setOnClickListener(this);
        tv_after_month.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }


    /**
     * The from-codes are set before showData so the grids are configured before any item is added
     * to them.
     */
    private void initData(){
        gv_before.setFromCode(FROM_BEFORE);
        gv_after.setFromCode(FROM_AFTER);
        showData();
    }

    /**
     * Zero-pads a 1-based month to two digits: 3 gives "03" and 12 gives "12".
     */
    private String getMonth(int month) {
        if (month < 10) return "0" + month;
        else return month + "";
    }

    /**
     * Works only when EditNineGridView's companion holds a camera file; with no file, nothing is
     * uploaded and the grid is unchanged.
     */
    private void onCamareResult(EditNineGridView gv) {
        File tempFile = EditNineGridView.Companion.getCameraFile();
        if (tempFile != null) {
            String path = tempFile.getPath();

            // 通知图库更新
            Intent scannerFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://"+path));//需要传入Uri类型的参数
            // Asks the media scanner to index the new photo so it shows up in the gallery.
            sendBroadcast(scannerFileIntent);

            LogUtils.d(TAG,"拍照原始path:"+path);
            int quality = 100;
            double maxLength = 200;
            Bitmap bitmap = null;

            // The size is compared against the 200 limit in whatever unit
            // ImageUtils.getImageLength returns.
            double length = ImageUtils.getImageLength(path);

            if(length<=200){
                bitmap = BitmapFactory.decodeFile(path);
            }
            else {
                // 逐步降低质量压缩，直到文件大小不超过上限
                while (ImageUtils.getImageLength(path) > maxLength) {
                    quality -= 10;
                    ImageUtils.compress(path, path, 0.5, quality);
                    bitmap = BitmapFactory.decodeFile(path);
                }
            }

            // The decoded bitmap is written to a new file, and that saved path is uploaded instead
            // of the camera file. The bitmap is recycled right after saving because it is no
            // longer needed.
            String savedPath = BitmapSaver.saveBitmap(bitmap);
            if(bitmap!=null&&!bitmap.isRecycled()){
                bitmap.recycle();
            }
            LogUtils.d(TAG,"拍照压缩后的path:"+savedPath);
            List<String> arrl = new ArrayList<>();
            arrl.add(savedPath);

            uploadImage(arrl,gv);

        }
    }

    /**
     * Runs only when a "bean" extra exists, which happens when editing an existing case; without
     * it, every field and both grids stay empty.
     */
    private void showData() {
        if (getIntent().hasExtra("bean")) {
            StudentCaseResponse bean = getIntent().getParcelableExtra("bean");
            if (bean.getData() != null) {
                coachStudentId = bean.getData().getCoachStudentId()+"";
                tv_before_weight.setText(bean.getData().getBeforeWeight() + "");
                tv_before_fat.setText(bean.getData().getBeforeFatRate() + "");
                tv_after_weight.setText(bean.getData().getAfterWeight() + "");
                tv_after_fat.setText(bean.getData().getAfterFatRate() + "");
                ea_before_coach_comment.setText(bean.getData().getBeforeContent());
                ea_after_coach_comment.setText(bean.getData().getAfterContent());
                tv_before_month.setText(bean.getData().getBeforeDate());
                tv_after_month.setText(bean.getData().getAfterDate());


                if (bean.getData().getBeforeMediaModelList() != null) {
                    for (StudentCaseResponse.DataDTO.BeforeMediaModelListDTO model : bean.getData().getBeforeMediaModelList()) {
                        // Builds server images into the same MediaItem form that uploadImage
                        // creates, so uploadData reads existing and new photos alike through
                        // item.cover.
                        MediaItem item = new MediaItem(2, model.getImgUrl(), "", "");
                        gv_before.add(item);
                    }
                }

                if (bean.getData().getAfterMediaModelList() != null) {
                    for (StudentCaseResponse.DataDTO.AfterMediaModelListDTO model : bean.getData().getAfterMediaModelList()) {
                        MediaItem item = new MediaItem(2, model.getImgUrl(), "", "");
                        gv_after.add(item);
                    }
                }
            }
        }
    }

    /**
     * The target TextView is handed to FloatPickerDialog along with the title, max and min;
     * onClick passes 200/100 for weight and 100/20 for fat rate.
     */
    private void showDialog(TextView v, String title, int max, int min) {
        FloatPickerDialog dialog = new FloatPickerDialog(this, title, max, min, v);
        dialog.show();
    }


    /**
     * Only year and month are kept and the day is dropped; the picker's 0-based month is shifted
     * by one, so index 0 becomes "-01" and 11 becomes "-12".
     */
    private void showMonthSelectorDialog(final TextView v) {
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT);
        dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                LogUtils.i(TAG,"lly----------------year: "+year+"   month"+month);

                String dateIs = year+"-"+getMonth(month + 1);

                v.setText(dateIs);

            }

        });
        dialog.show();
    }

    /**
     * Reads the screen fields in this order: before weight, before fat, before month, before
     * comment, after weight, after fat, after month, after comment. doCoachStudentCase takes them
     * by position, so the argument order below must match. No field is checked first, so empty
     * text is sent as is.
     */
    private void uploadData() {

        String beforetime = tv_before_weight.getText().toString();
        String beforetimes = tv_before_fat.getText().toString();
        String beforemonth = tv_before_month.getText().toString();
        String beforeweight = ea_before_coach_comment.getText();
        String weight = tv_after_weight.getText().toString();
        String degreefat = tv_after_fat.getText().toString();
        String afterm = tv_after_month.getText().toString();
        String after = ea_after_coach_comment.getText();



        List imgListFan = new ArrayList<>();
        List imgListBad = new ArrayList<>();

        List<MediaItem> list_before = gv_before.getSelectedData();
        List<MediaItem> list_after = gv_after.getSelectedData();

        // Each grid item becomes a map with the image media type, its cover as imgUrl and an empty
        // videoUrl.
        for(MediaItem item:list_before){

            Map<String,Object> map = new HashMap<>();
            map.put("mediaType",MediaType.MEDIA_TYPE_IMG.getValue());
            map.put("imgUrl",item.cover);
            map.put("videoUrl","");
            imgListFan.add(map);
        }

        for(MediaItem item:list_after){

            Map<String,Object> map = new HashMap<>();
            map.put("mediaType",MediaType.MEDIA_TYPE_IMG.getValue());
            map.put("imgUrl",item.cover);
            map.put("videoUrl","");
            imgListBad.add(map);
        }

        // On code 0 the result is RESULT_OK, which makes StudentCaseActivity reload. Any other
        // code shows the server message and leaves the screen open so the edits are kept.
        pend(CoachStudentApi.doCoachStudentCase(coachStudentId,userId + "", beforetime, beforetimes, imgListFan, beforemonth, beforeweight, weight, degreefat, imgListBad, afterm, after, new ApiCallback<RightsResponse>() {
            @Override
            public void onSuccess(RightsResponse result) {
                if (result.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result.getMsg());
                }
            }
        }));

    }


    /**
     * Upload callbacks are switched to the UI thread before they touch the grid or show a toast.
     * Each onUploadSuccess call adds one image item holding the returned path.
     */
    private void uploadImage(List<String> path_list, final EditNineGridView gv) {

        //上传图片
        MediaUploader.getInstance().uploadMedia(this, path_list, new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String mp4FilePath) {

                AppExecutors.getInstance().runOnUiThread(() -> {
                    MediaItem item = new MediaItem(2, mp4FilePath, "", "");
                    gv.add(item);
                });

            }

            @Override
            public void onUploadError(String message) {

                AppExecutors.getInstance().runOnUiThread(() -> {
                    showToast("图片上传失败");

                });

            }
        });
    }

    /**
     * Album picks are read from the static AlbumMediaAdapter.mSelectedImage list rather than from
     * the result intent, while camera results are read from the grid's camera file. Results other
     * than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == AppConfig.PICK_PHOTO + FROM_BEFORE) {
                uploadImage(AlbumMediaAdapter.mSelectedImage,gv_before);
            } else if (requestCode == AppConfig.TAKE_PHOTO + FROM_BEFORE) {
                onCamareResult(gv_before);
            } else if (requestCode == AppConfig.PICK_PHOTO + FROM_AFTER) {
                uploadImage(AlbumMediaAdapter.mSelectedImage,gv_after);
            } else if (requestCode == AppConfig.TAKE_PHOTO + FROM_AFTER) {
                onCamareResult(gv_after);
            }
        }
    }

    /**
     * The weight and fat rows open number pickers, the month labels open a month picker and save
     * sends the request. The click is reported to analytics after every branch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v == ll_before_weight) {
            showDialog(tv_before_weight, "训练前体重(Kg)", 200, 100);
        } else if (v == ll_before_fat) {
            showDialog(tv_before_fat, "训练前体脂(%)", 100, 20);
        } else if (v == ll_after_weight) {
            showDialog(tv_after_weight, "训练后体重(Kg)", 200, 100);
        } else if (v == ll_after_fat) {
            showDialog(tv_after_fat, "训练后体脂(%)", 100, 20);
        } else if (v == btn_save) {
            uploadData();
        } else if (v == tv_before_month) {
            showMonthSelectorDialog(tv_before_month);
        } else if (v == tv_after_month) {

            showMonthSelectorDialog(tv_after_month);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_case);

        userId = getIntent().getLongExtra("userId",0l);

        // initView must run first because initData and showData write into the views it binds.
        initView();
        initData();

    }
}
