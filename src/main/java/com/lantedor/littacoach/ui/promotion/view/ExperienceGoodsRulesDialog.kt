/*
 * Shows a bottom-anchored dialog that lists promotion options as cards, each with a title,
 * introduction lines, tags and a check mark on the chosen one. setData copies the caller's list
 * into rulesList and refreshes RulesAdapter, which reads that same list on every bind. Tapping a
 * card always closes the dialog. Only when that card was not already chosen does it become the
 * sole choice, and its type is then passed to the registered listener.
 */
package com.lantedor.littacoach.ui.promotion.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.promotion.bean.PromotionOptionListBean.PromotionOptionBean
import com.lantedor.littacoach.utils.StringUtils
import kotlinx.android.synthetic.main.dialog_experience_goods_rulse.*

class ExperienceGoodsRulesDialog(context: Context) : Dialog(context, R.style.CommonBottomDialog) {

    // addAll keeps the caller's bean objects, so the chose flags that choseItem rewrites are also
    // seen by whoever supplied the list.
    private val rulesList: ArrayList<PromotionOptionBean?> = ArrayList()

    private var rulesAdapter: RulesAdapter? = null

    private var dialogClickListener: OnItemClickListener? = null


    init {
        // The layout must be set before initView, because the synthetic rv_content and iv_close
        // lookups need the inflated views.
        setContentView(R.layout.dialog_experience_goods_rulse)
        initView()
    }

    private fun initView() {
        rulesAdapter = RulesAdapter()
        rv_content.adapter = rulesAdapter
        rv_content.layoutManager = LinearLayoutManager(context)
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    // Attributes are read, changed and assigned back so the window applies the new dim level
    // behind the dialog.
    private fun setBgAlpha(alpha: Float) {
        val lp = window!!.attributes
        lp.dimAmount = alpha
        window!!.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBgAlpha(0.7f)
        // Pins the dialog to the bottom edge and requests full screen width.
        val window = window!!
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
    }


    // A null or empty list leaves rulesList empty, so the adapter shows no rows.
    fun setData(list: List<PromotionOptionBean>?) {

        rulesList.clear()

        if (!list.isNullOrEmpty()) {
            rulesList.addAll(list)
        }

        rulesAdapter?.notifyDataSetChanged()
    }


    fun setDialogClickListener(dialogClickListener: OnItemClickListener) {
        this.dialogClickListener = dialogClickListener
    }




    inner class RulesAdapter : RecyclerView.Adapter<RulesAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_experience_goods_rules, parent, false))
        }

        override fun getItemCount(): Int {
            return rulesList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = rulesList[position]

            holder.tv_title.text = bean?.title

            // Each introduction entry goes on its own line, so ["A","B"] shows as two lines.
            holder.tv_desc.text = bean?.introduction?.joinToString("\n")


            holder.layout_tags.setData(bean?.tags, true, true)

            // The string flag picks the selected look, with a blue stroke and a visible check, or
            // a grey stroke with the check INVISIBLE so the row layout does not shift.
            if (StringUtils.parseBooleanByString(bean?.chose)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_1890ff_r8_stroke1_shape)
                holder.iv_checked.visibility = View.VISIBLE
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_e2e2e4_r8_stroke1_shape)
                holder.iv_checked.visibility = View.INVISIBLE
            }

            holder.itemView.setOnClickListener {
                dismiss()
                // Tapping the card that is already chosen only closes the dialog and does not call
                // the listener.
                if (!StringUtils.parseBooleanByString(bean?.chose)) {
                    choseItem(position)
                    dialogClickListener?.onItemClick(bean?.type)
                }
            }
        }

        /**
         * Sets "true" on the given index and "false" on every other entry, so position 1 of three
         * gives false, true, false, then rebinds all rows.
         */
        fun choseItem(position: Int) {

            rulesList.forEachIndexed { index, promotionOptionBean ->
                promotionOptionBean?.chose = if (position == index) {
                    "true"
                } else {
                    "false"
                }
            }

            notifyDataSetChanged()

        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var tv_title: TextView = itemView.findViewById(R.id.tv_title)
            var tv_desc: TextView = itemView.findViewById(R.id.tv_desc)
            var layout_tags: GoodsTagLayout = itemView.findViewById(R.id.layout_tags)
            var iv_checked: ImageView = itemView.findViewById(R.id.iv_checked)
        }

    }

    interface OnItemClickListener {

        /**
         * type is null when the bean or its type is null.
         */
        fun  onItemClick(type: String?)
    }


}
