/*
 * Hosts a HomeMemberFragment for the coach id taken from the "userId" extra, or for the id cached
 * by AppNavigator when that extra is empty or missing. onCreate sets the layout and resolves the
 * id, then initView adds the fragment to fl_container. It is only added when no HomeMemberFragment
 * is already there, so one that the FragmentManager restores after recreation is reused rather
 * than duplicated. If the id is still null, the transaction commits with nothing added.
 */
package com.lantedor.littacoach.ui.member.ui

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.home.HomeMemberFragment
import com.lantedor.littacoach.utils.AppNavigator

@Route(path = "/member/list")
class MemberListActivity : LantedorBaseActivity() {

    private var coachUserId: String? = null
    private var homeMemberFragment: HomeMemberFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list)
        initBundle()
        initView()
    }

    private fun initBundle() {
        coachUserId = intent?.extras?.getString("userId")
        if (TextUtils.isEmpty(coachUserId)) {
            coachUserId = AppNavigator.getCacheCoachUserId()
        }
    }

    private fun initView() {
        homeMemberFragment = supportFragmentManager.findFragmentById(R.id.fl_container) as? HomeMemberFragment
        if (homeMemberFragment != null) return
        homeMemberFragment = coachUserId?.let { HomeMemberFragment.newInstance(it, true) }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        if (homeMemberFragment != null) {
            transaction.add(R.id.fl_container, homeMemberFragment!!)
        }
        transaction.commitAllowingStateLoss()
    }
}
