/*
 * Lists a coach's certificates, each row with a name, a cover picture, and edit and delete
 * actions. Edit and delete taps are only reported to the registered listener with the row's
 * position. The listener decides what happens next and may call removeItem or setList to change
 * the list. Tapping the cover opens a preview of the picture through AppNavigator.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import com.lantedor.littacoach.ui.promotion.bean.CoachCertificateRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HonorCertificateListAdapter extends RecyclerView.Adapter<HonorCertificateListAdapter.CertificateViewHolder> {
    /**
     * setList swaps in the caller's list object itself, so getList returns that same object.
     */
    private List<CoachCertificateRsp.CoachCertificateModel> mList = new ArrayList<>();
    private final Activity mContext;
    private OnCertificateClickListener mOnItemClickListener;

    public HonorCertificateListAdapter(Activity context) {
        this.mContext = context;

    }

    /**
     * Returns null instead of throwing for out-of-range indexes such as -1.
     */
    public CoachCertificateRsp.CoachCertificateModel getItem(int position) {
        if (position >= 0 && position < mList.size())
            return mList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<CoachCertificateRsp.CoachCertificateModel> getList() {
        return mList;
    }

    /**
     * Removes by index and redraws the whole list. The index must be valid, or List.remove throws.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<CoachCertificateRsp.CoachCertificateModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnCertificateClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Swaps two entries and reports a single move, so RecyclerView can animate drag reordering.
     */
    public void swapItem(int fromIndex, int toIndex) {
        Collections.swap(mList, fromIndex, toIndex);
        notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull CertificateViewHolder holder, int position) {
        CoachCertificateRsp.CoachCertificateModel model = mList.get(position);
        if (model != null) {
            // A null or empty name is shown as blank text.
            holder.tv_certificate_name.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
            Glide.with(LantedorApplication.sAppContext)
                    .load(model.getPicture())
                    .into(holder.iv_certificate_cover);

            // The position is read at click time, so it follows any swaps and removals since
            // binding. It is passed on as is, including RecyclerView.NO_POSITION for a row that is
            // no longer in the adapter.
            holder.tv_edit_certificate.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onEditClicked(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            holder.tv_delete_certificate.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClicked(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Uses the model captured at bind time. That model matches the row, because the
            // listener is set again on every bind.
            holder.iv_certificate_cover.setOnClickListener(v -> {
                AppNavigator.toPicPreviewActivity(mContext,model.getPicture());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public CertificateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_honor_certificate_list, parent, false);
        return new CertificateViewHolder(inflate);
    }

    static class CertificateViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_certificate_cover;
        TextView tv_certificate_name;
        TextView tv_edit_certificate;
        TextView tv_delete_certificate;

        public CertificateViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_certificate_cover = itemView.findViewById(R.id.iv_certificate_cover);
            tv_certificate_name = itemView.findViewById(R.id.tv_certificate_name);
            tv_edit_certificate = itemView.findViewById(R.id.tv_edit_certificate);
            tv_delete_certificate = itemView.findViewById(R.id.tv_delete_certificate);
        }

    }

    public interface OnCertificateClickListener {
        void onEditClicked(int position);

        void onDeleteClicked(int position);
    }
}
