/*
 * Shows the coach's member goods in a pull-to-refresh list and lets the coach edit each item, put
 * it on or take it off sale, and share it. onViewCreated calls initView, which wires the adapter
 * callbacks, the refresh listener and the two bottom buttons. onResume and every pull refresh fire
 * requestCoachRights and requestList side by side; requestList fills the adapter and toggles the
 * empty view. Actions gated by rights read the cached flag through
 * AppNavigator.getCacheCoachRights, and sale-state changes go through tenantGoodsPutOnSale, which
 * reloads the list on success. The two dialog fields each hold at most one live dialog, and
 * onDestroy dismisses both.
 */
package com.lantedor.littacoach.ui.promotion.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.ui.SpUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.constant.AppConstants
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.ui.home.bean.RightsResponse
import com.lantedor.littacoach.ui.promotion.adapter.VipGoodsAdapter
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.bean.TenantGoodsBean
import com.lantedor.littacoach.ui.promotion.view.GoodsModifyDialog
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.BitmapDownloadTask as ImageDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.CommonProDialog
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_vip_goods.*

import okhttp3.Request

/**
 * Acts as the click listener only for tv_bottom_tips_click and tv_create_goods, which initView
 * registers; item clicks arrive through the adapter's ItemClickListener instead.
 */
class VipGoodsFragment : LantedorBaseFragment(), View.OnClickListener {

    /**
     * Built in initView only when context is non-null; every later use goes through ?. so a
     * missing context just leaves the list unfilled.
     */
    private var vipGoodsAdapter: VipGoodsAdapter?=null
    /**
     * Replaced with a fresh instance on each showEditDialog call, then dismissed and cleared in
     * onDestroy.
     */
    private var editGoodsDialog:GoodsModifyDialog?=null
    /**
     * Holds at most one share dialog: resetDialog dismisses and clears it before showShareDialog
     * builds a new one, and onDestroy calls resetDialog too.
     */
    private var shareDialog:GoodsShareDialog?=null


    /**
     * Runs from onViewCreated, so the synthetic view references already point at the inflated
     * layout; the layout manager is set before the adapter is attached.
     */
    private fun initView() {
        rv_member_list.contentView.layoutManager = LinearLayoutManager(context)
        vipGoodsAdapter = context?.let { VipGoodsAdapter(it) }
        vipGoodsAdapter?.onItemClick = object : VipGoodsAdapter.ItemClickListener {
            override fun onEditClick(id: String?) {
                // A true result means cached rights are missing and the upgrade dialog is already
                // showing, so the edit dialog is not opened.
                if (checkAndShowProDialog("自定义指导收费")){
                    return
                }
                showEditDialog(id)
            }

            override fun onIncomeClick(url: String?) {
                // Shown with an empty second text; confirming opens the url from the adapter in a
                // web view with an empty title.
                showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准"
                    , "",
                    "查看结算规则", "", object : ConfirmListener {
                        override fun onConfirm() {
                            AppNavigator.toWebViewActivity(context, "", url)
                        }

                    })
            }

            override fun onInvalidClick() {
                // The result is ignored here: with rights present nothing further happens, and
                // without them only the upgrade dialog appears.
                checkAndShowProDialog("自定义收费套餐")
            }

            override fun onPutOnClick(id: String?) {
                // Flag "1" puts the goods on sale; the edit dialog's take-off action passes "0" to
                // the same method.
                tenantGoodsPutOnSale(id, "1")
                //神策埋点
                LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "会员卡编辑")
            }

            override fun onShareClick(bean: TenantGoodsBean.TenantGoodsItem?) {
                showShareDialog(bean)
            }

        }
        rv_member_list.contentView.adapter = vipGoodsAdapter
        rv_member_list.setPullRefreshEnabled(true)
        rv_member_list.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView?) {
                // Both requests start together and are not chained, so they may finish in either
                // order; only requestList's callbacks end the refresh indicator.
                requestCoachRights()
                requestList()
            }
        })
        tv_bottom_tips_click.setOnClickListener(this)
        tv_create_goods.setOnClickListener(this)
    }

    /**
     * Saves ifRights only when both the response and its data are non-null; otherwise the
     * previously saved value stays in place.
     */
    private fun requestCoachRights() {
        pend(HomeApi.getCoachRight(object : ApiCallback<RightsResponse>(){
            override fun onSuccess(bean: RightsResponse?) {
                if (bean == null || bean.data == null){
                    return
                }
                SpUtils.saveObject(context, AppConstants.SP_KEY_COACH_RIGHTS, bean.data.ifRights)
            }
        }))
    }

    private fun setRight(right: Boolean) {

    }


    /**
     * Every outcome, whether success, failure or error, calls completeRefresh so the pull
     * indicator stops. Failure and error are handled the same way as an empty result: the empty
     * view is shown and the adapter gets null. Views are reached through ?. because the response
     * can arrive after the view is gone.
     */
    private fun requestList() {
        pend(PromotionGoodsRepository.queryTenantMemberGoods(AppNavigator.getCacheCoachUserId(), object : ApiCallback<TenantGoodsBean>(){
            override fun onSuccess(bean: TenantGoodsBean?) {
                rv_member_list?.completeRefresh()
                setRight(StringUtils.parseBooleanByString(bean?.data?.adminModel?.hasRights))
                // isNullOrEmpty covers a missing bean, a missing data object and an empty list
                // alike; for example, data == null takes this branch and clears the adapter.
                if (bean?.data?.tenantMemberGoods.isNullOrEmpty()) {
                    ll_empty?.visibility = View.VISIBLE
                    vipGoodsAdapter?.setData(null)
                }else{
                    // The whole data object goes to the adapter, not only the tenantMemberGoods
                    // list that was checked.
                    vipGoodsAdapter?.setData(bean?.data)
                    ll_empty?.visibility = View.GONE
                }
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                super.onFailure(request, callback, error)
                rv_member_list?.completeRefresh()
                ll_empty?.visibility = View.VISIBLE
                vipGoodsAdapter?.setData(null)

            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
                rv_member_list?.completeRefresh()
                ll_empty?.visibility = View.VISIBLE
                vipGoodsAdapter?.setData(null)
            }
        }))
    }

    /**
     * Returns true when the action must stop. The check reads the last cached rights value, so it
     * only reflects the latest requestCoachRights result once that call has completed.
     */
    fun checkAndShowProDialog(title : String) : Boolean{
        if (!AppNavigator.getCacheCoachRights()) {
            showProDialog(title)
            return true
        }
        return false
    }

    /**
     * Builds a new GoodsModifyDialog each time. Position 0 opens the editing page with isCreate=2
     * and the goods id as mId. Position 1 asks for confirmation and then takes the goods off sale
     * with flag "0".
     */
    private fun showEditDialog(id: String?) {
        if (editGoodsDialog != null){
            editGoodsDialog = null
        }
        editGoodsDialog = context?.let { GoodsModifyDialog(it) }
        editGoodsDialog?.initGoodsEditDialog()
        editGoodsDialog?.setTitle("编辑")
        editGoodsDialog?.setDialogClickListener(object : GoodsModifyDialog.GoodsModifyClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    0 -> {
                        // For example, coach id 42 and id "7" give
                        // ...?coachUserId=42&isCreate=2&mId=7; a null id is written into the
                        // template as the text null.
                        AppNavigator.toUniPage(activity, "/pages/membership-card/editCustomVip?coachUserId=${AppNavigator.getCacheCoachUserId()}&isCreate=2&mId=${id}")
                        LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "会员卡编辑")
                    }
                    1 -> {
                        showDialog("商品下架",
                            "您的店铺将不再展示此商品",
                            "确认下架", "取消", true, true, object : ConfirmListener{
                                override fun onConfirm() {
                                    // Runs only after the confirm button is pressed; cancelling
                                    // leaves the goods on sale.
                                    tenantGoodsPutOnSale(id, "0")
                                }

                            })
                        LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "会员卡编辑")
                    }
                }
            }
        })
        editGoodsDialog?.show()
    }

    /**
     * The create button opens the same page as editing, but with isCreate=1 and no mId; the tips
     * text opens the order page.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.tv_create_goods -> {
                AppNavigator.toUniPage(activity, "/pages/membership-card/editCustomVip?coachUserId=${AppNavigator.getCacheCoachUserId()}&isCreate=1")
            }
            R.id.tv_bottom_tips_click -> {
                AppNavigator.toDMOrder(activity)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = VipGoodsFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_vip_goods, container, false)
    }

    /**
     * The edit dialog is closed here, and the share dialog through resetDialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        editGoodsDialog?.dismiss()
        editGoodsDialog = null
        resetDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Runs on every resume, so coming back from the editing or order page reloads both the rights
     * and the list.
     */
    override fun onResume() {
        super.onResume()
        requestCoachRights()
        requestList()
    }

    /**
     * goodsId is wrapped in a one-item list. The loading indicator is shown before the request and
     * hidden in each of the three callbacks, so it does not stay up on failure.
     */
    private fun tenantGoodsPutOnSale(goodsId: String?, flag: String) {
        showLoading(true)
        pend(PromotionGoodsRepository.tenantGoodsPutOnSale(AppNavigator.getCacheCoachUserId(),
            arrayListOf(goodsId), flag, object : ApiCallback<ResultBean>() {
                override fun onSuccess(bean: ResultBean?) {
                    hideLoading()
                    val data = bean?.data
                    // The server's resultDesc is shown whatever the outcome; the list is reloaded
                    // only when result parses as true through StringUtils.parseBooleanByString.
                    ToastUtils.showMessage(data?.resultDesc)
                    if (StringUtils.parseBooleanByString(data?.result)) {
                        requestList()
                    }
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                    super.onFailure(request, callback, error)
                    hideLoading()
                }

                override fun onError(response: ApiResponse?) {
                    super.onError(response)
                    hideLoading()
                }
            }))
    }

    /**
     * Tracks the popup display with the cached nickname, phone and title before building the
     * dialog. Confirming tracks a second event and opens the same order page as
     * tv_bottom_tips_click. Without a context, no dialog is shown, but the display is still
     * tracked.
     */
    private fun showProDialog(title: String) {
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title)
        val dialog = context?.let { CommonProDialog(it) }
        dialog?.setCancelable(true)
        dialog?.setTitle(title)
        dialog?.setDialogClickListener(object : ConfirmListener {
            override fun onConfirm() {
                LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(),
                    AppNavigator.getCacheCoachPhone(), title)
                AppNavigator.toDMOrder(activity)
            }
        })
        dialog?.showSuspend()
    }


    /**
     * Closes any earlier share dialog first. Two listeners are attached: the main one handles
     * positions 0 to 3, and the special one handles positions 0 to 2.
     */
    private fun showShareDialog(bean: TenantGoodsBean.TenantGoodsItem?) {
        resetDialog()
        shareDialog = context?.let { GoodsShareDialog(it) }
        shareDialog?.initSpecialDialog()
        shareDialog?.setDialogClickListener(object : GoodsShareDialog.ItemClickListener{
            override fun onItemClick(position: Int) {
                // A null bean exits before any share or tracking call.
                if (bean == null) {
                    return
                }
                when(position) {
                    0 -> {
                        // needH5ShareType picks the format: 0 shares a mini-program card from
                        // shareModel, and 1 shares a link from h5ShareModel. Any other value
                        // shares nothing for position 0, though the tracking call below still
                        // runs.
                        if (bean.needH5ShareType == 0) {
                            if (bean.shareModel != null) {
                                // The share call waits until the image download finishes, then
                                // receives the downloaded bytes along with the image URL itself.
                                BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener{
                                    override fun finish(bytes: ByteArray?) {
                                        ShareUtils.shareBigPersonMiniProgram(context, bean?.shareModel?.miniJumpUrl,
                                            bean?.shareModel?.shareName, bean?.shareModel?.shareName, bean?.shareModel?.shareImage, bytes, false)

                                    }
                                }).execute(bean.shareModel?.shareImage)
                            }
                        }else if (bean.needH5ShareType == 1) {
                            // Nothing is shared when the h5 image URL is null or empty.
                            if (!TextUtils.isEmpty(bean.h5ShareModel?.shareImage)) {
                                val imgDownload = ImageDownloadTask(object : ImageDownloadTask.OnFinishListener{
                                    override fun finish(bytes: ByteArray) {
                                        ShareUtils.shareLineToWX(context, bean.h5ShareModel?.shareName,
                                            bean.h5ShareModel?.customizedDesc, bean.h5ShareModel?.callForAlipayH5, bytes, false)
                                    }

                                })
                                imgDownload.execute(bean.h5ShareModel?.shareImage)
                            }
                        }
                    }
                    1 -> {
                        // The same link share as the needH5ShareType 1 branch, except that true is
                        // passed as the last argument instead of false.
                        if (!TextUtils.isEmpty(bean.h5ShareModel?.shareImage)) {
                            val imgDownload = ImageDownloadTask(object : ImageDownloadTask.OnFinishListener{
                                override fun finish(bytes: ByteArray) {
                                    ShareUtils.shareLineToWX(context, bean.h5ShareModel?.shareName,
                                        bean.h5ShareModel?.customizedDesc, bean.h5ShareModel?.callForAlipayH5, bytes, true)
                                }

                            })
                            imgDownload.execute(bean.h5ShareModel?.shareImage)
                        }
                    }
                    2 -> {
                        // The url may be null, since douYinShareModel is reached through ?.; it is
                        // passed to the call as is.
                        AppNavigator.toDouYinWebActivity(activity, bean.douYinShareModel?.miniJumpUrl)
                    }
                    3 -> {
                        AppNavigator.toMaketingToolDetail(activity, bean.marketingInfo?.marketId, bean.marketingInfo?.miniJumpUrl)
                    }
                }
                //神策埋点
                LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "会员卡分享")
            }

        })
        shareDialog?.setSpecialDialogClickListener(object : GoodsShareDialog.GoodsShareSpecialItemListener{
            override fun onItemClick(position: Int) {
                if (bean == null) {
                    return
                }
                when(position) {
                    0 -> {
                        if (!TextUtils.isEmpty(bean.h5ShareModel?.shareImage)) {
                            val imgDownload = ImageDownloadTask(object : ImageDownloadTask.OnFinishListener{
                                override fun finish(bytes: ByteArray) {
                                    ShareUtils.shareLineToWX(context, bean.h5ShareModel?.shareName,
                                        bean.h5ShareModel?.customizedDesc, bean.h5ShareModel?.callForAlipayH5, bytes, false)
                                }

                            })
                            imgDownload.execute(bean.h5ShareModel?.shareImage)
                        }
                    }
                    1 -> {
                        // customizedPlan, and customizedAiAnalysis in the next branch, are shared
                        // as mini-program cards in the same way as shareModel, each only when
                        // present.
                        if (bean.customizedPlan != null) {
                            BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener{
                                override fun finish(bytes: ByteArray?) {
                                    ShareUtils.shareBigPersonMiniProgram(context, bean?.customizedPlan?.miniJumpUrl,
                                        bean?.customizedPlan?.shareName, bean?.customizedPlan?.shareName, bean?.customizedPlan?.shareImage, bytes, false)

                                }
                            }).execute(bean.customizedPlan?.shareImage)
                        }
                    }
                    2 -> {
                        if (bean.customizedAiAnalysis != null) {
                            BitmapDownloadTask(object : BitmapDownloadTask.OnFinishListener{
                                override fun finish(bytes: ByteArray?) {
                                    ShareUtils.shareBigPersonMiniProgram(context, bean?.customizedAiAnalysis?.miniJumpUrl,
                                        bean?.customizedAiAnalysis?.shareName, bean?.customizedAiAnalysis?.shareName, bean?.customizedAiAnalysis?.shareImage, bytes, false)

                                }
                            }).execute(bean.customizedAiAnalysis?.shareImage)
                        }
                    }
                }
            }

        })
        shareDialog?.show()
    }

    /**
     * dismiss is skipped through ?. when no share dialog exists, so this can be called before any
     * dialog has been made.
     */
    private fun resetDialog() {
        shareDialog?.dismiss()
        shareDialog = null
    }
}
