/*
 * Shows the login guide items in a RecyclerView, each row loading an icon with Glide and showing a
 * title and a description. setList swaps the whole backing list and redraws, and getItemCount
 * treats a null list as empty.
 */
package com.lantedor.littacoach.ui.login.adapter;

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
import com.lantedor.littacoach.ui.login.bean.LoginGuideRsp;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginGuideContentListAdapter extends RecyclerView.Adapter<LoginGuideContentListAdapter.ViewHolder> {

    /**
     * Replaced by reference in setList rather than copied, so getList returns the same list the
     * adapter renders.
     */
    private List<LoginGuideRsp.LoginGuideItem> mList = new ArrayList<>();
    private final Context mContext;

    public LoginGuideContentListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public List<LoginGuideRsp.LoginGuideItem> getList() {
        return mList;
    }

    /**
     * notifyDataSetChanged redraws every row, because no diff is computed between the old and new
     * lists.
     */
    public void setList(List<LoginGuideRsp.LoginGuideItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoginGuideRsp.LoginGuideItem item = mList.get(position);
        if (item != null) {
            // Uses the application context for Glide, so image loading is not tied to the lifetime
            // of mContext.
            Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(item.getIcon())).into(holder.iv_guide_icon);
            holder.tv_guide_title.setText(StringUtils.getStrWithOutNull(item.getTitle()));
            holder.tv_guide_desc.setText(StringUtils.getStrWithOutNull(item.getDescribe()));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with the parent but not attached (false), as RecyclerView attaches the view
        // itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_login_guide_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever items shift.
        return position;
    }

    /**
     * Looks up the three child views once per inflated row so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_guide_icon;
        TextView tv_guide_title;
        TextView tv_guide_desc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_guide_icon = itemView.findViewById(R.id.iv_guide_icon);
            tv_guide_title = itemView.findViewById(R.id.tv_guide_title);
            tv_guide_desc = itemView.findViewById(R.id.tv_guide_desc);
        }
    }
}
