/*
 * Shows the cached coach's custom goods in a pull-to-refresh list and turns each row action into a
 * dialog or a network call. initView attaches a PrivateGoodsAdapterListener to the adapter, and
 * both onResume and pull-to-refresh call requestList, which either fills the adapter or shows the
 * empty layout. Row actions come back into the fragment through the nested listener classes: edit
 * and create lead to a price dialog whose confirm creates or modifies a product, put-on and
 * put-off go through tenantGoodsPutOnSale, and share opens a share dialog. A write that succeeds
 * with the expected payload reloads the list through requestList. Edit and create are gated by
 * checkAndShowProDialog.
 */
package com.lantedor.littacoach.ui.promotion.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.promotion.api.PromotionApi
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.adapter.PrivateGoodsAdapter
import com.lantedor.littacoach.ui.promotion.bean.CreateCustomProductRsp
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.view.GoodsModifyDialog
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog
import com.lantedor.littacoach.ui.promotion.view.PrivatePriceKeyboardDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.CommonProDialog
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.sensordata.LantedorSensorsDataApi
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks

import kotlinx.android.synthetic.main.fragment_private_goods.*

import okhttp3.Request

import kotlin.jvm.JvmStatic

class PrivateGoodsFragment : LantedorBaseFragment(), View.OnClickListener {
    /**
     * Nullable because it is built only when a context is available; if it stays null, the later
     * setData calls are skipped by the safe calls.
     */
    private var privateGoodsAdapter: PrivateGoodsAdapter? = null
    /**
     * Kept so resetDialog can dismiss the previous share dialog before a new one opens, and again
     * in onDestroy.
     */
    private var shareDialog: GoodsShareDialog? = null
    private var editGoodsDialog: GoodsModifyDialog? = null
    /**
     * Set from the admin rights flag of the most recent list response through setRight.
     */
    private var hasRight: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_private_goods, container, false)

    /**
     * Dismisses both dialogs and drops the references, so neither is left showing or referenced
     * after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        editGoodsDialog?.dismiss()
        editGoodsDialog = null
        resetDialog()
    }

    /**
     * Reloads every time the fragment resumes, so the list is refreshed each time it comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        requestList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // rv_member_list is a pull-to-refresh wrapper, and its content view is cast to
        // RecyclerView; the cast throws if the layout puts anything else there.
        val pullRefreshList: RecyclerView = rv_member_list.getContentView() as RecyclerView
        pullRefreshList.layoutManager = LinearLayoutManager(context)
        privateGoodsAdapter = context?.let { PrivateGoodsAdapter(it) }
        // The listener holds the fragment itself, so row clicks can call back into its dialog and
        // request methods.
        privateGoodsAdapter?.onItemClick = PrivateGoodsAdapterListener(this)
        (rv_member_list.contentView as RecyclerView).setAdapter(privateGoodsAdapter)
        rv_member_list.setPullRefreshEnabled(true)
        // A pull runs the same request as onResume, and every branch of requestList calls
        // completeRefresh to stop the refresh indicator.
        rv_member_list.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(view: RecyclerView) {
                requestList()
            }
        })
        tv_bottom_tips_click.setOnClickListener(this)
    }

    /**
     * Sends name, price info and goods type with no id. Loading is hidden on success, error and
     * failure alike, and unlike requestList the call is not passed to pend.
     */
    private fun requestCreateProduct(userId: String, item: GoodsDetailBean.GoodsItem) {
        showLoading(false)
        PromotionApi.createOfflineProduct(userId, item.goodsName, item.salePriceInfo,
                item.tenantGoodsType, object : ApiCallback<CreateCustomProductRsp>() {
            override fun onSuccess(r: CreateCustomProductRsp?) {
                hideLoading()
                // A response without a data body counts as no result: no toast is shown and the
                // list is not reloaded.
                if (r == null || r.data == null) {
                    return
                }
                ToastUtils.showMessage("保存成功")
                requestList()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                hideLoading()
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, e: Request) {
                super.onFailure(apiRequest, callback, e)
                hideLoading()
            }
        })
    }

    /**
     * Fetches the goods config for the cached coach id and hands the call to pend. Every branch
     * stops the pull refresh and leaves the adapter and empty layout in a matching state.
     */
    private fun requestList() {
        pend(PromotionApi.getCustomProductConfig(AppNavigator.getCacheCoachUserId(),
                object : ApiCallback<GoodsDetailBean>() {
                    override fun onSuccess(r: GoodsDetailBean?) {
                        rv_member_list?.completeRefresh()
                        // The rights flag arrives as a string and is parsed before being stored.
                        setRight(StringUtils.parseBooleanByString(r?.data?.adminModel?.hasRights))
                        // A non-empty collection fills the adapter and hides the empty view; a
                        // null or zero-size collection, for example an empty list from the server,
                        // clears the adapter and shows the empty view.
                        if (StringUtils.isNotNullOrZeroSize(r?.data?.tenantGoodsCollections)) {
                            privateGoodsAdapter?.setData(r?.data)
                            rl_null_layout?.visibility = View.GONE
                        } else {
                            rl_null_layout?.visibility = View.VISIBLE
                            privateGoodsAdapter?.setData(null)
                        }
                    }

                    // Errors and failures are shown exactly like an empty response: the adapter is
                    // cleared and the empty layout is visible.
                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        rv_member_list?.completeRefresh()
                        rl_null_layout?.visibility = View.VISIBLE
                        privateGoodsAdapter?.setData(null)
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, e: Request?) {
                        super.onFailure(request, callback, e)
                        rv_member_list?.completeRefresh()
                        rl_null_layout?.visibility = View.VISIBLE
                        privateGoodsAdapter?.setData(null)
                    }
                }))
    }


    /**
     * Same flow as requestCreateProduct, but it also sends model.id, and on success it shows the
     * toast and reloads without inspecting the response body.
     */
    private fun requestModifyProduct(userId: String, model: GoodsDetailBean.GoodsItem) {
        showLoading(false)
        PromotionApi.modifyOfflineProduct(userId, model.id, model.goodsName, model.salePriceInfo, model.tenantGoodsType,
                object : ApiCallback<BaseResponse>() {
                    override fun onSuccess(r: BaseResponse?) {
                        hideLoading()
                        ToastUtils.showMessage("保存成功")
                        requestList()
                    }

                    override fun onError(netModel: ApiResponse) {
                        super.onError(netModel)
                        hideLoading()
                    }

                    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, e: Request) {
                        super.onFailure(apiRequest, callback, e)
                        hideLoading()
                    }
                })
    }

    /**
     * Dismisses and forgets the current share dialog, if any.
     */
    private fun resetDialog() {
        shareDialog?.dismiss()
        shareDialog = null
    }

    private fun setRight(hasRights: Boolean) {
        this.hasRight = hasRights
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new modify dialog on each call and binds it to this bean through
     * GoodsModifyListener. Option 0 opens the price dialog, and option 1 asks for confirmation
     * before taking the item off sale.
     */
    fun showEditDialog(bean: GoodsDetailBean.GoodsItem?) {
        if (editGoodsDialog != null) {
            editGoodsDialog = null
        }
        editGoodsDialog = context?.let { GoodsModifyDialog(it) }
        editGoodsDialog?.initGoodsEditDialog()
        editGoodsDialog?.setTitle("编辑")
        editGoodsDialog?.setDialogClickListener(GoodsModifyListener(this, bean))
        editGoodsDialog?.show()
    }

    /**
     * Returns early for a null bean, since the keyboard dialog is built from it. The soft keyboard
     * is forced visible so price entry can start at once.
     */
    fun showPriceDialog(bean: GoodsDetailBean.GoodsItem?) {
        if (bean == null) {
            return
        }
        val priceDialog = PrivatePriceKeyboardDialog(context, bean)
        priceDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        priceDialog.setOnDialogClickListener(object : PrivatePriceKeyboardDialog.PrivatePriceConfirmListener {
            override fun onConfirmListener(modifyModel: GoodsDetailBean.GoodsItem) {
                // An empty or null id marks an item with no server record yet: an id of "" leads
                // to requestCreateProduct, and any non-empty id leads to requestModifyProduct.
                if (TextUtils.isEmpty(modifyModel.id)) {
                    requestCreateProduct(AppNavigator.getCacheCoachUserId(), modifyModel)
                } else {
                    requestModifyProduct(AppNavigator.getCacheCoachUserId(), modifyModel)
                }
            }
        })
        priceDialog.show()
    }

    /**
     * Records a show event with the cached nickname, phone and title. Confirming records a click
     * event and navigates to the order screen.
     */
    private fun showProDialog(title: String) {
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title?:"")
        val dialog = context?.let { CommonProDialog(it) }
        dialog?.run {
            setCancelable(true)
            setTitle(title)
            setDialogClickListener(object : ConfirmListener {
                override fun onConfirm() {
                    LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title?:"")
                    AppNavigator.toDMOrder(activity)
                }
            })
            showSuspend()
        }
    }

    //弹出分享框
    fun showShareDialog(bean: GoodsDetailBean.GoodsItem?) {
        // Clearing the old dialog first means at most one share dialog is held at a time.
        resetDialog()
        shareDialog = context?.let { GoodsShareDialog(it) }
        shareDialog?.initPostDialog()
        shareDialog?.setDialogClickListener(GoodsShareListener(this, bean))
        shareDialog?.show()
    }

    /**
     * putOnSale is "1" from the put-on path and "0" from the put-off path. The single id is
     * wrapped in a list, and a null id is wrapped as is.
     */
    fun tenantGoodsPutOnSale(goodsId: String?, putOnSale: String) {
        showLoading(true)
        val goosIds = arrayListOf(goodsId)

        pend(PromotionGoodsRepository.tenantGoodsPutOnSale(AppNavigator.getCacheCoachUserId(), goosIds, putOnSale,
                object : ApiCallback<ResultBean>() {
                    override fun onSuccess(r: ResultBean?) {
                        hideLoading()
                        // The server's description is shown whatever the outcome, but the list is
                        // reloaded only when the result string parses as true.
                        ToastUtils.showMessage(r?.data?.resultDesc)
                        if (StringUtils.parseBooleanByString(r?.data?.result)) {
                            requestList()
                        }
                    }

                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        hideLoading()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, e: Request?) {
                        super.onFailure(request, callback, e)
                        hideLoading()
                    }
                }))
    }

    /**
     * Returns true when the cached coach lacks rights and the upsell dialog was shown, which tells
     * the caller to stop.
     */
    fun checkAndShowProDialog(title: String): Boolean {
        if (!AppNavigator.getCacheCoachRights()) {
            showProDialog(title)
            return true
        }
        return false
    }

    /**
     * Relays adapter row actions to the fragment and applies the rights gate before edit and
     * create.
     */
    class PrivateGoodsAdapterListener(val fragment: PrivateGoodsFragment) : PrivateGoodsAdapter.GoodsActionListener {
        override fun onIncomeClick(url: String?) {
            // Shows an explanatory dialog whose confirm button opens the row's url in a web view;
            // the url may be null.
            fragment.showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "",
                    "查看结算规则", "", WebViewConfirmListener(url))
        }
        inner class WebViewConfirmListener(val url: String?) : ConfirmListener {
            override fun onConfirm() {
                AppNavigator.toWebViewActivity(fragment.context, "", url)
            }
        }
        override fun onEditPriceClick(bean: GoodsDetailBean.GoodsItem?) {
            if (fragment.checkAndShowProDialog("自定义指导收费")) {
                return
            }
            fragment.showEditDialog(bean)
        }


        override fun onShareClick(bean: GoodsDetailBean.GoodsItem?) {
            fragment.showShareDialog(bean)
        }

        /**
         * Uses the same rights gate as edit, but goes straight to the price dialog without the
         * modify menu.
         */
        override fun onCreateCLick(bean: GoodsDetailBean.GoodsItem?) {
            if (fragment.checkAndShowProDialog("自定义指导收费")) {
                return
            }
            fragment.showPriceDialog(bean)
        }

        /**
         * Sends "1" to put the item on sale, then records the click event right away, before the
         * response arrives.
         */
        override fun onPutOnCLick(bean: GoodsDetailBean.GoodsItem?) {
            fragment.tenantGoodsPutOnSale(bean?.id, "1")
            LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "单次课编辑")

        }
    }

    /**
     * Only the bottom tips view is handled, and it opens the same order screen as the upsell
     * dialog's confirm.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_bottom_tips_click -> AppNavigator.toDMOrder(activity)
        }
    }

    /**
     * Maps modify-dialog positions to actions for one bean; any position other than 0 or 1 does
     * nothing.
     */
    class GoodsModifyListener(val fragment: PrivateGoodsFragment, val bean: GoodsDetailBean.GoodsItem?) : GoodsModifyDialog.GoodsModifyClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                0 -> {
                    fragment.showPriceDialog(bean)
                    LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "单次课编辑")

                }
                1 -> {
                    // Taking an item off sale needs a second confirmation; only
                    // PutOffSaleConfirmListener then sends "0".
                    fragment.showDialog("商品下架", "您的店铺将不再展示此商品",
                            "确认下架", "取消", true,
                            true, PutOffSaleConfirmListener())
                    LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "单次课编辑")

                }
            }
        }

        inner class PutOffSaleConfirmListener : ConfirmListener {
            override fun onConfirm() {
                fragment.tenantGoodsPutOnSale(bean?.id, "0")
            }
        }
    }

    /**
     * Position 0 shares an image, 1 opens the Douyin web page and 2 opens the marketing tool
     * detail. The share event is recorded for any position, including unmatched ones.
     */
    class GoodsShareListener(val fragment: PrivateGoodsFragment, val bean: GoodsDetailBean.GoodsItem?) : GoodsShareDialog.ItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                0 -> {
                    if (bean?.shareModel != null) {
                        // Downloads the share image asynchronously, and ShareImageCallback
                        // finishes the share; nothing happens when the bean has no shareModel.
                        BitmapDownloadTask(ShareImageCallback()).execute(bean.shareModel?.shareImage)
                    }
                }
                1 -> AppNavigator.toDouYinWebActivity(fragment.activity, bean?.douYinShareModel?.miniJumpUrl)
                2 -> AppNavigator.toMaketingToolDetail(fragment.activity, bean?.marketingInfo?.marketId, bean?.marketingInfo?.miniJumpUrl)
            }
            LantedorSensorsDataApi.getInstance().trackAppViewClick("商品管理", "单次课分享")


        }

        inner class ShareImageCallback : BitmapDownloadTask.OnFinishListener {
            /**
             * result holds the downloaded image bytes and is passed on even when null; the share
             * name is used for both the title and the description arguments.
             */
            override fun finish(result: ByteArray?) {
                ShareUtils.shareBigPersonMiniProgram(fragment.context,
                        bean?.shareModel?.miniJumpUrl, bean?.shareModel?.shareName, bean?.shareModel?.shareName,
                        bean?.shareModel?.shareImage, result, false)
            }
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment needs no arguments because
     * it reads the coach id from AppNavigator.
     */
    companion object PrivateGoodsFactory {
        @JvmStatic
        fun newInstance(): PrivateGoodsFragment {
            val args = Bundle()
            val fragment = PrivateGoodsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
