/*
 * Shows an invoice prize-results widget inside a RecyclerView item, built on a shared widget frame
 * that supplies the header and footer. At construction it inflates the prize layout from a stub
 * and builds one table row per prize tier. It also records the number and amount TextViews in two
 * maps keyed by the prize index 0–7, and gives the footer stub two buttons. onPreBind stores the
 * bean, onBind fills the term, super prize, amounts and numbers from it, and onUnbind clears it.
 * Clicks on the header, the dropdown or the footer are turned into an integer type and passed to a
 * new InvoiceWidgetClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.setBackgroundResourceWithCorner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import widget.listeners.InvoiceWidgetClickListener
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetItem

class InvoiceWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): InvoiceWidgetViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_widget_container, parent, false)
            return InvoiceWidgetViewHolder(view)
        }

        /**
         * Turns a prize index into a label that only the error log in setPrizeNumbers uses; an
         * index outside 0–7 yields "unknown index N".
         */
        private fun prizeTypeName(index: Int): String = when (index) {
            0 -> "SPECIAL_PRIZE"
            1 -> "FIRST_PRIZE"
            2 -> "SECOND_PRIZE"
            3 -> "THIRD_PRIZE"
            4 -> "FOURTH_PRIZE"
            5 -> "FIFTH_PRIZE"
            6 -> "SIXTH_PRIZE"
            7 -> "ADD_SIXTH_PRIZE"
            else -> "unknown index $index"
        }
    }

    private val logTag = "InvoiceWidgetViewHolder"

    /**
     * Wraps the same itemView for the header and footer; its footer button fields are filled in
     * later by this init block.
     */
    private val frame = WidgetFrameViewHolder(itemView)

    private val prizeTermDropdown: TextView
    private val superPrizeName: TextView
    private val superPrizeNumber: TextView
    /**
     * Keyed by the first prize index of each table row, so only indices 0, 1 and 7 get an entry,
     * while prizeAmountViews gets an entry for each index 0–7.
     */
    private val prizeNumberViews = HashMap<Int, TextView>()
    private val prizeAmountViews = HashMap<Int, TextView>()

    init {
        frame.headerTitle.text = itemView.resources.getString(R.string.widget_invoice_title)
        frame.headerReloadText.setOnClickListener { handleClick(it) }
        frame.headerIconBtn.setOnClickListener { handleClick(it) }

        // The layoutResource must be set before inflate(); inflate() puts the layout in place of
        // the stub and returns its root, so the findViewById calls in the next block search that
        // root.
        itemView.findViewById<ViewStub>(R.id.container).apply {
            layoutResource = R.layout.layout_invoice_widget
        }.inflate().apply {
            // 初始化超級獎金資訊區域
            findViewById<View>(R.id.super_prize_container).apply {
                setBackgroundResourceWithCorner(R.color.common_brand_light,
                        R.dimen.widget_super_prize_bg_corner)
            }
            findViewById<TextView>(R.id.prize_term_dropdown).apply {
                setBackgroundResourceWithCorner(R.color.common_wh,
                        R.dimen.widget_prize_term_bg_corner)
                setOnClickListener { handleClick(it) }
            }.also {
                prizeTermDropdown = it
            }
            superPrizeName = findViewById(R.id.super_prize_name)
            superPrizeNumber = findViewById(R.id.super_prize_number)

            // 初始化各獎列表的內容
            val resources = itemView.resources
            val layoutInflater = LayoutInflater.from(itemView.context)

            // The special-prize row holds only index 0, with an empty description.
            findViewById<TableRow>(R.id.special_prize_row).apply {
                addPrizeRows(layoutInflater, this, listOf(
                        Triple(0, resources.getString(R.string.invoice_prize_special), "")
                ))
            }

            // Indices 1–6 share one TableRow, so addPrizeRows stores only index 1's number view
            // for it; tiers 2–6 get amount views but no number views of their own.
            findViewById<TableRow>(R.id.normal_prize_row).apply {
                addPrizeRows(layoutInflater, this, listOf(
                        Triple(1, resources.getString(R.string.invoice_prize_first), ""),
                        Triple(2, resources.getString(R.string.invoice_prize_second),
                                resources.getString(R.string.invoice_second_prize_description)),
                        Triple(3, resources.getString(R.string.invoice_prize_third),
                                resources.getString(R.string.invoice_third_prize_description)),
                        Triple(4, resources.getString(R.string.invoice_prize_fourth),
                                resources.getString(R.string.invoice_fourth_prize_description)),
                        Triple(5, resources.getString(R.string.invoice_prize_fifth),
                                resources.getString(R.string.invoice_fifth_prize_description)),
                        Triple(6, resources.getString(R.string.invoice_prize_sixth),
                                resources.getString(R.string.invoice_sixth_prize_description))
                ))
            }
            // Index 7 sits in its own row, which setAdditionalSixPrizeVisible later shows or hides
            // along with its divider.
            findViewById<TableRow>(R.id.additional_six_prize_row).apply {
                addPrizeRows(layoutInflater, this, listOf(
                        Triple(7, resources.getString(R.string.invoice_prize_add_sixth), "")
                ))
            }
        }


        // The footer stub is inflated once here, and its two buttons are handed to the frame so
        // the frame can manage them.
        itemView.findViewById<ViewStub>(R.id.footer_view).inflate().also {
            it.findViewById<TextView>(R.id.first_btn).apply {
                setText(R.string.widget_invoice_scan_code)
                setOnClickListener { view -> handleClick(view) }
            }.also { textView ->
                frame.footerFirstBtn = textView
            }
            it.findViewById<TextView>(R.id.second_btn).apply {
                setText(R.string.widget_invoice_prize_match)
                setOnClickListener { view -> handleClick(view) }
            }.also { textView ->
                frame.footerSecondBtn = textView
            }
        }
    }

    /**
     * Inflates one table_row_invoice_prize per triple into the row's table and stores each
     * prize_amount view under the triple's index. Each sub-row after the first gets a top padding
     * of common_m1. infos must be non-empty, because first() throws on an empty list. For indices
     * 1–6, six sub-rows are added, five of them padded, and prizeNumberViews[1] becomes the row's
     * single prize_number view.
     */
    private fun addPrizeRows(inflater: LayoutInflater,
                             row: TableRow,
                             infos: List<Triple<Int, String, String>>) {
        val table = row.findViewById<TableLayout>(R.id.table_invoice_prize)
        infos.forEachIndexed { index, info ->
            inflater.inflate(R.layout.table_row_invoice_prize, table, false).also {
                if (0 != index) {
                    val spacing = itemView.resources.getDimensionPixelOffset(R.dimen.common_m1)
                    it.setPadding(it.paddingLeft, spacing, it.paddingRight, it.paddingBottom)
                }
                table.addView(it)
                prizeAmountViews[info.first] = it.findViewById(R.id.prize_amount)
                it.findViewById<TextView>(R.id.prize_name).text = info.second
                it.findViewById<TextView>(R.id.prize_description).text = info.third
            }
        }
        prizeNumberViews[infos.first().first] = row.findViewById(R.id.prize_number)
    }

    var widgetBean : InvoiceWidgetBean? = null
        private set
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    /**
     * Maps view ids to click types: reload 0, icon 1, dropdown 2, first footer button 3, second
     * footer button 4. Any other id, or a null view, returns without dispatching anything.
     */
    private fun handleClick(view: View?) {
        val clickType = when (view?.id) {
            R.id.reload_text -> 0
            R.id.icon_btn -> 1
            R.id.prize_term_dropdown -> 2
            R.id.first_btn -> 3
            R.id.second_btn -> 4
            else -> return
        }
        InvoiceWidgetClickListener(this, clickType).onClick(view)
    }

    /**
     * The divider and the row are toggled together; GONE also frees their space in the layout.
     */
    private fun setAdditionalSixPrizeVisible(visible: Boolean) {
        itemView.findViewById<View>(R.id.additional_six_prize_divider).apply {
            this.visibility = if(visible) View.VISIBLE else View.GONE
        }
        itemView.findViewById<View>(R.id.additional_six_prize_row).apply {
            this.visibility = if(visible) View.VISIBLE else View.GONE
        }
    }

    // Highlights the last three digits of the number
    internal fun renderLast3Digits(number: String): SpannableString {
        val spannable = SpannableString(number)
        val color = ContextCompat.getColor(itemView.context, R.color.invoice_widget_highlight_digits)
        // The span runs from length minus 3 to length, so for "12345678" the characters at indices
        // 5–7, "678", get the highlight color.
        spannable.setSpan(ForegroundColorSpan(color), spannable.length - 3, spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Returns silently when no number view is registered for prizeType, which is the case for
     * every index except 0, 1 and 7. An empty list hides the additional sixth row for index 7 and
     * shows "-" for the others.
     */
    private fun setPrizeNumbers(prizeType: Int, invoNumbers: List<String>) {
        val prizeNumberView = prizeNumberViews[prizeType] ?: return
        if (invoNumbers.isEmpty()) {
            // no number
            when {
                prizeType == 7 -> setAdditionalSixPrizeVisible(false)
                else -> prizeNumberView.text = "-"
            }
            return
        }

        val text: CharSequence = when (prizeType) {
            // Special prize: plain text with one number per line.
            0 -> invoNumbers.joinToString("\n")
            1 -> {
                // First prize: each number gets its last-three-digit highlight, and they are
                // joined into a SpannableStringBuilder so the color spans survive the join.
                invoNumbers.joinTo(SpannableStringBuilder(), "\n") { number ->
                    renderLast3Digits(number)
                }
            }
            7 -> {
                setAdditionalSixPrizeVisible(true)
                // Additional sixth prize: two numbers per line, so ["111","222","333"] becomes
                // "111 222\n333". The row is made visible before its text is set.
                invoNumbers.chunked(2) { it.joinToString(" ") }.joinToString("\n")
            }
            else -> {
                // Logs the index together with its prizeTypeName label, then falls back to "-".
                EtLog.e(logTag, "[setPrizeNumber] unknown index $prizeType ${prizeTypeName(prizeType)}")
                "-"
            }
        }
        prizeNumberView.text = text
    }

    /**
     * A null amount shows "-", anything else goes through InvoiceManager.convertAmountToZhTw. An
     * index with no registered view is ignored.
     */
    private fun setPrizeAmount(prizeType: Int, amt: String?) {
        prizeAmountViews[prizeType]?.apply {
            text = amt?.let { InvoiceManager.convertAmountToZhTw(itemView.context, it, false) }
                    ?: "-"
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // A null data or a null bean leaves widgetBean null; a bean of any other non-null type
        // makes this cast throw ClassCastException.
        widgetBean = data?.bean as InvoiceWidgetBean?
    }

    override fun onBind() {
        // The bean's data is used only when its loadingState is ItemSuccess. Otherwise, or when
        // invoiceBean is null, a default-constructed InvoiceRespVo converted by toInvoice is
        // rendered, so every view is still overwritten on this bind.
        val successBean = widgetBean?.takeIf {
            it.loadingState is ItemSuccess
        }
        (successBean
                ?.invoiceBean
                ?: GetInvoiceInfoRespVo.InvoiceRespVo().toInvoice())
                        .also { invoiceBean ->
                            if (invoiceBean.invoYear > 0 && invoiceBean.invoFirstMonth > 0 && invoiceBean.invoSecondMonth > 0) {
                                // The term text and dropdown arrow appear only when the year and
                                // both months are positive; otherwise the text becomes "-" and all
                                // compound drawables are cleared.
                                prizeTermDropdown.text = InvoiceManager.getPrizeTermFormat(
                                        itemView.context, invoiceBean.invoYear,
                                        invoiceBean.invoFirstMonth,
                                        invoiceBean.invoSecondMonth
                                )
                                prizeTermDropdown.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, R.drawable.main_ic_light_dropdown, 0)
                            } else {
                                prizeTermDropdown.text = "-"
                                prizeTermDropdown.setCompoundDrawablesWithIntrinsicBounds(
                                        0, 0, 0, 0)
                            }
                            // The label reads as the invoice_prize_super string, a space, then the
                            // formatted amount, or "-" when any link in the chain is null.
                            val superPrizeAmount = invoiceBean.prize?.superPrize?.amt?.let {
                                InvoiceManager.convertAmountToZhTw(itemView.context, it, false)
                            } ?: "-"
                            superPrizeName.text = itemView.resources.getString(
                                        R.string.invoice_prize_super) + " " + superPrizeAmount
                            // Only the first super prize number is shown; a null or empty list
                            // gives "-".
                            val firstSuperPrizeNumber =
                                    invoiceBean.superPrizeNo?.firstOrNull() ?: "-"
                            superPrizeNumber.text = firstSuperPrizeNumber

                            // Fills amounts for tiers 0–6 from the matching prize entries.
                            setPrizeAmount(PrizeType.SPECIAL, invoiceBean.prize?.spcPrize?.amt)
                            setPrizeAmount(PrizeType.FIRST, invoiceBean.prize?.firstPrize?.amt)
                            setPrizeAmount(PrizeType.SECOND, invoiceBean.prize?.secondPrize?.amt)
                            setPrizeAmount(PrizeType.THIRD, invoiceBean.prize?.thirdPrize?.amt)
                            setPrizeAmount(PrizeType.FOURTH, invoiceBean.prize?.fourthPrize?.amt)
                            setPrizeAmount(PrizeType.FIFTH, invoiceBean.prize?.fifthPrize?.amt)
                            setPrizeAmount(PrizeType.SIXTH, invoiceBean.prize?.sixthPrize?.amt)

                            // Only three tiers are called here, matching the only keys that
                            // addPrizeRows puts into prizeNumberViews.
                            setPrizeNumbers(PrizeType.SPECIAL, invoiceBean.spcPrizeNo)
                            setPrizeNumbers(PrizeType.FIRST, invoiceBean.firstPrizeNo)
                            setPrizeNumbers(PrizeType.ADDITIONAL_SIXTH, invoiceBean.sixPrizeNo)
                        }

        // The frame is bound after the content, with the stored bean, which may be null.
        frame.onBind(widgetBean)
    }

    /**
     * Rebinds fully only when at least one payload is a PLWidgetItem; otherwise this call changes
     * nothing.
     */
    override fun onBind(payloads: MutableList<Any>) {
        if (payloads.filterIsInstance<PLWidgetItem>().isNotEmpty()) {
            onBind()
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        frame.onUnbind()
        // Cleared so that a recycled holder does not keep the previous item's bean.
        widgetBean = null
    }

    /**
     * The constants equal the indices passed to addPrizeRows in init and the cases in
     * prizeTypeName.
     */
    private class PrizeType {
        companion object {
            const val SPECIAL = 0
            const val FIRST = 1
            const val SECOND = 2
            const val THIRD = 3
            const val FOURTH = 4
            const val FIFTH = 5
            const val SIXTH = 6
            const val ADDITIONAL_SIXTH = 7
        }
    }
}
