/*
 * Shows the evidence for one class and lets the coach write a comment and attach photos before
 * sending it for review. onCreate binds the views. showData then reads the class from the "bean"
 * intent extra and shows the edit layout, and loadData fetches any existing evidence from HomeApi
 * and switches to the edit or read-only layout according to its status. Photos picked from the
 * album or taken with the camera are uploaded through MediaUploader, and the returned URLs are
 * added to the edit grid. The save button submits the comment and grid URLs; on success an
 * EventBus event marks the class as under review and the screen closes.
 */
package com.lantedor.littacoach.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.config.AppConfig;
import com.common.business.image.util.BitmapSaver;
import com.common.business.ui.AppExecutors;
import com.renmera.coachsdk.bean.ClassEvidenceResponse;
import com.renmera.coachsdk.bean.ClassListResponse;
import com.renmera.coachsdk.bean.RightsResponse;
import com.renmera.commonui.view.CircleImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.MediaType;
import com.lantedor.littacoach.course.ClassRecord;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.view.DisplayNineGridView;
import com.lantedor.littacoach.view.EditArea;
import com.lantedor.littacoach.view.EditNineGridView;
import com.lantedor.littacoach.view.MediaItem;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadVoucherActivity extends LantedorBaseActivity  implements View.OnClickListener{

    EditArea ea_coach_comment;
    EditNineGridView gv_pic;
    DisplayNineGridView dgv_pic;
    Button btn_save;

    ImageView img_bg;
    CircleImageView img_avatar;
    TextView tv_evidence_status,tv_student_name,tv_class_name,tv_class_plan,tv_class_type,tv_class_time;
    TextView tv_coach_comment;

    /**
     * Set only by showData from the "bean" extra; it stays null when the extra is absent, and
     * loadData and uploadData read it without checking.
     */
    ClassListResponse.DataDTO classBean;

    /**
     * Stays empty until loadData finds an evidence model; uploadData sends whatever value it
     * holds, so a first submission goes out with an empty id.
     */
    String evidenceId = "";
    /**
     * showData overwrites this with "1" when the class status equals the abnormal-finish value and
     * with "2" otherwise; uploadData sends it as the evidence type.
     */
    String evidenceType = "2";

    /**
     * Nothing here assigns it, so the ClassRecord event posted after a successful save always
     * carries 0.
     */
    int position = 0;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_voucher);
        // Must run before initData, because showData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initView(){
        setTitleBar("重新排课",false);
        img_bg = findViewById(R.id.img_bg);
        tv_evidence_status = findViewById(R.id.tv_evidence_status);
        img_avatar = findViewById(R.id.img_avatar);
        tv_student_name = findViewById(R.id.tv_student_name);
        tv_class_name = findViewById(R.id.tv_class_name);
        tv_class_plan = findViewById(R.id.tv_class_plan);
        tv_class_type = findViewById(R.id.tv_class_type);
        tv_class_time = findViewById(R.id.tv_class_time);
        ea_coach_comment = findViewById(R.id.ea_coach_comment);
        tv_coach_comment = findViewById(R.id.tv_coach_comment);
        gv_pic = findViewById(R.id.gv_pic);
        dgv_pic = findViewById(R.id.dgv_pic);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

    }





    private void initData(){
        // showData sets classBean, which loadData needs, so it must run first.
        showData();
        loadData();

    }

    private void loadData(){

        // Needs classBean to be non-null. Without a user info model there is no user id to ask
        // with, so nothing is loaded and the edit layout set in showData stays.
        if(classBean.getUserInfoModel() == null){
            return;
        }
        // Class id and user id are sent as strings; pend ties the request to this screen.
        pend(HomeApi.getClassEvidence("" + classBean.getClassId(), "" + classBean.getUserInfoModel().getUserId(), new ApiCallback<ClassEvidenceResponse>() {
            @Override
            public void onSuccess(ClassEvidenceResponse classEvidenceResponse) {
                // When there is no data or no evidence model, nothing changes, and the edit layout
                // from showData stays in place.
                if(classEvidenceResponse.getData() !=null && classEvidenceResponse.getData().getEvidenceModel()!=null){
                    // Kept so that a later save refers to this existing evidence record.
                    evidenceId = classEvidenceResponse.getData().getEvidenceModel().getEvidenceId()+"";
                    showTopBg(classEvidenceResponse.getData().getEvidenceStatus());
                    // Not uploaded or rejected evidence can still be edited, so the edit widgets
                    // are prefilled with the saved comment and images.
                    if(classEvidenceResponse.getData().getEvidenceStatus()==EvidenceStatus.EVIDENCE_STATUS_UNUPLOAD.getValue()
                            ||classEvidenceResponse.getData().getEvidenceStatus()==EvidenceStatus.EVIDENCE_STATUS_REJECT.getValue()){
                        showEditStatus();
                        ea_coach_comment.setText(classEvidenceResponse.getData().getEvidenceModel().getEvidenceContent());
                        if(classEvidenceResponse.getData().getEvidenceModel().getMediaModelList() !=null){
                            for(ClassEvidenceResponse.ClassEvidenceDetail.EvidenceModel.EvidenceMedia evidenceMedia:classEvidenceResponse.getData().getEvidenceModel().getMediaModelList()){
                                // Each saved image is added to the edit grid one at a time as a
                                // type-2 item with the URL from the server.
                                gv_pic.add(new MediaItem(2, evidenceMedia.getImgUrl(),"",""));
                            }
                        }


                    }else if(classEvidenceResponse.getData().getEvidenceStatus()==EvidenceStatus.EVIDENCE_STATUS_REVIEWING.getValue()
                            ||classEvidenceResponse.getData().getEvidenceStatus()==EvidenceStatus.EVIDENCE_STATUS_PASS.getValue()){
                        showDisplayStatus();
                        tv_coach_comment.setText(classEvidenceResponse.getData().getEvidenceModel().getEvidenceContent());
                        if(classEvidenceResponse.getData().getEvidenceModel().getMediaModelList() !=null){
                            List<MediaItem>  list = new ArrayList<>();
                            for(ClassEvidenceResponse.ClassEvidenceDetail.EvidenceModel.EvidenceMedia evidenceMedia:classEvidenceResponse.getData().getEvidenceModel().getMediaModelList()){
                                list.add(new MediaItem(2, evidenceMedia.getImgUrl(),"",""));
                            }
                            // The display grid takes the whole list in one call, unlike the edit
                            // grid.
                            dgv_pic.add(list);
                        }
                    }

                }
            }

        }));
    }

    /**
     * Reads the capture file from EditNineGridView's shared camera file and does nothing when it
     * is null.
     */
    private void onCamareResult(EditNineGridView gridView){

        if(EditNineGridView.Companion.getCameraFile() !=null){
            String path = EditNineGridView.Companion.getCameraFile().getPath();
            // Broadcasts a media scan so the new photo becomes visible to other apps that read the
            // media store.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
            LogUtils.d(TAG, "拍照原始path:" + path);
            Bitmap bitmap = null;
            int quality = 100;
            // Larger images are compressed in place, overwriting the original file. Each pass
            // lowers quality by 10 and scales by 0.5, so the first pass uses quality 90 and the
            // second 80.
            if (ImageUtils.getImageLength(path) > 200) {
                // 逐步降低质量压缩，直到图片不超过 200
                while (ImageUtils.getImageLength(path) > 200) {
                    quality = quality - 10;
                    ImageUtils.compress(path, path, 0.5, quality);
                    bitmap = BitmapFactory.decodeFile(path);
                }
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            // save the compressed bitmap
            String bitmapFileName = BitmapSaver.saveBitmap(bitmap);
            // recycle the bitmap to release memory
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            LogUtils.d(TAG, "拍照压缩后的path:" + bitmapFileName);
            // The compressed copy is uploaded as a single-item list through the same path as album
            // picks.
            List <String> imgFilePathList = new ArrayList<>();
            imgFilePathList.add(bitmapFileName);
            uploadImage(imgFilePathList,gridView);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or captures are ignored. Picked photos come from AlbumMediaAdapter's
        // shared selection list.
        if(resultCode == RESULT_OK){
            if (requestCode == AppConfig.PICK_PHOTO){
                uploadImage(AlbumMediaAdapter.mSelectedImage,gv_pic);
            }else if(requestCode == AppConfig.TAKE_PHOTO){
                onCamareResult(gv_pic);
            }
        }
    }

    /**
     * Does nothing when the "bean" extra is missing or parses to null, and classBean then stays
     * null.
     */
    private void showData(){
        if(getIntent().hasExtra("bean")){
            classBean = getIntent().getParcelableExtra("bean");
            if(classBean!=null){
                if(classBean.getUserInfoModel() !=null){
                    tv_student_name.setText(classBean.getUserInfoModel().getUserName());
                    // Loads the avatar with the application context and shows default_avatar until
                    // the image arrives.
                    Glide.with(getApplicationContext())
                            .load(classBean.getUserInfoModel().getHeadImg())
                            .placeholder(R.mipmap.default_avatar).into(img_avatar);
                }

                evidenceType = classBean.getClassStatus()== ClassStatus.CLASS_STATUS_ABNORMAL_FINISH_0_30.getValue()?
                        "1":"2";
                tv_class_name.setText(classBean.getTitle());
                tv_class_plan.setText(classBean.getCoursewareName());
                tv_class_type.setText(classBean.getClassTypeName());
                // Produces the date followed by start and end clock times, for example "<date>
                // 09:00-10:00"; each time string goes through dateToStamp before formatting.
                tv_class_time.setText(DateTimeUtils.stampToyyyyMMdd(DateTimeUtils.dateToStamp(classBean.getStartTime()))
                        +"  "+DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classBean.getStartTime()))+"-"
                        +DateTimeUtils.stampToHHmm(DateTimeUtils.dateToStamp(classBean.getEndTime())));

                // The edit layout is the default and stays until loadData receives a read-only
                // status.
                ea_coach_comment.setVisibility(View.VISIBLE);
                tv_coach_comment.setVisibility(View.GONE);
                gv_pic.setVisibility(View.VISIBLE);
                dgv_pic.setVisibility(View.GONE);
                btn_save.setVisibility(View.VISIBLE);

            }

        }
    }
    /**
     * Read-only layout: the plain text and display grid replace the editors, and hiding the save
     * button blocks any further upload.
     */
    private void showDisplayStatus(){
        ea_coach_comment.setVisibility(View.GONE);
        tv_coach_comment.setVisibility(View.VISIBLE);
        gv_pic.setVisibility(View.GONE);
        dgv_pic.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.GONE);
    }

    /**
     * Sets the same visibilities as the defaults in showData, so it also restores edit mode after
     * a display switch.
     */
    private void showEditStatus(){
        LogUtils.i(TAG, "showEditStatus=======: ");
        ea_coach_comment.setVisibility(View.VISIBLE);
        tv_coach_comment.setVisibility(View.GONE);
        gv_pic.setVisibility(View.VISIBLE);
        dgv_pic.setVisibility(View.GONE);
        btn_save.setVisibility(View.VISIBLE);
    }

    /**
     * Not uploaded hides the banner; the other three statuses show it with their label. The title
     * bar gets false for not uploaded and true for the others, and an unknown status leaves
     * everything unchanged.
     */
    private void showTopBg(int evidenceStatus){
        if(evidenceStatus==EvidenceStatus.EVIDENCE_STATUS_UNUPLOAD.getValue()){
            tv_evidence_status.setVisibility(View.GONE);
            img_bg.setVisibility(View.GONE);
            setTitleBar("重新排课",false);
        }else if(evidenceStatus==EvidenceStatus.EVIDENCE_STATUS_REVIEWING.getValue()){
            tv_evidence_status.setVisibility(View.VISIBLE);
            img_bg.setVisibility(View.VISIBLE);
            tv_evidence_status.setText("审核中···");
            setTitleBar("重新排课",true);
        }else if(evidenceStatus==EvidenceStatus.EVIDENCE_STATUS_PASS.getValue()){
            tv_evidence_status.setVisibility(View.VISIBLE);
            img_bg.setVisibility(View.VISIBLE);
            tv_evidence_status.setText("审核通过");
            setTitleBar("重新排课",true);
        }else if(evidenceStatus==EvidenceStatus.EVIDENCE_STATUS_REJECT.getValue()){
            tv_evidence_status.setVisibility(View.VISIBLE);
            img_bg.setVisibility(View.VISIBLE);
            tv_evidence_status.setText("审核驳回");
            setTitleBar("重新排课",true);
        }
    }



    /**
     * Builds one map per image currently in the edit grid, each with the image media type, its
     * cover as imgUrl and an empty videoUrl.
     */
    private void uploadData(){
        String coach_opinion = ea_coach_comment.getText();
        List<HashMap<String, Object>> media_vos = new ArrayList<>();
        for (MediaItem mediaItem : gv_pic.getSelectedData()){
            HashMap<String, Object> map = new HashMap<>();
            map.put("mediaType",MediaType.MEDIA_TYPE_IMG.getValue());
            map.put("imgUrl",mediaItem.cover);
            map.put("videoUrl","");
            media_vos.add(map);
        }

        // When the class has no user info, an empty user id is sent instead of dereferencing null.
        pend(HomeApi.doUploadEvi("" + classBean.getClassId(), classBean.getUserInfoModel() == null ? "" : "" + classBean.getUserInfoModel().getUserId(), evidenceId, evidenceType, coach_opinion, media_vos, new ApiCallback<RightsResponse>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                // Shows the message from the failed response.
                super.onError(apiResponse);
                showToast(apiResponse.getMsg());
            }

            @Override
            public void onSuccess(RightsResponse rightsResponse) {
                // Only code 0 counts as success. Any other code keeps the screen open and shows
                // the server message.
                if(rightsResponse.getCode() == 0){
                    //   将课程改为审核中
                    EventBus.getDefault().post(ClassRecord.getInstance(classBean.getClassId(),position,classBean.getClassStatus(),EvidenceStatus.EVIDENCE_STATUS_REVIEWING.getValue()));
                    finish();
                }else {
                    showToast(rightsResponse.getMsg());
                }
            }
        }));
    }

    /**
     * Uploads local files and adds each returned URL to the given grid as a type-2 item.
     */
    private void uploadImage(List<String> paths, EditNineGridView gridView){
        MediaUploader.getInstance().uploadMedia(this, paths, new MediaUploader.UploadListener() {
            @Override
            public void onUploadError(String msg) {
                // The toast is posted to the UI thread through AppExecutors before it is shown.
                AppExecutors.getInstance().runOnUiThread(() -> showToast("图片上传失败"));
            }

            @Override
            public void onUploadSuccess(String msg) {
                // The grid is changed only on the UI thread; msg is used as the image URL.
                AppExecutors.getInstance().runOnUiThread(() -> gridView.add(new MediaItem(2,msg,"","")));
            }
        });
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // The base activity's click handling runs first; only the save button starts a submission
        // here.
        super.onClick(view);
        if(view == btn_save){
            uploadData();
        }

        // Reports the click to Sensors Data analytics after handling, for every view this listener
        // receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
