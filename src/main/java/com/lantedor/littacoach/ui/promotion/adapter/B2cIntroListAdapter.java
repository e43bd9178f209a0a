/*
 * Shows introduction entries as pairs of title and description. setData copies the entries into
 * the adapter's own list, so later changes to the caller's list do not reach the rows until
 * setData is called again. Each bind writes both texts after passing them through
 * StringUtils.getStrWithOutNull.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MemberCenterResponse;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class B2cIntroListAdapter extends RecyclerView.Adapter<B2cIntroListAdapter.B2cIntroViewHolder> {
    private Activity mContext;
    /**
     * This list is never reassigned in this class, so getItemCount can use isEmpty without a null
     * check.
     */
    private List<MemberCenterResponse.IntroItem> mIntroList = new ArrayList<>();

    public B2cIntroListAdapter(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemCount() {
        return mIntroList.isEmpty() ? 0 : mIntroList.size();
    }

    public void setData(List<MemberCenterResponse.IntroItem> introList) {
        // Clearing first means a null or empty argument empties the list. Rows are refreshed
        // whether or not anything was added.
        mIntroList.clear();
        if (StringUtils.isNotNullOrZeroSize(introList)) {
            mIntroList.addAll(introList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull B2cIntroViewHolder holder, int position) {
        final MemberCenterResponse.IntroItem introItem = mIntroList.get(position);
        if (introItem == null)
            return;
        // Setting both texts every time keeps a reused row from showing a previous entry's title
        // or description.
        holder.tv_intro_title.setText(StringUtils.getStrWithOutNull(introItem.getIntroTitle()));
        holder.tv_intro_desc.setText(StringUtils.getStrWithOutNull(introItem.getIntroDesc()));
    }

    @Override
    public B2cIntroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with the parent's context.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_b2c_intro_list, parent, false);
        return new B2cIntroViewHolder(view);
    }

    static class B2cIntroViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_intro_title;
        private TextView tv_intro_desc;

        public B2cIntroViewHolder(View itemView) {
            super(itemView);
            tv_intro_title = itemView.findViewById(R.id.tv_intro_title);
            tv_intro_desc = itemView.findViewById(R.id.tv_intro_desc);
        }
    }
}
