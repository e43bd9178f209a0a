/*
 * Lets the user search server-loaded courses for a user id, pick some within a limit, and returns
 * the picks when the finish button is tapped. A search runs through requestCanSelectClassList with
 * the trimmed keyword, started either from the search text view or from the keyboard's search
 * action, and each response replaces the list shown. Picks are kept in mSelectClassList across
 * searches. After each load, picks that appear again are marked selected and swapped for the newly
 * loaded objects. The adapter reads the limit and a count that adds earlier picks to this dialog's
 * picks, and it reports selections back. A link opens a screen for adding a course, and
 * onActivityResume reloads the list so a new course can appear.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.PlanClassListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.bean.TrainClassListRsp;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * R.layout.dialog_select_plan_class_list
 * 选择课程
 */
public class SelectPlanClassDialog extends Dialog implements View.OnClickListener {
    private EditText et_search;
    private TextView tv_search;
    private RecyclerView rv_special_class;
    private LinearLayout ll_error_empty;
    private PlanClassListAdapter mSpecialClassAdapter;

    /**
     * Replaced by each successful response and given to the adapter.
     */
    private List<SpecialPlanListRsp.TrainClassModel> mSpecialClassList = new ArrayList<>();
    /**
     * Starts empty, so the first load from initData sends an empty keyword.
     */
    private String mSearchKeyword = "";

    /**
     * The request in flight; a new search or dismissal cancels it.
     */
    private Call call;
    private OnClassConfirmListener mOnDialogClickListener;

    private Activity mContext;
    /**
     * Picks made in this dialog, kept across searches and reloads.
     */
    private List<SpecialPlanListRsp.TrainClassModel> mSelectClassList;
    /**
     * Sent with every list request.
     */
    private String mUserId;
    private Button btn_finish; //完成按钮

    //当前阶段已经选择的私有课程数量
    private int mAlreadySelectNum;
    //当前阶段可选择的最大课程数量
    private int mMaxCourseNum;


    /**
     * With alreadySelectNum 2 and maxNum 5, the adapter sees a limit of 5 and a count of 2, then 3
     * after one pick here.
     */
    public SelectPlanClassDialog(Activity context, String userId, int alreadySelectNum, int maxNum) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        mUserId = userId;
        mAlreadySelectNum = alreadySelectNum;
        mMaxCourseNum = maxNum;
        initView();
        initData();
        initListener();
    }

    //添加/移除 选择课程
    private void addOrRemoveSelectItem(boolean select, SpecialPlanListRsp.TrainClassModel item) {
        // A course is identified by its course type plus its course ident, and duplicates by that
        // pair are skipped. Removal matches by equals on the object. The replacement step in
        // requestCanSelectClassList keeps the stored picks as the same objects handed to the
        // adapter.
        if (item != null) {
            if (select) {
                boolean hasAdd = false;
                for (SpecialPlanListRsp.TrainClassModel model : mSelectClassList) {
                    if (model.getCourseType() == item.getCourseType() && model.getCourseIdent().equals(item.getCourseIdent())) {
                        hasAdd = true;
                    }
                }
                if (!hasAdd) {
                    mSelectClassList.add(item);
                    btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), mSelectClassList.size()));
                    this.refreshSelectText();
                }
            } else {
                mSelectClassList.remove(item);
                this.refreshSelectText();
            }
        }
    }

    private void hideKeyboard() {
        // The keyboard is hidden using the window token of the dialog's search field.
        if (mContext != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user forced it open explicitly.
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initListener() {
        this.findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        this.findViewById(R.id.tv_add_special_class).setOnClickListener(this);
        tv_search.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        // Returning true consumes the search action. Other editor actions return false and keep
        // their default handling.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchKeyword = et_search.getText().toString().trim();
                requestCanSelectClassList();
                hideKeyboard();
                return true;
            }
            return false;
        });
        mSpecialClassAdapter.setOnClassSelectListener(new PlanClassListAdapter.OnClassSelectListener() {
            @Override
            public int getLimitClassNum() {
                return mMaxCourseNum;
            }

            @Override
            public int getSelectClassNum() {
                return mAlreadySelectNum + mSelectClassList.size();
            }

            @Override
            public void onClassSelected(boolean select, SpecialPlanListRsp.TrainClassModel item) {
                addOrRemoveSelectItem(select, item);
            }
        });
        // Stops the outstanding request once the dialog is gone.
        this.setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_select_plan_class_list);
        et_search = this.findViewById(com.renmera.log.R.id.et_search);
        tv_search = this.findViewById(R.id.tv_search);
        btn_finish = this.findViewById(R.id.btn_finish);

        ll_error_empty = this.findViewById(R.id.ll_error_empty);
        rv_special_class = this.findViewById(R.id.rv_special_class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_special_class.setLayoutManager(linearLayoutManager);
        mSpecialClassAdapter = new PlanClassListAdapter(mContext);
        mSpecialClassAdapter.setType(2);
        rv_special_class.setAdapter(mSpecialClassAdapter);
    }

    private void refreshSelectText() {
        // Shows only this dialog's pick count, not mAlreadySelectNum.
        btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), mSelectClassList.size()));
    }

    private void requestCanSelectClassList() {
        // Any earlier request is cancelled, so a new search supersedes a slower earlier one.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = PromotionApi.getCanSelectCLassList(mSearchKeyword, mUserId, new ApiCallback<TrainClassListRsp>() {
            @Override
            public void onSuccess(TrainClassListRsp response) {
                // A null response or null data leaves the list, the empty view and the adapter as
                // they were.
                if (response != null && response.getData() != null) {
                    mSpecialClassList = response.getData();
                    // An empty result shows the empty view and hides the list; the adapter still
                    // receives the empty list below.
                    if (mSpecialClassList == null || mSpecialClassList.size() == 0) {
                        ll_error_empty.setVisibility(View.VISIBLE);
                        rv_special_class.setVisibility(View.GONE);
                    } else {
                        ll_error_empty.setVisibility(View.GONE);
                        rv_special_class.setVisibility(View.VISIBLE);

                        //复制已选课程的状态
                        for (SpecialPlanListRsp.TrainClassModel classModel : mSelectClassList) {
                            for (SpecialPlanListRsp.TrainClassModel thisClassModel : mSpecialClassList) {
                                if (thisClassModel.getCourseType() == classModel.getCourseType() && thisClassModel.getCourseIdent().equals(classModel.getCourseIdent())) {
                                    thisClassModel.setSelected(true);
                                    // set does not change the list's size, so replacing an element
                                    // of mSelectClassList while iterating over it is allowed.
                                    int index = mSelectClassList.indexOf(classModel);
                                    //注意此处当前新增课程的对象，所以需要替换新对象
                                    mSelectClassList.set(index, thisClassModel);
                                    break;
                                }
                            }
                        }
                    }
                    // The adapter always gets the new list, whether or not it is empty.
                    mSpecialClassAdapter.setList(mSpecialClassList);
                }
            }
        });
    }

    //在此处初始化列表数据
    public void initData() {
        // Resets the picks and shows 0 before the first load.
        mSelectClassList = new ArrayList<>();
        this.btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), 0));
        this.requestCanSelectClassList();
    }


    /**
     * 回到本弹框时，刷新列表数据
     */
    public void onActivityResume() {
        // Keeps the current keyword and picks; the reload only refreshes which courses are listed.
        requestCanSelectClassList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                //完成课程选择
                if (mOnDialogClickListener != null) {
                    // Passes mSelectClassList itself, not a copy. Without a listener the dialog
                    // still closes.
                    mOnDialogClickListener.onConfirmListener(mSelectClassList);
                }
                this.dismiss();
                break;
            case R.id.tv_search:
                // Same path as the keyboard search action, except that the keyboard is not hidden.
                mSearchKeyword = et_search.getText().toString().trim();
                requestCanSelectClassList();
                break;
            case com.renmera.log.R.id.iv_close:
                this.dismiss();
                break;
            case R.id.tv_add_special_class:
                // The added course shows up only after the host calls onActivityResume and the
                // list reloads.
                AppNavigator.toAddSpecialClass(mContext, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setOnDialogClickListener(OnClassConfirmListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnClassConfirmListener {
        void onConfirmListener(List<SpecialPlanListRsp.TrainClassModel> list);
    }
}
