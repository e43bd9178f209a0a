/*
 * Shows a horizontal row of action-type filter tabs from a list this view owns, with the tab at
 * tabPosition marked by accent text and a visible indicator view. The inner adapter reads the
 * outer list and tabPosition directly and rebinds every item after each change. Clicking an
 * unselected tab moves tabPosition and passes that tab's actionType to the listener, while setList
 * replaces the tabs without calling it. getPartsType reads the actionType of the current
 * selection.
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
import com.lantedor.littacoach.ui.course.bean.ActionTab;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作更多筛选的横向tab布局
 */
public class MoreChoiceActionHorizontalTabLayout extends LinearLayout
{

    private RecyclerView rv_content;
    private Context mContext;
    private MoreChoiceActionHorizontalTabAdapter adapter;

    /**
     * 当前的tab
     */
    private int tabPosition = 0;

    private ArrayList<ActionTab> list = new ArrayList<>();

    private MoreChoiceActionHorizontalTabChangeListener onTabChangeListen;

    public MoreChoiceActionHorizontalTabLayout(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    public MoreChoiceActionHorizontalTabLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MoreChoiceActionHorizontalTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView()
    {
        // Attached to this view as parent, so rv_content is looked up inside this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_study_tab_new, this);
        rv_content = view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_content.setLayoutManager(layoutManager);
        adapter = new MoreChoiceActionHorizontalTabAdapter(mContext);
        rv_content.setAdapter(adapter);
    }

    public ArrayList<ActionTab> getList()
    {
        // Returns the live backing list; changes made through it show only after the adapter is
        // notified.
        return list;
    }

    public String getPartsType()
    {
        // An empty list gives an empty string; an out-of-range tabPosition falls back to the first
        // tab's actionType.
        if (list.size() == 0)
        {
            return "";
        }
        else
        {
            if (tabPosition >= list.size() && list.get(0) != null)
            {
                return list.get(0).getActionType();
            }
            return list.get(tabPosition).getActionType();
        }
    }

    public void setList(List<ActionTab> list)
    {
        // Copies the entries, treating null as an empty list, and keeps tabPosition only while it
        // is still a valid index, otherwise resetting it to 0. Example: tab 4 selected and 3 new
        // entries gives tab 0; tab 1 selected and 3 entries keeps tab 1.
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

    public void setOnTabChangeListen(MoreChoiceActionHorizontalTabChangeListener onTabChangeListen)
    {
        this.onTabChangeListen = onTabChangeListen;
    }

    class MoreChoiceActionHorizontalTabAdapter extends RecyclerView.Adapter<MoreChoiceActionHorizontalTabAdapter.MoreChoiceActionHorizontalTabViewHolder>
    {

        private Context mContext;

        public MoreChoiceActionHorizontalTabAdapter(Context context)
        {
            mContext = context;
        }

        @NonNull
        @Override
        public MoreChoiceActionHorizontalTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_action_more_horizontal_content, parent, false);
            return new MoreChoiceActionHorizontalTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MoreChoiceActionHorizontalTabViewHolder holder, int position)
        {
            if (list.get(position) == null)
            {
                return;
            }
            holder.tv_tab_name.setText(list.get(position).getActionName());
            if (position == tabPosition)
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_accent));
                // Both states use the same background, so only text color and the v_select
                // indicator mark the selected tab. INVISIBLE rather than GONE keeps the
                // indicator's space, so item size does not change with selection.
                holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_r0_shape);
                holder.v_select.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_333333));
                holder.v_select.setVisibility(View.INVISIBLE);
                holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_r0_shape);
            }
            // The lambda captures the bind-time position; every change rebinds all items, so it
            // stays current.
            holder.itemView.setOnClickListener(view ->
            {
                // Re-clicking the selected tab is only tracked and does not notify the listener.
                if (tabPosition == position)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                tabPosition = position;
                notifyDataSetChanged();
                if (onTabChangeListen != null)
                {
                    onTabChangeListen.onTabChange(list.get(position).getActionType());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        class MoreChoiceActionHorizontalTabViewHolder extends RecyclerView.ViewHolder
        {

            TextView tv_tab_name;
            View v_select;

            public MoreChoiceActionHorizontalTabViewHolder(View itemView)
            {
                super(itemView);
                tv_tab_name = itemView.findViewById(R.id.tv_tab_name);
                v_select = itemView.findViewById(R.id.v_select);
            }
        }

    }

    public interface MoreChoiceActionHorizontalTabChangeListener
    {
        /**
         * Receives the actionType of a newly selected tab.
         */
        void onTabChange(String actionType);
    }

}
