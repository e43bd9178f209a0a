/*
 * Bottom-anchored, full-width dialog that shows one tappable row per SelectItem and reports the
 * tapped item's type. Rows are built once in the constructor from the given list, so later changes
 * to that list do not add or remove rows; an empty list leaves only the close button. Each row
 * click forwards the type to the listener, if one is set, and then dismisses the dialog in every
 * case.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectBottomDialog extends Dialog {
    private Context mContext;
    private SelectListener mOnDialogClickListener;
    private LinearLayout llayout_content_list;

    /**
     * Replaced by the constructor argument, which must be non-null because initView iterates over
     * it.
     */
    List<SelectItem> selectModeList = new ArrayList<>();


    public SelectBottomDialog(@NonNull Context context,  List<SelectItem> selectModeList) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.selectModeList = selectModeList;
        initView();
    }

    /**
     * Pairs the label shown in a row (text) with the value handed back on selection (type).
     */
    public static class SelectItem {
        String text;
        String type;

        public SelectItem(String text, String type) {
            this.text = text;
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public interface SelectListener {
        void onConfirmListener(String type);

    }

    private void initView() {
        setContentView(R.layout.dialog_select_bottom);
        llayout_content_list = findViewById(R.id.llayout_content_list);

        findViewById(R.id.tv_close).setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });



        // Each row is inflated without a parent and added to the container in list order, so the
        // display order matches the list.
        for (SelectItem mode: selectModeList) {
            View item = View.inflate(mContext, R.layout.item_select_bottom, null);
            TextView tv_content = item.findViewById(R.id.tv_content);
            tv_content.setText(mode.getText());
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener field is read at click time, so setOnDialogClickListener works
                    // even after construction; the dialog closes whether or not a listener is set.
                    if (mOnDialogClickListener != null) {
                        mOnDialogClickListener.onConfirmListener(mode.getType());
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            llayout_content_list.addView(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public void setOnDialogClickListener(SelectListener mOnDialogClickListener) {
        this.mOnDialogClickListener = mOnDialogClickListener;
    }
}
