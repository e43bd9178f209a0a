/*
 * Shows a merchant's goods in five swipeable pages and lets the user publish new goods. The tab
 * strip and the pager are built once in onCreate, and a deep-link "tab" extra picks the starting
 * page, both at launch and when the activity is reused. Each onResume refetches the managed-goods
 * data and rechecks whether notifications are enabled. The response sets the rights flag, the
 * admin-only create button and the cached bean. The public check methods and the create button all
 * read that cached state, so until the first response arrives they see no rights and no bean.
 */
package com.lantedor.littacoach.ui.promotion

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.ui.NotificationUtil
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.home.view.OpenPushDialog
import com.lantedor.littacoach.ui.promotion.adapter.GoodsViewPagerAdapter
import com.lantedor.littacoach.ui.promotion.api.PromotionApi
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants
import com.lantedor.littacoach.ui.promotion.ui.CourseGoodsFragment
import com.lantedor.littacoach.ui.promotion.ui.MembershipCardFragment
import com.lantedor.littacoach.ui.promotion.ui.PlanGoodsFragment
import com.lantedor.littacoach.ui.promotion.ui.PrivateGoodsFragment
import com.lantedor.littacoach.ui.promotion.ui.VipGoodsFragment
import com.lantedor.littacoach.ui.promotion.view.AddAssistantDialog
import com.lantedor.littacoach.ui.promotion.view.PostGoodsTypeDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.CommonProDialog
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.sensordata.LantedorSensorsDataApi
import kotlinx.android.synthetic.main.activity_goods.*

@Route(path = "/promotion/merchantGoods")
class GoodsActivity : LantedorBaseActivity(), View.OnClickListener {

    // Order must match the fragment list built in initView, because the adapter pairs titles and
    // fragments by index.
    private val goodsTabList = listOf("会员卡", "包月私教", "指导", "训练计划", "课程")
    // Dialogs are held in fields so they can be replaced on reuse and dismissed in onDestroy
    // without leaking their window.
    private var mPostGoodsDialog: PostGoodsTypeDialog? = null
    // Stays null until a response arrives whose data has a non-null backgroundConfig.
    private var mPostGoodsTypeBean : PromotionPageBean.PromotionData? = null
    private var addAssistantDialog: AddAssistantDialog? = null
    // Starts false, so any rights check made before the first response arrives shows the Pro
    // dialog.
    private var hasRight = false
    private var mOpenPushDialog: OpenPushDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPostGoodsDialog != null) {
            mPostGoodsDialog!!.dismiss()
            mPostGoodsDialog = null
        }
        if (addAssistantDialog != null) {
            addAssistantDialog?.dismiss()
            addAssistantDialog = null
        }
        if (mOpenPushDialog != null) {
            mOpenPushDialog!!.dismiss()
            mOpenPushDialog = null
        }
    }

    // Refetching on every resume picks up changes made on other screens. Rechecking notifications
    // here hides the prompt once the user returns from enabling them.
    override fun onResume() {
        super.onResume()
        initData()
        checkNotifySetting()
    }

    /**
     * 检查推送权限
     */
    private fun checkNotifySetting() {
        if (!NotificationUtil.areNotificationsEnabled(this)) {
            showPushDialog()
        } else {
            hidePushDialog()
        }
    }

    /**
     * 权限提示
     */
    private fun showPushDialog() {
        // One dialog instance is created lazily and reused across resumes.
        if (mOpenPushDialog == null) {
            mOpenPushDialog = OpenPushDialog(this)
        }
        mOpenPushDialog!!.show()
    }

    /**
     * 关闭权限提示
     */
    private fun hidePushDialog() {
        // Skips the dismiss while the activity is finishing. The instance is kept so a later show
        // reuses it.
        if (mOpenPushDialog != null && !isFinishing) {
            mOpenPushDialog!!.dismiss()
        }
    }

    private fun initData() {
        getCreateData()
    }

    private fun initView() {
        setStatusBarHeight()
        tab_function_content.setupWithViewPager(vp_function_content)
        val fragments = arrayListOf<Fragment>()
        fragments.add(MembershipCardFragment.newInstance())
        fragments.add(VipGoodsFragment.newInstance())
        fragments.add(PrivateGoodsFragment.newInstance())
        fragments.add(PlanGoodsFragment.newInstance())
        fragments.add(CourseGoodsFragment.newInstance())

        // With five pages and a limit of 5, every fragment stays alive while the user switches
        // tabs.
        vp_function_content.offscreenPageLimit = 5
        tab_function_content.removeAllTabs()
        // Each tab carries its index as a tag, and only the first is added as selected.
        goodsTabList.forEachIndexed { index, tabTitle ->
            tab_function_content.addTab(tab_function_content.newTab().setText(tabTitle).setTag(index),
                    index == 0)
        }
        vp_function_content.adapter =
                GoodsViewPagerAdapter(supportFragmentManager, goodsTabList, fragments)

        selectTab(intent)
        img_title_back.setOnClickListener(this)
        btn_create_goods.setOnClickListener(this)
    }

    private fun selectTab(intent: Intent?) {
        val tab = intent?.getStringExtra("tab")
        // The extra is a string index, so "3" opens the fourth page. Passing false jumps straight
        // there without the slide animation.
        vp_function_content.setCurrentItem(StringUtils.parseIntByString(tab), false)
    }


    private fun getCreateData(){
        pend(PromotionApi.queryManagedGoods(AppNavigator.getCacheCoachUserId(), object : ApiCallback<PromotionPageBean>(){
            override fun onSuccess(goodsResponse: PromotionPageBean?) {
                    // The rights value comes as a string and is parsed into the boolean that
                    // checkAndShowProDialog reads.
                    val hasRights = goodsResponse?.data?.adminModel?.hasRights
                    hasRight = StringUtils.parseBooleanByString(hasRights)

                    goodsResponse?.data?.let {
                        // A response without backgroundConfig leaves both the button visibility
                        // and the cached bean unchanged.
                        if (it.backgroundConfig != null){
                            // Comparing with true treats a null isAdmin as not an admin, which
                            // hides the button.
                            if (it.isAdmin == true){
                                btn_create_goods.visibility = View.VISIBLE
                            } else{
                                btn_create_goods.visibility = View.GONE
                            }
                            mPostGoodsTypeBean = it
                        }
                    }


            }
        }))

    }

    /**
     * 判断并展示权限弹窗
     * true 无权限 false 有权限
     */
    fun checkAndShowProDialog(title : String) : Boolean{
        // Returns true when the Pro dialog was shown, meaning the caller should stop its action.
        if (!hasRight){
            showProDialog(title)
            return true
        }
        return false
    }

    /**
     * 显示购买Pro弹窗
     */
    private fun showProDialog(title : String){
        //神策埋点
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title)

        // A new dialog is built on every call. Its show is tracked with the coach's cached name,
        // phone and the given title.
        val proDialog = CommonProDialog(this)
        proDialog.setCancelable(true)
        proDialog.setTitle("$title")
        proDialog.setDialogClickListener(object : ConfirmListener {
            override fun onConfirm() {

                //神策埋点
                LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title)

                // Confirming records the click and then opens the order page.
                AppNavigator.toDMOrder(this@GoodsActivity)
            }

        })
        proDialog.showSuspend()
    }

    /**
     * 判断并显示小助手弹窗
     * true 展示弹窗，false 未展示
     */
    fun checkAndShowAssistantDialog(): Boolean{
        // Returns false when no bean is cached yet, so nothing is shown before data loads.
        mPostGoodsTypeBean?.let {
            var flag = it.addRobotModel?.addRobot
            // Any addRobot value that does not parse as true counts as the assistant not being
            // added yet.
            if (!StringUtils.parseBooleanByString(flag)){
                // Any earlier instance is dismissed first so only one assistant dialog is on
                // screen, built with the current route type and path.
                addAssistantDialog?.dismiss()
                addAssistantDialog = null
                val routeType = mPostGoodsTypeBean?.addRobotModel?.routeInfoBaseModel?.routeType
                val routePath = mPostGoodsTypeBean?.addRobotModel?.routeInfoBaseModel?.routePath
                addAssistantDialog = AddAssistantDialog(this, routeType, routePath)
                addAssistantDialog?.show()
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the case where the web page reports that it could not start the other app. The
        // returned URL is then opened with a generic view intent instead.
        if (requestCode == PromotionConstants.REQUEST_CODE_WEBVIEW && resultCode == LantedorWebviewActivity.RESULT_CODE_START_DOUYIN_FAILED){
            val intent = Intent(Intent.ACTION_VIEW)
            val url = Uri.parse(StringUtils.getStrWithOutNull(data?.getStringExtra("bundle_web_url")))
            intent.data = url
            startActivity(intent)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // When a running instance receives a new deep link, it switches to the requested tab.
        selectTab(intent)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.img_title_back -> {
                finish()
            }
            R.id.btn_create_goods -> {
                // Drops any earlier dialog so the list reflects the latest cached config. The list
                // is null if no config has been loaded.
                if (mPostGoodsDialog != null){
                    mPostGoodsDialog?.dismiss()
                    mPostGoodsDialog = null
                }
                val list = mPostGoodsTypeBean?.backgroundConfig?.publishConfigList
                mPostGoodsDialog = PostGoodsTypeDialog(this,list)
                mPostGoodsDialog?.show()
            }
        }
    }


}
