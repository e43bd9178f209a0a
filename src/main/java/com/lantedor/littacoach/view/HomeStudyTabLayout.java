/*
 * Shows a horizontal row of study-plan type tabs from a list this view owns, with one tab
 * highlighted at tabPosition. The inner adapter reads the outer list, tabPosition and type
 * directly, so every change to them is followed by a full notifyDataSetChanged rebind. Clicking an
 * unselected tab moves tabPosition, rebinds all tabs and passes that tab's subsPlanType to the
 * listener. setList and setType change the view without calling the listener, and getSubsPlanType
 * reads the current selection at any time.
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
import com.lantedor.littacoach.ui.home.bean.StudyPlanPeriodRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习计划类型的tab布局
 */
public class HomeStudyTabLayout extends LinearLayout
{

    private RecyclerView rv_content;
    private Context mContext;
    private HomeStudyTabAdapter adapter;

    /**
     * Picks the selected-tab background: TYPE_HOME uses one drawable and any other value the
     * other.
     */
    private int type = TYPE_HOME;

    public static final int TYPE_HOME = 0;     //首页
    public static final int TYPE_ACTION = 1;   //练习动作库

    /**
     * 当前的tab
     */
    private int tabPosition = 0;

    private ArrayList<StudyPlanPeriodRsp.DataBean> list = new ArrayList<>();

    private HomeStudyTabChangeListener onTabChangeListen;

    public HomeStudyTabLayout(Context context)
    {
        super(context);
        mContext = context;
        initView();
    }

    public HomeStudyTabLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public HomeStudyTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView()
    {
        // Inflated with this view as parent, so the layout is attached here and the returned view
        // is this layout itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_study_tab, this);
        rv_content = view.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_content.setLayoutManager(layoutManager);
        adapter = new HomeStudyTabAdapter(mContext);
        rv_content.setAdapter(adapter);
    }

    public ArrayList<StudyPlanPeriodRsp.DataBean> getList()
    {
        // Returns the live backing list, not a copy; edits made through it are not shown until the
        // adapter is notified.
        return list;
    }

    public String getSubsPlanType()
    {
        // Returns an empty string for no tabs and falls back to the first entry when tabPosition
        // is out of range.
        if (list.size() == 0)
        {
            return "";
        }
        else
        {
            if (tabPosition >= list.size() && list.get(0) != null)
            {
                return list.get(0).getSubsPlanType();
            }
            return list.get(tabPosition).getSubsPlanType();
        }
    }

    public void setList(List<StudyPlanPeriodRsp.DataBean> list)
    {
        // The given entries are copied into the owned list, and a null argument leaves it empty.
        // The index is kept while still in range, so tab 2 stays selected as tab 2 of a longer new
        // list; with 2 new entries and tab 3 selected it resets to 0.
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

    public void setOnTabChangeListen(HomeStudyTabChangeListener onTabChangeListen)
    {
        this.onTabChangeListen = onTabChangeListen;
    }

    public void setType(int type)
    {
        this.type = type;
        adapter.notifyDataSetChanged();
    }

    class HomeStudyTabAdapter extends RecyclerView.Adapter<HomeStudyTabAdapter.HomeStudyTabViewHolder>
    {

        private Context mContext;

        public HomeStudyTabAdapter(Context context)
        {
            mContext = context;
        }

        @NonNull
        @Override
        public HomeStudyTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_study_tab_content, parent, false);
            return new HomeStudyTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HomeStudyTabViewHolder holder, int position)
        {
            // A null entry is not bound, so the holder keeps whatever text and style it had from
            // an earlier bind.
            if (list.get(position) == null)
            {
                return;
            }
            holder.tv_tab_name.setText(list.get(position).getSubsPlanTypeName());
            if (position == tabPosition)
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.white));
                if (type == TYPE_HOME)
                {
                    holder.itemView.setBackgroundResource(R.drawable.bg_3aa7ff_r2_shape);
                }
                else
                {
                    holder.itemView.setBackgroundResource(R.drawable.bg_268add_r2_shape);
                }
            }
            else
            {
                holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_black_trans80));
                holder.itemView.setBackgroundResource(R.drawable.bg_f5f5f6_r2_shape);
            }
            // position is captured at bind time; that stays correct because every change rebinds
            // all items.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v)
                {
                    // A click on the selected tab is only tracked; the listener is not called
                    // again.
                    if (tabPosition == position)
                    {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    tabPosition = position;
                    notifyDataSetChanged();
                    if (onTabChangeListen != null)
                    {
                        onTabChangeListen.onTabChange(list.get(position).getSubsPlanType());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return list.size();
        }

        class HomeStudyTabViewHolder extends RecyclerView.ViewHolder
        {

            TextView tv_tab_name;

            public HomeStudyTabViewHolder(View itemView)
            {
                super(itemView);
                tv_tab_name = itemView.findViewById(R.id.tv_tab_name);
            }
        }

    }

    public interface HomeStudyTabChangeListener
    {
        /**
         * Receives the subsPlanType of a newly clicked tab.
         */
        void onTabChange(String subsPlanType);
    }

}
