/*
 * Shows two tab panes, a pending-homework list and a commented list, and switches between them by
 * hiding and showing fragments in the work_content container. initData runs from
 * onActivityCreated. It restores or creates both child fragments and selects the first tab. Tab
 * taps go through onClick to selectFragment, which restyles the labels and swaps the visible pane.
 * Each pane is tagged with its tab number as a string, so mCurTabIndex is both the selected tab
 * and the key for finding the pane to hide. The isVisibleToUser flag is set only by
 * setUserVisibleHint, and it gates reloads from onResume and from EventBus messages.
 */
package com.lantedor.littacoach.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.common.business.base.BaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.course.MessageEvent
import com.lantedor.littacoach.ui.comment.HomeCommentedFragment
import com.lantedor.littacoach.utils.StringUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeWorkFragment : BaseFragment() {
    /**
     * These fields let the tab code ask each pane to reload. When selectFragment has to add a
     * pane, it replaces the matching field with the new instance.
     */
    var homeworkingFragment: HomeWorkingFragment? = null
    var homeCommentedFragment: HomeCommentedFragment? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.fragment_homework, container, false)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The fragment itself listens to the back arrow and both tab labels, and onClick tells
        // them apart by comparing the clicked view with each looked-up view.
        requireView().findViewById<ImageView>(R.id.img_title_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setOnClickListener(this)
    }

    /**
     * This starts false, so onResume and onEvent reload nothing until setUserVisibleHint(true) has
     * been called.
     */
    private var isVisibleToUser = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData(savedInstanceState)
    }

    private fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Only panes that were added when state was saved have an entry, so either lookup can
            // give null, and a null pane is created fresh below.
            homeworkingFragment = fragmentManager?.getFragment(savedInstanceState, "homeworkingFragment") as HomeWorkingFragment?
            homeCommentedFragment = fragmentManager?.getFragment(savedInstanceState, "homeCommentedFragment") as HomeCommentedFragment?
            if (homeCommentedFragment?.isAdded == true) {
                mCurTabIndex = TAB_WORKED
            }
        }
        if (homeworkingFragment == null) {
            homeworkingFragment = HomeWorkingFragment()
        }
        if (homeCommentedFragment == null) {
            homeCommentedFragment = HomeCommentedFragment()
        }

        // mCurTabIndex is -1 here unless a restored commented tab must be hidden, so this first
        // call never skips.
        selectFragment(TAB_WORKING)

    }

    override fun onResume() {
        super.onResume()
        if (isVisibleToUser == true) {
            homeworkingFragment?.loadData()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only added panes are stored, because putFragment can record only fragments the manager
        // currently holds; initData's null handling covers the missing ones.
        if (homeworkingFragment != null && homeworkingFragment!!.isAdded) {
            fragmentManager?.putFragment(outState, "homeworkingFragment", homeworkingFragment!!)
        }
        if (homeCommentedFragment != null && homeCommentedFragment!!.isAdded) {
            fragmentManager?.putFragment(outState, "homeCommentedFragment", homeCommentedFragment!!)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.i("TAG", "setUserVisibleHint: " + isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // The pending pane learns whether this is the current tab. On becoming visible, both panes
        // are refreshed, whichever one is shown.
        homeworkingFragment?.isCurrTab = isVisibleToUser
        if (isVisibleToUser == true) {
            homeCommentedFragment?.getFirstPageData()
            homeworkingFragment?.loadData()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == requireView().findViewById<TextView>(R.id.tv_tab_homeworking)) {
            selectFragment(TAB_WORKING)
            homeworkingFragment?.loadData()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_tab_homeworked)) {
            selectFragment(TAB_WORKED)
            homeCommentedFragment?.getFirstPageData()
        } else if (v == requireView().findViewById<ImageView>(R.id.img_title_back)) {
            activity?.finish()
        }
    }

    /**
     * The tab ids are 10 and 11, and "10" and "11" are the pane tags in the container;
     * mCurTabIndex holds one of them, or -1 before the first selection.
     */
    var TAB_WORKING = 10
    var TAB_WORKED = TAB_WORKING + 1
    var mCurTabIndex = -1


    /**
     * This locks on this fragment instance. Selecting the tab that is already current returns at
     * once, with no restyle and no transaction.
     */
    @Synchronized
    private fun selectFragment(tag: Int) {
        if (tag == mCurTabIndex) {
            return
        }
        selectTab(tag)
        val manager = fragmentManager
        val trans = manager?.beginTransaction()
        // On the first call this looks up the tag "-1", which never matches, unless initData set
        // the index to a restored commented tab so that it is hidden.
        val fragment = fragmentManager?.findFragmentByTag("" + mCurTabIndex)
        if (null != fragment) {
            trans?.hide(fragment)
            val baseFragment = fragment as? BaseFragment
            baseFragment?.setUserVisibleHint(false)
        }
        mCurTabIndex = tag
        var currentFragment = fragmentManager?.findFragmentByTag("" + tag)
        // When no pane with this tag is in the manager, a new one is built, stored in its field
        // and added under the tag. A tag that is neither tab id leaves currentFragment null and
        // adds nothing.
        if (null == currentFragment) {
            if (tag == TAB_WORKING) {
                homeworkingFragment = HomeWorkingFragment()
                currentFragment = homeworkingFragment
            } else if (tag == TAB_WORKED) {
                homeCommentedFragment = HomeCommentedFragment()
                currentFragment = homeCommentedFragment
            }
            if (currentFragment != null) {
                trans?.add(R.id.work_content, currentFragment, "" + tag)
            }
        } else {
            trans?.show(currentFragment)
        }
        // Allowing state loss lets the switch commit even after state was saved, but such a switch
        // may not survive a restore.
        trans?.commitAllowingStateLoss()

    }


    /**
     * The selected label gets the dark colour, text size 20 and a bottom bar. The other label gets
     * the translucent colour, size 14 and no drawable. Any other tag changes nothing.
     */
    private fun selectTab(tag: Int) {

        if (tag == TAB_WORKING) {
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setTextColor(resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setTextSize(20F)
            var drawable = resources?.getDrawable(R.drawable.bg_homework_tab)
            // setCompoundDrawables draws with the drawable's existing bounds, so the bar is sized
            // here to 20 by 4 dp.
            drawable?.setBounds(0, 0, StringUtils.dp2px(activity, 20F), StringUtils.dp2px(activity, 4F))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setCompoundDrawables(null, null, null, drawable)

            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setTextColor(resources.getColor(R.color.color_333333_transb3))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setTextSize(14F)
            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setCompoundDrawables(null, null, null, null)
        } else if (tag == TAB_WORKED) {
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setTextColor(resources.getColor(R.color.color_333333_transb3))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setTextSize(14F)
            requireView().findViewById<TextView>(R.id.tv_tab_homeworking).setCompoundDrawables(null, null, null, null)

            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setTextColor(resources.getColor(R.color.color_333333))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setTextSize(20F)
            var drawable = resources?.getDrawable(R.drawable.bg_homework_tab)
            drawable?.setBounds(0, 0, StringUtils.dp2px(activity, 20F), StringUtils.dp2px(activity, 4F))
            requireView().findViewById<TextView>(R.id.tv_tab_homeworked).setCompoundDrawables(null, null, null, drawable)
        }
    }

    /**
     * With an Any? parameter this receives every event posted to the default bus. Only a
     * MessageEvent of type 3 acts, reloading the pending list while this fragment is visible.
     */
    @Subscribe
    fun onEvent(event: Any?) {
        if (event is MessageEvent) {
            if ((event as MessageEvent).getType() == 3) {
                if (isVisibleToUser == true) {
                    homeworkingFragment?.loadData()
                }
            }
        }
    }

}
