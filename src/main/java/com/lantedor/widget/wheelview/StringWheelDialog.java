/*
 * Holds its own list of WheelItem rows and an optional preselected row. showWithData must run
 * after setStringList and setSelectString, because only it builds the wheel's adapter and picks
 * the start row. Either button closes the dialog; confirm first reports the row at the centre.
 */
package com.lantedor.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantedor.widget.R;
import com.lantedor.widget.wheelview.adapter.ArrayWheelAdapter;
import com.lantedor.widget.wheelview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one wheel of items; confirm hands the centre item to the listener.
 */
public class StringWheelDialog<T extends WheelItem> extends Dialog implements View.OnClickListener {

    public interface OnItemClickListener<T> {
        void onItemCLick(@Nullable T itemT);
    }

    /**
     * Filled by setStringList, which copies the given elements, so later changes to the caller's
     * list do not reach the wheel. A null list leaves it empty.
     */
    private final List<T> items = new ArrayList<>();
    private final WheelView wheelView;
    private final TextView tvTitle;
    private T selected;
    private OnItemClickListener<T> onItemClick;

    public StringWheelDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        setContentView(R.layout.lantedor_wheelview_string_dialog);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        wheelView = findViewById(R.id.wheelview);
        // Non-cyclic, so scrolling stops at the first and last row.
        wheelView.setCyclic(false);
    }

    public void setStringList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setSelectString(T item) {
        selected = item;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnItemClick(OnItemClickListener<T> listener) {
        onItemClick = listener;
    }

    /** Fills the wheel, starts it at the selected item (else the first) and shows the dialog. */
    public void showWithData() {
        wheelView.setAdapter(new ArrayWheelAdapter<>(items));
        // indexOf matches by equals. A null or unmatched selection gives -1, which becomes row 0.
        int index = selected == null ? -1 : items.indexOf(selected);
        wheelView.setCurrentItem(Math.max(index, 0));
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // An empty list skips the callback, since there is no row to hand over.
        if (v.getId() == R.id.tvConfirm && onItemClick != null && !items.isEmpty()) {
            onItemClick.onItemCLick(items.get(wheelView.getCurrentItem()));
        }
        dismiss();
    }
}
