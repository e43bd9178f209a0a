/*
 * Feeds a fragment pager from two parallel lists: the tab list sets the page count and titles, and
 * the fragment list supplies the page at the same index.
 */
package com.lantedor.littacoach.ui.member.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lantedor.littacoach.ui.model.TabInfo

class MemberTabViewPagerAdapter(
    fm: FragmentManager,
    private val tabList: List<TabInfo>,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // Position ranges over tabList.size, so fragmentList needs at least that many entries.
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position].taTitle
    }
}
