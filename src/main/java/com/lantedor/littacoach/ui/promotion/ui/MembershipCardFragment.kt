/*
 * Shows the coach's membership-card goods in a pull-to-refresh list and lets the coach edit, share
 * or put each card on sale. On resume and on pull-to-refresh, requestCoachRights caches the
 * coach's rights flag and requestList refills the adapter or shows the empty view. Adapter item
 * callbacks lead to navigation, a share dialog, an income dialog, a sale-status request or a
 * rights-gated pro dialog. A successful status change or a CoursePlaceholder event on the EventBus
 * reloads the list. Each network call is handed to the base fragment's pend, and the two dialog
 * fields are dismissed in onDestroy.
 */
package com.lantedor.littacoach.ui.promotion.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.ui.SpUtils
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.ApiCallback
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.course.CoursePlaceholder
import com.lantedor.littacoach.ui.home.bean.RightsResponse
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.ui.promotion.adapter.MembershipCardAdapter
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.bean.MembershipCardGoodsRsp
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.view.GoodsModifyDialog
import com.lantedor.littacoach.ui.promotion.view.MembershipCardShareDialog
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.CommonProDialog
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_menbership_card.*

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements View.OnClickListener so that initView can register this fragment on the two bottom
 * text views handled in onClick.
 */
class MembershipCardFragment : LantedorBaseFragment(), View.OnClickListener {

    private fun setRight(have: Boolean) {
    }

    /**
     * Stays null if initView runs without a context, which is why every use goes through a safe
     * call.
     */
    private var menbershipCardAdapter: MembershipCardAdapter? = null
    /**
     * Holds at most one share dialog. resetDialog dismisses and clears it before a new one is
     * built and again in onDestroy.
     */
    private var shareDialog: MembershipCardShareDialog? = null
    /**
     * Uses the synthetic view references, so it must run after the layout is inflated.
     * onViewCreated calls it.
     */
    private fun initView() {
        val lm = LinearLayoutManager(context)
        rv_member_list.contentView.layoutManager = lm
        menbershipCardAdapter =context?.let { MembershipCardAdapter(it) }
        menbershipCardAdapter?.onItemClick = object : MembershipCardAdapter.OnItemClickListener {

            override fun onEditClick(bean: MembershipCardGoodsRsp.CardBean?) {
                val bundle = Bundle()
                bundle.putString("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId())
                bundle.putBoolean("isCreate", false)
                // Scans every adapter item, not only the clicked bean. An item with exerciseClass
                // "5" goes under monthBean and one with "8" under yearBean. A later item of the
                // same class overwrites an earlier one, and other classes are skipped. For
                // example, items of class [5, 8, 5] put the third item under monthBean and the
                // second under yearBean.
                for (item in menbershipCardAdapter?.getData() ?: throw NullPointerException()) {
                    if (item?.exerciseClass == "5") {
                        bundle.putSerializable("monthBean", item)
                    } else if (item?.exerciseClass == "8") {
                        bundle.putSerializable("yearBean", item)
                    }
                }
                AppNavigator.toMembershipCard(bundle)
            }

            override fun onShareClick(bean: MembershipCardGoodsRsp.CardBean?) {
                showShareDialog(bean)
            }

            override fun onIncomeClick(url: String?) {
                // The explanatory dialog has no cancel text. Confirming opens the item's url in a
                // web view with an empty title.
                showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "", "查看结算规则", "", object : ConfirmListener {
                    override fun onConfirm() {
                        AppNavigator.toWebViewActivity(context, "", url)
                    }
                })
            }

            override fun onPutOnClick(id: String?) {
                // Status "1" puts the card on sale. The take-off path in showEditDialog sends "0"
                // to the same method.
                tenantGoodsPutOnSale(id,"1")
                LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理","会员卡编辑")
            }

            override fun onInvalidClick() {
                // Shows the pro dialog only when the cached rights flag is false. The Boolean
                // result is ignored here.
                checkAndShowProDialog("自定义收费套餐")
            }
        }
        rv_member_list.contentView.adapter = menbershipCardAdapter
        rv_member_list.setPullRefreshEnabled(true)
        // A pull reloads both the rights flag and the list, the same pair of calls that onResume
        // makes.
        rv_member_list.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView?) {
                requestCoachRights()
                requestList()
            }
        })
        tv_bottom_tips_click.setOnClickListener(this)
        tv_create_goods.setOnClickListener(this)
    }

    private fun requestCoachRights() {
        pend(HomeApi.getCoachRight(object : ApiCallback<RightsResponse>() {

            override fun onSuccess(coachRightsRsp: RightsResponse?) {
                // Only data.ifRights is stored, under SP_KEY_COACH_RIGHTS. A null response or null
                // data leaves the previously saved value unchanged.
                if (coachRightsRsp != null && coachRightsRsp.data != null) {
                    SpUtils.saveObject(context, AppConstants.SP_KEY_COACH_RIGHTS, coachRightsRsp.data.ifRights)
                }
            }
        }))
    }

    private fun requestList() {
        pend(PromotionGoodsRepository.queryTenantFitnessMemberGoods(AppNavigator.getCacheCoachUserId(), object : ApiCallback<MembershipCardGoodsRsp>() {
            override fun onSuccess(rsp: MembershipCardGoodsRsp?) {
                // Every outcome (success, error and failure) ends the refresh. The safe calls let
                // a late callback run even after the view reference is null.
                rv_member_list?.completeRefresh()
                // Hands the whole data object to the adapter, but only when fitnessMemberList is
                // non-null and non-empty. An empty list shows the empty view and clears the
                // adapter, just as a failed call does.
                if (rsp != null && rsp.data?.fitnessMemberList != null && rsp.data?.fitnessMemberList?.isNotEmpty() == true) {
                    menbershipCardAdapter?.setData(rsp.data)
                    ll_empty?.visibility = View.GONE
                } else {
                    ll_empty?.visibility = View.VISIBLE
                    menbershipCardAdapter?.setData(null)
                }
            }

            // Errors discard whatever the list showed before and fall back to the empty state.
            override fun onError(response: ApiResponse?) {
                super.onError(response)
                rv_member_list?.completeRefresh()
                ll_empty?.visibility = View.VISIBLE
                menbershipCardAdapter?.setData(null)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                rv_member_list?.completeRefresh()
                ll_empty?.visibility = View.VISIBLE
                menbershipCardAdapter?.setData(null)
            }
        }))
    }

    private fun gotoMogulMainPage(path: String?) {
        ShareUtils.toMiniBigPersonProgramPage(activity, path)
    }

    private fun resetDialog() {
        if (shareDialog != null) {
            shareDialog?.dismiss()
        }
        shareDialog = null
    }

    /**
     * Casts the context to Activity, so the fragment must be hosted by an Activity. A dialog is
     * created even for a null bean, but it is only configured and shown when the bean is present.
     */
    internal fun showShareDialog(bean: MembershipCardGoodsRsp.CardBean?) {
        resetDialog()
        shareDialog = context?.let { MembershipCardShareDialog(it as Activity) }
        if (bean != null) {
            shareDialog?.setCardBean(bean)
            shareDialog?.initSpecialDialog()
            shareDialog?.show()
        }
    }

     /**
      * Shows loading until one of the three callbacks hides it. The toast shows resultDesc
      * whatever the result is. The list is reloaded only when result parses as true.
      */
     internal fun tenantGoodsPutOnSale(id:String?,status:String){
        showLoading(true)
        pend(PromotionGoodsRepository.tenantGoodsPutOnSale(AppNavigator.getCacheCoachUserId(),arrayListOf(id),status,
                object : ApiCallback<ResultBean>() {
                    override fun onSuccess(resultBean: ResultBean?) {
                        hideLoading()
                        ToastUtils.showMessage(resultBean?.data?.resultDesc)
                        if (StringUtils.parseBooleanByString(resultBean?.data?.result)) {
                            requestList()
                        }
                    }

                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        hideLoading()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        hideLoading()
                    }
                }))
    }

    private var editGoodsDialog: GoodsModifyDialog? = null
    /**
     * Type 0 opens the uni edit page with isCreate=2 and the card id as mId. Type 1 asks for
     * confirmation before sending status "0". Both types record the same tracking click.
     */
    private fun showEditDialog(id: String?) {
        if (editGoodsDialog != null) {
            editGoodsDialog = null
        }
        editGoodsDialog = context?.let { GoodsModifyDialog(it) }
        editGoodsDialog?.initGoodsEditDialog()
        editGoodsDialog?.setTitle("编辑")
        editGoodsDialog?.setDialogClickListener(object : GoodsModifyDialog.GoodsModifyClickListener {
            override fun onItemClick(type: Int) {
                if (type == 0) {
                    AppNavigator.toUniPage(activity, "/pages/membership-card/editCustomVip?coachUserId=" + AppNavigator.getCacheCoachUserId() + "&isCreate=2&mId=" + id)
                    LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理","会员卡编辑")
                } else if (type == 1) {
                    showDialog("商品下架", "您的店铺将不再展示此商品", "确认下架", "取消", true, true, object : ConfirmListener {
                        override fun onConfirm() {
                            tenantGoodsPutOnSale(id,"0")

                        }
                    })
                    LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理","会员卡编辑")
                }
            }
        })
        editGoodsDialog?.show()
    }

    /**
     * Returns true when the pro dialog was shown because the coach lacks rights, and false when
     * the coach has them and nothing is shown.
     */
    fun checkAndShowProDialog(title: String) = if (!AppNavigator.getCacheCoachRights()) {
        showProDialog(title)
        true
    } else {
        false
    }

    private fun showProDialog(title: String?) {
        // Tracking happens twice: once when the dialog appears and once on confirm, just before
        // navigating to the order page.
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title)
        val commonDialog = context?.let { CommonProDialog(it) }
        commonDialog?.setCancelable(true)
        commonDialog?.setTitle(title)
        commonDialog?.setDialogClickListener(object : ConfirmListener {
            override fun onConfirm() {
                LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title)
                AppNavigator.toDMOrder(activity)
            }

        })
        commonDialog?.showSuspend()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menbership_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The isRegistered check prevents a second registration when the view is recreated while
        // the fragment instance lives on. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // The base fragment's onClick runs first, then this fragment's own handling of the two
        // ids.
        super.onClick(v)
        when (v?.id) {
            R.id.tv_bottom_tips_click -> {
                AppNavigator.toDMOrder(activity)
            }
            R.id.tv_create_goods -> {
                // Create mode passes only the user id and isCreate=true, with none of the
                // monthBean or yearBean extras that edit mode adds.
                val bundle = Bundle()
                bundle.putString("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId())
                bundle.putBoolean("isCreate", true)
                AppNavigator.toMembershipCard(bundle)
            }
        }
    }

    /**
     * Reloads every time the fragment resumes, so the list reflects changes made on the
     * membership-card or web screens after returning.
     */
    override fun onResume() {
        super.onResume()
        requestCoachRights()
        requestList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the guarded register in onViewCreated.
        EventBus.getDefault().unregister(this)
        if (editGoodsDialog != null) {
            editGoodsDialog?.dismiss()
        }
        editGoodsDialog = null
        resetDialog()
    }

    /**
     * MAIN delivery keeps requestList and its view updates on the main thread. Because the
     * parameter is Any?, the fragment receives every posted event and reacts only to
     * CoursePlaceholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any?) {
        if (event is CoursePlaceholder) {
            requestList()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MembershipCardFragment {
            val fragment = MembershipCardFragment()
            // Starts with an empty arguments bundle. The fragment reads no arguments and takes the
            // user id from AppNavigator's cache instead.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
