/*
 * Shows body-part scores as rows of icon, name and score, filled in one of two ways chosen at
 * construction. When loadNetData is true, each row uses a remote icon URL, a dimension name and a
 * ready-made score string. Otherwise it uses a local image resource, a name value and a score with
 * a unit suffix added. setList copies the items and refreshes the list.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;

import java.util.ArrayList;
import java.util.List;

public class BodyPartScoreAdapter extends RecyclerView.Adapter<BodyPartScoreAdapter.BodyPartViewHolder> {
    private List<BodyPartScoreBean> mList = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime; the single-argument constructor leaves it false, which
     * selects the local-resource branch.
     */
    private boolean loadNetData = false;
    private Context mContext;

    public BodyPartScoreAdapter(Context mContext, boolean loadNetData) {
        this.mContext = mContext;
        this.loadNetData = loadNetData;
    }

    public BodyPartScoreAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * The list must be non-null; its entries are copied, so the caller may reuse its list
     * afterward.
     */
    public void setList(List<BodyPartScoreBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BodyPartViewHolder holder, int position) {
        BodyPartScoreBean partScoreBean = mList.get(position);
        if (loadNetData) {
            Glide.with(LantedorApplication.sAppContext).load(partScoreBean.getIconUrl()).into(holder.img_body);
            holder.tv_name.setText(partScoreBean.getDimensionName());
            // The score text is set as it is, with no suffix, unlike in the local branch.
            holder.tv_score.setText(partScoreBean.getScore());
        } else {
            holder.img_body.setImageResource(partScoreBean.getBodyPartPicRecourse());
            holder.tv_name.setText(partScoreBean.getBodyPartNameRecourse());
            // Concatenation turns the score into text, so a score of 85 shows as 85 followed by
            // the unit suffix.
            holder.tv_score.setText(partScoreBean.getBodyPartScore() + "分");
        }
    }

    @NonNull
    @Override
    public BodyPartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BodyPartViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_body_part_score, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class BodyPartViewHolder extends RecyclerView.ViewHolder {
        ImageView img_body;
        TextView tv_name, tv_score;

        public BodyPartViewHolder(@NonNull View itemView) {
            super(itemView);
            img_body = itemView.findViewById(R.id.img_body);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_score = itemView.findViewById(R.id.tv_score);
        }
    }
}
