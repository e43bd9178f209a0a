/*
 * Supplies image pages to a ViewPager as an endlessly looping carousel of image URLs. With more
 * than one image, getCount reports Integer.MAX_VALUE and instantiateItem picks the image by
 * position modulo the list size. setList copies the URLs into the adapter's own list. Because
 * getItemPosition always reports POSITION_NONE, the pager rebuilds every page after each
 * notifyDataSetChanged, so new images replace old ones on pages already shown.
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

public class CommonCirclePlayPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mList = new ArrayList<>();

    public CommonCirclePlayPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One image or none gives a plain count of 1 or 0 with no looping; two or more give a
        // virtually endless range of pages.
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every existing page counts as changed, so the ViewPager destroys and recreates them all
        // after setList.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = vi.inflate(R.layout.item_gym_advertise_pager_list, container, false);
        ImageView iv_gym_advertise_pic = view.findViewById(R.id.iv_gym_advertise_pic);
        // 加载图片
        if (mList.size() > 0) {
            // Maps the virtual page to an image; with 3 URLs, position 7 gives 7 % 3 = 1, the
            // second URL.
            int pos = position % mList.size();
            Glide.with(LantedorApplication.sAppContext)
                    .load(mList.get(pos))
                    .into(iv_gym_advertise_pic);
        }
        container.addView(view);
        // The inflated view is itself the page key, which is what isViewFromObject compares and
        // what destroyItem removes.
        return view;
    }

    public void setList(List<String> mListData) {
        // Copies instead of keeping the caller's list, so later changes to mListData do not affect
        // the carousel. mListData must not be null, since addAll would throw.
        this.mList.clear();
        this.mList.addAll(mListData);
        notifyDataSetChanged();
    }

}
