/*
 * Lists the promotion plan goods for the cached coach user and lets the user search, edit, share
 * or change the sale state of each entry. `requestList` loads the list through
 * `PromotionGoodsRepository`. It reads the search box at call time and switches between the list
 * and the empty layout. It runs on resume, on pull-to-refresh, from the search button and the IME
 * search key, and when the search text is cleared. Adapter callbacks go through
 * `AdapterClickHandler` into the edit dialog, the share dialog, an income notice or
 * `tenantGoodsPutOnSale`. The nested handler classes hold the fragment and the item and call back
 * into its internal methods.
 */
package com.lantedor.littacoach.ui.promotion.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.littacoach.LantedorBaseFragment
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.ModifyPlanActivity
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.adapter.PlanGoodsAdapter
import com.lantedor.littacoach.ui.promotion.bean.PlanCourseBean
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.view.GoodsModifyDialog
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView
import com.lantedor.widget.pulltorefresh.base.PullRefreshCallbacks
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import okhttp3.Request

/**
 * Implements `View.OnClickListener` itself, so `tv_create` and `tv_search` share the one `onClick`
 * dispatch below.
 */
class PlanGoodsFragment : LantedorBaseFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): PlanGoodsFragment {
            // The arguments bundle is empty, so the fragment takes no parameters and gets all its
            // state from `AppNavigator` and the views.
            val fragment = PlanGoodsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Reached from `EditDialogClickHandler` position 0. The cached coach user id and the plan id
     * go in as extras, and a null `planId` is put in as is. `onResume` reloads the list when the
     * user comes back from that activity.
     */
    internal fun gotoEditPlan(planId: String?) {
        val context = context
        val modifyPlanActivity = ModifyPlanActivity::class.java
        val intentEvent = Intent(context, modifyPlanActivity)
        intentEvent.putExtra("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId())
        intentEvent.putExtra("bundle_special_plan_id", planId)
        startActivity(intentEvent)
    }
    /**
     * Stays null until `initView` runs, and also stays null if the fragment has no context then.
     * Every use goes through `?.`, so calls made before that are silently skipped.
     */
    private var vipGoodsAdapter: PlanGoodsAdapter? = null

    /**
     * A new dialog is created on each `showEditDialog`, and it is dismissed and cleared in
     * `onDestroy`.
     */
    private var editGoodsDialog: GoodsModifyDialog? = null
    /**
     * At most one share dialog is kept. `resetDialog` dismisses the previous one before a new one
     * is shown, and again in `onDestroy`.
     */
    private var  shareDialog: GoodsShareDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must provide `rv_member_list`, `ll_null_layout`, `tv_create`, `tv_search` and
        // `et_search`, because the code looks each of them up by id through `requireView()`.
        return inflater.inflate(R.layout.fragment_plan_goods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The pull-to-refresh widget wraps a content view that is cast to `RecyclerView`. A
        // different content type would throw here.
        var pullToRefreshRecyclerView = requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list)
        val recyclerView = pullToRefreshRecyclerView.getContentView() as RecyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        vipGoodsAdapter = context?.let { PlanGoodsAdapter(it) }
        // Every adapter callback is routed back into this fragment through the handler.
        vipGoodsAdapter?.onItemClick = AdapterClickHandler(this)
        recyclerView.setAdapter(vipGoodsAdapter)
        pullToRefreshRecyclerView.setPullRefreshEnabled(true)
        // A pull only starts `requestList`. Each of its three callbacks calls `completeRefresh`,
        // which ends the spinner whatever the outcome.
        pullToRefreshRecyclerView.setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: RecyclerView?) {
                requestList()
            }
        })
        var textView0 = requireView().findViewById<TextView>(R.id.tv_create)
        textView0.setOnClickListener(this)
        var textView = requireView().findViewById<TextView>(R.id.tv_search)
        textView.setOnClickListener(this)
        val etSearch = requireView().findViewById<EditText>(R.id.et_search)
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed. Returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeybord()
                    requestList()
                    return true
                }
                return false
            }
        })
        var editText = requireView().findViewById<EditText>(R.id.et_search)
        // Only a text that becomes blank triggers a reload, so deleting "ab" down to "" or "  "
        // brings back the unfiltered list. Any non-blank edit waits for the search button or the
        // IME search action.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                if (TextUtils.isEmpty(content.trim())) {
                    requestList()
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed here, so neither outlives the fragment.
        editGoodsDialog?.dismiss()
        editGoodsDialog=null
        resetDialog()
    }

    /**
     * The search text is trimmed before it is sent, so "  yoga " queries "yoga" and spaces alone
     * query an empty string. The call is registered through `pend`.
     */
    private fun requestList() {
        val promotionUserId = AppNavigator.getCacheCoachUserId()
        val etSearch = requireView().findViewById<EditText>(R.id.et_search)
        val searchContent = etSearch.text.toString()
        pend(PromotionGoodsRepository.queryTenantPlanCourse(promotionUserId, searchContent.trim(),
            object : ApiCallback<PlanCourseBean>(){
                override fun onSuccess(data: PlanCourseBean?) {
                    var pullToRefreshRecyclerView:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    pullToRefreshRecyclerView?.completeRefresh()
                    // Three cases count as empty: a null response, null inner data, or a null or
                    // empty `planCourseList`. In each, the empty layout is shown, the list is
                    // hidden and the adapter is cleared.
                    if (data == null || data.data==null||data.data!!.planCourseList.isNullOrEmpty()) {
                        var llNullLayout:LinearLayout?=requireView().findViewById(R.id.ll_null_layout)
                        llNullLayout?.visibility=View.VISIBLE
                        var rvMemberList:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                        rvMemberList?.visibility=View.GONE
                        vipGoodsAdapter?.setData(null)
                        return
                    }
                    // The adapter receives the whole inner data object, not only `planCourseList`.
                    vipGoodsAdapter?.setData(data.data)
                    var llNullLayout:LinearLayout?=requireView().findViewById(R.id.ll_null_layout)
                    llNullLayout?.visibility=View.GONE
                    var rvMemberList:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    rvMemberList?.visibility=View.VISIBLE
                }


                // Errors and failures produce the same screen as an empty result, so the user sees
                // the empty layout either way.
                override fun onError(error: ApiResponse?) {
                    super.onError(error)
                    var pullToRefreshRecyclerView:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    pullToRefreshRecyclerView?.completeRefresh()
                    var llNullLayout:LinearLayout?=requireView().findViewById(R.id.ll_null_layout)
                    llNullLayout?.visibility=View.VISIBLE
                    var rvMemberList:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    rvMemberList?.visibility=View.GONE
                    vipGoodsAdapter?.setData(null)
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    var pullToRefreshRecyclerView:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    pullToRefreshRecyclerView?.completeRefresh()
                    var llNullLayout:LinearLayout?=requireView().findViewById(R.id.ll_null_layout)
                    llNullLayout?.visibility=View.VISIBLE
                    var rvMemberList:PullToRefreshRecyclerView?=requireView().findViewById(R.id.rv_member_list)
                    rvMemberList?.visibility=View.GONE
                    vipGoodsAdapter?.setData(null)
                }

            }))
    }

    /**
     * Reloading on every resume refreshes the list after returning from the plan editor, the
     * template screen or a share target.
     */
    override fun onResume() {
        super.onResume()
        requestList()
    }


    private fun resetDialog(){
        if(shareDialog!=null){
            shareDialog!!.dismiss()
            shareDialog=null
        }

    }
    /**
     * `super.onClick` runs before the dispatch, and the click-tracking call runs after it for
     * every view id. Ids other than the two listed are only tracked.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.tv_create -> {
                AppNavigator.toPlanTemplate(activity)
            }
            R.id.tv_search -> {
                // The reload starts before the keyboard is hidden, which is the reverse of the IME
                // search path. Both orders send the same query.
                requestList()
                hideKeybord()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Each call disposes of the previous share dialog before building a new one. If there is no
     * context, the field stays null and nothing is shown.
     */
    internal fun showShareDialog(mPlanCourseItem: PlanCourseBean.PlanCourseItem?) {
        resetDialog()
        shareDialog=context?.let { GoodsShareDialog(it) }
        shareDialog?.initVideoDialog()
        shareDialog?.setDialogClickListener(ShareDialogClickHandler(this,mPlanCourseItem))
        shareDialog?.show()

    }

    /**
     * Maps share dialog positions to actions. 0 downloads the share image and then shares a mini
     * program. 1 opens the Douyin web page with the Douyin jump URL. 2 opens the acquire-customer
     * video screen for the plan. Any other position does nothing.
     */
    class ShareDialogClickHandler internal constructor(val fragment: PlanGoodsFragment,
                                                       val item: PlanCourseBean.PlanCourseItem?
    )
        : GoodsShareDialog.ItemClickListener {

        override fun onItemClick(position: Int) {
            when (position) {
                0 -> {
                    val shareModel : PlanCourseBean.PlanShareInfo? = item?.shareModel
                    // When the item has no `shareModel`, position 0 does nothing.
                    if (shareModel != null) {
                        var bitmapDownloadTask: BitmapDownloadTask? = null
                        bitmapDownloadTask = BitmapDownloadTask(ShareImageCallbackHandler(this))
                        // The download runs as a task, and sharing only starts in
                        // `ShareImageCallbackHandler.finish` once the bytes arrive.
                        bitmapDownloadTask.execute(shareModel.shareImage)
                    }
                }
                1 -> {
                    AppNavigator.toDouYinWebActivity(fragment.activity, item?.douYinShareModel?.miniJumpUrl)

                }
                2 -> {
                    AppNavigator.toAcquireCustomerVideoActivity(fragment.activity, item?.planId,"",
                        "","",0)

                }
            }
        }

        /**
         * Reads the item again through the outer handler when the download finishes. It passes
         * `shareName` for two consecutive arguments, together with the image URL, the downloaded
         * bytes (possibly null) and `false`.
         */
        class ShareImageCallbackHandler internal constructor(val handler: ShareDialogClickHandler) : BitmapDownloadTask.OnFinishListener {

            override fun finish(datas: ByteArray?) {
                ShareUtils.shareBigPersonMiniProgram(handler.fragment.context,
                    handler.item?.shareModel?.miniJumpUrl,
                    handler.item?.shareModel?.shareName,
                    handler.item?.shareModel?.shareName,
                    handler.item?.shareModel?.shareImage,
                    datas,
                    false)

            }

        }
    }

    /**
     * A fresh `GoodsModifyDialog` is built on every call. The earlier reference is only nulled
     * here; dismissing happens in `onDestroy`.
     */
    internal fun showEditDialog(mPlanCourseItem: PlanCourseBean.PlanCourseItem?) {
        if(editGoodsDialog!=null){
            editGoodsDialog=null
        }
        editGoodsDialog=context?.let { GoodsModifyDialog(it) }
        editGoodsDialog?.initGoodsEditDialog()
        editGoodsDialog?.setTitle("编辑")
        editGoodsDialog?.setDialogClickListener(EditDialogClickHandler(this,mPlanCourseItem))
        editGoodsDialog?.show()

    }


    /**
     * Position 0 opens the plan editor for `item.planId`. Position 1 asks for confirmation through
     * `showDialog` before changing the sale state.
     */
    class EditDialogClickHandler(val fragment: PlanGoodsFragment,
                                 val item: PlanCourseBean.PlanCourseItem?) : GoodsModifyDialog.GoodsModifyClickListener {

        override fun onItemClick(position: Int) {
            when(position){
                0->{
                    fragment.gotoEditPlan(item?.planId)
                }1->{
                    fragment.showDialog("商品下架", "您的店铺将不再展示此商品",
                        "确认下架",
                        "取消", true, true, PutOnConfirmHandler(this))

                 }
            }
        }

        /**
         * On confirm, the item's `id` is sent with `onSale` "0", whereas `onPutOnClick` sends "1"
         * for the same endpoint.
         */
        class PutOnConfirmHandler(val handler: EditDialogClickHandler) : ConfirmListener {

            override fun onConfirm() {
                handler.fragment.tenantGoodsPutOnSale(handler.item?.id, "0")

            }


        }
    }

    /**
     * Wraps the single id, which may be null, in a list because the repository takes a list. The
     * loading indicator shown here is hidden in each of the three callbacks.
     */
    internal fun tenantGoodsPutOnSale(id: String?, onSale: String){
        showLoading(true)
        var ids= arrayListOf<String?>()
        ids.add(id)
        val promotionUserId = AppNavigator.getCacheCoachUserId()
        pend (PromotionGoodsRepository.tenantGoodsPutOnSale(promotionUserId,
            ids,onSale, object : ApiCallback<ResultBean>() {
                override fun onSuccess(data: ResultBean?) {
                    hideLoading()
                    // The server's `resultDesc` is toasted whatever the result. The list is
                    // reloaded only when `parseBooleanByString(result)` is true.
                    ToastUtils.showMessage(data?.data?.resultDesc)
                    val result = data?.data?.result
                    if (StringUtils.parseBooleanByString(result)) {
                        requestList()
                    }
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    hideLoading()
                }

                override fun onError(error: ApiResponse?) {
                    super.onError(error)
                    hideLoading()
                }
            }))
    }

    /**
     * Adapter callbacks lead to different places. Edit and share open the fragment's dialogs,
     * income opens a notice, and put-on opens a sale-state request with "1".
     */
    class AdapterClickHandler(val fragment: PlanGoodsFragment) : PlanGoodsAdapter.OnItemClickListener {

        override fun onEditClick(item: PlanCourseBean.PlanCourseItem?) {
            fragment.showEditDialog(item)
        }

        override fun onIncomeClick(url: String?) {
            // The confirm button opens `url` in a web view through `DialogConfirmHandler`. The
            // second message and the cancel text are empty strings.
            fragment.showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "",
                "查看结算规则",
                "", DialogConfirmHandler(this,url))
        }

        override fun onPutOnClick(id: String?) {
            fragment.tenantGoodsPutOnSale(id,"1")
        }

        override fun onShareClick(item: PlanCourseBean.PlanCourseItem?) {
            fragment.showShareDialog(item)
        }

        class DialogConfirmHandler(val handler: AdapterClickHandler,val url:String?) : ConfirmListener {

            override fun onConfirm() {
                AppNavigator.toWebViewActivity(handler.fragment.context,"",url)
            }


        }
    }

    /**
     * Hides the keyboard for the activity's currently focused view. The `is` check also covers a
     * detached fragment, where `activity` is null and nothing happens.
     */
    private fun hideKeybord() {
        val inputManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (inputManager is InputMethodManager) {
            inputManager.hideSoftInputFromWindow(
                activity?.currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }
}
