/*
 * Shows the course templates in a vertical list and lets the user add a new one. The class type
 * from the launching intent is read first and handed both to the adapter and to the editor screen.
 * The list is fetched in onResume, so it reloads on first display and after every return, while
 * onCreate only finds views and wires the add button. OK results from child screens are passed up
 * as RESULT_OK, and a REQUEST_CODE_EDIT result also closes this screen.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.ClassTemplateAdapter;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.ui.promotion.util.EditType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Request;

/**
 * 特训课程模板
 * */
public class ClassTemplateActivity extends LantedorBaseActivity {

    private RecyclerView rv_class_list;
    private ClassTemplateAdapter mAdapter;
    private TextView tv_empty;
    TextView tv_add_template;

    /**
     * initView replaces the initial 1 with the intent extra, which defaults to 0 when the extra is
     * absent.
     */
    int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_template);
        // initView must run before initData, which sets the click listener on tv_add_template
        // found there.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        setTitleWithStatusBar("课程模板", false);
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 0);

        tv_empty = findViewById(R.id.tv_empty);
        rv_class_list = findViewById(R.id.rv_class_list);
        tv_add_template = findViewById(R.id.tv_add_template);
        // The adapter is built after mType is read, so it receives the intent's type rather than
        // the field's initial value.
        initRecyclerView();
    }

    private void initListener() {

    }

    private void initRecyclerView() {
        mAdapter = new ClassTemplateAdapter(this, mType);
        rv_class_list.setAdapter(mAdapter);
        rv_class_list.setHasFixedSize(true);
        rv_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_class_list.setNestedScrollingEnabled(false);
        rv_class_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    public void initData() {
        tv_add_template.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The add button always opens the editor with an empty class id.
                jumpToModifyClass("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the templates each time the screen comes
        // back to the front, including after the editor closes.
        requestSpecialClassList();
    }

    private void requestSpecialClassList() {
        // Errors, failures and an empty data list all hide the list and show tv_empty. A non-empty
        // list replaces the adapter contents.
        pend(PromotionApi.getCourseTemplateList(new ApiCallback<TrainClassListBean>() {

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                rv_class_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request httpResult) {
                super.onFailure(apiRequest, apiCallback, httpResult);
                rv_class_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(TrainClassListBean rsp) {
                if (rsp.getData() != null && rsp.getData().size() > 0) {
                    mAdapter.setList(rsp.getData());
                    rv_class_list.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }else{
                    rv_class_list.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void jumpToModifyClass(String specialId){
        Intent intent = new Intent(this, ModifyClassActivity.class);
        intent.putExtra("bundle_promotion_class_type", mType);
        // The user id is forwarded unchanged from this activity's own intent, along with the class
        // type and the template edit mode.
        intent.putExtra("bundle_promotion_user_id", getIntent().getStringExtra("bundle_promotion_user_id"));
        intent.putExtra("bundle_special_class_id", specialId);

        //模板编辑
        intent.putExtra("bundle_special_class_plan_edit_type", EditType.EDIT_TEMPLATE.getValue());
        startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_CLASS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK editor result marks this screen's result OK for its caller and reloads. An OK
        // REQUEST_CODE_EDIT result also marks it OK but closes this screen instead. Cancelled
        // results change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            setResult(Activity.RESULT_OK);
            requestSpecialClassList();
        }else if(resultCode == Activity.RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
