/*
 * Shows a list of group classes for a user id and returns the one the user taps. A single tap both
 * reports the choice and closes the dialog, so there is no finish button. The constructor builds
 * the views, starts the request, and then wires the close button, the adapter callback and the
 * cancellation on dismissal. When the response arrives, each item is marked selected only if its
 * room id equals the room id passed to the constructor, so the current class shows as chosen.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.SelectTogetherClassListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.ClassListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * R.layout.dialog_select_together_class_list
 * 选择团课
 */
public class SelectTogetherClassDialog extends Dialog implements View.OnClickListener {

    private RecyclerView rv_together_class_list;
    private SelectTogetherClassListAdapter mAdapter;

    private Call call;
    private OnTogetherClassConfirmListener mOnDialogClickListener;

    private Context mContext;
    /**
     * The last tapped item, set just before it is reported.
     */
    private ClassListBean.ClassItem mSelectModel;
    /**
     * One list object for the dialog's whole lifetime: each response clears and refills it, and
     * the same object is handed to the adapter.
     */
    private List<ClassListBean.ClassItem> mList = new ArrayList<>();
    private String mUserId;
    /**
     * Marks the currently chosen class. If it is null, equals returns false for every item, so
     * none is marked.
     */
    private String mRoomId;

    public SelectTogetherClassDialog(Context context, String userId, String roomId) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        mUserId = userId;
        mRoomId = roomId;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        this.findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);

        mAdapter.setOnClassSelectListener(new SelectTogetherClassListAdapter.OnClassSelectListener() {
            @Override
            public void onClassSelected(ClassListBean.ClassItem item) {
                // Reporting happens first and dismissal always follows, with or without a
                // listener.
                mSelectModel = item;
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onConfirmListener(mSelectModel);
                }
                SelectTogetherClassDialog.this.dismiss();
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
        setContentView(R.layout.dialog_select_together_class_list);
        rv_together_class_list = this.findViewById(R.id.rv_together_class_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_together_class_list.setLayoutManager(linearLayoutManager);
        mAdapter = new SelectTogetherClassListAdapter(mContext);
        rv_together_class_list.setAdapter(mAdapter);
    }

    private void requestSelectTogetherClassList() {
        // Any earlier request is cancelled before a new one starts.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = PromotionApi.getSelectTogetherClassList(
                mUserId, new ApiCallback<ClassListBean>() {
                    @Override
                    public void onSuccess(ClassListBean response) {
                        // A null response or null data leaves the list and the adapter unchanged.
                        if (response != null && response.getData() != null) {
                            mList.clear();
                            mList.addAll(response.getData());

                            for (ClassListBean.ClassItem item : mList) {
                                // Every item is reset first so that only a matching room id stays
                                // selected. For example, room ids [r1, r2] with mRoomId r2 give
                                // [false, true].
                                item.setIsSelect(false);
                                if (item.getRoomId().equals(mRoomId)) {
                                    item.setIsSelect(true);
                                }
                            }

                            mAdapter.setList(mList);
                        }
                    }
                });
    }

    //在此处初始化列表数据
    public void initData() {
        // Runs from the constructor before initListener; a response arriving later still finds the
        // adapter created in initView.
        requestSelectTogetherClassList();
    }


    @Override
    public void onClick(View view) {
        // Only the close button is routed here; item taps go through the adapter callback.
        switch (view.getId()) {
            case com.renmera.log.R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the window's attribute object in place so the dialog sits at the bottom edge and
        // spans the full width.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setOnDialogClickListener(OnTogetherClassConfirmListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnTogetherClassConfirmListener {
        void onConfirmListener(ClassListBean.ClassItem model);
    }
}
