/*
 * Drives a row of page indicator marks, one item per page model. The item whose position equals
 * the current page shows its selected view, and every other item shows its unselected view.
 * setList supplies the pages and setCurrectPage moves the highlight; both rebind every item.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;

import java.util.ArrayList;
import java.util.List;

public class PageSlideListAdapter extends RecyclerView.Adapter<PageSlideListAdapter.PageSlideViewHolder> {

    private List<CoachTaskPageRsp.CoachTaskPageModel> mList = new ArrayList<>();
    /**
     * Index of the highlighted item. It starts at 0, so the first page is marked before
     * setCurrectPage is ever called.
     */
    private int mCurrectPage = 0;
    private Context mContext ;

    public PageSlideListAdapter(Activity context){
        mContext = context ;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<CoachTaskPageRsp.CoachTaskPageModel> getList() {
        return mList;
    }


    /**
     * Rebinds every item, not just the old and new ones, so both the previous highlight and the
     * new one are redrawn.
     */
    public void setCurrectPage(int currectPage) {
        mCurrectPage = currectPage;
        notifyDataSetChanged();
    }


    public void setList(List<CoachTaskPageRsp.CoachTaskPageModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PageSlideViewHolder holder, int position) {
        CoachTaskPageRsp.CoachTaskPageModel coachTaskPageModel = mList.get(position);
        if(coachTaskPageModel != null){
            // Both views are set in each branch because recycled holders keep the visibility from
            // their last bind. With three pages and current page 1, item 1 shows the selected view
            // and items 0 and 2 show the unselected one.
            if(position == mCurrectPage){
                holder.view_slide_select.setVisibility(View.VISIBLE);
                holder.view_slide_unselect.setVisibility(View.GONE);
            }else{
                holder.view_slide_select.setVisibility(View.GONE);
                holder.view_slide_unselect.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public PageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageSlideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_page_slide_list, parent, false));
    }

    static class PageSlideViewHolder extends RecyclerView.ViewHolder {
        View view_slide_select;
        View view_slide_unselect;

        public PageSlideViewHolder(@NonNull View itemView) {
            super(itemView);
            view_slide_select = itemView.findViewById(R.id.view_slide_select);
            view_slide_unselect = itemView.findViewById(R.id.view_slide_unselect);
        }
    }
}
