/*
 * A list of checkable options that works in multi-select or single-select mode and keeps the
 * selection state on the option objects themselves. A row click flips that option (multi) or
 * clears all others and selects it (single), tells the SelectListener if one is set, and redraws.
 * Callers preselect by title with setSelectList or by code with setSingleSelectModel, and read
 * results with getSelectList or getSingleSelectModel. setData copies the given options into the
 * adapter's own list, so the caller's list is not kept.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.ConfigResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EnterAskListAdapter extends RecyclerView.Adapter<EnterAskListAdapter.SelectViewHolder> {
    /**
     * Never reassigned; setData clears and refills it, so it is never null.
     */
    private List<ConfigResponse.OptionItem> mList = new ArrayList<>();

    /**
     * 选择模式：0-多选，1-单选
     */
    public static final int MODE_MORE = 0;
    public static final int MODE_SINGLE = 1;
    /**
     * Multi-select unless setSelectMode is called; any value other than MODE_SINGLE behaves as
     * multi-select.
     */
    private int mSelectMode = MODE_MORE;

    private SelectListener mListener;


    /**
     * Only changes the flags and does not redraw; the click handler calls notifyDataSetChanged
     * afterwards.
     */
    public void clearAll() {
        for (ConfigResponse.OptionItem datum : mList) {
            datum.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    public List<ConfigResponse.OptionItem> getList() {
        return mList;
    }

    public List<ConfigResponse.OptionItem> getSelectList() {
        List<ConfigResponse.OptionItem> list = new ArrayList<>();
        for (ConfigResponse.OptionItem datum : mList) {
            if (datum.isSelected()) {
                list.add(datum);
            }
        }
        return list;
    }

    /**
     * Returns the first selected option in list order, or null if none is selected; in multi mode
     * any further selections are not returned.
     */
    public ConfigResponse.OptionItem getSingleSelectModel() {
        for (ConfigResponse.OptionItem datum : mList) {
            if (datum.isSelected()) {
                return datum;
            }
        }
        return null;
    }

    public void setData(List<ConfigResponse.OptionItem> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Adds selections without clearing existing ones, matching by title and selecting every option
     * with that title: ["A"] against options titled A, B, A selects the first and third.
     */
    public void setSelectList(List<String> selects) {
        for (String select : selects) {
            for (ConfigResponse.OptionItem datum : mList) {
                if (select.equals(datum.getTitle())) {
                    datum.setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(int mode) {
        this.mSelectMode = mode;
    }

    /**
     * Matches by code rather than title and does not clear other selections first.
     */
    public void setSingleSelectModel(String select) {
        for (ConfigResponse.OptionItem datum : mList) {
            if (select.equals(datum.getCode())) {
                datum.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        ConfigResponse.OptionItem model = mList.get(position);
        if (model != null) {
            holder.cb_name.setText(StringUtils.getStrWithOutNull(model.getTitle()));
            // The checked state is set in both branches because a recycled CheckBox keeps its
            // previous state.
            if (model.isSelected()) {
                holder.cb_name.setChecked(true);
            } else {
                holder.cb_name.setChecked(false);
            }
            holder.itemView.setOnClickListener(v -> {
                if (mSelectMode == MODE_SINGLE) {
                    // Tapping the option that is already selected in single mode leaves it
                    // selected, so a tap cannot empty the single selection.
                    if (!model.isSelected()) {
                        clearAll();
                        model.setSelected(true);
                    }
                } else {
                    model.setSelected(!model.isSelected());
                }
                if (mListener != null) {
                    mListener.onSelectItem();
                }
                // A full redraw is needed because in single mode clearAll may have unchecked other
                // rows.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context because this adapter stores no context of its own.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enter_ask_list, parent, false);
        return new SelectViewHolder(itemView);
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox cb_name;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_name = itemView.findViewById(R.id.cb_name);
        }
    }

    public interface SelectListener {
        void onSelectItem();
    }
}
