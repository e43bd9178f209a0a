/*
 * Lets the user pick one or more course actions to record from a two-column grid, then hands them
 * to the recording screen. onCreate builds the views before loading data, and the network response
 * fills the adapter. Each tap toggles the bean's isSelected flag and keeps mSelectedActionList in
 * step, and that list decides whether the complete button is enabled. Confirming in
 * SelectActionDialog starts TakeSameActivity for a result. A successful result from it is passed
 * back to this activity's caller.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.ui.course.takesame.adapter.TakeSameChooseActionAdapter;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.live.task.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述 :  选择跟做动作
 */
public class ChooseTakeSameActionActivity extends LantedorBaseActivity implements View.OnClickListener {

    private String mCourseType = "";
    private String mCourseIdent = "";


    private TakeSameChooseActionAdapter mChooseCourseActionAdapter;
    private RecyclerView rv_action;
    private Button btn_complete;

    /**
     * Holds the selected beans in the order they were tapped. The same list instance is shown by
     * the dialog and sent to TakeSameActivity under the "actions" key.
     */
    private final List<TakeSameActionRsp.ActionBean> mSelectedActionList = new ArrayList<>();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used in onClick. An OK result from TakeSameActivity is
        // forwarded unchanged and this screen closes. Cancelled results keep the user here to
        // change the selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_take_same_action);
        // initView must run first: initData calls refreshSelectText, which uses btn_complete, and
        // the response callback uses the adapter.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourseIdent = intent.getStringExtra("courseIdent");
            mCourseType = intent.getStringExtra("courseType");
            setTitleWithStatusBar("请选择要录制的动作", false);
        }
        // The selection is still empty here, so the button starts disabled.
        refreshSelectText();
        getCourseActions();
    }

    private void getCourseActions() {
        ApiCallback<TakeSameActionRsp> callback = new ApiCallback<TakeSameActionRsp>() {
            @Override
            public void onSuccess(TakeSameActionRsp bean) {
                // A null response or null data leaves the grid as it was.
                if (bean != null && null != bean.data) {
                    mChooseCourseActionAdapter.setNewData(bean.data);
                }
            }
        };

        // Uses the ident and type read in initData. These are null if the launching intent lacked
        // those extras.
        pend(CourseApiRequests.getTakeSameAction(mCourseIdent, mCourseType, callback));
    }

    private void initView() {
        rv_action = findViewById(R.id.rv_action);
        btn_complete = findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);

        // Two columns with 8dp dividers between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_action.setLayoutManager(layoutManager);
        GridLayoutDecoration decoration = new GridLayoutDecoration.DecorationBuilder().setDividerSize(ViewUtils.INSTANCE.dpToPx(8.0F)).create();
        rv_action.addItemDecoration(decoration);

        mChooseCourseActionAdapter = new TakeSameChooseActionAdapter();
        rv_action.setAdapter(mChooseCourseActionAdapter);
        mChooseCourseActionAdapter.setOnItemClickListener(new TakeSameChooseActionAdapter.ChooseActionClickListener() {
            @Override
            public void onItemClick(TakeSameActionRsp.ActionBean actionBean) {
                addOrRemoveSelectItem(actionBean);
            }
        });
    }


    private void addOrRemoveSelectItem(TakeSameActionRsp.ActionBean actionBean) {
        if (actionBean != null) {
            // The flag on the bean itself picks the direction. Matching in the list is by
            // actionId, so a different bean instance with the same id is still found and removed.
            // Example: tapping an unselected item adds it and enables the button. Tapping it again
            // clears the flag, removes the first match and returns at once.
            if (actionBean.isSelected) {
                //已选中，则反选 并remove
                Iterator<TakeSameActionRsp.ActionBean> iterator = mSelectedActionList.iterator();
                while (iterator.hasNext()) {
                    TakeSameActionRsp.ActionBean bean = iterator.next();
                    if (bean.actionId.equals(actionBean.actionId)) {
                        actionBean.isSelected = false;
                        mSelectedActionList.remove(bean);
                        refreshSelectText();
                        // A full refresh redraws every cell so the changed flag is shown.
                        mChooseCourseActionAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            } else {
                actionBean.isSelected = true;
                mSelectedActionList.add(actionBean);
                refreshSelectText();
                mChooseCourseActionAdapter.notifyDataSetChanged();
            }
        }
    }


    public void refreshSelectText() {
        // Disabled whenever nothing is selected, so the dialog never opens with an empty list.
        btn_complete.setEnabled(mSelectedActionList.size() > 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_complete) {

            SelectActionDialog dialog = new SelectActionDialog(ChooseTakeSameActionActivity.this, mSelectedActionList);
            dialog.setDialogClickListener(new ConfirmListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // The field's runtime type is ArrayList, which is Serializable, so the cast
                    // succeeds.
                    bundle.putSerializable("actions", (Serializable) mSelectedActionList);
                    bundle.putString("courseIdent", mCourseIdent);
                    bundle.putString("courseType", mCourseType);
                    Intent intent = new Intent(ChooseTakeSameActionActivity.this, TakeSameActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            });
            dialog.show();
        }
        // Runs for every click, not only the complete button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
