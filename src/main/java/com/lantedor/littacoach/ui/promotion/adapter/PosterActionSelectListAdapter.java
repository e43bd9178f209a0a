/*
 * Renders course actions as numbered names on rows whose height, text size, text color and divider
 * color all come from the constructor, so the list matches a given poster style. setList replaces
 * the data by reference, and swapItem, removeItem and getItem work on that list directly. No click
 * handling exists; each bind only applies the style and the label.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosterActionSelectListAdapter extends RecyclerView.Adapter<PosterActionSelectListAdapter.ActionViewHolder> {
    private final Activity mContext;

//    设置动作行高
    private float lineHeight;
//    设置文本颜色
    private String textColor="#333333";
    //  设置线条颜色
    private String lineColor="#333333";
    //设置文本大小
    private float textSize;

    /**
     * item对应的数据
     */
    private List<CourseActionRsp.CourseActionBean> mList = new ArrayList<>();


    /**
     * Both color strings must be in a form Color.parseColor accepts, such as "#333333" or
     * "#AARRGGBB", or binding throws IllegalArgumentException; lineHeight is in pixels and
     * textSize in dp.
     */
    public PosterActionSelectListAdapter(Activity activity,float lineHeight,String textColor,String lineColor,float textSize) {
        mContext = activity;
        this.lineHeight = lineHeight;
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.textSize = textSize;
    }

    /**
     * 动作交换
     */
    public void swapItem(int fromPosition, int toPosition) {
        // For adjacent positions, swap(0, 1) turns [A, B, C] into [B, A, C], the same order
        // notifyItemMoved(0, 1) animates.
        Collections.swap(mList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 获取数据对象根据position
     */
    public CourseActionRsp.CourseActionBean getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<CourseActionRsp.CourseActionBean> getList() {
        return mList;
    }

    public void removeItem(int position) {
        // List.remove(int) throws IndexOutOfBoundsException unless 0 <= position < size; the full
        // refresh rebinds every row.
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void setList(List<CourseActionRsp.CourseActionBean> list) {
        // Keeps the caller's list object; a null here makes getItemCount report 0.
        mList = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.rl_background.getLayoutParams();
        // The height is applied before the null check, so even a null entry gets the configured
        // height; the float is truncated, e.g. 88.6 becomes 88 px.
        layoutParams.height = (int) lineHeight;
        holder.rl_background.setLayoutParams(layoutParams);

        final CourseActionRsp.CourseActionBean bean = mList.get(position);
        if (bean == null) {
            return;
        }
        // COMPLEX_UNIT_DIP reads the size as dp, so 14f gives 14 dp whatever the system font
        // scale.
        holder.tv_action_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
        holder.tv_action_name.setTextColor(Color.parseColor(textColor));
        // The number comes from the bound position, e.g. position 2 with short name "Plank" shows
        // "3.Plank".
        holder.tv_action_name.setText((position+1)+"."+bean.getShortName());
        holder.iv_line.setBackgroundColor(Color.parseColor(lineColor));
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_poster_action_select_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_action_name;
        RelativeLayout rl_background;
        ImageView iv_line;

        public ActionViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_background = itemView.findViewById(R.id.rl_background);
            tv_action_name = itemView.findViewById(R.id.tv_action_name);
            iv_line = itemView.findViewById(R.id.img_line);
        }
    }

}
