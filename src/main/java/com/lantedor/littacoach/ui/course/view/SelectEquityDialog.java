/*
 * Shows a bottom-anchored list dialog with two fixed entries, tagged by rights-check types 1 and
 * 2, and reports the entry the user taps. The constructor builds the views, fills mList, then
 * marks the entry whose type equals mSubCategory and hands the list to the adapter. Tapping a row
 * stores its type and model, passes the model to the EquityConfirmListener and dismisses. The tap
 * handler calls that listener with no null check, so callers must register it before the dialog
 * can be tapped. setCurrentSelect and setmList let a caller move the mark or swap the list later.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.SelectEquityMethodDialogAdapter;
import com.lantedor.littacoach.ui.course.bean.CourseSelectModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectEquityDialog extends Dialog implements View.OnClickListener {


    private RecyclerView rv_plan_list;
    private Context mContext;
    private String mCoachUserId;
    private TextView tv_title;
    private EquityConfirmListener onDialogClickListener;
    private Call call;
    private CourseSelectModel mCurrentSelectModel;
    private SelectEquityMethodDialogAdapter mAdapter;
    /**
     * Rights-check type that changeSelect marks. It starts at 1, so the first built-in entry is
     * marked on construction.
     */
    private int mSubCategory = 1;
    private List<CourseSelectModel> mList = new ArrayList<>();

    public SelectEquityDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        // Order matters: setData needs the RecyclerView and adapter created in initView and the
        // entries added in initTrainingList.
        initView();
        initTrainingList();
        setData();
    }

    /**
     * Clears every flag, then flags each entry whose type equals courseType. With types 1 and 2,
     * passing 2 clears the first entry and makes the second the marked mCurrentSelectModel. If
     * nothing matches, no entry is flagged and mCurrentSelectModel keeps its earlier value.
     */
    private void changeSelect(int courseType) {
        for (CourseSelectModel item : mList) {
            item.setSelect(false);
            if (courseType == item.getRightsCheckType()) {
                item.setSelect(true);
                mCurrentSelectModel = item;

            }

        }
    }


    /**
     * Rows appear in insertion order, so type 1 is listed first and type 2 second.
     */
    private void initTrainingList() {
        CourseSelectModel model1 = new CourseSelectModel();
        model1.setName("在线私教权益");
        model1.setDescription("核销天天私教的在线指导课权益");
        model1.setRightsCheckType(1);
        model1.setSelect(false);

        CourseSelectModel model2 = new CourseSelectModel();
        model2.setName("自定义私教权益");
        model2.setDescription("核销商家自定义的私教课权益");
        model2.setRightsCheckType(2);
        model2.setSelect(false);
        mList.add(model1);
        mList.add(model2);

    }

    private void initView() {
        setContentView(R.layout.dialog_select_training_method_list);
        // The title and close-button ids come from the com.renmera.log resource class rather than
        // this app's R.
        tv_title = findViewById(com.renmera.log.R.id.tv_title);
        tv_title.setText("核销权益");
        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new SelectEquityMethodDialogAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);
        // The tapped type is saved in mSubCategory, so a later setData or setmList marks this same
        // entry again.
        mAdapter.setOnItemClickListener(item -> {
            mSubCategory = item.getRightsCheckType();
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
        // Runs for every click, including clicks on views other than the close button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window games_window = getWindow();
        WindowManager.LayoutParams games_attributes = games_window.getAttributes();
        // Pins the window to the bottom edge at full screen width.
        games_attributes.gravity = Gravity.BOTTOM;
        games_attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // On dismissal, cancels the held request unless it is absent or already cancelled.
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    public void setCurrentSelect(int type) {
        mSubCategory = type;
        changeSelect(mSubCategory);
        // Only rebinds the rows so the new flags show; the list object itself is unchanged.
        mAdapter.notifyDataSetChanged();
    }

    public void setData() {
        rv_plan_list.scrollToPosition(0);
        changeSelect(mSubCategory);
        mAdapter.setList(mList);
    }

    public interface EquityConfirmListener {
        void onConfirmListener(CourseSelectModel item);
    }

    public void setOnDialogClickListener(EquityConfirmListener listener) {
        this.onDialogClickListener = listener;
    }

    public List<CourseSelectModel> getmList() {
        return mList;
    }

    /**
     * The new list replaces the old one. setData then applies the current mSubCategory mark to it
     * before passing it to the adapter.
     */
    public void setmList(List<CourseSelectModel> mList) {
        this.mList = mList;
        setData();
    }
}
