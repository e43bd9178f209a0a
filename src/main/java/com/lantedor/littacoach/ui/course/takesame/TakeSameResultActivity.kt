/*
 * Shows a two-column grid of actions on the follow-along result screen and lets the user open one
 * for editing. onCreate sets the layout and title, then reads the "actions" extra and builds the
 * adapter. Tapping an item records its position and starts TakeSameAddActivity with the action's
 * id under request code 100. A RESULT_OK return for that code redraws the whole grid.
 */
package com.lantedor.littacoach.ui.course.takesame

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.course.bean.ActionDetailRsp
import com.lantedor.littacoach.ui.course.takesame.adapter.TakeSameResultActionAdapter

/** 跟我做-结果（可编辑） */
class TakeSameResultActivity : LantedorBaseActivity() {

    var actions: ArrayList<ActionDetailRsp.DataBean>? = null
    var mAdapter: TakeSameResultActionAdapter? = null
    /**
     * A value of -1 means no item has been tapped yet; it is set to the tapped position before
     * TakeSameAddActivity starts.
     */
    var currPosition = -1

    private fun initData() {
        // Unchecked cast; yields null if the intent has no "actions" extra.
        actions = intent.getSerializableExtra("actions") as ArrayList<ActionDetailRsp.DataBean>?
        showData()
    }

    private fun showData() {
        val manager = GridLayoutManager(this, 2)
        mAdapter = TakeSameResultActionAdapter(this)
        mAdapter?.mOnItemClickListener = object : TakeSameResultActionAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, bean: ActionDetailRsp.DataBean) {
                currPosition = position
                val intent = Intent(this@TakeSameResultActivity, TakeSameAddActivity::class.java)
                intent.putExtra("bundle_custom_action_id", bean.action.actionId)
                startActivityForResult(intent, 100)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
           mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_same_result)
        setTitleBar("动作清单", false)
        initData()
    }
}
