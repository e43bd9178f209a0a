/*
 * Pager adapter that pairs each tab title with a fragment at the same index. The page count comes
 * from tabList alone, so fragmentList must be at least that long.
 */
package com.lantedor.littacoach.ui.promotion.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GoodsViewPagerAdapter(
    fm: FragmentManager,
    private val tabList: List<String>,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int = tabList.size


    override fun getItem(position: Int): Fragment = fragmentList[position]

    /**
     * tab行名
     */
    override fun getPageTitle(position: Int): CharSequence? = tabList[position]
}
