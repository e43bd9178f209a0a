/*
 * Bottom sheet that shows a course response through SpecialAllActionAdapter in a vertical list;
 * the close icon dismisses it. The adapter is built in the constructor, so setCourceDetailRsp may
 * be called any time after construction and simply stores the response and passes it on.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.SpecialAllActionAdapter;
import com.lantedor.littacoach.ui.promotion.bean.PromotionCourseResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AllActionListDialog extends Dialog {
    private Context mContext;
    private LinearLayout ll_layout_all_actions;
    private RecyclerView allRecyclerView;
    private ImageView img_close_all_actions;
    private SpecialAllActionAdapter specialAllActionAdapter;
    /**
     * Last response given to setCourceDetailRsp; null until that call.
     */
    private PromotionCourseResponse courceDetailRsp;



    public AllActionListDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_all_action_list);
        ll_layout_all_actions=findViewById(R.id.ll_layout_all_actions);
        allRecyclerView=findViewById(R.id.allRecyclerView);
        img_close_all_actions=findViewById(R.id.img_close_all_actions);

        findViewById(R.id.img_close_all_actions).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Adapter and layout manager are set here, in the constructor, so both exist before any
        // data arrives.
        specialAllActionAdapter=new SpecialAllActionAdapter(mContext);
        allRecyclerView.setAdapter(specialAllActionAdapter);
        allRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window setup as ActionPropListDialog: bottom gravity and full width, applied after
        // initView, which the constructor already called.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setCourceDetailRsp(PromotionCourseResponse data) {
        // The adapter gets the response object itself; null is passed through as is.
        this.courceDetailRsp=data;
        specialAllActionAdapter.setCourseData(data);
    }
}
