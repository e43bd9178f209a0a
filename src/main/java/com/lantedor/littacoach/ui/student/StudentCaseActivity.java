/*
 * Shows a student's case read-only. It loads the case from getCoachStudentCase using the userId
 * extra. When no case exists it shows an empty layout with an add button; otherwise it fills in
 * the before and after fields and photo grids and keeps the response. Edit opens EditCaseActivity
 * with the stored response and add opens it without one. Both use EDIT_CASE_REQUEST_CODE, so a
 * RESULT_OK return triggers a reload.
 */
package com.lantedor.littacoach.ui.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.renmera.coachsdk.bean.StudentCaseResponse;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.student.api.CoachStudentApi;
import com.lantedor.littacoach.view.DisplayNineGridView;
import com.lantedor.littacoach.view.MediaItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StudentCaseActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Shared by the edit and add launches; only a RESULT_OK result with this code reloads the
     * case.
     */
    public static final int EDIT_CASE_REQUEST_CODE = 100;

    long userId;

    RelativeLayout rl_null_layout;
    NestedScrollView ns_content;

    TextView tv_before_month;          //体重记录日期
    TextView tv_after_month;           //体重记录日期
    TextView tv_before_weight;    //上课前体重
    TextView tv_before_fat;       //上课前体脂
    TextView tv_after_weight;     //上课后体重
    TextView tv_after_fat;        //上课后体脂（体脂率）
    TextView ea_before_coach_comment;  //上课前教练点评
    TextView ea_after_coach_comment;   //上课后教练点评

    DisplayNineGridView rv_before;
    DisplayNineGridView rv_after;

    Button btn_goto_edit;
    Button btn_goto_add;

    /**
     * Holds the last loaded response, or null when the server returned no case, and is passed to
     * the editor so it can pre-fill.
     */
    StudentCaseResponse bean;


    private void initView() {
        setTitleBar("学员案例", false);

        rl_null_layout =  findViewById(R.id.rl_null_layout);
        ns_content =  findViewById(R.id.ns_content);

        tv_before_weight = (TextView) findViewById(R.id.tv_before_weight);
        tv_before_fat = (TextView) findViewById(R.id.tv_before_fat);
        rv_before = (DisplayNineGridView) findViewById(R.id.rv_before);

        tv_after_weight = (TextView) findViewById(R.id.tv_after_weight);
        tv_after_fat = (TextView) findViewById(R.id.tv_after_fat);
        rv_after = (DisplayNineGridView) findViewById(R.id.rv_after);

        tv_before_month = (TextView) findViewById(R.id.tv_before_month);
        ea_before_coach_comment = (TextView) findViewById(R.id.ea_before_coach_comment);

        tv_after_month = (TextView) findViewById(R.id.tv_after_month);
        ea_after_coach_comment = (TextView) findViewById(R.id.ea_after_coach_comment);

        btn_goto_edit = (Button) findViewById(R.id.btn_goto_edit);
        btn_goto_add = (Button) findViewById(R.id.btn_goto_add);

        btn_goto_edit.setOnClickListener(this);
        btn_goto_add.setOnClickListener(this);
    }

    private void initData(){
        loadData();
    }

    /**
     * Each call overwrites every displayed field and both grids with the latest server state, so
     * it is safe to run again after an edit.
     */
    private void loadData(){
        pend(CoachStudentApi.getCoachStudentCase(userId + "", new ApiCallback<StudentCaseResponse>() {
            @Override
            public void onSuccess(StudentCaseResponse result) {
                // With no data the edit button is hidden, so edit cannot be pressed while bean is
                // null; the add button's visibility is not changed here.
                if (result.getData() == null) {

                    rl_null_layout.setVisibility(View.VISIBLE);
                    ns_content.setVisibility(View.GONE);
                    btn_goto_edit.setVisibility(View.GONE);
                    bean = null;
                } else {

                    rl_null_layout.setVisibility(View.GONE);
                    ns_content.setVisibility(View.VISIBLE);
                    btn_goto_edit.setVisibility(View.VISIBLE);
                    bean = result;

                    tv_before_weight.setText(result.getData().getBeforeWeight() + "");
                    tv_before_fat.setText(result.getData().getBeforeFatRate() + "");
                    tv_after_weight.setText(result.getData().getAfterWeight() + "");
                    tv_after_fat.setText(result.getData().getAfterFatRate() + "");
                    ea_before_coach_comment.setText(result.getData().getBeforeContent());
                    ea_after_coach_comment.setText(result.getData().getAfterContent());
                    tv_before_month.setText(result.getData().getBeforeDate());
                    tv_after_month.setText(result.getData().getAfterDate());

                    // Image lists may be null, and then the grid is emptied.
                    if(result.getData().getBeforeMediaModelList()!=null){
                        // Server images are wrapped in the same MediaItem form that
                        // EditCaseActivity uses, so both screens show photos the same way.
                        List<MediaItem> before = new ArrayList<>();
                        for(StudentCaseResponse.DataDTO.BeforeMediaModelListDTO item:result.getData().getBeforeMediaModelList()){
                            MediaItem model = new MediaItem(2,item.getImgUrl(),"","");
                            before.add(model);
                        }
                        rv_before.add(before);

                    } else {
                        rv_before.add(new ArrayList<MediaItem>());
                    }

                    if(result.getData().getAfterMediaModelList()!=null) {
                        List<MediaItem> after = new ArrayList<>();
                        for (StudentCaseResponse.DataDTO.AfterMediaModelListDTO item : result.getData().getAfterMediaModelList()) {
                            MediaItem model = new MediaItem(2, item.getImgUrl(), "", "");
                            after.add(model);
                        }
                        rv_after.add(after);
                    } else {
                        rv_after.add(new ArrayList<MediaItem>());
                    }
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            // Reloads from the server rather than reading the result intent, since
            // EditCaseActivity returns no data.
            if (requestCode == EDIT_CASE_REQUEST_CODE) {
                loadData();
            }
        }
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Passing bean lets the editor pre-fill the form and send the existing coachStudentId when
        // saving.
        if(v==btn_goto_edit){
            Intent intent = new Intent(this,EditCaseActivity.class);

            intent.putExtra("userId",userId);
            intent.putExtra("bean",bean);

            startActivityForResult(intent,EDIT_CASE_REQUEST_CODE);
        }
        else if(v==btn_goto_add){
            // No bean is passed, so the editor starts blank and saves with an empty
            // coachStudentId.
            Intent intent = new Intent(this,EditCaseActivity.class);

            intent.putExtra("userId",userId);

            startActivityForResult(intent,EDIT_CASE_REQUEST_CODE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_case);

        // Defaults to 0 when the extra is missing, and that value is then used in the load
        // request.
        userId = getIntent().getLongExtra("userId",0l);

        initView();
        initData();
    }
}
