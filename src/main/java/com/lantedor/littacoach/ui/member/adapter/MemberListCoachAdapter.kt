/*
 * Shows coaches and their members as one flat RecyclerView list. setData flattens each coach into
 * a header row followed by its member rows, or by one empty row when it has none. getItemViewType
 * reads each item's type(), onCreateViewHolder picks the layout from it, and onBindViewHolder
 * fills header or member views according to the holder class. Member rows show an avatar, a name,
 * an optional title, last-training text, at most one status badge and tappable family names.
 * Tapping a member row opens the member detail screen with the owning coach's id.
 */
package com.lantedor.littacoach.ui.member.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.R
import com.lantedor.littacoach.ui.model.CoachItem
import com.lantedor.littacoach.ui.model.EmptyItem
import com.lantedor.littacoach.ui.model.ListItem
import com.lantedor.littacoach.ui.model.CoachMemberListResponse.CoachMemberModel
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.littacoach.utils.ToastUtils

class MemberListCoachAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Flat backing list built by initList, holding CoachItem, CoachMemberModel and EmptyItem
     * entries, and its order is the row order. For example, coach A with two members and coach B
     * with none gives A, m1, m2, B, empty, so five rows.
     */
    private var memberList: MutableList<ListItem?> = ArrayList()

    /**
     * Branches on the holder class, which onCreateViewHolder chose from the view type, and
     * EmptyHolder rows need no binding. The member branch sets each view it touches in both
     * outcomes, so a recycled row never keeps another member's visibility, badge or listener.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = memberList[position]
        if (holder is ViewHolder) {
            val bean: CoachItem = item as CoachItem
            Glide.with(LantedorApplication.sAppContext).load(bean.headImg)
                    .placeholder(R.mipmap.ic_default_avator)
                    .into(holder.iv_coach_avatar)
            holder.tv_coach_name.text = bean.nickName //设置教练名字
            // The count is the size of the coach's member list, or 0 when that list is null, so
            // three members show "3 人".
            holder.tv_coach_num.text = (bean.coachMemberModelList?.size ?: 0).toString() + " 人"
        } else if (holder is MemberHolder) {
            val bean: CoachMemberModel = item as CoachMemberModel
            Glide.with(LantedorApplication.sAppContext).load(bean.wxAvatar)
                    .placeholder(R.mipmap.ic_default_avator)
                    .into(holder.iv_head)
            holder.tv_name.text = bean.wxNickName
            // A null or empty clsName hides the title line.
            if (!TextUtils.isEmpty(bean.clsName)) {
                holder.tv_class_name.visibility = View.VISIBLE
                holder.tv_class_name.text = "称谓：" + bean.clsName
            } else {
                holder.tv_class_name.visibility = View.GONE
            }

            var colorString = bean.lastTrainDayColor

            // Only the exact string "2" picks the fa5151 background and text color, and any other
            // value, null included, uses the 1890ff pair.
            if (TextUtils.equals(colorString, "2")) {
                holder.tv_train_info.background = context.getDrawable(R.drawable.bg_1afa5151_r2_shape)
                holder.tv_train_info.setTextColor(context.getColor(R.color.color_fa5151))
            } else {
                holder.tv_train_info.background = context.getDrawable(R.drawable.bg_e9f6fe_r2_shape)
                holder.tv_train_info.setTextColor(context.getColor(R.color.color_1890ff))
            }
            // Hides the training text when lastTrainDayStr is null or empty.
            setTextview(holder.tv_train_info, bean.lastTrainDayStr)

            //是否停卡(优先级最高)
            if (bean.isRightSuspend == true) {
                holder.tv_danger.visibility = View.VISIBLE
                holder.tv_danger.background = context.getDrawable(R.drawable.bg_fa5151_r2_bottom_shape)
                holder.tv_danger.text = "停卡中"
            } else {
                //未加入服务群 ifHaveServiceGroup
                if (bean.ifHaveServiceGroup == false) {
                    holder.tv_danger.visibility = View.VISIBLE
                    holder.tv_danger.background = context.getDrawable(R.drawable.bg_f9710d_r2_bottom_shape)
                    holder.tv_danger.text = "未加群"
                } else {
                    holder.tv_danger.visibility = View.GONE
                }
            }

            // 家庭账户：每个成员名可点击进入其详情
            if (StringUtils.isNotNullOrZeroSize(bean.familyUserList)) {
                holder.tv_family.visibility = View.VISIBLE
                val ssb = SpannableStringBuilder()
                ssb.append("家庭账户 ")
                for (item in bean.familyUserList!!) {
                    val s = item.wxNickName + ""
                    // start is read before appending, so the span covers only the name and not the
                    // trailing space. For example, after the five-character prefix "家庭账户 ", a
                    // three-character first name spans 5 to 8.
                    val start = ssb.length
                    ssb.append(s + " ")
                    // Tapping a name opens that family member's detail screen, passing the listed
                    // member's coachUserId, which initList copied in.
                    ssb.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val userId = item.userId
                            AppNavigator.toMemberDetailActivity(context, userId, bean.coachUserId)
                        }
                    },
                            start, start + s.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    ssb.setSpan(ForegroundColorSpan(Color.parseColor("#2CB874")),
                            start, start + s.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                holder.tv_family.text = ssb
                // LinkMovementMethod routes touches on the text to the ClickableSpans, and without
                // it the names would not respond to taps.
                holder.tv_family.movementMethod = LinkMovementMethod.getInstance()
                holder.tv_family.isSelected = true
            } else {
                holder.tv_family.visibility = View.GONE
            }

            // The listener is replaced on every bind. A userId that parses to zero or less shows
            // the model's hintString instead of navigating.
            holder.itemView.setOnClickListener(View.OnClickListener {
                if (StringUtils.parseIntByString(bean.userId) <= 0) {
                    ToastUtils.showMessage(bean.hintString)
                    return@OnClickListener
                }
                AppNavigator.toMemberDetailActivity(context, bean.userId, bean.coachUserId)
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 1 gets the coach header and 3 the empty placeholder. Every other value, including
        // the 2 reported for null items, gets the member row.
        if (viewType == 1) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_member_list_coach, parent, false)
            return ViewHolder(view)
        } else if (viewType == 3) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.item_member_list_empty, parent, false)
            return EmptyHolder(view)
        }
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_member_list, parent, false)
        return MemberHolder(view)
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = memberList[position]
        // A null entry reports type 2, which onCreateViewHolder maps to the member layout.
        return item?.type() ?: 2
    }

    /**
     * Replaces all rows by clearing the list, rebuilding it through initList and redrawing
     * everything, and null input leaves the list empty.
     */
    fun setData(memberList: List<CoachItem?>?) {
        this.memberList.clear()
        initList(memberList)
        notifyDataSetChanged()
    }

    private fun initList(memberList: List<CoachItem?>?) {
        if (memberList != null) {
            for (i in memberList.indices) {
                // Null coaches are skipped entirely, so they get no header and no member rows.
                if (memberList[i] == null) continue
                this.memberList.add(memberList[i])
                val coachMemberModelList: List<CoachMemberModel> = memberList[i]?.coachMemberModelList ?: ArrayList()
                // A null or empty member list adds one EmptyItem, so the coach header is followed
                // by a placeholder row.
                if (coachMemberModelList.isEmpty()) {
                    this.memberList.add(EmptyItem())
                } else {
                    for (j in coachMemberModelList.indices) {
                        val item: CoachMemberModel? = memberList[i]?.coachMemberModelList?.get(j)
                        // Copies the coach's coachUserId onto each member model so that member and
                        // family taps can pass it to the detail screen. This changes the model
                        // objects taken from the caller's list.
                        item?.coachUserId = memberList[i]?.coachUserId
                        this.memberList.add(item)
                    }
                }
            }
        }
    }

    private fun setTextview(textView: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_coach_avatar: ImageView = itemView.findViewById(R.id.iv_coach_avatar)
        var tv_coach_name: TextView = itemView.findViewById(R.id.tv_coach_name)
        var tv_coach_num: TextView = itemView.findViewById(R.id.tv_coach_num)

    }

    /**
     * Member row views are looked up once when the holder is created and reused each time the row
     * is recycled.
     */
    inner class MemberHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_class_name: TextView = itemView.findViewById(R.id.tv_class_name)
        var tv_train_info: TextView = itemView.findViewById(R.id.tv_train_info)
        var tv_danger: TextView = itemView.findViewById(R.id.tv_danger)
        var tv_family: TextView = itemView.findViewById(R.id.tv_family)
        var tv_from: TextView = itemView.findViewById(R.id.tv_from)

    }

    inner class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
