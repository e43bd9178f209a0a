/*
 * Draws a row of page indicator bars in a RecyclerView, one bar per entry of the list given to
 * setList. The entries' values are not used for display; only their count and the current page
 * matter. setCurrectPage marks one index, and onBindViewHolder shows the selected view at that
 * index and the unselected view everywhere else. setSlideColor changes the two colors without
 * notifying, so new colors only appear once something triggers a rebind.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用轮播指示条列表
 */
public class CommonSlideListAdapter extends RecyclerView.Adapter<CommonSlideListAdapter.SlideViewHolder> {

    private List<String> mList = new ArrayList<>();
    /**
     * Index of the highlighted bar; a value outside 0..size-1 leaves every bar showing the
     * unselected view.
     */
    private int mCurrectPage = 0;
    private Context mContext;
    /**
     * Stored as color resource ids, not color values; onBindViewHolder turns them into colors with
     * Context.getColor on each bind.
     */
    private int mSlideColorSelect = R.color.color_accent;
    private int mSlideColorUnSelect = R.color.color_ced6dd;

    public CommonSlideListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A list set to null through setList makes the adapter report zero bars.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    public void setCurrectPage(int pageNum){
        this.mCurrectPage = pageNum;
        // Rebinds every bar, so moving from page 2 to page 3 redraws both the old and the new bar.
        notifyDataSetChanged();
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setSlideColor(int colorSelect,int colorUnselect) {
        this.mSlideColorSelect = colorSelect;
        // No notify happens here, so these colors first show on the next setCurrectPage or
        // setList, or when a bar is rebound while scrolling.
        this.mSlideColorUnSelect = colorUnselect;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
        // Both views are colored on every bind, so a recycled holder picks up colors changed
        // through setSlideColor.
        holder.view_slide_select.setBackgroundColor(mContext.getColor(mSlideColorSelect));
        holder.view_slide_unselect.setBackgroundColor(mContext.getColor(mSlideColorUnSelect));
        String bean = mList.get(position);
        if (bean != null) {
            // Only one index matches mCurrectPage; with 4 entries and page 1, bar 1 shows the
            // selected view and bars 0, 2 and 3 show the unselected view.
            if (position == mCurrectPage){
                holder.view_slide_select.setVisibility(View.VISIBLE);
                holder.view_slide_unselect.setVisibility(View.GONE);

            }else {
                holder.view_slide_select.setVisibility(View.GONE);
                holder.view_slide_unselect.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_page_slide_list, parent, false));
    }

    static class SlideViewHolder extends RecyclerView.ViewHolder {

        View view_slide_select;
        View view_slide_unselect;

        public SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            view_slide_select = itemView.findViewById(R.id.view_slide_select);
            view_slide_unselect = itemView.findViewById(R.id.view_slide_unselect);
        }
    }
}
