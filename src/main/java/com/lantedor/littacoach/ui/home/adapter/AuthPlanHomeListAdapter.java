/*
 * Lists authorization plans beneath a single header row. Position 0 is always the header, which
 * shows an optional cover image and an empty-state message. Positions from 1 onward map to plan
 * items at position minus one. setHeaderData and setList both trigger a full refresh, and tapping
 * a plan opens AuthPlanDetailActivity with that plan's id.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.AuthPlanDetailActivity;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanListResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AuthPlanHomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CONTENT = TYPE_HEADER + 1;
    private final Activity mContext;
    private String mHeaderData;
    /**
     * Created once and returned for every header-type request instead of inflating the header
     * layout again.
     */
    private HeaderViewHolder mHeaderViewHolder;


    private List<EmpowerPlanListResponse.EmpowerPlanItem> mSchduleList = new ArrayList<>();


    public AuthPlanHomeListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        //处理空白页占位
        if (mSchduleList == null || mSchduleList.size() == 0) {
            return 1;
        } else {
            return mSchduleList.size() + 1;
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            initHeaderData(((HeaderViewHolder) holder));
        } else if (holder instanceof ContentViewHolder) {
            // Shifts past the header, so adapter position 2 reads plan index 1.
            initContentData(((ContentViewHolder) holder), position - 1);
        }
    }

    private void initContentData(ContentViewHolder viewHolder, int i) {
        final EmpowerPlanListResponse.EmpowerPlanItem bean = mSchduleList.get(i);
        viewHolder.clyout_content.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AuthPlanDetailActivity.class);
                // The id is converted to a string before it is sent under the key authId.
                intent.putExtra("authId", String.valueOf(bean.getId()));
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        Glide.with(LantedorApplication.sAppContext).load(bean.getPlanCover()).into(viewHolder.img_cover);
        viewHolder.tv_name.setText(bean.getPlanName());
        viewHolder.tv_desc.setText(bean.getEmpowerDesc());
    }


    private void initHeaderData(HeaderViewHolder viewHolder) {
        // The literal text "null" is treated like a missing URL, so the cover is hidden instead of
        // loaded.
        if (mHeaderData == null || TextUtils.isEmpty(mHeaderData) || "null".equals(mHeaderData)) {
            viewHolder.img_cover.setVisibility(View.GONE);
        } else {
            viewHolder.img_cover.setVisibility(View.VISIBLE);
            Glide.with(LantedorApplication.sAppContext).load(mHeaderData).into(viewHolder.img_cover);
        }
        // The empty message depends on the plan list, so a change to the plans must also rebind
        // the header; setList's notifyDataSetChanged does this.
        viewHolder.tv_empty.setVisibility(mSchduleList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header type; every plan row uses the content type.
        return position == TYPE_HEADER ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (mHeaderViewHolder == null)
                mHeaderViewHolder = new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_auth_plan_header, parent, false));
            return mHeaderViewHolder;
        } else {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auth_plan_list, parent, false));
        }
    }

    /**
     * Rebinds every row, not only the header.
     */
    public void setHeaderData(String headerData) {
        mHeaderData = headerData;
        notifyDataSetChanged();
    }

    /**
     * The argument must be non-null because it goes straight into addAll. Items are copied, so
     * later changes to the caller's list are not shown until setList is called again.
     */
    public void setList(List<EmpowerPlanListResponse.EmpowerPlanItem> schduleBeanList) {
        mSchduleList.clear();
        mSchduleList.addAll(schduleBeanList);
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView img_cover;
        TextView tv_empty;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }


    static class ContentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img_cover;
        TextView tv_name, tv_desc;
        ConstraintLayout clyout_content;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            clyout_content = itemView.findViewById(R.id.clyout_content);
        }
    }
}
