/*
 * Builds one ViewPager page per action, showing its name, preparation steps, execution steps and a
 * row of tags. Each page is inflated in instantiateItem, added to the container and returned as
 * its own key. isViewFromObject compares that key by identity, and destroyItem removes it. Step
 * text is split on newlines into one row per line, and the tags gather the non-empty names from
 * four lists of the action.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.chockqiu.libflextags.view.FlexTags;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.ActionListBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendContentViewPageAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor's list, which is read without copying, so getCount follows
     * whatever that list holds.
     */
    private List<ActionListBean.DataDTO> list = new ArrayList<>();
    private Context context;

    public RecommendContentViewPageAdapter(Context context, List<ActionListBean.DataDTO> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
         container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getActionName();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ActionListBean.DataDTO data = list.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_recommend_action_content, container, false);
        TextView tvName =(TextView) view.findViewById(R.id.tv_action_name);
        LinearLayout llStart =(LinearLayout) view.findViewById(R.id.ll_action_start);
        LinearLayout llStep =(LinearLayout) view.findViewById(R.id.ll_action_step);
        tvName.setText(data.getActionName());
        // Each line of the preparation text becomes one step row, so "a\nb" gives two rows.
        // String.split drops trailing empty strings, so a final newline adds no blank row.
        String [] leftStartList = data.getStepsPrepare().split("\n");
        // Cleared first so the layout only holds rows from this action.
        llStart.removeAllViews();
        for(int j = 0; j < leftStartList.length; j++){
            View v = View.inflate(context, R.layout.item_step_text, null);
            TextView item_tv = v.findViewById(R.id.tv_action_step);
            item_tv.append(""+leftStartList[j]);
            llStart.addView(v);
        }

        // Execution steps are split and laid out the same way as the preparation steps, into their
        // own layout.
        String [] leftStepList = data.getStepsExecute().split("\n");
        llStep.removeAllViews();
        for(int j = 0; j < leftStepList.length; j++){
            View v = View.inflate(context, R.layout.item_step_text, null);
            TextView item_tv = v.findViewById(R.id.tv_action_step);
            item_tv.append(""+leftStepList[j]);
            llStep.addView(v);
        }

        // Tags are collected in a fixed order: side, mode, equipment, then parts names.
        List<String> tags = new ArrayList<>();
        addTags(tags, data.getSideNameList());
        addTags(tags, data.getModeNameList());
        addTags(tags, data.getEquipmentNameList());
        addTags(tags, data.getPartsNameList());
        FlexTags fTag =  view.findViewById(R.id.flexTags);
        // A new tag adapter is made per page and holds only this page's tag list.
        FlexTagsAdapter fTagAdapter=new FlexTagsAdapter();

        fTagAdapter.setTags(tags);
        fTag.setAdapter(fTagAdapter);
        container.addView(view);
        return view;
    }

    /**
     * Feeds a plain string list to FlexTags, inflating one tag view per entry and setting its
     * text.
     */
    class FlexTagsAdapter extends FlexTags.Adapter {
        List<String> tags = new ArrayList<>();
        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindView(View view, int i) {
            ((TextView) view.findViewById(R.id.tv_tag)).setText(tags.get(i));
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            return View.inflate(parent.getContext(), R.layout.item_flex_tags_3aa7ff, null);
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * Appends each non-empty string of source to target; null and empty strings are skipped, and
     * duplicates are kept.
     */
    private void addTags(List<String> target, List<String> source){
        for (String item:source) {
            if (!TextUtils.isEmpty(item)){
                target.add(item);
            }
        }
    }
}
