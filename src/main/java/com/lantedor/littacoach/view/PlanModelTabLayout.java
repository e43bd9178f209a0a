/*
 * Renders a horizontal, single-choice row of filter tabs backed by a list of plan model filter
 * items. setList copies the items into this layout's own list, which the inner adapter reads
 * directly, and tabPosition holds the selected index shared by both. Binding colors the tab at
 * tabPosition as selected and every other tab as plain. A click on another tab moves tabPosition,
 * rebinds all tabs and reports that item's name and type to the registered listener; setting a new
 * list does not call the listener.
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
import com.lantedor.littacoach.ui.promotion.bean.PlanModelFilterRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PlanModelTabLayout extends LinearLayout {

  private Context mContext;

  private RecyclerView rv_content;

  /**
   * Index of the highlighted tab; it is kept across setList calls unless it falls outside the new
   * list.
   */
  private int tabPosition = 0;


  private List<PlanModelFilterRsp.PlanModelFilterItem> list = new ArrayList<>();

  private OnTabChangeListener onTabChangeListen;

  private TabAdapter adapter;

  public PlanModelTabLayout(@NonNull Context context){
    super(context);
    this.mContext = context;
    initView();
  }

  public PlanModelTabLayout(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    initView();
  }

  public PlanModelTabLayout(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.mContext = context;
    initView();
  }

  private void initView() {
    // Inflating with this view as root attaches the layout directly, so no addView call is needed.
    View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_study_tab, this);
    rv_content = rootView.findViewById(R.id.rv_content);
    LinearLayoutManager llm = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
    rv_content.setLayoutManager(llm);
    adapter = new TabAdapter(mContext);
    rv_content.setAdapter(adapter);
  }

  public List<PlanModelFilterRsp.PlanModelFilterItem> getList() {
    // Returns the live internal list rather than a copy, and changing it does not refresh the
    // adapter.
    return list;
  }

  public void setList(
      List<PlanModelFilterRsp.PlanModelFilterItem> list) {
    if (this.list.size() > 0) {
      this.list.clear();
    }
    // A null argument leaves the list empty. The items are copied, so later changes to the
    // caller's list are not seen here.
    if (list != null) {
      this.list.addAll(list);
    }
    //如果当前index >= list.size() ,需要从头开始
    if (tabPosition >= this.list.size()) {
      // For example, with tab 3 selected and a new list of two items, the selection moves to tab
      // 0.
      this.tabPosition = 0;
    }
    adapter.notifyDataSetChanged();
  }

  public void setOnTabChangeListen(OnTabChangeListener onTabChangeListen) {
    this.onTabChangeListen = onTabChangeListen;
  }

  class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder>{

    private Context mContext;

    public TabAdapter(Context context) {
      mContext = context;
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
      // Null entries are skipped without binding.
      if (list.get(position) == null) {
        return;
      }
      PlanModelFilterRsp.PlanModelFilterItem item = list.get(position);

      holder.tv_tab_name.setText(item.getName());
      if (position == tabPosition) {
        holder.tv_tab_name.setTextColor(mContext.getColor(R.color.white));
        holder.itemView.setBackgroundResource(R.drawable.bg_3aa7ff_r5_shape);
      } else {
        holder.tv_tab_name.setTextColor(mContext.getColor(R.color.color_333333));
        holder.itemView.setBackgroundResource(R.drawable.bg_f2f2f2_r5_shape);
      }

      holder.itemView.setOnClickListener(v->{
        // A negative adapter position means the holder is no longer bound to an item; in that
        // case, or when the tab is already selected, the click is only recorded and nothing
        // changes.
        if (holder.getAdapterPosition() < 0 || tabPosition == holder.getAdapterPosition()) {
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        tabPosition = holder.getAdapterPosition();
        // Rebinding every row is what clears the highlight from the previously selected tab.
        notifyDataSetChanged();
        if (onTabChangeListen != null) {
          // Reports the item captured when this row was bound, not a fresh lookup by position.
          onTabChangeListen.onTabChange(item.getName(), item.getType());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      });
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_study_tab_content, parent, false);
      return new TabViewHolder(rootView);
    }

    class TabViewHolder extends RecyclerView.ViewHolder{
      TextView tv_tab_name;
      public TabViewHolder(View view) {
        super(view);
        this.tv_tab_name = view.findViewById(R.id.tv_tab_name);
      }
    }

  }


  public interface OnTabChangeListener {
    void onTabChange(String selected, String type);
  }

}
