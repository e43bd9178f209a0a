/*
 * Shows a vertical list of body-part tabs for the action filter from a list this view owns. The
 * tab at tabPosition gets darker text, a white background and a visible indicator. The inner
 * adapter reads the outer list and tabPosition directly, and every change triggers a full rebind.
 * Clicking an unselected tab moves tabPosition and passes its parts value to the listener; setList
 * replaces the tabs without calling it. getPartsType returns the current tab's parts value.
 */
package com.lantedor.littacoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.ActionPartTabListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作更多筛选左侧的部位tab布局
 */
public class MoreChoiceActionTabLayout extends LinearLayout
{

    private RecyclerView rv_content;
    private Context mContext;
    private MoreChoiceActionTabAdapter adapter;

    /**
     * 当前的tab
     */
    private int tabPosition = 0;

    private ArrayList<ActionPartTabListRsp.DataBean> list = new ArrayList<>();

    private MoreChoiceActionTabChangeListener onTabChangeListen;

    public MoreChoiceActionTabLayout(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    public MoreChoiceActionTabLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MoreChoiceActionTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView()
    {
        // Shares its layout file with HomeStudyTabLayout; only the VERTICAL layout manager below
        // turns the row into a column.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_study_tab, this);
        rv_content = view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_content.setLayoutManager(layoutManager);
        adapter = new MoreChoiceActionTabAdapter(mContext);
        rv_content.setAdapter(adapter);
    }

    public ArrayList<ActionPartTabListRsp.DataBean> getList()
    {
        // Returns the backing list itself; edits through it need an adapter notify to appear.
        return list;
    }

    public String getPartsType()
    {
        // No tabs gives an empty string; an out-of-range tabPosition falls back to the first tab's
        // parts.
        if (list.size() == 0)
        {
            return "";
        }
        else
        {
            if (tabPosition >= list.size() && list.get(0) != null)
            {
                return list.get(0).getParts();
            }
            return list.get(tabPosition).getParts();
        }
    }

    public void setList(List<ActionPartTabListRsp.DataBean> list)
    {
        // Null clears the tabs. The selection index survives the swap while still valid: with tab
        // 2 selected, a new list of 5 keeps index 2 and a list of 2 resets it to 0. The listener
        // is told of neither case.
        if (this.list.size() > 0)
        {
            this.list.clear();
        }
        if (list != null)
        {
            this.list.addAll(list);
        }
        if (tabPosition >= this.list.size())
        {
            tabPosition = 0;
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnTabChangeListen(MoreChoiceActionTabChangeListener onTabChangeListen)
    {
        this.onTabChangeListen = onTabChangeListen;
    }

    class MoreChoiceActionTabAdapter extends RecyclerView.Adapter<MoreChoiceActionTabAdapter.MoreChoiceActionTabViewHolder>
    {

        private Context mContext;

        public MoreChoiceActionTabAdapter(Context context)
        {
            mContext = context;
        }

        @NonNull
        @Override
        public MoreChoiceActionTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_more_left_content, parent, false);
            return new MoreChoiceActionTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MoreChoiceActionTabViewHolder holder, int position)
        {
            if (list.get(position) == null)
            {
                return;
            }
            holder.tv_tab_name.setText(list.get(position).getPartsName());
            if (position == tabPosition)
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_333333));
                holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_r0_shape);
                // The indicator is made INVISIBLE, not GONE, when unselected, so it keeps its
                // space and rows do not change size.
                holder.v_select.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_838383));
                holder.v_select.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.bg_f8f8f8_r0_shape);
            }
            // The bind-time position captured here stays current because each selection change
            // rebinds all rows.
            holder.itemView.setOnClickListener(view ->
            {
                // Clicking the already selected row only records the click.
                if (tabPosition == position)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                tabPosition = position;
                notifyDataSetChanged();
                if (onTabChangeListen != null)
                {
                    onTabChangeListen.onTabChange(list.get(position).getParts());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        class MoreChoiceActionTabViewHolder extends RecyclerView.ViewHolder
        {

            TextView tv_tab_name;
            View v_select;

            public MoreChoiceActionTabViewHolder(View itemView)
            {
                super(itemView);
                tv_tab_name = itemView.findViewById(R.id.tv_tab_name);
                v_select = itemView.findViewById(R.id.v_select);
            }
        }

    }

    public interface MoreChoiceActionTabChangeListener
    {
        /**
         * Receives the parts value of a newly selected row.
         */
        void onTabChange(String parts);
    }

}
