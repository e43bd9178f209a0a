/*
 * Shows a bottom-anchored picker of three built-in lesson types, keyed by sub-categories 1, 3 and
 * 2, and passes the tapped type to a TrainingMethodConfirmListener before dismissing. Construction
 * wires the views and adapter, adds the lesson types, then marks the one matching mSubCategory.
 * The tap handler calls the listener with no null check, so setOnDialogClickListener has to be
 * called before the user can tap. setCurrentSelect re-marks by sub-category and refreshes the
 * rows.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.SelectTrainingMethodDialogAdapter;
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TrainingMethodDialog extends Dialog implements View.OnClickListener {


    private RecyclerView rv_plan_list;
    private Context mContext;
    private String mCoachUserId;
    private TrainingMethodConfirmListener onDialogClickListener;
    private Call call;
    private CourseItem mCurrentSelectModel;
    private SelectTrainingMethodDialogAdapter mAdapter;
    /**
     * Starts at 1, so the first lesson type is marked after construction.
     */
    private int mSubCategory = 1;
    private List<CourseItem> mList = new ArrayList<>();

    public TrainingMethodDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        initView();
        initTrainingList();
        // setData depends on both earlier calls: the adapter and RecyclerView from initView, and
        // the entries from initTrainingList.
        setData();
    }

    /**
     * Example: courseType 2 clears the first two entries (sub-categories 1 and 3), then flags and
     * stores the third. A value such as 5 flags nothing and keeps the previous
     * mCurrentSelectModel.
     */
    private void changeSelect(int courseType) {
        for (CourseItem item : mList) {
            item.setSelect(false);
            if (courseType == item.getSubCategory()) {
                item.setSelect(true);
                mCurrentSelectModel = item;

            }

        }
    }


    /**
     * Rows appear in insertion order, so the sub-categories read 1, 3, 2 from top to bottom.
     */
    private void initTrainingList() {
        CourseItem courseItem1 = new CourseItem();
        courseItem1.setMethodName("在线指导课");
        courseItem1.setDesc("抽取3个动作给会员在线指导，授课时长20~30分钟");
        courseItem1.setSubCategory(1);
        courseItem1.setSelect(false);

        CourseItem courseItem2 = new CourseItem();
        courseItem2.setMethodName("在线训练课");
        courseItem2.setDesc("按会员的AI课进度进行指导，授课时长30~40分钟");
        courseItem2.setSubCategory(3);
        courseItem2.setSelect(false);

        CourseItem courseItem3 = new CourseItem();
        courseItem3.setMethodName("到店指导课");
        courseItem3.setDesc("会员到线下门店进行授课");
        courseItem3.setSubCategory(2);
        courseItem3.setSelect(false);
        mList.add(courseItem1);
        mList.add(courseItem2);
        mList.add(courseItem3);

    }

    private void initView() {
        setContentView(R.layout.dialog_select_training_method_list);
        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new SelectTrainingMethodDialogAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);
        // The chosen sub-category is stored, so a later setData marks this lesson type again.
        mAdapter.setOnItemClickListener(item -> {
            mSubCategory = item.getSubCategory();
            mCurrentSelectModel = item;
            onDialogClickListener.onConfirmListener(mCurrentSelectModel);
            dismiss();
        });

        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == com.renmera.log.R.id.iv_close) {

            dismiss();

        }
        // Reports every click to the analytics helper, including clicks that are not on the close
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window games_window = getWindow();
        WindowManager.LayoutParams games_attributes = games_window.getAttributes();
        // Places the sheet at the bottom edge across the full width.
        games_attributes.gravity = Gravity.BOTTOM;
        games_attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        setOnDismissListener(dialog -> {
            // Skips cancelling when no request is held or it was already cancelled.
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    public void setCurrentSelect(int type) {
        mSubCategory = type;
        changeSelect(mSubCategory);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls back to the first row before marking and rebinding.
     */
    public void setData() {
        rv_plan_list.scrollToPosition(0);
        changeSelect(mSubCategory);
        mAdapter.setList(mList);
    }

    public interface TrainingMethodConfirmListener {
        void onConfirmListener(CourseItem item);
    }

    public void setOnDialogClickListener(TrainingMethodConfirmListener listener) {
        this.onDialogClickListener = listener;
    }
}
