/*
 * Pairs each tab title with the fragment at the same index. The page count comes from tabList, so
 * fragmentList must be at least as long as tabList.
 */
package com.lantedor.littacoach.ui.member.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MemberListTabAdapter(fm: FragmentManager, private val tabList: List<String>, private val fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position]
    }
}
