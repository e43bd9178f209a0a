/*
 * Bottom-sheet dialog for setting a trial lesson's price and picking labels for one goods item,
 * reporting the result through PriceDialogCallback. The constructor builds the views, wires the
 * listeners and then fills them from mCurrentModel, in that order, because the fill step's setText
 * runs through the text watcher. Each price edit recomputes the earnings tip and enables or
 * disables confirm. Labels are deep copies shown in TagAdapter and toggled by TagClickListener. On
 * confirm, a fresh PromotionGoodsBean carries the id, the copied labels and the typed price to the
 * listener.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean.PromotionGoodsBean
import com.lantedor.littacoach.ui.promotion.bean.PromotionGoodsListBean.PromotionLabelBean
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.DecimalInputFilter
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.view.DividerItemDecoration
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.dialog_experience_price.*

/**
 * Description: 体验课定价
 */
class ExperiencePriceDialog(context: Context, private val mCurrentModel: PromotionGoodsBean) :
    Dialog(context, R.style.CommonBottomDialog), View.OnClickListener {
    // Set through setOnDialogClickListener; if it is never set, confirm still builds the bean but
    // reports it to no one.
    private var mListener: PriceDialogCallback? = null
    // Trimmed text of the price field, refreshed by the text watcher on every change and sent as
    // the price on confirm.
    private var mProductPrice: String? = null
    // Holds copies of the model's labels, so toggles stay off mCurrentModel until confirm hands
    // them over.
    private val labelList = arrayListOf<PromotionLabelBean>() //字段标签

    // Order matters: initView sets the content view that the synthetic view fields read, and
    // initListener must run before initData so the initial setText reaches the watcher.
    init {
        initView()
        initListener()
        initData()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Clicks on any other view registered here do nothing, but they are still tracked below.
        when (v.id) {
            R.id.iv_close -> dismissDialog()
            R.id.tv_confirm -> confirm()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window attributes are changed in place after super.onCreate, pinning the dialog to the
        // bottom edge at full width.
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun initView() {
        setContentView(R.layout.dialog_experience_price)
        // Replaces any existing filters on the field with a single DecimalInputFilter.
        et_price.filters = (arrayOf<InputFilter>(DecimalInputFilter(2, 10)))
        rv_tag_list.isNestedScrollingEnabled = false
        rv_tag_list.setHasFixedSize(true)
        rv_tag_list.isFocusableInTouchMode = false
        rv_tag_list.requestFocus()
        rv_tag_list.addItemDecoration(
            DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, R.drawable.bg_transparent_width_5dp)
        )
        rv_tag_list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun initListener() {
        iv_close.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        // Clearing the text fires the watcher, which hides this button, disables confirm and
        // restores the plain range tip.
        iv_word_delete.setOnClickListener {
            et_price.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        et_price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // For example, typing 20 stores "20", shows the delete button, enables confirm and
            // sets the tip from 20; clearing the field or entering 0 disables confirm and shows
            // the plain range tip.
            override fun afterTextChanged(s: Editable) {
                //除去字符串两端空格
                mProductPrice = s.toString().trim { it <= ' ' }
                if (et_price.text.isNotEmpty()) {
                    iv_word_delete.visibility = View.VISIBLE
                } else {
                    iv_word_delete.visibility = View.GONE
                }
                // Text that does not give a positive parsed value falls into the else branch.
                if (StringUtils.parseDoubleByString(mProductPrice) > 0) {
                    setPrice(mProductPrice)
                    tv_confirm.isEnabled=true
                } else {
                    tv_confirm.isEnabled=false
                    tv_price_tips.text="定价区间 9.9-89 元，85% 结算给商家"
                }
            }
        })
        et_price.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Both the done key and an unspecified action act as confirm, but only once the
                // watcher has enabled it; the event is consumed either way.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (tv_confirm.isEnabled) confirm()
                    return true
                }
                // Other IME actions are left to the default handling.
                return false
            }
        })
    }

    fun initData() {
        // A stored price of "0" is shown as an empty field, so the user starts blank rather than
        // editing a zero.
        et_price.setText(if (AppNavigator.getStrWithEmpty4(mCurrentModel.price) == "0") "" else AppNavigator.getStrWithEmpty4(mCurrentModel.price))
        // Puts the cursor after the prefilled text.
        et_price.setSelection(et_price.text.length)
        // Repeats for the stored price what the watcher does for a positive typed price.
        if (StringUtils.parseDoubleByString(mCurrentModel.price) > 0) {
            setPrice(mCurrentModel.price)
            iv_word_delete.visibility = View.VISIBLE
            tv_confirm.isEnabled=true
        }
        // Copies are added, so later toggles change only labelList.
        labelList.addAll(copyList())
        // The adapter reads labelList directly, so the list must be filled first.
        rv_tag_list.adapter = TagAdapter()
    }

    private fun confirm() {
        // A new bean is built rather than editing mCurrentModel, and only the id, labels and price
        // are set on it; the dialog stays open after confirm.
        val bean = PromotionGoodsBean()
        bean.goodsInfoId = mCurrentModel.goodsInfoId
        bean.selectedLabelList = labelList
        bean.price = mProductPrice
        mListener?.onConfirmListener(bean)
    }

    fun dismissDialog() {
        // Hides the keyboard before dismissing, while et_price still has a window token.
        hideKeybord()
        dismiss()
    }

    // Inner class, so it reads the dialog's labelList and context; TagClickListener calls
    // notifyDataSetChanged on it after a toggle.
    inner class TagAdapter : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

        override fun getItemCount() = labelList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = labelList[position]
            holder.tv_name.text = bean.labelName
            // A forced label always renders as chosen, whatever its isSelected value.
            if (StringUtils.parseBooleanByString(bean.forceSelected) || StringUtils.parseBooleanByString(bean.isSelected)) {
                holder.tv_name.setBackgroundResource(R.drawable.bg_e8f4ff_r2_shape)
                holder.tv_name.setTextColor(context.resources.getColor(R.color.color_1890ff))
                holder.iv_checked.visibility = View.VISIBLE
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.bg_f3f3f3_r2_shape)
                holder.tv_name.setTextColor(context.resources.getColor(R.color.color_333333))
                holder.iv_checked.visibility = View.GONE
            }
            // A new listener bound to this row's bean is set on each bind, so a recycled view
            // never keeps the previous row's bean.
            holder.itemView.setOnClickListener(TagClickListener(this, bean))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_exaperience_price_tag, parent, false)
            )

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tv_name: TextView = itemView.findViewById(R.id.tv_name)
            val iv_checked: ImageView = itemView.findViewById(R.id.iv_checked)
        }

    }

    override fun show() {
        super.show()
        // Focus goes to the price field once the window is showing.
        et_price.requestFocus()
    }

    private fun setPrice(originPrice: String?) {
        val numPrice = StringUtils.parseDoubleByString(originPrice)
        // Earnings are 85% of the entered price: for example, 20 gives 17.0 before formatting.
        val realPrice = StringUtils.formatDoubleReservedTwo(numPrice * 0.85)
        // Only the estimated-earnings part is colored green, through a font tag.
        tv_price_tips.text = Html.fromHtml("定价区间 9.9-89 元，扣除服务费后<font color=#57BE6A>${String.format("预计收益为 %s元/节", realPrice)}</font>")
    }


    /**
     * 回调接口
     */
    interface PriceDialogCallback {
        fun onConfirmListener(bean: PromotionGoodsBean?)
    }

    // The callback is held until it is replaced; passing null stops the reports.
    fun setOnDialogClickListener(listener: PriceDialogCallback?) {
        mListener = listener
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeybord() {
        val imm =
            et_price.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the price field's window token; that field is the one given focus in show.
        imm.hideSoftInputFromWindow(et_price.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    //深拷贝
    private fun copyList(): List<PromotionLabelBean> {
        val list = arrayListOf<PromotionLabelBean>()
        // A null or empty source list leaves the result empty.
        if (StringUtils.isNotNullOrZeroSize(mCurrentModel.selectedLabelList)) {
            mCurrentModel.selectedLabelList!!.forEach {
                // Each label is copied on its own, so the copies can change without touching
                // mCurrentModel's list.
                list.add(it.copy())
            }
        }
        return list
    }


}
