/*
 * Shows the option menu as a full-screen, focusable popup. The constructor builds the content,
 * sizes the menu to its longest title, and places it relative to a button whose vertical position
 * the caller supplies. A tap on an option forwards the index to the popup's listener and then
 * dismisses the popup. A tap on the background view only dismisses it. The listener is read at
 * click time, so it should be set before the user can tap an option.
 */
package com.renmera.webview.temp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.R;
import com.renmera.webview.nav.MenuConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperatePopupWindow extends PopupWindow {
    private static final String TAG = "CycleSettingPop";

    private Activity mContext;
    private OperateMenuViewBottom status_button_bottom;
    private MenuConfig mTrainingUnitBean;
    /**
     * This value is subtracted in the bottom-margin formula, so being negative it adds 50dp to
     * that margin.
     */
    private int offset = -DisplayUtil.dip2px(50);


    private OnOperateItemClickListener mOnOperateItemClickListener;

    /**
     * 根布局
     */
    private View mRootView;


    /**
     * initView reads trainingUnitBean.style directly, so the config must not be null here.
     */
    public OperatePopupWindow(Activity context, MenuConfig trainingUnitBean, int yLocationInParent, View rightButton) {
        super(context);
        mContext = context;
        mTrainingUnitBean = trainingUnitBean;
        initView(yLocationInParent, rightButton, trainingUnitBean);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // The popup's own background is fully transparent; any dimming comes from the vw_bg view.
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        setBackgroundDrawable(dw);
    }

    /**
     * The width grows by 10dp for each character beyond three in the longest title. A longest
     * title of 5 gives 106 + 10 × 2 = 126dp. A longest title of three or fewer characters, or no
     * items at all, gives 106dp.
     */
    private int getDisPlayWith(MenuConfig trainingUnitBean){
        if(trainingUnitBean!=null &&trainingUnitBean.items!=null && trainingUnitBean.items.size()>0){
            int maxTitleSize = getMaxTitleSize(trainingUnitBean.items);
            if(maxTitleSize>3){
                return DisplayUtil.dip2px(106+10*(maxTitleSize-3));
            }
        }

        return DisplayUtil.dip2px(106);
    }

    private int getMaxTitleSize(List<MenuConfig.MenuItem2> items) {
        List<Integer> mLeans = new ArrayList<>();
        if(items!=null && items.size()>0){
            for(MenuConfig.MenuItem2 item : items){
                if(item==null){
                    continue;
                }
                if(item.title!=null){
                    mLeans.add(item.title.length());
                }
            }
        }
        // Returns the longest non-null title length, never less than 3. Titles of lengths 2 and 5
        // give 5. A list holding only null items or null titles gives 3.
        return mLeans.size() > 0 ? ((int)Collections.max(mLeans)>3?(int)Collections.max(mLeans):3) : 3;
    }

    private void initView(final int yLocationInParent, final View rightButton, MenuConfig trainingUnitBean) {

        mRootView = mContext.getLayoutInflater().inflate(R.layout.webview_operate_big_project_pop, null);
        status_button_bottom = (OperateMenuViewBottom) mRootView.findViewById(R.id.status_button_bottom);

        // The width is set before fillData, so the arrow position that fillData posts is worked
        // out from this width.
        int displayWith = getDisPlayWith(trainingUnitBean);
        ViewGroup.LayoutParams layoutParams = status_button_bottom.getLayoutParams();
        layoutParams.width = displayWith;
        status_button_bottom.setLayoutParams(layoutParams);

        status_button_bottom.fillData(trainingUnitBean);

        // Style 0 dims the area behind the menu; any other style leaves it transparent.
        if(trainingUnitBean.style == 0){
            mRootView.findViewById(R.id.vw_bg).setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
        }else{
            mRootView.findViewById(R.id.vw_bg).setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
        }
        status_button_bottom.setOnOperateItemClickListener(new OnOperateItemClickListener() {
            @Override
            public void onOperateItemClick(int index) {
                if (mOnOperateItemClickListener != null) {
                    mOnOperateItemClickListener.onOperateItemClick(index);
                }
                // The popup is dismissed after the listener runs, and also when no listener is
                // set.
                OperatePopupWindow.this.dismiss();
            }
        });

        status_button_bottom.setVisibility(View.VISIBLE);
        // This runs in a posted task because the menu's height is zero until layout. Bottom margin
        // = display height − y − menu height − button height − offset. For example, 2000 − 100 −
        // 300 − 120 − (−150) = 1630px at density 3. The right margin is 10dp.
        status_button_bottom.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(TAG, "在控件的下面展示");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) status_button_bottom.getLayoutParams();
                layoutParams.setMargins(0, 0, DisplayUtil.dip2px(10), DisplayUtil.getDisplayHeight()-yLocationInParent-status_button_bottom.getHeight()-rightButton.getHeight()-offset);
                status_button_bottom.setLayoutParams(layoutParams);
            }
        });
        // Taps outside the menu land on this full-screen background view and close the popup.
        mRootView.findViewById(R.id.vw_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                OperatePopupWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        this.mOnOperateItemClickListener = onOperateItemClickListener;
    }

}
