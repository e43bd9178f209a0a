/*
 * Draws a row of page indicator marks, one per entry in the list. The mark at mCurrectPage is
 * shown as selected and all others as unselected. Entries are only counted and null-checked, never
 * displayed, and setCurrectPage changes the highlighted index and rebinds every mark.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;

import java.util.ArrayList;
import java.util.List;

public class GymAdvertiseSlideListAdapter extends RecyclerView.Adapter<GymAdvertiseSlideListAdapter.SlideViewHolder> {
    /**
     * setList replaces this with the caller's list object itself, not a copy.
     */
    private List<String> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted mark. A value outside 0..size-1 leaves every mark unselected.
     */
    private int mCurrectPage = 0;


    public GymAdvertiseSlideListAdapter(Activity context) {
        this.mContext = context;

    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public List<String> getList() {
        return mList;
    }

    public void setCurrectPage(int currectPage) {
        this.mCurrectPage = currectPage;
        notifyDataSetChanged();
    }

    public void setList(List<String> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder holder, int position) {
        String model = mList.get(position);

        // A null entry skips both visibility updates, so its row keeps whatever state the recycled
        // holder had.
        if (model != null) {
            // Exactly one of the two views is visible per row. With 4 entries and page 2, the
            // third mark shows view_slide_select.
            if (position == mCurrectPage) {
                holder.view_slide_select.setVisibility(View.VISIBLE);
                holder.view_slide_unselect.setVisibility(View.GONE);
            } else {
                holder.view_slide_select.setVisibility(View.GONE);
                holder.view_slide_unselect.setVisibility(View.VISIBLE);
            }

        }
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_page_slide_list, parent, false);
        return new SlideViewHolder(inflate);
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
