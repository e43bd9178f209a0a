/*
 * Shows an editable list of named configuration properties and writes each edit straight back into
 * the model item at the row's position, so getList returns the edited values. Each bind swaps the
 * row's text watcher: the old one is read from the EditText tag and removed before the model text
 * is set, then a new one is added and stored in the tag. setIsEnable switches editing on or off
 * for every row at once by redrawing.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义动作 - 动作配置列表adapter
 */
public class CustomActionConfigAdapter extends RecyclerView.Adapter<CustomActionConfigAdapter.ConfigViewHolder> {
    private final Activity mContext;
    /**
     * setList stores the caller's list as given; edits change its items in place.
     */
    private List<CustomActionDetailRsp.DynamicPropsModel> mList = new ArrayList<>();
    /**
     * Applied to each row's EditText on bind; starts true, so fields are editable by default.
     */
    private boolean mIsEnable = true;

    public CustomActionConfigAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<CustomActionDetailRsp.DynamicPropsModel> getList() {
        return mList;
    }

    public void setIsEnable(boolean enable) {
        mIsEnable = enable;
        notifyDataSetChanged();
    }

    public void setList(List<CustomActionDetailRsp.DynamicPropsModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigViewHolder viewHolder, int i) {
        CustomActionDetailRsp.DynamicPropsModel item = mList.get(i);
        if (item != null) {
            viewHolder.tv_config_title.setText(item.getPropName());
            viewHolder.et_config_content.setEnabled(mIsEnable);
            // Without this, each rebind would stack another watcher on the recycled EditText, and
            // the setText below would fire all of them.
            if (viewHolder.et_config_content.getTag() instanceof TextWatcher) {
                viewHolder.et_config_content.removeTextChangedListener((TextWatcher) viewHolder.et_config_content.getTag());
            }
            // The text is set while no watcher is attached, so loading the stored value does not
            // trigger a write-back.
            viewHolder.et_config_content.setText(item.getPropContent());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // The position is read when the text changes rather than captured at bind, so the
                // write goes to the item the row shows at that moment.
                @Override
                public void afterTextChanged(Editable s) {
                    // 将输入内容写回当前位置的配置项
                    mList.get(viewHolder.getAdapterPosition()).setPropContent(s.toString());
                }
            };
            viewHolder.et_config_content.addTextChangedListener(textWatcher);
            // Kept in the tag so the next bind of this holder can find and remove it.
            viewHolder.et_config_content.setTag(textWatcher);
        }
    }

    @NonNull
    @Override
    public ConfigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_action_config, parent, false);
        return new ConfigViewHolder(itemView);
    }

    static class ConfigViewHolder extends RecyclerView.ViewHolder {
        EditText et_config_content;
        TextView tv_config_title;

        public ConfigViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_config_title = itemView.findViewById(R.id.tv_config_title);
            et_config_content = itemView.findViewById(R.id.et_config_content);
        }
    }
}
