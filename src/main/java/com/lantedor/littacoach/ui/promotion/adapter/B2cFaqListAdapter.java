/*
 * Shows FAQ entries as question-and-answer pairs. setData copies the entries into the adapter's
 * own list, so changes to the caller's list have no effect until setData runs again. Each bind
 * writes both texts after passing them through StringUtils.getStrWithOutNull.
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

public class B2cFaqListAdapter extends RecyclerView.Adapter<B2cFaqListAdapter.B2cFaqViewHolder> {
    private Activity mContext;
    /**
     * This list is never reassigned in this class, so getItemCount can call isEmpty on it without
     * a null check.
     */
    private List<MemberCenterResponse.FaqItem> mFaqList = new ArrayList<>();

    public B2cFaqListAdapter(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemCount() {
        return mFaqList.isEmpty() ? 0 : mFaqList.size();
    }

    public void setData(List<MemberCenterResponse.FaqItem> faqList) {
        // Clears first, so a null or empty argument leaves no rows. The notify call runs in every
        // case.
        mFaqList.clear();
        if (StringUtils.isNotNullOrZeroSize(faqList)) {
            mFaqList.addAll(faqList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull B2cFaqViewHolder holder, int position) {
        final MemberCenterResponse.FaqItem faqItem = mFaqList.get(position);
        if (faqItem == null)
            return;
        // Both texts are written on every bind, so a recycled row shows nothing from the entry it
        // held before.
        holder.tv_faq_title.setText(StringUtils.getStrWithOutNull(faqItem.getQuestionTitle()));
        holder.tv_faq_desc.setText(StringUtils.getStrWithOutNull(faqItem.getQuestionAnswer()));
    }

    @Override
    public B2cFaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored activity is not used for this.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_b2c_faq_list, parent, false);
        return new B2cFaqViewHolder(view);
    }

    static class B2cFaqViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_faq_title;
        private TextView tv_faq_desc;

        public B2cFaqViewHolder(View itemView) {
            super(itemView);
            tv_faq_title = itemView.findViewById(R.id.tv_faq_title);
            tv_faq_desc = itemView.findViewById(R.id.tv_faq_desc);
        }
    }
}
