/*
 * Hosts SelectSpecialClassFragment in fl_container, seeded with the class id from the launching
 * intent. The activity acts as the fragment's SelectClassCallback. When a class is chosen, it
 * returns that class's id, ident, name and course type as RESULT_OK and finishes.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;

public class SelectFeaturedCoursesActivity extends LantedorBaseActivity implements View.OnClickListener, SelectSpecialClassFragment.SelectClassCallback {

    private SelectSpecialClassFragment mSelectSpecialClassFragment;
    /**
     * Starts as the incoming class id, 0 when the extra is absent, and is overwritten by the
     * chosen class's id.
     */
    private int mSelectClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_featured_courses);
        setTitleBar("上课内容", false);
        mSelectClassId = getIntent().getIntExtra("bundle_special_class_id", 0);
        // A fragment restored after recreation is reused and given the callback again.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        mSelectSpecialClassFragment = restored instanceof SelectSpecialClassFragment
                ? (SelectSpecialClassFragment) restored
                : SelectSpecialClassFragment.newInstance(mSelectClassId, "", true);
        mSelectSpecialClassFragment.setCallBack(this);
        // A restored fragment is already attached to the container, so adding it again would place
        // a second copy there.
        if (restored == mSelectSpecialClassFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container, mSelectSpecialClassFragment);
        // Allows the add to go through even if the activity's state has already been saved,
        // instead of throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onSelectClass(FeaturedClassListRsp.FeaturedClassModel model) {
        mSelectClassId = model.getId();
        Intent intent = new Intent();
        // The id is returned under the same key the activity reads on launch, so the caller can
        // pass it straight back next time.
        intent.putExtra("bundle_special_class_id", model.getId());
        intent.putExtra("bundle_special_class_ident", model.getCourseIdent());
        intent.putExtra("bundle_special_class_name", model.getCourseName());
        intent.putExtra("bundle_special_class_course_type", model.getClassCourseType());
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
