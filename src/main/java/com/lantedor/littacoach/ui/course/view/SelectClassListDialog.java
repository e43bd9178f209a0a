/*
 * Lets the user either keep automatic recommendation or pick one class from a training plan, then
 * reports the choice. The constructor builds the views and at once fetches the plan detail for
 * mPlanId, and the class list in the response goes through setData. The shared state is
 * mIsAutoRecommend (1 for on, 0 for off) together with the current id and model. An item tap turns
 * auto off and records that class, while turning auto back on clears the manual pick. On confirm
 * with auto on, the first class in the list becomes the model that is reported.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.api.CoachApi;
import com.lantedor.littacoach.ui.course.adapter.SelectClassListDialogAdapter;
import com.lantedor.littacoach.ui.course.bean.SpecialPlanRsp;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择计划内的课程
 */

public class SelectClassListDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private ImageView iv_auto_recommand;

    private RecyclerView rv_class_list;

    private SelectClassListDialogAdapter mAdapter;

    /**
     * Set from the constructor argument. The branches below act on the values 1 and 0.
     */
    private int mIsAutoRecommend = 1;//1自动推荐 0不是自动推荐

    /**
     * The empty string means no manual selection. Otherwise it is matched against each class's
     * course ident.
     */
    private String mCurrentSelectId = "";

    private SpecialPlanListRsp.TrainClassModel mCurrentSelectModel;

    private List<SpecialPlanListRsp.TrainClassModel> mList = new ArrayList<>();

    private ClassConfirmListener onDialogClickListener;

    private Call call;

    private String mPlanId;

    public SelectClassListDialog(Context context, String planId, int autoRecommend) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mPlanId = planId;
        this.mIsAutoRecommend = autoRecommend;
        initView();
        requestPlanList();
    }

    /**
     * Marks the class whose course ident equals the given id and makes it the current model. If
     * nothing matches, every row is unmarked, but mCurrentSelectModel keeps its earlier value.
     */
    private void changeSelect(String planId) {
        for (SpecialPlanListRsp.TrainClassModel model : mList) {
            model.setSelected(false);
            if (planId.equals(model.getCourseIdent())) {
                model.setSelected(true);
                mCurrentSelectModel = model;
            }
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_select_class_list);

        iv_auto_recommand = findViewById(R.id.iv_auto_recommand);
        refreshAutoStatus();
        findViewById(R.id.rl_auto_recommand).setOnClickListener(v -> {
            // Switching from manual to auto drops the manual pick, so confirm will use the first
            // class instead.
            if (mIsAutoRecommend == 0) {
                mCurrentSelectId = "";
                mCurrentSelectModel = null;
                mAdapter.clearDefaultStatus();
                mAdapter.notifyDataSetChanged();
            }
            // Flips 1 to 0 and 0 to 1. Switching to manual leaves nothing selected until a row is
            // tapped.
            mIsAutoRecommend = mIsAutoRecommend == 1 ? 0 : 1;
            refreshAutoStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rv_class_list = findViewById(R.id.rv_class_list);
        rv_class_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SelectClassListDialogAdapter(mContext);
        rv_class_list.setAdapter(mAdapter);
        // A row tap always leaves auto mode, so the tapped class is what confirm reports.
        mAdapter.setOnItemClickListener((model) -> {
            mCurrentSelectId = model.getCourseIdent();
            mCurrentSelectModel = model;
            mIsAutoRecommend = 0;
            refreshAutoStatus();
        });

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private void refreshAutoStatus() {
        if (mIsAutoRecommend == 1) {
            iv_auto_recommand.setImageResource(R.mipmap.login_ic_action_comment_on);
        } else {
            iv_auto_recommand.setImageResource(R.mipmap.login_ic_action_comment_off);
        }
    }

    private void requestPlanList() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = CoachApi.getSpecialPlanDetail(mPlanId, new ApiCallback<SpecialPlanRsp>() {
            @Override
            public void onSuccess(SpecialPlanRsp model) {
                if (model != null && model.getData() != null) {
                    SpecialPlanListRsp.SpecialPlanModel planModel = model.getData();
                    // A missing class list is shown as an empty list instead of being skipped.
                    List<SpecialPlanListRsp.TrainClassModel> list = planModel.getCourseInfos() == null ? new ArrayList<>() : planModel.getCourseInfos();
                    setData(list);

                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // In auto mode the first class is reported: with classes [A, B], confirm sends (1, A).
            // With an empty list the model stays as it was, which is null if it was never set.
            if (mIsAutoRecommend == 1) {
                if (mList != null && mList.size() > 0) {
                    mCurrentSelectId = mList.get(0).getCourseIdent();
                    mCurrentSelectModel = mList.get(0);
                }
            }
            onDialogClickListener.onConfirmListener(mIsAutoRecommend, mCurrentSelectModel);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dismissal cancels the plan-detail request if it is still pending.
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });

    }

    /**
     * In auto mode the id is ignored and any marks are cleared. Otherwise the id is stored, so a
     * later setData can apply it again if the list has not arrived yet.
     */
    public void setCurrentSelect(String id) {
        if (mIsAutoRecommend == 1) {//自动推荐时，取消选中效果
            mAdapter.clearDefaultStatus();

        } else {
            mCurrentSelectId = TextUtils.isEmpty(id) ? "" : id;
            changeSelect(mCurrentSelectId);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<SpecialPlanListRsp.TrainClassModel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        rv_class_list.scrollToPosition(0);
        mList.clear();
        mList.addAll(list);
        // In auto mode nothing is marked. Otherwise the stored id is matched again against the new
        // models.
        if (mIsAutoRecommend != 1) {
            changeSelect(mCurrentSelectId);
        }
        mAdapter.setList(mList);

    }

    public void setOnDialogClickListener(ClassConfirmListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface ClassConfirmListener {
        void onConfirmListener(int autoRecommend, SpecialPlanListRsp.TrainClassModel model);
    }

}
