/*
 * Runs a lottery-check screen. The user types up to three digits on a number pad, and they are
 * matched against the last three digits of the prize numbers shown in a table. onCreate reads the
 * invoice bean and page index from the arguments, and onViewCreated passes them to the view model,
 * builds the prize table and wires the pad. Each key press goes through onNumPadPressed to
 * viewModel.setInput. The view model answers through two observed streams, which drive
 * highlightDigit and handleWinningInfoState. A loss shows a sorry message for one second through a
 * handler task, and a win opens a dialog and sends a tracking event.
 */
package net.lantetix.phone.app.view.fragment.invoice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TableRow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.InvoiceBean
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.ICheckPrizeViewModel.WinningInfoState
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.databinding.FragmentCheckPrizeBinding
import net.lantetix.phone.module.BeepManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.InvoiceManager.Prize
import net.lantetix.phone.module.InvoiceManager.WinningInfo
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PadAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Number of columns in the pad grid; the zero key spans two of them.
 */
private const val MAX_PAD_COLUMN = 3
/**
 * Upper bound on prize-table columns; extra prizes go into more rows.
 */
private const val MAX_PRIZE_COLUMN = 7
/**
 * Milliseconds the sorry message stays visible before hideSorryTask hides it.
 */
private const val HIDE_SORRY_DURATION = 1000L

class CheckPrizeFragment : Fragment() {

    /**
     * Read from the arguments; only its parity is given to PadAdapter.
     */
    private var pageIndex = 0
    private var padAdapter: PadAdapter? = null
    /**
     * Keyed by index in the prize list, not by table cell order. It stays null until onViewCreated
     * builds the table, so highlighting and clearing do nothing before then.
     */
    private var textViewsByPosition: SparseArray<BaseTextView>? = null
    private var invoiceBean: InvoiceBean? = null
    private var binding: FragmentCheckPrizeBinding? = null
    private val viewModelLazy: Lazy<ICheckPrizeViewModel> = viewModel<CheckPrizeViewModel>()
    /**
     * Resolves the parent fragment's view model, or null when there is no parent fragment; it is
     * used only for image URLs.
     */
    private val invoiceFrameViewModelLazy: Lazy<IInvoiceFrameViewModel?> = lazy {
        parentFragment?.getViewModel<InvoiceFrameViewModel>()
    }
    /**
     * Digits typed so far; onNumPadPressed keeps it at three digits or fewer.
     */
    private var displayBuilder = StringBuilder()
    private val handler = Handler(Looper.getMainLooper())
    private val imageLoaderLazy: Lazy<EtImageLoader> = lazy { EtImageLoader.with(this) }

    private val viewModel: ICheckPrizeViewModel
        get() = viewModelLazy.value

    /**
     * Pad positions without a digit yield null and are ignored.
     */
    private val itemClickListener: (Int?) -> Unit = listener@{ digit ->
        digit ?: return@listener
        onNumPadPressed(digit)
    }

    private val hideSorryTask: Runnable = Runnable {
        binding?.sorryMessage?.visibility = View.GONE
    }

    /**
     * Colors the first matchedDigits characters of the last three in a prize cell. For text "123"
     * with matchedDigits 2, length becomes 0 and the span covers 0..2, coloring "12". With
     * matchedDigits 0, or with no context, the cell gets the plain string back, which drops any
     * earlier span.
     */
    private fun highlightDigit(
        index: Int,
        matchedDigits: Int
    ) {
        val textView = textViewsByPosition?.get(index) ?: return
        val displayText = textView.text?.toString() ?: return
        var spannableDisplayText = displayText as CharSequence
        val context = context
        if (context != null) {
            var length = displayText.length
            if (matchedDigits > 0) {
                spannableDisplayText = SpannableString(displayText)
                val color = ContextCompat.getColor(context, R.color.invoice_warning)
                // The match is counted from the first of the last three digits
                length -= 3
                spannableDisplayText.setSpan(
                    ForegroundColorSpan(color),
                    length,
                    matchedDigits + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        textView.text = spannableDisplayText
    }

    /**
     * Resets the typed number and removes every highlight; the view model is not told about the
     * reset.
     */
    internal fun clearDisplay() {
        displayBuilder = StringBuilder()
        binding?.displayOutput?.text = null
        // Zero when the table has not been built, so the loop is skipped.
        val textViewSize = textViewsByPosition?.size() ?: 0
        for (index in 0 until textViewSize) {
            highlightDigit(index, 0)
        }
    }

    /**
     * The clear key empties the display; a digit is added to the typed number (a fourth digit
     * starts a new one) and the number is matched again from no highlight.
     */
    private fun onNumPadPressed(digit: Int) {
        if (digit == PadAdapter.CLEAR) {
            clearDisplay()
            return
        }
        // Example: with "123" typed, pressing 4 clears everything and the display shows "4".
        if (displayBuilder.length >= 3) {
            clearDisplay()
        }
        displayBuilder.append(digit)
        binding?.displayOutput?.text = displayBuilder.toString()
        // Old highlights are cleared before the view model reports new ones through
        // highlightNumberList.
        for (index in 0 until (textViewsByPosition?.size() ?: 0)) {
            highlightDigit(index, 0)
        }
        viewModel.setInput(displayBuilder.toString())
    }

    /**
     * Shows or hides the sorry message. Pending hide callbacks are removed first, so repeated
     * losses restart the one-second timer instead of an older task hiding the message early.
     */
    internal fun setSorryVisible(visible: Boolean) {
        val sorry = binding?.sorryMessage ?: return
        handler.removeCallbacks(hideSorryTask)
        if (visible) {
            binding?.sorryImage?.apply {
                val imgRadius = this@CheckPrizeFragment.resources.getDimensionPixelSize(R.dimen.invoice_radius_check_price_image)
                // Rounded corners with the dimen radius and zero margin; the request uses memory
                // and resource disk caching.
                val option = RequestOptions.skipMemoryCacheOf(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(RoundedCornersTransformation(imgRadius, 0))
                val invoiceFrameViewModel: IInvoiceFrameViewModel? by invoiceFrameViewModelLazy
                val url = invoiceFrameViewModel?.invoiceResources?.noPrizeImg
                // With no URL from the parent view model, the bundled drawable is used; a remote
                // load that fails falls back to the same drawable.
                if (url.isNullOrBlank()) {
                    imageLoaderLazy.value.load(R.drawable.bg_invoice_lost)
                        .apply(option)
                        .into(this)
                } else {
                    imageLoaderLazy.value.load(url)
                        .apply(option.error(R.drawable.bg_invoice_lost))
                        .into(this)
                }
            }
            sorry.visibility = View.VISIBLE
            handler.postDelayed(hideSorryTask, HIDE_SORRY_DURATION)
        } else {
            sorry.visibility = View.GONE
        }
    }

    /**
     * Shows the sorry message on Loss. A Winning state with at least one info, while a context is
     * available, opens a dialog and sends a tracking event. Null, other states, an empty list or a
     * missing context do nothing.
     */
    internal fun handleWinningInfoState(state: WinningInfoState?) {
        if (state is WinningInfoState.Loss) {
            setSorryVisible(true)
            return
        }
        val winningInfoState = state as? WinningInfoState.Winning
        val infoList = winningInfoState?.infos
        val context = context
        if (infoList.isNullOrEmpty() || context == null) return
        // Starts at the first info's prize and ends at the prize with the highest ordinal, which
        // is used only in the tracking label.
        var prize = infoList[0].prize
        // Keyed by Prize ordinal; a later info with the same prize overwrites an earlier one.
        val prizeToInfo = SparseArray<WinningInfo>(4)
        infoList.forEach {
            val p = it.prize
            when (p) {
                // A First prize also fills the Sixth slot, so the sixth-prize message appears with
                // it; AddSixth fills only the Sixth slot.
                Prize.First -> {
                    prizeToInfo.put(Prize.First.ordinal, it)
                    prizeToInfo.put(Prize.Sixth.ordinal, it)
                }
                Prize.Super -> prizeToInfo.put(Prize.Super.ordinal, it)
                Prize.Special -> prizeToInfo.put(Prize.Special.ordinal, it)
                Prize.AddSixth -> prizeToInfo.put(Prize.Sixth.ordinal, it)
                else -> {}
            }
            if (p.ordinal > prize.ordinal) {
                prize = p
            }
        }
        // Messages are appended in a fixed order, sixth, super, special then first, whatever order
        // infoList has.
        val messageBuilder = SpannableStringBuilder()
        prizeToInfo.get(Prize.Sixth.ordinal)?.let {
            val message = getString(R.string.invoice_dlg_last_3digits_sixth_prize)
            messageBuilder.append(message.fromHtml())
        }
        prizeToInfo.get(Prize.Super.ordinal)?.let {
            val name = InvoiceManager.prizeToName(context, Prize.Super)
            val nth = InvoiceManager.convertAmountToZhTw(context, it.amt)
            val message = getString(R.string.invoice_dlg_last_3digits_super_prize, name, name, nth, it.prizeNum)
            messageBuilder.append(message.fromHtml())
        }
        prizeToInfo.get(Prize.Special.ordinal)?.let {
            val name = InvoiceManager.prizeToName(context, Prize.Special)
            val nth = InvoiceManager.convertAmountToZhTw(context, it.amt)
            val message = getString(R.string.invoice_dlg_last_3digits_special_prize, name, name, nth, it.prizeNum)
            messageBuilder.append(message.fromHtml())
        }
        prizeToInfo.get(Prize.First.ordinal)?.let {
            val nth = InvoiceManager.convertAmountToZhTw(context, it.amt)
            val message = getString(R.string.invoice_dlg_last_3digits_first_prize, nth, it.prizeNum)
            messageBuilder.append(message.fromHtml())
        }
        EtDialogManager.InvoiceWinningDialog().apply {
            val invoiceFlowViewModel: IInvoiceFrameViewModel? by invoiceFrameViewModelLazy
            setWinningImgUrl(invoiceFlowViewModel?.invoiceResources?.prizeImg)
            setMessage(messageBuilder)
            // Dismissing the dialog hides the sorry message if it is showing.
            setDismissListener {
                binding?.sorryMessage?.visibility = View.GONE
            }
            create(context).show()
        }

        // The dialog is already shown at this point; the tracking event is skipped only when no
        // invoice bean was passed in the arguments.
        val bean = invoiceBean ?: return
        val termFormat = InvoiceManager.getPrizeTermFormat(
            context,
            bean.invoYear,
            bean.invoFirstMonth,
            bean.invoSecondMonth
        )
        val invoicePrizeName = InvoiceManager.prizeToName(context, prize)
        // Label has the form "match/term/prize name", built from string resources.
        val matchPrizeName = getString(R.string.invoice_prize_match) + "/" + termFormat + "/" + invoicePrizeName
        GATracker.easySend(getString(R.string.ga_invoice_winning), matchPrizeName)
    }

    /**
     * Arguments must be read here, before onViewCreated hands invoiceBean to the view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            invoiceBean = it.getParcelable(INVOICE_BEAN)
            pageIndex = it.getInt(FRAGMENT_INDEX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = FragmentCheckPrizeBinding.inflate(inflater).also { binding = it }.root

    /**
     * Clearing the binding turns later view callbacks into no-ops, and the pending hide task is
     * cancelled with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        handler.removeCallbacks(hideSorryTask)
    }

    /**
     * The beep manager is released on pause; a new one is created only in onViewCreated.
     */
    override fun onPause() {
        super.onPause()
        viewModel.releaseBeepManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setInvoiceBean(invoiceBean)
        // A new BeepManager is built on each view creation, using the host activity.
        viewModel.setBeepManager(BeepManager(activity))
        viewModel.highlightNumberList.observe(viewLifecycleOwner) {
            it.forEach { (index, matchedDigits) ->
                highlightDigit(index, matchedDigits)
            }
        }
        viewModel.winningInfoState.observe(viewLifecycleOwner) {
            handleWinningInfoState(it)
        }
        val prizeList = viewModel.prizeList

        binding?.prizeLast3digits?.apply {
            if (prizeList.isNullOrEmpty()) return@apply
            val size = prizeList.size
            // Columns are half the prize count rounded up, capped at seven, and rows are the count
            // divided by columns rounded up. Example: 10 prizes give 5 columns and 2 rows; 17
            // prizes give 9, capped to 7 columns, and 3 rows.
            val maxColumn = (if (size % 2 != 0) size / 2 + 1 else size / 2).coerceAtMost(MAX_PRIZE_COLUMN)
            val maxRow = if (size % maxColumn != 0) size / maxColumn + 1 else size / maxColumn

            val textSizeResId = when {
                maxColumn <= 3 -> R.dimen.invoice_3digits_number_text_large
                maxColumn <= 5 -> R.dimen.invoice_3digits_number_text_middle
                else -> R.dimen.invoice_3digits_number_text_small
            }

            val textViewsMap = SparseArray<BaseTextView>(size)
            this@CheckPrizeFragment.textViewsByPosition = textViewsMap

            (0 until maxRow).forEach { rowIndex ->
                val rowView = TableRow(context)
                var lastColumnLayoutParams: TableRow.LayoutParams? = null
                (0 until maxColumn).forEach { columnIndex ->
                    val position = rowIndex + columnIndex * maxRow
                    val textView = BaseTextView(context).apply {
                        includeFontPadding = false
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this@CheckPrizeFragment.resources.getDimension(textSizeResId)
                        )
                        setTextColor(ContextCompat.getColor(context, R.color.invoice_pad_prize_number))
                        gravity = Gravity.CENTER
                        val padding = this@CheckPrizeFragment.resources.getDimensionPixelSize(R.dimen.invoice_table_item_padding)
                        setPadding(padding, 0, padding, 0)
                    }
                    val layoutParams = TableRow.LayoutParams(0, WRAP_CONTENT).apply {
                        weight = 1F
                    }
                    rowView.addView(textView, layoutParams)
                    // Cells past the end of the list are blank and widen the previous cell to span
                    // two columns. Real cells show the last three characters of prizeNum, so each
                    // prizeNum needs at least three characters.
                    val text = if (position < size) {
                        val prizeNum = prizeList[position].prizeNum
                        prizeNum.substring(prizeNum.length - 3, prizeNum.length)
                    } else {
                        lastColumnLayoutParams?.span = 2
                        ""
                    }
                    textView.text = text
                    // Blank filler cells are stored too, under positions at or past the list size.
                    textViewsMap.put(position, textView)
                    lastColumnLayoutParams = layoutParams
                }

                addView(rowView)
            }
        }

        binding?.inputPad?.apply {
            val layoutManager = GridLayoutManager(context, MAX_PAD_COLUMN).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                    override fun getSpanSize(position: Int): Int {
                        // The zero key takes two of the three columns; every other key takes one.
                        return if (padAdapter?.getDigit(position) == 0) 2 else 1
                    }
                }
            }
            setLayoutManager(layoutManager)
            addItemDecoration(EtItemDecoration().apply {
                setAllSpacing(this@CheckPrizeFragment.resources.getDimension(R.dimen.invoice_pad_item_divider))
            })
            // Only the parity of the page index reaches the adapter.
            padAdapter = PadAdapter(pageIndex % 2).apply {
                setItemClickListener { _, position -> itemClickListener(getDigit(position)) }
            }
            adapter = padAdapter
        }

        // Tapping the sorry image clears the typed number and highlights.
        binding?.sorryImage?.setOnClickListener {
            clearDisplay()
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate, for the invoice bean and the page index.
         */
        private const val INVOICE_BEAN = "net.lantetix.ETstar.DataBean"
        private const val FRAGMENT_INDEX = "position"
    }
}
