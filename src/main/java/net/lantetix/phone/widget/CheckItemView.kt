/*
 * Shows a single-choice list: a RecyclerView whose adapter draws each CheckItemBean either as a
 * check cell (itemType 0) or as a description footer (any other itemType), and keeps the selected
 * adapter index in checkedPosition. setList stores the primary-account flag and the selected index
 * before it submits the list, so the bindings that follow read those values. When the user checks
 * an unchecked box, checkedPosition changes, the new index goes to onItemChecked and every row is
 * rebound. Taps on a row's touch view reach onItemClicked through coroutines in scope, and release
 * cancels them.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * 多個子項目的清單，儲存當前勾選的項目，由 0 開始算
 *
 * 有透過 [CheckBox.setOnCheckedChangeListener] 來監聽 user 勾選當前選項或勾選別人，
 * 回傳 item index 到 [onItemChecked]
 *
 * 主要與次要文字的最大寬度為螢幕寬*70% 減去左側 padding
 */
@StabilityInferred(parameters = 0)
class CheckItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * 預設選項為第 0 個
         */
        const val DEF_CHECK_POSITION = 0

        /**
         * Uses itemType 1 so that getItemViewType picks the footer layout. The text fields are
         * empty because the footer binding reads only hasPrimaryAccount. position still feeds
         * identifier, so it must differ from the other beans' positions.
         */
        fun getFooterItem(position: Int): CheckItemBean {
            return CheckItemBean(
                itemType = 1,
                position = position,
                primaryText = "",
                secondaryText = "",
                contentText = "",
                memberId = ""
            )
        }
    }

    /**
     * Every ViewHolder's click collector runs under this one Job, so release stops them all at
     * once. After release the scope stays cancelled and cannot start new collectors.
     */
    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * 當 user 點擊項目時回傳其 position
     */
    var onItemClicked: (Int) -> Unit = {}

    /**
     * 當 user 勾選項目時回傳其 [checkedPosition]
     * 由 0 開始算，只會回傳 user 已勾選的
     */
    var onItemChecked: (Int) -> Unit = {}

    /**
     * An adapter index, not CheckItemBean.position. onBind compares it with
     * bindingAdapterPosition, and checkedItem looks the item up by it.
     */
    internal var checkedPosition: Int = DEF_CHECK_POSITION

    /**
     * When true, onBind hides every check box and the footer shows the has-primary description.
     */
    private var hasPrimaryAccount: Boolean = false

    private val adapter = Adapter()

    init {
        val recyclerView = RecyclerView(context).apply recycler@{
            layoutManager = LinearLayoutManager(context)
            EtItemDecoration().apply {
                setDividerPadding(context.resources.getDimension(R.dimen.common_m4), 0f)
                setItemSpacing(context.resources.getDimension(R.dimen.list_item_spacing))
                setDividerColor(context.getColorById(R.color.main_divider_et_brand_light))
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    // Assumes the footer is the last item. With four items and the footer at index
                    // 3, lastIndex - 1 is 2, so no divider is drawn between index 2 and the
                    // footer.
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        // footer 前的最後一個項目不畫分隔線
                        val list = this@CheckItemView.adapter.list
                        // While no list is set, every divider is drawn.
                        return list != null && position == list.lastIndex - 1
                    }
                })
                this@recycler.addItemDecoration(this)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_wh))
            adapter = this@CheckItemView.adapter
        }
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * 取得目前選項的物件
     */
    val checkedItem: CheckItemBean?
        get() {
            // Reflects the index from setList or from the user's last check.
            return adapter.getItem(checkedPosition)
        }

    fun release() {
        scope.cancel()
    }

    fun setList(list: MutableList<CheckItemBean>, hasPrimaryAccount: Boolean, checkedPosition: Int) {
        this.hasPrimaryAccount = hasPrimaryAccount
        // Both fields are set before submitList, so the bindings that the new list triggers see
        // the new flag and the new selection.
        this.checkedPosition = checkedPosition
        adapter.submitList(list)
    }

    /**
     * 多個子項目的清單
     */
    inner class Adapter : EtRecyclerViewAdapterBase<CheckItemBean, EtRecyclerViewHolder>() {
        override fun getItemCount(): Int = list?.size ?: 0

        override fun getItemViewType(position: Int): Int {
            // If there is no list or the position is out of range, this falls back to 0, the check
            // cell type.
            val item = list?.getOrNull(position)
            return item?.itemType ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Only 0 gives a check cell. Every other view type, such as the footer's 1, gets the
            // footer layout.
            return if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_check_cell, parent, false)
                ViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_check_merge_desc_cell, parent, false)
                FooterViewHolder(view)
            }
        }

        /**
         * 顯示主要、次要、內容文字與勾選按鈕
         */
        inner class ViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

            var bean: CheckItemBean? = null

            val checkBox: CheckBox = itemView.findViewById(R.id.check_box)

            val primaryTextView: TextView = itemView.findViewById(R.id.tv_primary)

            val secondaryTextView: TextView = itemView.findViewById(R.id.tv_secondary)

            val contentTextView: TextView = itemView.findViewById(R.id.tv_content)

            val touchView: View = itemView.findViewById(R.id.touch_view)

            private val checkChangeListener = object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Only a new check matters here. The selected box is disabled without a
                    // listener, so the user cannot uncheck it.
                    if (isChecked) {
                        checkedPosition = bindingAdapterPosition
                        onItemChecked(checkedPosition)
                        // Rebinds every row so the previous selection gets unchecked and re-armed,
                        // and the new one gets disabled.
                        notifyDataSetChanged()
                    }
                }
            }

            init {
                setClickOnItemView(false)
                checkBox.increaseTouchArea(context.resources.getDimensionPixelSize(R.dimen.common_m4))
                // bindingAdapterPosition is read when the click happens, so a recycled holder
                // reports its current row. Each holder adds a collector that lives until release.
                touchView.flowOfClick { onItemClicked(bindingAdapterPosition) }.launchIn(scope)
                // For example, a window 1080 px wide gives 756 px; with a left padding of 48 px
                // the text may use at most 708 px.
                val maxWidth = ((WindowSizeUtil.getWindowWidth(itemView) * 0.7).toInt() -
                        itemView.resources.getDimensionPixelSize(R.dimen.pet_primary_secondary_padding_left))
                primaryTextView.maxWidth = maxWidth
                secondaryTextView.maxWidth = maxWidth
            }

            override fun onBind() {
                // bean comes from onPreBind. If it is null, nothing is bound and the row keeps the
                // state onUnbind left.
                val bean = bean ?: return
                primaryTextView.text = bean.primaryText
                secondaryTextView.text = bean.secondaryText
                contentTextView.text = bean.contentText
                if (hasPrimaryAccount) {
                    checkBox.visibility = View.GONE
                } else {
                    checkBox.visibility = View.VISIBLE
                    val isChecked = bindingAdapterPosition == checkedPosition
                    // isChecked is set while no listener is attached, since onUnbind and the
                    // selected branch both remove it. This programmatic change therefore never
                    // reports a check.
                    checkBox.isChecked = isChecked
                    if (isChecked) {
                        checkBox.isEnabled = false
                        // Disabled and without a listener, so the selected row stays checked and
                        // exactly one row is selected.
                        checkBox.setOnCheckedChangeListener(null)
                    } else {
                        checkBox.isEnabled = true
                        // The listener is attached only after isChecked is set, so only a user tap
                        // can fire it.
                        checkBox.setOnCheckedChangeListener(checkChangeListener)
                    }
                }
            }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                // Data that is not a CheckItemBean leaves bean null, and onBind then skips the
                // row.
                val b = data as? CheckItemBean
                bean = b
            }

            override fun onUnbind() {
                super.onUnbind()
                bean = null
                // 先移除 listener，重設勾選狀態時才不會觸發到上一筆資料的 listener
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = false
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

        val descriptionView: TextView = itemView.findViewById(R.id.tv_desc)

        override fun onBind() {
            // Only the flag decides the footer text. Bean content is never read.
            val descRes = if (hasPrimaryAccount) R.string.pet_member_merge_account_has_primary_desc else R.string.pet_member_merge_account_desc
            descriptionView.setText(descRes)
        }
    }

    /**
     * [CheckItemView] 內需要的資料格式，footer 項目可用 [getFooterItem] 建立
     *
     * [position] 由 0 開始，每個 Bean 不能相同
     *
     */
    data class CheckItemBean(
        val itemType: Int = 0,
        val position: Int,
        val primaryText: String,
        val secondaryText: String,
        val contentText: String,
        val memberId: String
    ) : IAdapterData {

        /**
         * Derived from position, so two beans with the same position would report the same
         * identifier.
         */
        override val identifier: Long = position.toLong()

        /**
         * Every bean, check or footer, returns the same value, the companion object's hash code.
         * The layout choice rests on itemType instead.
         */
        override val adapterDataType: Int
            get() = CheckItemView.Companion.hashCode()
    }
}
