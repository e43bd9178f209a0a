/*
 * Shows a fixed list of three training modes and hands the chosen one to TrainMethodCallback when
 * confirm is pressed. The mode from newInstance is compared with each item's subCategory to
 * preselect it. A tap stores the new mode and reruns the same marking, so only the tapped item
 * stays selected. onViewCreated builds the views, then the data, then the listeners, and each step
 * uses what the one before created.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.adapter.SelectTrainingMethodDialogAdapter;
import com.lantedor.littacoach.ui.course.bean.CourseItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc : 训练模式
 */
public class SelectTrainMethodFragment extends LantedorBaseFragment implements View.OnClickListener {
    /**
     * Holds a subCategory code; a missing argument gives 0, which preselects the item whose
     * subCategory is 0.
     */
    private int mCurrentTrainMode;
    private Activity mActivity;
    private Button btn_confirm_choose;
    private RecyclerView rv_train_method_list;
    private SelectTrainingMethodDialogAdapter mAdapter;
    private List<CourseItem> mList = new ArrayList<>();
    /**
     * Stays null when no item's subCategory equals the mode, and confirm then passes null.
     */
    private CourseItem mCurrentSelectModel;
    private TrainMethodCallback mCallBack;


    public static SelectTrainMethodFragment newInstance(int trainMode) {
        SelectTrainMethodFragment fragment = new SelectTrainMethodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_current_train_mode", trainMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm_choose:
                // Passes the current choice as is, which may be null if no mode matched and
                // nothing was tapped.
                mCallBack.onSelectTrainMethod(mCurrentSelectModel);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_train_method, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        initView(view);
        // initData needs mAdapter from initView, and initListener sets listeners on the button and
        // adapter it created.
        initData();
        initListener();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCurrentTrainMode = getArguments().getInt("bundle_current_train_mode");
        }

    }

    private void initView(View rootView) {
        btn_confirm_choose = rootView.findViewById(R.id.btn_confirm_choose);
        rv_train_method_list = rootView.findViewById(R.id.rv_train_method_list);
        rv_train_method_list.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectTrainingMethodDialogAdapter(mActivity);
        rv_train_method_list.setAdapter(mAdapter);
    }

    private void initData() {
        CourseItem h3 = new CourseItem();
        h3.setMethodName("速练模式");
        h3.setDesc("去掉热身环节直击力量训练，时长20分钟左右");
        h3.setShowName("速训 20分钟");
        // The subCategory codes (1, 0, 7) are what mCurrentTrainMode is compared against; the
        // names are only shown.
        h3.setSubCategory(1);
        h3.setSelect(false);

        CourseItem h1 = new CourseItem();
        h1.setMethodName("常规模式");
        h1.setDesc("包含热身、力量、拉伸完整环节，时长30分钟左右");
        h1.setShowName("常规 30分钟");
        h1.setSubCategory(0);
        h1.setSelect(false);

        CourseItem h2 = new CourseItem();
        h2.setMethodName("挑战模式");
        h2.setDesc("力量训练动作时长加长，时长40分钟左右");
        h2.setShowName("挑战 40分钟");
        h2.setSubCategory(7);
        h2.setSelect(false);

        // Insertion order is display order: subCategory 1, then 0, then 7.
        mList.add(h3);
        mList.add(h1);
        mList.add(h2);
        // Marking runs before setList so the adapter gets the selected flags with the list.
        initCurrData();
        mAdapter.setList(mList);
    }

    /**
     * Clears every flag, then marks each item whose subCategory equals mCurrentTrainMode; with
     * distinct codes at most one matches, and mCurrentSelectModel keeps its earlier value when
     * none do.
     */
    private void initCurrData() {
        for (CourseItem h : mList) {
            h.setSelect(false);
            if (mCurrentTrainMode == h.getSubCategory()) {
                h.setSelect(true);
                mCurrentSelectModel = h;
            }
        }
    }

    private void initListener() {
        btn_confirm_choose.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new SelectTrainingMethodDialogAdapter.TrainingMethodClickListener() {
            @Override
            public void onItemClick(CourseItem h) {
                // E.g. tapping the subCategory 7 item sets the mode to 7; initCurrData clears the
                // other two and marks it, then the whole list is redrawn.
                mCurrentTrainMode = h.getSubCategory();
                mCurrentSelectModel = h;
                initCurrData();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Must be set before the confirm button is pressed, because onClick uses mCallBack without a
     * check.
     */
    public void setCallBack(TrainMethodCallback callBack){
        this.mCallBack = callBack;
    }

    /**
     * Implemented by the host to receive the chosen mode item.
     */
    public interface TrainMethodCallback{
         void onSelectTrainMethod(CourseItem courseItem);
    }

    public void refreshData(){
    }

}
