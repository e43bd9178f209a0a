/*
 * Feeds a RecyclerView of home messages, optionally preceded by one header row that summarises
 * interaction notices. setList and addList turn each message's countdown seconds into an absolute
 * deadline, and binding derives the remaining milliseconds from it. Appointment messages drive a
 * per-holder one-second tick: display seeds ViewHolder.delay, updateTimerState repaints through
 * initStatus and posts a CountdownRunner on one main-thread Handler, and each tick subtracts 1000
 * and calls back in. onRecycle removes a holder's pending tick and runs before every rebind and on
 * recycling, so a holder never runs two loops. Row clicks go to small listener classes picked by
 * status.
 */
package com.lantedor.littacoach.ui.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lantedor.littacoach.R
import com.lantedor.littacoach.model.response.HomeMessage
import com.lantedor.littacoach.ui.home.DialogueMessageActivity
import com.lantedor.littacoach.ui.home.bean.InteractResponse
import com.lantedor.littacoach.utils.AppNavigator
import com.lantedor.littacoach.utils.DateTimeUtils
import com.lantedor.littacoach.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HomeMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val mContext : Activity
    /**
     * Entries may be null; a null entry binds as an emptied row. Indexes here are adapter
     * positions minus head_count.
     */
    private val mList: ArrayList<HomeMessage?> = ArrayList()
    /**
     * Source of the header row; null shows the default text and no unread dot.
     */
    private var dialogueTitleBean : InteractResponse.InteractData? = null
    /**
     * Shared by all holders; each holder removes only its own runner, so one holder's timer is
     * unaffected by another's.
     */
    private val timeHandler = Handler(Looper.getMainLooper())

    /**
     * Receives taps on pending appointments through AppointmentClickListener.
     */
    var onClickListener : OnAppointmentClickListener? = null
    /**
     * Either 0 or 1; every position mapping below adds or subtracts it.
     */
    var head_count: Int = 0

    constructor(mContext: Activity)  {
        this.mContext = mContext
    }

    constructor(mContext: Activity,typeMsg:String?)  {
        this.mContext = mContext
        // TextUtils.equals accepts null, so a null typeMsg gives no header.
        head_count = if (TextUtils.equals(typeMsg, "MSG_TYPE_PAGE_ALL")) 1 else 0
    }

    /**
     * Stores deadlines rather than durations, so time spent off screen still counts: countdown
     * "90" read at time T gives delayTime T + 90000.
     */
    private fun initDelayTime(list: MutableList<HomeMessage?>) {
        val currentTime = System.currentTimeMillis()
        list.forEach {
            it?.let {
                val remainingTime = StringUtils.parseIntByString(it.countdown) * 1000L
                it.delayTime = currentTime + remainingTime
            }
        }
    }

    /**
     * Appends without touching the header or existing rows; a null list does nothing.
     */
    fun addList(list: MutableList<HomeMessage?>?) {
        list?.let {
            initDelayTime(it)
            mList.addAll(it)
            // Start position is the first new row after the header: 5 existing rows, a header and
            // 3 new ones give 8 − 3 + 1 = 6.
            notifyItemRangeInserted(mList.size - it.size + head_count, it.size)
        }
    }

    override fun getItemCount(): Int {
        return mList.size + head_count
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, and only when head_count is 1.
        return if (head_count > 0 && position == 0) {
            TYPE_HEAD
        } else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeadViewHolder) {
            holder.apply {
                // An empty or missing interactContent falls back to a fixed text.
                tv_content.text = if(TextUtils.isEmpty(dialogueTitleBean?.interactContent)) "社区的点赞、评论、回复消息都在这里" else dialogueTitleBean?.interactContent
                tv_time.text = dialogueTitleBean?.interactTime
                Glide.with(mContext).load(dialogueTitleBean?.interactIcon).placeholder(R.mipmap.icon_message_dialogue).into(iv_head)
                v_un_read.visibility = if(StringUtils.parseBooleanByString(dialogueTitleBean?.interactDot)) View.VISIBLE else View.GONE
                // Clearing interactDot on the shared bean keeps the dot hidden on later rebinds
                // until setDialogueTitleData supplies new data.
                holder.itemView.setOnClickListener {
                    dialogueTitleBean?.interactDot = "false"
                    v_un_read.visibility = View.GONE
                    mContext.startActivity(Intent(mContext, DialogueMessageActivity()::class.java))
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        } else if (holder is ViewHolder) {
            // Position shifts back by the header: with a header, position 1 reads mList[0].
            val bean = mList[position - head_count]
            // Cancels any tick left from this holder's previous binding; without it a rebind would
            // post a second runner and the countdown would run twice as fast.
            holder.onRecycle()
            // Resets every visible field and the click listener so a reused holder shows nothing
            // from its earlier message.
            if (bean == null) {
                holder.tv_create_time.text = ""
                holder.tv_title.text = ""
                holder.tv_detail.visibility = View.GONE
                holder.tv_confirm.visibility = View.GONE
                holder.itemView.setOnClickListener(null)
                holder.contentAdapter?.setList(null)
                holder.descAdapter?.setList(null)
                holder.remarkAdapter?.setList(null)
            }
            bean?.let {
                holder.tv_create_time.text = it.notifyTime
                holder.tv_title.text = AppNavigator.getStrWithEmpty3(it.title)

                // Type 13 marks an appointment needing confirmation; only these rows show the
                // confirm text and run a countdown.
                if (TYPE_APPOINTMENT_COURSE == StringUtils.parseIntByString(it.messageType)) {
                    holder.tv_confirm.visibility = View.VISIBLE
                    holder.tv_detail.visibility = View.GONE
                    // Paints the status at once; display then sets the holder's bean and delay and
                    // repaints through updateTimerState.
                    holder.initStatus(it,it.delayTime - System.currentTimeMillis())
                    holder.display(it)
                } else {
                    // The detail label and the navigation in ItemDetailClickListener both depend
                    // on a non-empty jump path.
                    val haveDetail = !TextUtils.isEmpty(bean?.jumpInfoModel?.path)
                    holder.tv_detail.visibility = if (haveDetail) View.VISIBLE else View.GONE
                    holder.tv_confirm.visibility = View.GONE
                    holder.itemView.setOnClickListener(ItemDetailClickListener(haveDetail,it))
                }

                // Nested lists are refilled on every bind, for every message type.
                holder.contentAdapter?.setList(it.messageContentModel?.content)
                holder.descAdapter?.setList(it.messageContentModel?.firstText)
                holder.remarkAdapter?.setList(it.messageContentModel?.remarkText)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEAD) {
            return HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_message_head, parent, false))
        }
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_home_message, parent, false)
        )
    }



    /**
     * Stops the holder's countdown when it leaves the screen so no tick updates a view that has
     * been recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder) {
            holder.onRecycle()
        }
    }

    /**
     * Rebinds every row, not just the header, so running countdowns are restarted by the onRecycle
     * call in binding.
     */
    fun setDialogueTitleData(dialogueTitleBean: InteractResponse.InteractData?){
        this.dialogueTitleBean = dialogueTitleBean
        notifyDataSetChanged()
    }

    /**
     * Replaces all rows; a null list leaves only the header, if any.
     */
    fun setList(list: MutableList<HomeMessage?>?) {
        mList.clear()
        list?.let {
            initDelayTime(it)
            mList.addAll(it)
        }
        notifyDataSetChanged()
    }



    inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var tv_title: TextView = itemView.findViewById(com.renmera.log.R.id.tv_title)
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)
        var iv_head: ImageView = itemView.findViewById(R.id.iv_head)
        var v_un_read: View = itemView.findViewById(R.id.v_un_read)
    }

    /**
     * Row for one message: three nested lists and a confirm label whose text and click action
     * follow the appointment status and countdown.
     */
    inner class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        /**
         * Message whose countdown this holder is running; set only by display and read on each
         * tick.
         */
        private var bean : HomeMessage?= null
        var tv_create_time = convertView.findViewById<TextView>(R.id.tv_create_time)
        var tv_title: TextView= convertView.findViewById(com.renmera.log.R.id.tv_title)
        var rv_desc_list: RecyclerView = convertView.findViewById(R.id.rv_desc_list)
        var rv_content_list: RecyclerView = convertView.findViewById(R.id.rv_content_list)
        var rv_remark_list: RecyclerView = convertView.findViewById(R.id.rv_remark_list)
        var tv_detail: TextView = convertView.findViewById(R.id.tv_detail)
        var tv_confirm : TextView= convertView.findViewById(R.id.tv_confirm)

        var descAdapter: MsgStringAdapter ?= null
        var contentAdapter: MsgDataListAdapter?= null
        var remarkAdapter: MsgStringAdapter ?= null
        /**
         * Remaining milliseconds; display seeds it from the deadline and each CountdownRunner tick
         * lowers it by 1000.
         */
        var delay : Long = 0L

        init {
            initRecyclerView()
        }

        private fun endTime() {
            // Removes only this holder's pending runner from the shared handler.
            timeHandler.removeCallbacks(timerRunner)
        }

        /**
         * One runner per holder, kept so removeCallbacks can find the exact instance that was
         * posted.
         */
        private val timerRunner = CountdownRunner(this)

        /**
         * Each nested list gets its own adapter and vertical layout with nested scrolling off, and
         * its touches are forwarded to the row.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun initRecyclerView() {
            descAdapter = MsgStringAdapter(this@HomeMessageAdapter.mContext)
            rv_desc_list.layoutManager = LinearLayoutManager(mContext)
            rv_desc_list.isNestedScrollingEnabled = false
            rv_desc_list.setHasFixedSize(true)
            rv_desc_list.adapter = descAdapter

            contentAdapter = MsgDataListAdapter(this@HomeMessageAdapter.mContext)
            rv_content_list.layoutManager = LinearLayoutManager(mContext)
            rv_content_list.isNestedScrollingEnabled = false
            rv_content_list.setHasFixedSize(true)
            rv_content_list.adapter = contentAdapter


            remarkAdapter = MsgStringAdapter(this@HomeMessageAdapter.mContext)
            rv_remark_list.layoutManager = LinearLayoutManager(mContext)
            rv_remark_list.isNestedScrollingEnabled = false
            rv_remark_list.setHasFixedSize(true)
            rv_remark_list.adapter = remarkAdapter

            // Forwarding lets a tap on any nested list trigger the row's current click listener.
            rv_desc_list.setOnTouchListener(DescTouchListener(this))
            rv_content_list.setOnTouchListener(ContentTouchListener(this))
            rv_remark_list.setOnTouchListener(RemarkTouchListener(this))
        }

        /**
         * Posts without removing first; callers rely on onRecycle having cleared any earlier post.
         */
        private fun startTime() {
            timeHandler.postDelayed(timerRunner, 1000)
        }

        /**
         * Called on display and on every tick. At zero or below it marks the bean expired, unless
         * it is already confirmed (status "2"), and stops; otherwise it repaints and schedules the
         * next tick.
         */
        fun updateTimerState() {
            // bean 为空时停止计时并返回
            val localBean = this.bean ?: run {
                onRecycle()
                return
            }

            // Worked case: delay 2500 paints 2500, then 1500 and 500 on later ticks; the tick
            // after that gives −500 and the row expires.
            val currentTime = delay
            if (currentTime <= 0) {
                // Status "3" is the expired state that initStatus renders grey with no action. A
                // confirmed appointment keeps its status.
                if (!TextUtils.equals(localBean.status, "2")) {
                    this.bean?.status = "3"
                    this.bean?.messageButton = "超时未确认，已失效"
                }
                // Repaints with zero so the expired or confirmed state shows without a countdown.
                this.bean?.let { initStatus(it,0) } ?: throw NullPointerException()
                endTime()
            } else {
                // 安全获取 localBean 后调用
                localBean.let {
                    initStatus(it,delay)
                    startTime()
                } ?: throw NullPointerException()
            }
        }

        /**
         * Entry point for an appointment row; the deadline, not the old delay, decides the time
         * left, so rebinding after time off screen resumes correctly.
         */
        fun display(bean : HomeMessage) {
            this.bean = bean
            this.delay = (bean.delayTime - System.currentTimeMillis())
            updateTimerState()
        }


        /**
         * Chooses colour, text and click action by status: "1" pending with countdown, "2"
         * confirmed, "3" expired, anything else the fallback. delay is milliseconds and only shown
         * for "1".
         */
        fun initStatus(bean: HomeMessage, delay: Long)  {
            if (TextUtils.equals(bean.status, "1")) {
                tv_confirm.setTextColor(mContext.getColor(R.color.color_1890ff))
                val builder = SpannableStringBuilder()
                builder.append(bean.messageButton)
                    .append("\n")
                // The span covers only the countdown line, which starts right after the button
                // text and its line break.
                val startIndex = builder.length
                val time = "${DateTimeUtils.formattedTime(delay / 1000)}后关闭"
                builder.append(time)
                // Greys the countdown line so it differs from the blue button text.
                builder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#bbbbbb")),
                    startIndex,
                    startIndex + time.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Size is 12 in density-independent units because the second argument is true.
                builder.setSpan(
                    AbsoluteSizeSpan(12, true),
                    startIndex,
                    startIndex + time.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                tv_confirm.text = builder
                // A new listener per repaint, so each tick replaces the row's click action.
                itemView.setOnClickListener(AppointmentClickListener(
                    this@HomeMessageAdapter,bean
                ))
            } else if (TextUtils.equals(bean.status, "2")) {
                tv_confirm.setTextColor(mContext.getColor(R.color.color_07c160))
                tv_confirm.text = bean.messageButton
                // Confirmed rows open the message's jump target.
                itemView.setOnClickListener(MessageJumpClickListener(bean))
            } else if (TextUtils.equals(bean.status, "3")) {
                tv_confirm.setTextColor(mContext.getColor(R.color.color_bbbbbb))
                tv_confirm.text = bean.messageButton
                // Expired rows only track the tap.
                itemView.setOnClickListener(ExpiredClickListener)
            } else {
                tv_confirm.setTextColor(mContext.getColor(R.color.color_bbbbbb))
                tv_confirm.text = bean.messageButton
                itemView.setOnClickListener(FallbackClickListener)
            }
        }

        /**
         * Must run before rebinding and on recycling; it is the only place that stops a running
         * countdown apart from expiry.
         */
        fun onRecycle() {
            endTime()
        }
    }



    /**
     * Implemented by the screen that owns the adapter to handle taps on pending appointments.
     */
    interface OnAppointmentClickListener {
        fun onAppointmentClick(bean: HomeMessage?)
    }
    companion object {
        private const val TYPE_HEAD = 0
        private const val TYPE_ITEM = 1

        /**
         * Compared with the parsed messageType in onBindViewHolder.
         */
        private const val TYPE_APPOINTMENT_COURSE: Int = 13
    }
}
