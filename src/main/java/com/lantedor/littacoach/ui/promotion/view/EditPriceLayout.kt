/*
 * Shows a plan-price control that loads the sales price configuration as soon as it is built. It
 * fills a list of price models and shows the chosen or default model's description. Users can pick
 * another model in a dialog; pro-only models first need cached coach rights, and without them a
 * pro upsell dialog is shown instead. Only price type "2" shows the editable price field.
 * getPrice, getPriceType and showPriceTips let the host read and check the result. The pending
 * request is cancelled when the view leaves the window.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.renmera.net.ApiCallback
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.api.PromotionApi
import com.lantedor.littacoach.ui.promotion.bean.PlanPriceModel
import com.lantedor.littacoach.ui.promotion.bean.SalesPriceRsp
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.DecimalInputFilter2
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils
import com.lantedor.littacoach.view.CommonProDialog
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.sensordata.LantedorSensorsDataApi

import okhttp3.Call

class EditPriceLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {

    /**
     * Applied to the price input in initView.
     */
    private var contactFilters: Array<InputFilter> = arrayOf<InputFilter>(DecimalInputFilter2(12))
    /**
     * Stays empty if the config request fails or returns no sales types; onClick checks this
     * before opening the selector.
     */
    private val priceModelList = mutableListOf<PlanPriceModel>()

    /**
     * "2" is the only type whose price is typed in; every other type reports a price of "0".
     */
    private var priceType: String? = null
    private var configRsp: SalesPriceRsp.SalesPriceInfo? = null
    /**
     * Always assigned during init through initView, so onDetachedFromWindow can read it.
     */
    private lateinit var priceConfigApi: Call

    private var mListener: OnJumpListener? = null

    interface OnJumpListener {
        fun onJumpDmOrder()
    }

    init {
        val typedArray: TypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.EditPriceLayout)

        // Reads the first attribute of the styleable, defaulting to horizontal when it is not set.
        val isHorizontal = typedArray.getBoolean(0, true)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(R.layout.layout_edit_price, this)
        // The vertical variant adds 15dp of side padding to both the model row and the price
        // container.
        if (!isHorizontal) {
            findViewById<LinearLayout>(R.id.ll_price_model).setPadding(
                StringUtils.dp2px(context, 15f),
                0,
                StringUtils.dp2px(context, 15f),
                0
            )
            findViewById<ConstraintLayout>(R.id.cl_price_container).setPadding(
                StringUtils.dp2px(context, 15f),
                0,
                StringUtils.dp2px(context, 15f),
                0
            )
        }
        // The orientation flag also becomes hasLoading for the config request.
        initView(isHorizontal)
    }

    /**
     * Non-pro models always pass. Pro models pass only with cached coach rights; otherwise the
     * upsell dialog opens and false is returned.
     */
    private fun checkRights(ifPro: Boolean): Boolean {
        if (ifPro) {
            if (!AppNavigator.getCacheCoachRights()) {
                showProDialog("自定义计划价格")
                return false
            }
        }
        return true
    }

    private fun getPriceConfig(hasLoading: Boolean) {
        priceConfigApi = PromotionApi.getSalesConfig(hasLoading, object : ApiCallback<SalesPriceRsp>() {
            override fun onSuccess(m: SalesPriceRsp?) {
                configRsp = m?.data
                // The list is replaced only when salesTypes is non-empty, but initPriceType runs
                // either way.
                if (configRsp != null && StringUtils.isNotNullOrZeroSize(configRsp!!.salesTypes)) {
                    priceModelList.clear()
                    priceModelList.addAll(configRsp!!.salesTypes!!)
                }
                initPriceType()
            }
        })
    }

    /**
     * If a type is already set, only the matching model's description is shown. Otherwise the
     * first model whose isDefault is the string "true" becomes the type. For example, with
     * defaults at positions 2 and 3, position 2 sets priceType, and position 3 then falls into the
     * first branch and only matches if its type is equal.
     */
    private fun initPriceType() {
        if (StringUtils.isNullOrZeroSize(priceModelList)) return
        for (item in priceModelList) {
            if (!TextUtils.isEmpty(priceType)) {
                if (TextUtils.equals(priceType, item.priceType)) {
                    findViewById<TextView>(R.id.tv_price_model).text = item.priceDesc
                }
            } else if (TextUtils.equals(item.isDefault, "true")) {
                priceType = item.priceType
                findViewById<TextView>(R.id.tv_price_model).text = item.priceDesc
            }
        }
    }


    /**
     * Leaving type "2" hides the price field and clears its text, so an earlier typed price is not
     * kept.
     */
    private fun initTypeStatus() {
        if (TextUtils.equals(priceType, "2")) {
            findViewById<ConstraintLayout>(R.id.cl_price_container).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_price_container).visibility = View.GONE
            setPrice("")
        }
    }

    private fun initView(isPlan: Boolean) {
        findViewById<EditText>(R.id.edit_plan_price).filters = contactFilters
        findViewById<LinearLayout>(R.id.ll_price_model).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_price_help).setOnClickListener(this)

        getPriceConfig(isPlan)
    }

    private fun showPriceModelSelector() {
        val dialog = PlanPriceModelDialog(context)
        dialog.setData(priceModelList)
        dialog.setCurrentSelect(priceType)
        dialog.setOnDialogClickListener(object : PlanPriceModelDialog.OnPlanPriceSelectListener {
            override fun onConfirmListener(model: PlanPriceModel) {
                // Re-selecting the current type changes nothing, so the typed price survives.
                if (checkRights(model.ifPro) && !TextUtils.equals(priceType, model.priceType)) {
                    priceType = model.priceType
                    findViewById<TextView>(R.id.tv_price_model).text = model.priceDesc
                    initTypeStatus()
                }
            }
        })
        dialog.show()
    }

    /**
     * Tracks the popup showing, and on confirm tracks the click before forwarding to the jump
     * listener, if one is set.
     */
    private fun showProDialog(desc: String?) {
        LantedorSensorsDataApi.getInstance().trackShowProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), desc)
        val dialog = CommonProDialog(context)
        dialog.setCancelable(true)
        dialog.setTitle(desc)
        dialog.setDialogClickListener(object : ConfirmListener {
            override fun onConfirm() {
                LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), desc)
                mListener?.let {
                    it.onJumpDmOrder()
                }
            }
        })
        dialog.showSuspend()
    }

    /**
     * Null until the config request has succeeded.
     */
    fun getMaxPrice(): String? = configRsp?.maxSalesPrice

    /**
     * For type "2" this returns the raw text, which may be empty.
     */
    fun getPrice(): String {
        return if (TextUtils.equals(priceType, "2")) {
            findViewById<EditText>(R.id.edit_plan_price).text.toString()
        } else {
            "0"
        }
    }

    fun getPriceType(): String? {
        return priceType
    }

    /**
     * Both actions need loaded config data; otherwise a retry toast is shown.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_price_model) {
            if (StringUtils.isNullOrZeroSize(priceModelList)) {
                ToastUtils.showMessage("数据获取失败，请返回重试")
                return
            }
            showPriceModelSelector()
        } else if (v?.id == R.id.tv_price_help) {
            if (TextUtils.isEmpty(configRsp?.salesPriceDescUrl)) {
                ToastUtils.showMessage("数据获取失败，请返回重试")
                return
            }
            PriceHelpDialog(context, configRsp?.salesPriceDescUrl).show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the request only if it has started, so a late response does not update a
        // detached view.
        if (priceConfigApi.isExecuted) {
            priceConfigApi.cancel()
        }
    }

    fun setOnJumpListener(listener: OnJumpListener?) {
        this.mListener = listener
    }

    fun setPrice(price: String?) {
        findViewById<EditText>(R.id.edit_plan_price).setText(price)
    }

    /**
     * initTypeStatus runs first to set visibility, so any non-"2" type clears the price. If the
     * models are not loaded yet, the label is filled in later when the config response calls
     * initPriceType with this type.
     */
    fun setPriceType(priceModel: String?) {
        this.priceType = priceModel
        initTypeStatus()
        initPriceType()
    }

    /**
     * Returns true when a range toast was shown, and only type "2" is checked. For example, with
     * min 1 and max 999, an input of "0.5" gives 0.5 < 1, which shows the toast and returns true.
     */
    fun showPriceTips(): Boolean {
        val currentPrice = findViewById<EditText>(R.id.edit_plan_price).text.toString()

        val priceValue = StringUtils.parseDoubleByString(currentPrice)
        val minValue = StringUtils.parseDoubleByString(configRsp?.minSalesPrice)
        val maxValue = StringUtils.parseDoubleByString(configRsp?.maxSalesPrice)

        if (TextUtils.equals(priceType, "2")) {
            if (priceValue < minValue || priceValue > maxValue) {
                ToastUtils.showMessage("定价的范围是${configRsp?.minSalesPrice}-${configRsp?.maxSalesPrice}元，请重新输入")
                return true
            }
        }
        return false
    }
}
