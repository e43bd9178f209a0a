/*
 * A course-creation screen reached through its route path. On create it binds a tab bar and a
 * two-column template grid, then loads the template categories. Each category becomes a tab tagged
 * with its type; the first is selected and its templates are fetched. Selecting a tab stores its
 * tag in mTempleteType and refetches the grid for that type. The create button opens a blank
 * course editor and a template tap opens its detail page. A successful return from either closes
 * this screen with RESULT_OK, while cancelling the template detail reloads the current grid.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.ClassTemplatenNewAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.CourseTemplateListRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListBean;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

@Route(path = "/coachCourse/creatCourse")
public class CreateClassActivity extends LantedorBaseActivity {


    private RecyclerView rv_class_template_list;

    private TabLayout tl_class_template_type;


    private ClassTemplatenNewAdapter mAdapter;

    /**
     * Type code of the current tab, sent as the filter of the template list request; it stays
     * empty until the categories load.
     */
    private String mTempleteType = "";

    private void initData() {
        requestClassTempleteTypeList();
    }

    private void initListener() {
        // Opens ModifyClassActivity for a course built from scratch for the cached coach id,
        // passing true under the jump-detail key; an OK result closes this screen in
        // onActivityResult.
        findViewById(R.id.tv_create_class).setOnClickListener(v -> {//创建课程

            LantedorSensorsDataApi.getInstance().trackClickCourseDirect();

            Intent intent = new Intent(this, ModifyClassActivity.class);
            intent.putExtra("bundle_promotion_user_id",AppNavigator.getCacheCoachUserId());
            intent.putExtra("bundle_special_class_isJumpDetail", true);
            startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_CLASS);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        tl_class_template_type.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the type string set when the tab was built from the category list.
                mTempleteType = (String) tab.getTag();
                requestClassTempleteList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tap is tracked before the null check, so a null model is still counted but opens
        // nothing; for a real model, id and course type are passed as strings along with
        // isTemplate true.
        mAdapter.setOnItemClickListener(model -> {

            LantedorSensorsDataApi.getInstance().trackClickCourseTemplate();

            if (model != null) {
                Intent intent = new Intent(this, ClassDetailActivity.class);
                intent.putExtra("courseIdent", String.valueOf(model.getId()));
                intent.putExtra("isTemplate", true);
                intent.putExtra("courseType", String.valueOf(model.getCourseType()));
                startActivityForResult(intent, PromotionConstants.REQUEST_CODE_EDIT);
            }
        });

    }

    private void initView() {
        setTitleWithStatusBar("创建课程", false);

        tl_class_template_type = (TabLayout) findViewById(R.id.tl_class_template_type);
        rv_class_template_list = (RecyclerView) findViewById(R.id.rv_class_template_list);
        mAdapter = new ClassTemplatenNewAdapter(this);

        rv_class_template_list.setAdapter(mAdapter);
        rv_class_template_list.setItemAnimator(new DefaultItemAnimator());
        // Templates are laid out in two columns.
        rv_class_template_list.setLayoutManager(new GridLayoutManager(this, 2));

    }

    /**
     * Only onSuccess is overridden, so errors and failures fall to ApiCallback's own handling, and
     * a null response or null data leaves the current grid unchanged.
     */
    private void requestClassTempleteList() {
        pend(PromotionApi.getCourseTemplateListV2(mTempleteType, new ApiCallback<TrainClassListBean>() {
            @Override
            public void onSuccess(TrainClassListBean mdata) {
                if (mdata != null && mdata.getData() != null) {
                    mAdapter.setList(mdata.getData());
                }
            }
        })
        );
    }

    private void requestClassTempleteTypeList() {
        pend(PromotionApi.getCourseTemplateTypeList(new ApiCallback<CourseTemplateListRsp>() {
            @Override
            public void onSuccess(CourseTemplateListRsp rsp) {
                // With no categories, no tabs are built and no template request is made, so the
                // grid stays empty.
                if (rsp != null && StringUtils.isNotNullOrZeroSize(rsp.getData())) {
                    List<CourseTemplateListRsp.CourseTemplateModel> data = rsp.getData();
                    // Cleared before rebuilding, so a repeated load does not duplicate the tabs.
                    tl_class_template_type.removeAllTabs();
                    for (int i = 0; i < data.size(); i++) {
                        CourseTemplateListRsp.CourseTemplateModel model = data.get(i);
                        // The first category becomes both the selected tab and the default filter,
                        // so the list request after the loop loads its templates.
                        if (i == 0) {
                            mTempleteType = model.getCourseTemplateType();
                        }
                        tl_class_template_type.addTab(tl_class_template_type.newTab()
                                .setText(model.getCourseTemplateTypeName())
                                .setTag(model.getCourseTemplateType()), i == 0);
                    }
                    requestClassTempleteList();
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both success paths finish with RESULT_OK so the caller can refresh.
        if (resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_SPECIAL_CLASS) {
            setResult(RESULT_OK);
            finish();
        }else if(resultCode == RESULT_OK && requestCode == PromotionConstants.REQUEST_CODE_EDIT){
            setResult(RESULT_OK);
            finish();
        }else if(resultCode == RESULT_CANCELED && requestCode == PromotionConstants.REQUEST_CODE_EDIT){
            setResult(RESULT_OK);
            requestClassTempleteList();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        // initView creates mAdapter and the tab layout, so it must run before both initData and
        // initListener use them.
        initView();

        initData();
        initListener();
    }


}
