/*
 * Backs an AdapterView list of training actions that the user can tick. Each row shows a cover
 * image, a short name, the "已指导" and "已训练" tags, and a selection icon drawn from the bean's select
 * flag. Tapping a row flips that flag on the bean itself, redraws the list and passes the bean to
 * the listener. Selection state lives only in the beans, so getList returns them with their
 * current flags and clearDefaultStatus resets them. Data comes in through addList, setList or
 * clearData.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * name       SelectActionListAdapter
 * describe:  选择动作界面adapter，item_select_action_list是item视图
 */
public class SelectActionListAdapter extends BaseAdapter {

    private Context mContext;
    public SelectActionListAdapter(Context context){
        mContext = context;
    }

    /**
     * setList reassigns this to the caller's own list, so afterwards addList and clearData change
     * that same list.
     */
    private List<ActionRsp.DataBean> mList = new ArrayList<>();

    /**
     * Appends to whatever list is current and redraws.
     */
    public void addList(List<ActionRsp.DataBean> courseList){
        mList.addAll(courseList);
        notifyDataSetChanged();
    }

    public void clearData(){
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Only clears the flags; it does not call notifyDataSetChanged, so visible rows keep the
     * ticked icon until the next refresh.
     */
    public void clearDefaultStatus(){
        for (ActionRsp.DataBean dataBean : mList) {
            dataBean.setSelect(false);
        }
    }

    @Override
    public int getCount() {
        // The null check covers setList(null), which gives a count of 0.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the action's own id, not its position.
        return mList.get(position).getActionId();
    }

    /**
     * 获取动作列表
     * @return
     */
    public List<ActionRsp.DataBean> getList(){
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActionViewHolder viewHolder;
        View itemView;
        // Standard reuse: the first inflation stores the looked-up views in a holder set as the
        // view's tag, and recycled views recover that holder through getTag.
        if (convertView == null){
            viewHolder = new ActionViewHolder();
            // Inflated with a null parent, so layout params on the item layout's root are not
            // applied.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_select_action_list,null);
            viewHolder.iv_cover = itemView.findViewById(R.id.iv_cover);
            viewHolder.tv_action_name = itemView.findViewById(R.id.tv_action_name);
            viewHolder.tv_trained = itemView.findViewById(R.id.tv_trained);
            viewHolder.tv_guided = itemView.findViewById(R.id.tv_guided);
            viewHolder.iv_class_select = itemView.findViewById(R.id.iv_class_select);
            itemView.setTag(viewHolder);
        }else{
            itemView = convertView;
            viewHolder = (ActionViewHolder) convertView.getTag();
        }
        ActionRsp.DataBean bean = mList.get(position);
        if (bean != null){
            String coverUrl;
            // The small webp preview URL is used when it is present and non-empty; otherwise the
            // plain cover is loaded, with the same default image shown while loading and on
            // failure.
            if (bean.getActionWebpModel() != null && !TextUtils.isEmpty(bean.getActionWebpModel().getQvgaUrl())){
                coverUrl = bean.getActionWebpModel().getQvgaUrl();
            } else {
                coverUrl = bean.getActionCover();
            }
            Glide.with(mContext).load(coverUrl)
                    .placeholder(R.mipmap.bg_default_popup)
                    .error(R.mipmap.bg_default_popup)
                    .into(viewHolder.iv_cover);
            viewHolder.tv_action_name.setText(StringUtils.getStrWithOutNull(bean.getShortName()));
            // Both tags get an explicit GONE or VISIBLE on every bind, so a recycled row never
            // keeps a tag from another action.
            if (!bean.isGuide() && !bean.isTraining()){
                viewHolder.tv_guided.setVisibility(View.GONE);
                viewHolder.tv_trained.setVisibility(View.GONE);
            }else{
                if (bean.isGuide()){
                    viewHolder.tv_guided.setText("已指导");
                    viewHolder.tv_guided.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tv_guided.setVisibility(View.GONE);
                }
                if (bean.isTraining()){
                    viewHolder.tv_trained.setText("已训练");
                    viewHolder.tv_trained.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tv_trained.setVisibility(View.GONE);
                }
            }
            // The icon reflects the flag as it stands now, which is how a toggle shows after the
            // full redraw.
            if(bean.isSelect()){
                viewHolder.iv_class_select.setImageResource(R.mipmap.icon_action_comment_on);
            }else {
                viewHolder.iv_class_select.setImageResource(R.mipmap.icon_action_comment_off);
            }
            // The flag is flipped first and notifyDataSetChanged then redraws every row, so the
            // listener receives the bean with its new select value.
            itemView.setOnClickListener(v -> {
                if (bean.isSelect()){//选择切换
                    bean.setSelect(false);
                }else{
                    bean.setSelect(true);
                }
                notifyDataSetChanged();
                // Called without a null check, so setOnItemClickListener must run before any row
                // can be tapped.
                mOnItemClickListener.onItemClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        return itemView;
    }

    static class ActionViewHolder {
        ImageView iv_cover;
        TextView tv_action_name;
        TextView tv_guided;
        TextView tv_trained;
        ImageView iv_class_select;
    }
    private ActionItemClickListener mOnItemClickListener;

    /**
     * Stores the given list itself, not a copy, and a null list leaves the count at 0.
     */
    public void setList(List<ActionRsp.DataBean> actions) {
        mList = actions;
        notifyDataSetChanged();
    }

    public interface ActionItemClickListener {
        void onItemClick(ActionRsp.DataBean dataBean);
    }

    public void setOnItemClickListener(ActionItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
