/*
 * Wraps a list of menu options in a bubble-shaped container. init inflates the layout and wires an
 * OptionsAdapter whose row clicks come back to this view, which passes the index on to the
 * listener set last. fillData must be called after construction: it picks the bubble colour from
 * the config style and hands the items and the style to the adapter.
 */
package com.renmera.webview.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.CustomListView;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.webview.R;
import com.renmera.webview.nav.MenuConfig;

public class OperateMenuViewBottom extends FrameLayout implements OnOperateItemClickListener {
    private OnOperateItemClickListener mOnOperateItemClickListener;

    private OptionsAdapter mOptionsAdapter;

    public OperateMenuViewBottom(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OperateMenuViewBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OperateMenuViewBottom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor. It sets mOptionsAdapter, which fillData relies on being
     * non-null.
     */
    private void init(Context context) {
        FrameLayout.inflate(getContext(), R.layout.webview_operate_big_project_view_bottom, this);
        CustomListView lv_options = (CustomListView) findViewById(R.id.lv_options);
        mOptionsAdapter = new OptionsAdapter(context);
        mOptionsAdapter.setOnOperateItemClickListener(this);
        lv_options.setAdapter(mOptionsAdapter);

    }

    public void fillData(MenuConfig bean) {
        final RenmeraBubbleLinearLayout ll_button = (RenmeraBubbleLinearLayout) findViewById(R.id.ll_button);
        // A missing config also falls into the else branch, so a null config and any style other
        // than 0 both give the dark bubble.
        if (bean != null && bean.style == 0) {
            ll_button.setBubbleColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            ll_button.setBubbleColor(ContextCompat.getColor(getContext(), R.color.text_color_black80));
        }
        // The width is zero until layout, so the arrow is placed in a posted task. It sits 26dp in
        // from the right edge: a 300px bubble at density 3 puts it at 300 − 78 = 222px.
        ll_button.post(new Runnable() {
            @Override
            public void run() {
                ll_button.setArrowPosition(ll_button.getWidth() - DisplayUtil.dip2px(26));
            }
        });
        ll_button.setUpBubbleDrawable();
        // A null config clears the list and uses style 0.
        mOptionsAdapter.update(bean == null ? null : bean.items, bean == null ? 0 : bean.style);
    }

    @Override
    public void onOperateItemClick(int index) {
        if (mOnOperateItemClickListener != null) {
            mOnOperateItemClickListener.onOperateItemClick(index);
        }
    }

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        this.mOnOperateItemClickListener = onOperateItemClickListener;
    }
}
