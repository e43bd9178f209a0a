/*
 * Shows a pull-to-refresh list of promotion goods for the cached coach user and handles each
 * item's income-rule, share, detail and price-edit actions. The list is fetched by requestList on
 * every onResume, on pull-to-refresh and after a successful price save. Non-empty data fills the
 * adapter and hides the empty layout, while empty data, onError or onFailure clear the adapter and
 * show it. Item clicks arrive through AdapterClickListener, which may stop at a GoodsActivity
 * check before opening the share or price dialog. At most one share dialog is referenced at a
 * time: resetDialog dismisses it before a new one is made and again in onDestroy.
 */
package com.lantedor.littacoach.ui.promotion.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.promotion.GoodsActivity
import com.lantedor.littacoach.ui.promotion.adapter.ExperienceGoodsAdapter
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean
import com.lantedor.littacoach.ui.promotion.view.ExperiencePriceDialog
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.ConfirmListener

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_experience_goods.*

import okhttp3.Request

/**
 * 体验卡业务
 */
class ExperienceGoodsFragment : LantedorBaseFragment(), View.OnClickListener {
    /**
     * Created in initView only when context is non-null; every later use goes through ?., so a
     * null adapter turns those calls into no-ops.
     */
    private var experienceGoodsAdapter: ExperienceGoodsAdapter? = null
    /**
     * Replaced in showShareDialog and cleared by resetDialog, so it never holds more than one
     * dialog.
     */
    private var shareDialog: GoodsShareDialog? = null

    /**
     * Must run from onViewCreated, after the layout exists, because it touches synthetic view
     * references; a pull gesture calls requestList again.
     */
    private fun initView() {
        rv_member_list.contentView.layoutManager = LinearLayoutManager(context)
        experienceGoodsAdapter = context?.let { ExperienceGoodsAdapter(it) }
        experienceGoodsAdapter?.onItemClick = AdapterClickListener()
        rv_member_list.contentView.adapter = experienceGoodsAdapter
        rv_member_list.setPullRefreshEnabled(true)
        rv_member_list.setOnRefreshListener { requestList() }
    }

    /**
     * 列表
     */
    fun requestList() {
        // The callbacks use ?. on views because the response may arrive after the view has gone.
        pend(PromotionGoodsRepository.queryExperienceGoods(
                AppNavigator.getCacheCoachUserId(),
                object : ApiCallback<PromotionGoodsListBean>() {
                    override fun onSuccess(response: PromotionGoodsListBean?) {
                        // completeRefresh runs in all three outcomes, so the refresh indicator
                        // always stops.
                        rv_member_list?.completeRefresh()
                        // A null or empty data list is handled like an error: the adapter is
                        // cleared and the empty layout is shown.
                        if (StringUtils.isNotNullOrZeroSize(response?.data)) {
                            experienceGoodsAdapter?.setData(response?.data)
                            rl_null_layout?.visibility = View.GONE
                        } else {
                            rl_null_layout?.visibility = View.VISIBLE
                            experienceGoodsAdapter?.setData(null)
                        }
                    }

                    override fun onError(arg: ApiResponse?) {
                        super.onError(arg)
                        rv_member_list?.completeRefresh()
                        rl_null_layout?.visibility = View.VISIBLE
                        experienceGoodsAdapter?.setData(null)
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        rv_member_list?.completeRefresh()
                        rl_null_layout?.visibility = View.VISIBLE
                        experienceGoodsAdapter?.setData(null)
                    }
                }))
    }

    private fun resetDialog() {
        // Dismissing before nulling keeps an open dialog from staying on screen with no reference
        // left to close it.
        if (shareDialog != null) shareDialog!!.dismiss()
        shareDialog = null
    }

    private inner class AdapterClickListener : ExperienceGoodsAdapter.OnItemClickListener {
        /**
         * 结算规则
         */
        override fun onIncomeClick(url: String?) {
            // Confirming opens the url in a web view through IncomeRuleConfirmListener; a null url
            // is passed on unchanged.
            showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "", "查看结算规则", "", IncomeRuleConfirmListener(url))
        }

        /**
         * 分享
         */
        override fun onShareClick(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
            (activity as? GoodsActivity)?.apply {
                /* 线上私教体验卡 */
                if (TextUtils.equals(bean?.type, "3") && checkAndShowProDialog("线上私教体验卡")) {
                    // apply is inline, so this return leaves onShareClick itself: a type "3" item
                    // for which checkAndShowProDialog returns true never reaches showShareDialog.
                    return
                }

                /* 分销健身月卡 */
                if (TextUtils.equals(bean?.type, "4") && checkAndShowProDialog("分销健身月卡获取收益")) {
                    return
                }
            }
            // Reached when the activity is not a GoodsActivity, when neither check returned true,
            // or for any type other than "3" or "4".
            showShareDialog(bean)
        }

        /**
         * 详情
         */
        override fun onDetailClick(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
            // A null bean or shareCard passes a null path.
            AppNavigator.promotionRouterJump(activity, 2.toString(), bean?.shareCard?.path)
        }

        /**
         * 编辑
         */
        override fun onEditClick(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
            (activity as? GoodsActivity)?.apply {
                // Unlike onShareClick, this check applies to every item whatever its type.
                if (checkAndShowProDialog("线上私教体验卡")) {
                    return
                }
            }
            // A null bean is ignored inside showPriceDialog.
            showPriceDialog(bean)
        }
    }

    private inner class IncomeRuleConfirmListener(private val url: String?) : ConfirmListener {
        override fun onConfirm() {
            AppNavigator.toWebViewActivity(context, "", url)
        }
    }

    private inner class ShareDialogListener(private val bean: PromotionGoodsListBean.PromotionGoodsBean?) : GoodsShareDialog.ItemClickListener {
        override fun onItemClick(position: Int) {
            // Positions 0, 1 and 2 match the dialog's entries; any other position does nothing.
            when (position) {
                0 -> { /*微信好友*/
                    bean?.shareCard?.let {
                        // The cover image is downloaded first, and sharing happens only later in
                        // ShareImageCallback.finish. Nothing happens when shareCard is null.
                        val shareImageTask = BitmapDownloadTask(ShareImageCallback())
                        shareImageTask.execute(it.coverImg)
                    }
                }

                1 -> { /*创作抖音视频*/
                    AppNavigator.toDouYinWebActivity(activity, bean?.douYinShareModel?.miniJumpUrl)
                }

                2 -> {
                    AppNavigator.toMaketingToolDetail(activity, bean?.marketingInfo?.marketId, bean?.marketingInfo?.miniJumpUrl)
                }
            }
        }

        private inner class ShareImageCallback : BitmapDownloadTask.OnFinishListener {
            override fun finish(imageByte: ByteArray?) {
                // imageByte may be null and is passed as is; the card title fills two consecutive
                // arguments.
                ShareUtils.shareBigPersonMiniProgram(context, bean?.shareCard?.path, bean?.shareCard?.title,
                        bean?.shareCard?.title, bean?.shareCard?.coverImg, imageByte, false)
            }
        }
    }

    /**
     * 显示分享弹框（组件）
     */
    fun showShareDialog(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
        // Closes any earlier share dialog before the field is overwritten.
        resetDialog()
        // With a null context shareDialog stays null, and the calls that follow are skipped.
        shareDialog = context?.let { GoodsShareDialog(it) }
        shareDialog?.initPostDialog()
        shareDialog?.setDialogClickListener(ShareDialogListener(bean))
        shareDialog?.show()
    }

    /**
     * 编辑价格
     */
    fun showPriceDialog(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
        if (null == bean) {
            return
        }
        val priceDialog = context?.let { ExperiencePriceDialog(it, bean) }
        // Keeps the soft keyboard visible while the price dialog is open.
        priceDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // The listener keeps the dialog so it can dismiss it once the save succeeds.
        priceDialog?.setOnDialogClickListener(PriceDialogListener(priceDialog))
        priceDialog?.show()
    }

    private inner class PriceDialogListener(private val dialog: ExperiencePriceDialog) : ExperiencePriceDialog.PriceDialogCallback {
        /**
         * Sends the bean handed back by the dialog's confirm, using the cached coach user id.
         */
        override fun onConfirmListener(bean: PromotionGoodsListBean.PromotionGoodsBean?) {
            /* 修改体验卡数据 */
            pend(PromotionGoodsRepository.updateTenantMemberExperienceGoods(
                    AppNavigator.getCacheCoachUserId(),
                    bean?.goodsInfoId,
                    bean?.price,
                    bean?.selectedLabelList,
                    PriceSaveCallback()))

        }

        private inner class PriceSaveCallback : ApiCallback<BaseResponse>() {
            override fun onSuccess(response: BaseResponse?) {
                // Only a non-null response with isSuccess closes the dialog and reloads the list;
                // otherwise the dialog stays open and no message is shown here.
                if (null != response && response.isSuccess) {
                    ToastUtils.showMessage("保存成功")
                    dialog.dismissDialog()
                    requestList()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any share dialog so it does not outlive the fragment.
        resetDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_experience_goods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so coming back from the detail, web view or share screens shows
        // fresh data.
        requestList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() =
                ExperienceGoodsFragment().apply {
                    // The bundle is empty, and no shown code reads arguments.
                    arguments = Bundle()
                }
    }
}
