/*
 * Bottom-anchored dialog that pages through recommended action templates in a ViewPager linked to
 * a TabLayout, and returns the template on screen when the user confirms. The views and click
 * handlers are set up in the constructor, while pages appear only when setList supplies data and a
 * new adapter is built from it. Confirm uses the ViewPager's current index to pick from the same
 * list, so the adapter's pages and the list entries share indices.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.RecommendContentViewPageAdapter;
import com.lantedor.littacoach.ui.promotion.bean.ActionListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TemplateRecommendDialog extends Dialog {
    /**
     * Starts empty; setList replaces it, and confirm indexes into it by the current page.
     */
    private List<ActionListBean.DataDTO> list = new ArrayList<>();
    private Activity mContext;
    FragmentManager fragmentManager;
    ViewPager vp_action_name;
    ImageView iv_close;

    TemplateSelectListener onDialogClickListener;
    TextView tv_use_template;
    TabLayout tl_action_name;

    private RecommendContentViewPageAdapter mAdapter;

    public interface TemplateSelectListener {
        void onConfirmListener(ActionListBean.DataDTO item);
    }

    /**
     * The listener is fixed here; without it the confirm button neither reports a choice nor
     * closes the dialog.
     */
    public TemplateRecommendDialog(@NonNull Activity context, FragmentManager fragmentManager, TemplateSelectListener onDialogClickListener) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.fragmentManager = fragmentManager;
        this.onDialogClickListener = onDialogClickListener;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_action_template_recommend);
        tl_action_name = (TabLayout) findViewById(R.id.tl_action_name);
        vp_action_name = findViewById(R.id.vp_action_name);
        tv_use_template = findViewById(R.id.tv_use_template);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // while swiping.
        vp_action_name.setOffscreenPageLimit(3);
        iv_close = findViewById(com.renmera.log.R.id.iv_close);
        // Linked before any adapter exists; the tabs are filled from the adapter once setList
        // installs it.
        tl_action_name.setupWithViewPager(vp_action_name);
        tv_use_template.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    // Needs setList to have supplied at least one entry before confirm, since the
                    // current page index is used directly on the list.
                    onDialogClickListener.onConfirmListener(list.get(vp_action_name.getCurrentItem()));
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The selected page is not tracked here because confirm asks the ViewPager for its current
        // item at click time.
        vp_action_name.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showData() {
       mAdapter = new RecommendContentViewPageAdapter(mContext, list);
        vp_action_name.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Each call builds a fresh adapter over the new list, so the pages and tabs are rebuilt from
     * it.
     */
    public void setList(List<ActionListBean.DataDTO> list) {
        this.list = list;
        showData();
    }
}
