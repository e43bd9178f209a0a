/*
 * Adapter for a poster's list of course actions. Each row has a fixed height split between a cover
 * image and a short name, plus an optional number tag icon. The constructor derives the cover and
 * name heights from lineHeight, and onBindViewHolder applies them, sets the name and loads the
 * cover and tag with Glide. A tag is shown only while getNumIconList has exactly one icon per
 * item, matched by position. For this reason removeItem rebinds every row, and swapItem rebinds
 * the two exchanged rows. setList stores the caller's list itself, which getList hands back.
 */
package com.lantedor.littacoach.ui.promotion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.PosterTemplateRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosterActionSixListAdapter extends RecyclerView.Adapter<PosterActionSixListAdapter.SixActionViewHolder> {

    private final Activity mContext;
    private float lineHeight;//行高
    private float imgCoverHeight;//图片高
    private float textViewHeight;//文本高
    private float textSize;
    /**
     * Starts empty so that getItem and getItemCount work before setList is called.
     */
    private List<CourseActionRsp.CourseActionBean> mList = new ArrayList<>();
    private PosterTemplateRsp.ExtendInfoBean extendInfoBean = new PosterTemplateRsp.ExtendInfoBean();
    /**
     * Multiplies the tag icon's pixel width and height once dp2px has converted the bean's values.
     */
    private float proportion;//当前的拉伸倍数

    public PosterActionSixListAdapter(Activity mContext, float lineHeight, float textSize, PosterTemplateRsp.ExtendInfoBean extendInfoBean, float proportion) {
        this.mContext = mContext;
        this.lineHeight = lineHeight;
        // The factors 0.817 and 0.182 split a lineHeight of 200 into 163.4 and 36.4. After the int
        // casts in onBindViewHolder these become 163 and 36, which leaves 1 px of the row to
        // neither view.
        this.imgCoverHeight = (float) (lineHeight * 0.817);
        this.textViewHeight = (float) (lineHeight * 0.182);
        this.textSize = textSize;
        this.extendInfoBean = extendInfoBean;
        this.proportion = proportion;
    }

    public PosterTemplateRsp.ExtendInfoBean getExtendInfoBean() {
        return extendInfoBean;
    }

    /**
     * Returns null for positions out of range, such as -1 or getItemCount(), instead of throwing
     * as mList.get would.
     */
    public CourseActionRsp.CourseActionBean getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when swapItem or removeItem moves
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        // mList is null only if setList was given null; that case counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public List<CourseActionRsp.CourseActionBean> getList() {
        return mList;
    }

    public void removeItem(int position) {
        // After a removal, later rows take new positions and the count no longer equals the icon
        // count. For example, 6 icons against 5 items means every rebind clears the tag, so all
        // rows are refreshed.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setExtendInfoBean(PosterTemplateRsp.ExtendInfoBean extendInfoBean) {
        // No notify is sent, so bound rows keep the old tag until something rebinds them.
        this.extendInfoBean = extendInfoBean;
    }

    public void setList(List<CourseActionRsp.CourseActionBean> list) {
        // The caller's list is stored as it is, not copied; its later edits appear only after
        // another notify call.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void swapItem(int fromPosition, int toPosition) {
        // mList is reordered before any notify, so every rebind reads the new order.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The two rows trade positions and so tag numbers. A payload rebinds the same holders, so
        // a row being dragged stays the one in hand.
        notifyItemChanged(fromPosition, "tag");
        notifyItemChanged(toPosition, "tag");
    }

    @Override
    public void onBindViewHolder(@NonNull SixActionViewHolder holder, int position) {
        // The inflated views' LayoutParams are edited in place, so each bind resets a recycled row
        // to this adapter's heights.
        ViewGroup.LayoutParams lp_rl_background = holder.rl_background.getLayoutParams();
        ViewGroup.LayoutParams lp_img_action = holder.img_action.getLayoutParams();
        ViewGroup.LayoutParams lp_img_tag = holder.img_tag.getLayoutParams();
        ViewGroup.LayoutParams lp_tv_action_name = holder.tv_action_name.getLayoutParams();

        lp_rl_background.height = (int) lineHeight;
        lp_img_action.height = (int) imgCoverHeight;
        lp_tv_action_name.height = (int) textViewHeight;

        // Setting the changed params back makes each of these views request a layout with the new
        // height.
        holder.rl_background.setLayoutParams(lp_rl_background);
        holder.img_action.setLayoutParams(lp_img_action);
        holder.tv_action_name.setLayoutParams(lp_tv_action_name);
        holder.tv_action_name.setTextSize(textSize);
        // Position must lie inside mList here. A null entry skips all text and image binding for
        // that row.
        CourseActionRsp.CourseActionBean bean = mList.get(position);
        if (null != bean) {
            holder.tv_action_name.setText(bean.getShortName());
            // Glide is tied to the application context, and ic_default_avator replaces a cover
            // that fails to load.
            Glide.with(mContext.getApplicationContext()).load(bean.getCoverUrl()).error(R.mipmap.ic_default_avator).into(holder.img_action);
            // Tag icon i belongs to item i. It is only set when the list sizes match exactly;
            // otherwise img_tag is cleared, so a recycled row shows no other row's tag.
            if (StringUtils.isNotNullOrZeroSize(extendInfoBean.getNumIconList()) && extendInfoBean.getNumIconList().size() == getItemCount()) {
                // The size is dp2px of the bean's value times proportion. For example, 30 px from
                // dp2px times a proportion of 2 gives a 60 px tag.
                lp_img_tag.height = (int) (StringUtils.dp2px(mContext, extendInfoBean.getH()) * proportion);
                lp_img_tag.width = (int) (StringUtils.dp2px(mContext, extendInfoBean.getW()) * proportion);
                // X and Y are applied as given, with neither dp2px nor proportion.
                holder.img_tag.setX(extendInfoBean.getX());
                holder.img_tag.setY(extendInfoBean.getY());
                // The icon is chosen by position, so the first row gets icon 0 and the last row
                // gets the last icon.
                Glide.with(mContext.getApplicationContext()).load(extendInfoBean.getNumIconList().get(position)).error(R.mipmap.ic_default_avator).into(holder.img_tag);
            } else {
                // Clearing cancels any pending tag load for this holder and drops its image.
                Glide.with(mContext.getApplicationContext()).clear(holder.img_tag);
            }
        }
    }

    @NonNull
    @Override
    public SixActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the LayoutParams
        // still match the parent's type.
        return new SixActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poster_action_six_list, parent, false));
    }

    /**
     * Looks the four views up once per inflated row, so binds reuse them without further
     * findViewById calls.
     */
    static class SixActionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_background;
        TextView tv_action_name;
        RoundedImageView img_action;
        ImageView img_tag;

        public SixActionViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_background = itemView.findViewById(R.id.rl_background);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            img_action = itemView.findViewById(R.id.img_action);
            img_tag = itemView.findViewById(R.id.img_tag);
        }
    }
}
