/*
 * Lets the user pick which of the actions passed in the launching intent to replace. It then
 * copies each picked action on the server and saves the course with old-to-new action id pairs,
 * returning the new course ident and type to the caller. Taps in the two-column grid reach
 * addOrRemoveSelectItem through the adapter's listener, which keeps mSelectedActionList and each
 * bean's selected flag in step. The complete button fires one copyAction per selection, and the
 * response that leaves no selected bean without a replaceActionId triggers copyCourseAction.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp.ActionBean;
import com.lantedor.littacoach.ui.course.bean.CopyActionRsp;
import com.lantedor.littacoach.ui.course.bean.CourseTypeRsp;
import com.lantedor.littacoach.ui.course.takesame.adapter.TakeSameConfirmActionAdapter;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.live.task.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeSameConfirmActivity extends LantedorBaseActivity implements View.OnClickListener {
    private RecyclerView rv_action;
    private Button btn_complete;

    /**
     * Both start empty but are overwritten from the intent extras, so they are null when an extra
     * is absent; they are sent unchanged in the save request.
     */
    private String mCourseType = "";
    private String mCourseIdent = "";
    private TakeSameConfirmActionAdapter mChooseCourseActionAdapter;

    /**
     * Holds the same ActionBean objects the adapter displays, so the selected flags and
     * replaceActionIds written here are what the grid and the save request both see.
     */
    private final List<ActionBean> mSelectedActionList = new ArrayList<>();

    /**
     * initView must run before initData, because initData calls refreshSelectText and
     * getCourseActions, which use btn_complete and the adapter created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_same_confirm);
        initView();
        initData();
    }

    private void initView() {
        rv_action = findViewById(R.id.rv_action);
        btn_complete = findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(this);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_action.setLayoutManager(layoutManager);
        final GridLayoutDecoration itemDecoration = new GridLayoutDecoration.DecorationBuilder()
                .setDividerSize(ViewUtils.INSTANCE.dpToPx(8f))
                .create();
        rv_action.addItemDecoration(itemDecoration);
        mChooseCourseActionAdapter = new TakeSameConfirmActionAdapter(this);
        rv_action.setAdapter(mChooseCourseActionAdapter);

        mChooseCourseActionAdapter.setOnItemClickListener(new TakeSameConfirmActionAdapter.ConfirmActionClickListener() {
            @Override
            public void onItemClick(ActionBean actionBean) {
                addOrRemoveSelectItem(actionBean);
            }
        });
    }

    /**
     * Any child screen that returns RESULT_OK makes this screen return RESULT_OK without data and
     * close, and other result codes leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCourseIdent = intent.getStringExtra("courseIdent");
            mCourseType = intent.getStringExtra("courseType");
            setTitleWithStatusBar("请确认要替换的动作", false);
        }
        // The selection is still empty here, so this starts the complete button disabled.
        refreshSelectText();
        getCourseActions();
    }

    ArrayList<ActionBean> actions;
    private void getCourseActions() {
        // Requires an "actions" extra holding an ArrayList of ActionBean, since the loop below
        // dereferences it directly.
        actions = (ArrayList<ActionBean>) getIntent().getSerializableExtra("actions");
        // Each bean is reset to unselected so the grid matches the empty mSelectedActionList, and
        // its copy URL becomes the URL the grid plays.
        for (ActionBean actionBean : actions) {
            actionBean.setVideoUrl(actionBean.getCopyUrl());
            actionBean.setSelected(false);
        }
        mChooseCourseActionAdapter.setNewData(actions);
    }

    /**
     * Toggles one bean. A selected bean is matched in the list by actionId and removed, and an
     * unselected bean is marked and appended, so the list keeps the order in which actions were
     * picked.
     */
    private void addOrRemoveSelectItem(ActionBean actionBean) {
        if (actionBean == null) {
            return;
        }
        if (actionBean.isSelected()) {
            for (ActionBean oneAction : mSelectedActionList) {
                if (oneAction.getActionId().equals(actionBean.getActionId())) {
                    actionBean.setSelected(false);
                    // Returning right after remove ends the for-each, so the iterator never
                    // advances over the modified list.
                    mSelectedActionList.remove(oneAction);
                    refreshSelectText();
                    mChooseCourseActionAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // A bean flagged selected but not found by actionId is left unchanged.
            return;
        }
        actionBean.setSelected(true);
        mSelectedActionList.add(actionBean);
        refreshSelectText();
        mChooseCourseActionAdapter.notifyDataSetChanged();
    }

    /**
     * The button is enabled only while at least one action is selected, so doSaveEvent is reached
     * with a non-empty list.
     */
    public void refreshSelectText() {
        int selectSize = mSelectedActionList.size();
        btn_complete.setEnabled(selectSize > 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_complete) {
            doSaveEvent();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends one copy request per selected action. The course save is started by whichever copy
     * response makes isFinishCopy true. The loading dialog stays up until the save's answer
     * comes back or a request returns no data.
     */
    private void doSaveEvent() {
        // Each copy runs independently, and their responses may arrive in any order.
        showLoadingDialog("动作保存中");

        for (ActionBean actionBean : mSelectedActionList) {
            copyAction(actionBean);
        }
    }

    /**
     * Builds one map per selected bean; for example, picks A and B copied to A2 and B2 yield
     * [{orgActionId A, replaceActionId A2}, {orgActionId B, replaceActionId B2}].
     */
    private void copyCourseAction() {
        ArrayList<HashMap<String, String>> replaceActions = new ArrayList<>();
        for (final ActionBean actionBean : mSelectedActionList) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("orgActionId", actionBean.getActionId());
            maps.put("replaceActionId", actionBean.getReplaceActionId());
            replaceActions.add(maps);
        }
        pend(CourseApiRequests.saveRecordCourse(mCourseIdent, mCourseType, replaceActions, new ApiCallback<CourseTypeRsp>() {
            @Override
            public void onSuccess(CourseTypeRsp response) {
                if (response != null && response.data != null) {
                    // The result is returned, and the dialog closed, as soon as the save succeeds.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            Intent intent = new Intent();
                            intent.putExtra("courseIdent", response.getData().getCourseIdent());
                            intent.putExtra("courseType", response.getData().getCourseType());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    });
                } else {
                    hideLoadingDialog();
                }
            }
        }));
    }

    /**
     * Stores the new action id from the server on the bean itself, and a null response or null
     * data hides the dialog and stops there.
     */
    private void copyAction(final ActionBean actionBean) {
        pend(CourseApiRequests.copyAction(actionBean.getActionId(), actionBean.getSourceContext(), new ApiCallback<CopyActionRsp>() {
            @Override
            public void onSuccess(CopyActionRsp response) {
                if (response == null || response.data == null) {
                    hideLoadingDialog();
                    return;
                }
                actionBean.setReplaceActionId(response.getData());
                // once every selected action has its copy, save the course
                if (isFinishCopy()) {
                    copyCourseAction();
                }
            }
        }));
    }

    /**
     * Returns false while any selected bean still has a null or empty replaceActionId; with A
     * copied and B pending it is false, and after B's response it becomes true.
     */
    private boolean isFinishCopy() {
        for (ActionBean actionBean : mSelectedActionList) {
            if (TextUtils.isEmpty(actionBean.getReplaceActionId())) {
                return false;
            }
        }
        return true;
    }
}
