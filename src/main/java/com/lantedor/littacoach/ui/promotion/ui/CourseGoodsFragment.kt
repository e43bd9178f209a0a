/*
 * Shows a paged, searchable list of the cached coach's course goods, with pull-down refresh,
 * load-more, and per-item actions to edit, share, list or delist. getFirstPageData resets
 * currentPage and calls requestList, which queries the repository with that page, the cached coach
 * id and the trimmed search text. The callback replaces the adapter data for page one or appends
 * it for later pages, then advances currentPage only when the server reports more pages. Load-more
 * calls requestList without a reset, so it relies on the page left by the previous success. Both
 * dialogs live in fields and are dismissed when the fragment is destroyed.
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
import com.lantedor.littacoach.ui.promotion.ClassTemplateActivity
import com.lantedor.littacoach.ui.promotion.ModifyClassActivity
import com.lantedor.littacoach.ui.promotion.adapter.CourseGoodsAdapter
import com.lantedor.littacoach.ui.promotion.api.PromotionGoodsRepository
import com.lantedor.littacoach.ui.promotion.bean.GoodsBeanList
import com.lantedor.littacoach.ui.promotion.bean.ResultBean
import com.lantedor.littacoach.ui.promotion.util.EditType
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

class CourseGoodsFragment : LantedorBaseFragment(), View.OnClickListener {

    /**
     * Replaced by a fresh dialog on every showEditDialog call and dismissed in onDestroy.
     */
    private var editGoodsDialog: GoodsModifyDialog? = null
    /**
     * Dismissed and cleared by resetDialog before a new share dialog is built and again in
     * onDestroy.
     */
    private var shareDialog: GoodsShareDialog? = null
    private var vipGoodsAdapter: CourseGoodsAdapter? = null

    // 当前page
    private val FIRST_PAGE = 1
    /**
     * Next page to request. For example, with pages "3", successes on pages 1 and 2 move it to 2
     * and then 3. A success on page 3 leaves it at 3 and marks the list as having no more.
     */
    private var currentPage = FIRST_PAGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_course_goods, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded after returning from the create or edit
        // screens, as well as on first display.
        getFirstPageData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any request, because the adapter and listeners are attached here;
        // onViewCreated always precedes onResume.
        initView()
    }

    private fun getFirstPageData() {
        currentPage = FIRST_PAGE
        requestList()
    }

    private fun initView() {
        view!!.findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.setLayoutManager(LinearLayoutManager(context))
        // Stays null when there is no context, and every later adapter call is then skipped
        // through the safe calls.
        vipGoodsAdapter = context?.let { CourseGoodsAdapter(it) }
        vipGoodsAdapter?.onItemClick = AdapterClickHandler()
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).contentView.setAdapter(vipGoodsAdapter)

        //设置可以下拉刷新
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setPullRefreshEnabled(true)
        //设置可以上拉加载
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setPullAutoLoadEnabled(true)

        //刷新&加载监听
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setOnRefreshListener(object : PullRefreshCallbacks.OnRefreshListener<RecyclerView> {
            override fun onRefresh(target: RecyclerView?) { // 顶部加载回调
                getFirstPageData()
            }
        })

        // Load-more does not reset currentPage; it requests whatever page the last successful
        // response advanced to.
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).setOnLoadListener(object : PullRefreshCallbacks.OnLoadListener<RecyclerView> {
            override fun onLoad(target: RecyclerView?) { // 底部加载回调
                requestList()
            }
        })

        view!!.findViewById<TextView>(R.id.tv_create).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_search).setOnClickListener(this)
        view!!.findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeybord()
                    getFirstPageData()
                    return true
                }
                return false
            }
        })

        //输入框清空时，重新加载第一页
        view!!.findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text also counts as empty, so deleting the last visible
                // character reloads the unfiltered first page.
                val key = s.toString().trim()
                if (TextUtils.isEmpty(key)) getFirstPageData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun hideKeybord() {
        //软键盘
        if (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) is InputMethodManager) {
            // The type check above guards this cast, so a missing activity or a different service
            // type does nothing.
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    private fun requestList() {
        // The search text is read when the request is built, so a later load-more uses whatever is
        // in the box at that moment.
        pend(PromotionGoodsRepository.queryTenantCourse(
                currentPage,
                AppNavigator.getCacheCoachUserId(),
                requireView().findViewById<EditText>(R.id.et_search).text.toString().trim(),
                object : ApiCallback<GoodsBeanList>() {
                    override fun onSuccess(data: GoodsBeanList?) {
                        //第一页数据
                        if (currentPage == FIRST_PAGE) {
                            when {
                                // A null body, null list or empty list on page one all fall to the
                                // else branch: the empty layout is shown and the adapter is
                                // cleared.
                                data != null && data.data != null && !data.data!!.isEmpty() -> {
                                    vipGoodsAdapter?.setData(data.data?.toMutableList<GoodsBeanList.PromotionCourseBean?>())
                                    requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.GONE
                                    requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.VISIBLE
                                }
                                else -> {
                                    requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.VISIBLE
                                    requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.GONE
                                    vipGoodsAdapter?.setData(null)
                                }
                            }
                        } else vipGoodsAdapter?.addActionData(data?.data?.toMutableList<GoodsBeanList.PromotionCourseBean?>())

                        // The total page count arrives as a string and is parsed. If page info is
                        // absent, the list is treated as having more and currentPage still
                        // advances.
                        if (data?.page != null && currentPage >= StringUtils.parseIntByString(data.page!!.pages))
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(false)// 完成刷新+没有更多
                        else {
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(true)// 完成刷新+加载更多
                            currentPage++
                        }
                    }

                    override fun onError(error: ApiResponse?) {
                        super.onError(error)
                        // A failed later page keeps the already loaded rows visible and re-enables
                        // load-more. Since currentPage was not advanced, the next load-more
                        // retries the same page.
                        if (currentPage > FIRST_PAGE) {
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(true)// 完成刷新+加载更多
                            requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.VISIBLE
                        } else {
                            // A failed first page shows the empty layout and clears stale rows,
                            // just as an empty result does.
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(false)// 完成刷新+没有数据
                            requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.GONE
                            vipGoodsAdapter?.setData(null)
                        }
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                        super.onFailure(request, callback, error)
                        // Network-level failures get the same handling as server errors in
                        // onError.
                        if (currentPage > FIRST_PAGE) {
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(true)// 完成刷新+加载更多
                            requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<PullToRefreshRecyclerView>(R.id.rv_member_list).completeRefresh(false)// 完成刷新+没有数据
                            requireView().findViewById<LinearLayout>(R.id.ll_null_layout)?.visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.rv_member_list)?.visibility = View.GONE
                            vipGoodsAdapter?.setData(null)
                        }
                    }
                }))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialogs from outliving the fragment; resetDialog then does the
        // same for the share dialog.
        if (editGoodsDialog != null) editGoodsDialog!!.dismiss()
        editGoodsDialog = null
        resetDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun resetDialog() {
        if (shareDialog != null) shareDialog!!.dismiss()
        shareDialog = null
    }


    internal fun gotoEditClass(bean: GoodsBeanList.PromotionCourseBean?) {
        // Opens the edit screen for one item. Course type is sent as an Int, or as null when the
        // bean or its courseType is missing, along with the course ident and the EDIT mode value.
        val it = Intent(activity, ModifyClassActivity::class.java)
        it.putExtra("bundle_promotion_class_type", bean?.courseType?.toInt())
        it.putExtra("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId())
        it.putExtra("bundle_special_class_id", bean?.courseIdent)
        it.putExtra("bundle_special_class_plan_edit_type", EditType.EDIT.value)
        startActivity(it)
    }

    private fun showEditDialog(bean: GoodsBeanList.PromotionCourseBean?) {
        if (editGoodsDialog != null) editGoodsDialog = null
        // A new dialog is built per call, and its handler captures the clicked bean, so the
        // actions act on that item.
        editGoodsDialog = context?.let { GoodsModifyDialog(it) }
        editGoodsDialog?.initGoodsEditDialog()
        editGoodsDialog?.setTitle("编辑")
        editGoodsDialog?.setDialogClickListener(ModifyDialogHandler(bean))
        editGoodsDialog?.show()
    }

    inner class ModifyDialogHandler(private val bean: GoodsBeanList.PromotionCourseBean?) : GoodsModifyDialog.GoodsModifyClickListener {

        override fun onItemClick(position: Int) {
            // Position 0 opens the edit screen and position 1 asks for confirmation before
            // delisting; any other position is ignored.
            when (position) {
                0 -> gotoEditClass(bean)
                1 -> showDialog("商品下架", "您的店铺将不再展示此商品", "确认下架", "取消", true, true, PutOffConfirm())
            }
        }

        inner class PutOffConfirm : ConfirmListener {
            override fun onConfirm() {
                // Status "0" delists the item, the counterpart of "1" used by onPutOnClick.
                tenantGoodsPutOnSale(bean?.id, "0")
            }
        }
    }


    internal fun showShareDialog(bean: GoodsBeanList.PromotionCourseBean?) {
        // Dismisses any share dialog still showing before a new one takes its place.
        resetDialog()
        shareDialog = context?.let { GoodsShareDialog(it) }
        shareDialog?.initVideoDialog()
        shareDialog?.setDialogClickListener(ShareDialogHandler(bean))
        shareDialog?.show()
    }


    inner class ShareDialogHandler(private val bean: GoodsBeanList.PromotionCourseBean?) : GoodsShareDialog.ItemClickListener {
        override fun onItemClick(position: Int) {
            when (position) {
                // Sharing first downloads the share image and finishes in ShareImageCallback;
                // nothing happens when the item has no shareModel.
                0 -> if (bean?.shareModel != null) { //分享
                    BitmapDownloadTask(ShareImageCallback()).execute(bean?.shareModel?.shareImage)
                }
                // Position 1 opens a web page at the jump URL from douYinShareModel, and position
                // 2 opens the video recording screen with the item's ident, type and name.
                1 -> AppNavigator.toDouYinWebActivity(activity, bean?.douYinShareModel?.miniJumpUrl)//生成抖音
                2 -> AppNavigator.toAcquireCustomerVideoActivity(activity, "", bean?.courseIdent, bean?.courseType, bean?.courseName,0)//录制视频
            }

        }

        inner class ShareImageCallback : BitmapDownloadTask.OnFinishListener {
            override fun finish(bytes: ByteArray?) {
                // Receives the downloaded image bytes, which may be null, and passes them with the
                // jump URL and image URL. shareName fills both text arguments.
                ShareUtils.shareBigPersonMiniProgram(context, bean?.shareModel?.miniJumpUrl,
                        bean?.shareModel?.shareName, bean?.shareModel?.shareName,
                        bean?.shareModel?.shareImage, bytes, false)
            }
        }
    }

    internal fun tenantGoodsPutOnSale(goodsId: String?, status: String?) {
        // The loading indicator stays up until one of the three callbacks hides it.
        showLoading(true)
        // The repository takes a list of ids, but only the single given id is sent.
        pend(PromotionGoodsRepository.tenantGoodsPutOnSale(AppNavigator.getCacheCoachUserId(), arrayListOf(goodsId), status,
                object : ApiCallback<ResultBean>() {
                    override fun onSuccess(data: ResultBean?) {
                        hideLoading()
                        ToastUtils.showMessage(data?.data?.resultDesc)
                        // Every response shows its result message, but the list is reloaded only
                        // when the result string parses as true.
                        if (StringUtils.parseBooleanByString(data?.data?.result)) getFirstPageData()

                    }

                    override fun onError(error: ApiResponse?) {
                        super.onError(error)
                        hideLoading()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, error: Request?) {
                        super.onFailure(request, callback, error)
                        hideLoading()
                    }
                }))
    }

    // 创建课程
    private fun toCreateCourse() {
        val intent = Intent(activity, ClassTemplateActivity::class.java)
        // Creation always passes class type 2, whereas editing passes the item's own courseType.
        intent.putExtra("bundle_promotion_class_type", 2)
        intent.putExtra("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId())
        startActivity(intent)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_create -> toCreateCourse()
            R.id.tv_search -> {
                // The search button reloads from page one with the current text, then hides the
                // keyboard.
                getFirstPageData()
                hideKeybord()
            }
        }
        // The click is reported for tracking after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Routes each row's action buttons from the adapter to the fragment's edit, share, listing and
     * income handlers.
     */
    inner class AdapterClickHandler : CourseGoodsAdapter.OnItemClickListener {
        override fun onEditClick(bean: GoodsBeanList.PromotionCourseBean?) {
            gotoEditClass(bean) //编辑
        }

        override fun onShareClick(bean: GoodsBeanList.PromotionCourseBean?) {
            showShareDialog(bean) //分享
        }

        override fun onPutOnClick(goodsId: String?) {
            tenantGoodsPutOnSale(goodsId, "1")//上架
        }

        override fun onIncomeClick(url: String?) {
            // Shows a notice with a single confirm button; confirming opens the rule URL in the
            // in-app web view.
            showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "", "查看结算规则", "",
                    OpenRuleUrlConfirm(url))
        }

        inner class OpenRuleUrlConfirm(private val url: String?) : ConfirmListener {
            override fun onConfirm() {
                AppNavigator.toWebViewActivity(context, "", url)
            }
        }

    }


    companion object {
        @JvmStatic
        fun newInstance() =
                CourseGoodsFragment().apply {
                    arguments = Bundle().apply {

                    }
                }
    }
}
