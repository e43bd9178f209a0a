/*
 * Feeds a ViewPager with advertisement images that Glide loads into one inflated ImageView per
 * page. setList copies the given urls into the adapter's own list and refreshes. instantiateItem
 * maps each page onto that list and adds its view to the container, and destroyItem removes that
 * view again. Because the page view itself is returned as the key, isViewFromObject only needs to
 * compare identities.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless pager. getCount is Integer.MAX_VALUE while there are images, and each position wraps onto the image list.
 */
public class GymAdvertisePagerAdapter extends PagerAdapter {

    private List<String> mList = new ArrayList<>();
    private Context mContext;

    public GymAdvertisePagerAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the page index onto the list, so with 3 images position 7 shows image 1. getCount
        // is 0 for an empty list, so no page is created when the size is 0.
        int finalPosition = position % mList.size();
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.item_gym_advertise_pager_list, container, false);
        ImageView ivAdvertisePic = inflate.findViewById(R.id.iv_gym_advertise_pic);


        Glide.with(LantedorApplication.sAppContext)
                .load(mList.get(finalPosition))
                .into(ivAdvertisePic);

        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }


    /**
     * Copies the urls into the adapter's existing list, so later changes to the caller's list do
     * not reach the pager.
     */
    public void setList(List<String> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
