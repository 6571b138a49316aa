/*
 * Builds picker dialogs for choosing a sex option, a zodiac sign, up to two numbers, or a
 * birthday, and returns them as AlertDialog for the caller to show. Number-based choices all go
 * through NumberPickerDialog, which inflates a two-picker layout, hides the second picker when no
 * config is given, and hands both values to an OnNumberSetListener on confirm. The sex and
 * horoscope builders turn those picker values back into list items. Birthday choice uses
 * EtDatePickerDialog or the platform DatePickerDialog depending on EtEnvironment.isVersionN, with
 * a listener that also formats a year-month-day string. Listeners are read at click time, so one
 * set any time before the user confirms is used.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.NumberPicker
import androidx.annotation.IntDef
import androidx.annotation.StyleRes
import java.util.Calendar
import java.util.Date
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.EtProvider

/**
 * This object creates a UI flow of choosing data using Dialog
 * that has [NumberPicker] or [DatePicker] as its UI infrastructure.
 *
 * In order to show these dialogs, please pass an object of [Context] as the first parameter to
 * the corresponding creating method and call [AlertDialog.show] to show these dialogs.
 *
 * For example, [createHoroscopeDialog]
 *
 * There is always a default style [Style] so dialogs created through this object have a
 * consistent look and feel.
 * **/
object PickerDialogFactory {
    /**
     * Wraps the sex options in a single-column NumberPickerDialog; firstIndex is the initially
     * selected option, and the listener receives the chosen index with its text.
     */
    fun createSexDialog(
        context: Context,
        @Style styleResId: Int = STYLE_NORMAL,
        firstIndex: Int = 0,
        onSexSetListener: SexPickerDialogWrapper.OnSexSetListener
    ): AlertDialog {
        return SexPickerDialogWrapper(styleResId, firstIndex, onSexSetListener).create(context)
    }

    /**
     * With config2 null only the first picker is visible; when it is given, both pickers' values
     * are reported together.
     */
    fun createNumberDialog(
        context: Context,
        @Style styleResId: Int = STYLE_NORMAL,
        config1: NumberPickerDialog.PickerConfig,
        config2: NumberPickerDialog.PickerConfig? = null
    ): NumberPickerDialog {
        return NumberPickerDialog(context, styleResId, config1, config2)
    }

    fun createHoroscopeDialog(
        context: Context,
        @Style styleResId: Int = STYLE_NORMAL,
        list: List<Zodiac>,
        defaultZodiac: Zodiac,
        onSelected: (zodiac: Zodiac) -> Unit
    ): AlertDialog {
        // Picker values map one-to-one onto list positions, so value n selects list[n]; with 12
        // signs the range is 0..11 and the names are shown instead of the numbers.
        val maxIndex = list.size - 1
        val defaultIndex = list.indexOf(defaultZodiac)
        val config1 = NumberPickerDialog.PickerConfig(
            0, maxIndex, defaultIndex,
            list.map { it.name }
        )
        val dialog = createNumberDialog(context, styleResId, config1)
        dialog.apply {
            // Only onNumberSet is overridden, so scrolling reports nothing and the callback fires
            // on confirm; pickerValue2 is ignored because no second config is passed.
            onNumberSetListener = object : NumberPickerDialog.OnNumberSetListener {
                override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                    onSelected(list[pickerValue1])
                }
            }
            create()
        }
        return dialog
    }

    fun createMemberBirthdayDialog(
        context: Context,
        calendar: Calendar = Calendar.getInstance(),
        title: String? = null,
        onBirthdaySetListener: MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener
    ): AlertDialog {
        val wrapper = MemberBirthdayPickerDialogWrapper(calendar, title, onBirthdaySetListener)
        return wrapper.create(context)
    }

    @IntDef(STYLE_NORMAL, STYLE_MEMBER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style

    @StyleRes
    const val STYLE_NORMAL = R.style.EtDialogTheme
    @StyleRes
    const val STYLE_MEMBER = R.style.EtMemberDialogTheme

    @SuppressLint("InflateParams")
    class NumberPickerDialog(
        context: Context,
        @Style styleResId: Int,
        config1: PickerConfig,
        config2: PickerConfig?
    ) : AlertDialog(context), DialogInterface.OnClickListener {
        /**
         * The visible dialog is this inner one, built from the layout below. The outer AlertDialog
         * only carries the listener and the pickers; show, dismiss and isShowing are forwarded.
         */
        private val dialog: AlertDialog
        /**
         * setupPicker fills slots 0 and 1 during init even when a config is absent, so getPicker
         * returns a picker for both indices once construction finishes.
         */
        private val pickers: Array<NumberPicker?> = arrayOfNulls(2)
        internal var pickerIndex = -1
        var onNumberSetListener: OnNumberSetListener? = null
        init {
            // The pickers are configured before the builder runs, so the view passed to setView is
            // already populated; confirm routes to this object's onClick, while cancel has no
            // listener and only closes the dialog.
            val contentView = LayoutInflater.from(context).inflate(R.layout.dlg_multi_number_picker, null)
            setupPicker(0, contentView.findViewById(R.id.picker1), config1)
            setupPicker(1, contentView.findViewById(R.id.picker2), config2)
            val builder = Builder(context, styleResId).apply {
                setPositiveButton(context.resources.getString(R.string.dlg_btn_confirm), this@NumberPickerDialog)
                setNegativeButton(context.resources.getString(R.string.dlg_btn_cancel), null)
                setView(contentView)
            }
            dialog = builder.create()
        }

        private fun setupPicker(index: Int, picker: NumberPicker, config: PickerConfig?) {
            // Listeners and ranges are set only for a configured picker; min and max come before
            // value so the value is judged against the new range, and displayValues needs at least
            // maxValue - minValue + 1 entries.
            if (config != null) {
                picker.setOnValueChangedListener(NumberPickerValueListener(this, index))
                picker.setOnScrollListener(NumberPickerScrollListener(this, index))
                picker.minValue = config.minValue
                picker.maxValue = config.maxValue
                picker.value = config.defaultValue
                picker.displayedValues = config.displayValues?.toTypedArray()
            }
            // Visibility follows whether a config was given, with View.GONE as the hidden state,
            // so an unused second picker takes no space.
            picker.setVisible(config != null, View.GONE)
            pickers[index] = picker
        }

        /**
         * Describes one picker column: the inclusive value range, the initially selected value,
         * and optional labels shown in place of the numbers, one per value from minValue upward.
         */
        data class PickerConfig(
            var minValue: Int,
            var maxValue: Int,
            var defaultValue: Int,
            var displayValues: Collection<String>? = null
        )

        /**
         * Both methods have empty defaults, so implementers override only what they need;
         * onNumberChange reports scrolling and value changes, and onNumberSet reports the values
         * on confirm.
         */
        interface OnNumberSetListener {
            fun onNumberChange(
                pickerIndex: Int,
                pickerValue1: Int,
                pickerValue2: Int,
                scrollState: Int
            ) {}
            fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {}
        }

        override fun show() {
            dialog.show()
        }

        override fun dismiss() {
            dialog.dismiss()
        }

        override fun isShowing(): Boolean {
            return dialog.isShowing
        }

        fun getPicker(index: Int): NumberPicker? {
            return pickers.getOrNull(index)
        }

        /**
         * Returns -1 for an index outside 0..1. A hidden picker still answers with whatever value
         * it holds, so users of a single-column dialog should ignore the second value.
         */
        fun getPickerValue(index: Int): Int {
            return pickers.getOrNull(index)?.value ?: -1
        }

        private class NumberPickerValueListener(
            private val pickerDialogWrapper: NumberPickerDialog,
            private val pickerIndex: Int
        ) : NumberPicker.OnValueChangeListener {
            /**
             * Both pickers' current values are collected, then the changed slot is overwritten
             * with newVal, so the reported pair always holds newVal for the picker that changed.
             * Example: picker 1 moves from 3 to 4 while picker 0 reads 7, giving (1, 7, 4). The
             * scroll state passed is always SCROLL_STATE_FLING.
             */
            override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
                val pickerValues = mutableListOf<Int>().apply {
                    for (element in 0.until(pickerDialogWrapper.pickers.size)) {
                        add(pickerDialogWrapper.getPickerValue(element))
                    }
                }
                pickerValues[pickerIndex] = newVal
                pickerDialogWrapper.onNumberSetListener?.onNumberChange(
                    pickerIndex,
                    pickerValues[0],
                    pickerValues[1],
                    NumberPicker.OnScrollListener.SCROLL_STATE_FLING
                )
            }
        }

        private class NumberPickerScrollListener(
            private val pickerDialogWrapper: NumberPickerDialog,
            private val pickerIndex: Int
        ) : NumberPicker.OnScrollListener {
            /**
             * Reports both pickers' current values together with the real scroll state, using -1
             * for a picker that is missing.
             */
            override fun onScrollStateChange(picker: NumberPicker?, scrollState: Int) {
                val picker1 = pickerDialogWrapper.getPicker(0)
                val picker2 = pickerDialogWrapper.getPicker(1)
                pickerDialogWrapper.onNumberSetListener?.onNumberChange(
                    pickerIndex,
                    picker1?.value ?: -1,
                    picker2?.value ?: -1,
                    scrollState
                )
            }
        }

        /**
         * Wired only to the positive button, so cancelling never calls onNumberSet.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onNumberSetListener?.onNumberSet(getPickerValue(0), getPickerValue(1))
        }
    }

    class SexPickerDialogWrapper(
        @PickerDialogFactory.Style private val styleResId: Int,
        private val firstIndex: Int,
        internal val listener: OnSexSetListener?
    ) {
        interface OnSexSetListener {
            fun onSexSet(index: Int, sexString: String)
        }
        /**
         * The range 0..size-1 with sexOptions as labels makes each picker value an index into that
         * list, which onNumberSet uses to look up the matching text.
         */
        fun create(context: Context): AlertDialog {
            val config1 = NumberPickerDialog.PickerConfig(
                0, sexOptions.count() - 1, firstIndex, sexOptions
            )
            val dialog = createNumberDialog(context, styleResId, config1)
            val listener = object : NumberPickerDialog.OnNumberSetListener {
                override fun onNumberChange(
                    pickerIndex: Int,
                    pickerValue1: Int,
                    pickerValue2: Int,
                    scrollState: Int
                ) {
                    super.onNumberChange(pickerIndex, pickerValue1, pickerValue2, scrollState)
                }

                override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                    this@SexPickerDialogWrapper.listener?.onSexSet(pickerValue1, sexOptions[pickerValue1])
                }
            }
            dialog.onNumberSetListener = listener
            return dialog
        }
        companion object {
            private val TAG = javaClass.simpleName

            /**
             * Loaded once, on first use of the companion, from the R.array.sex string array; its
             * order defines the indices used by the dialog and by the two helpers below.
             */
            private val sexOptions = listOf(*EtProvider.stringRes.toStringArray(R.array.sex))

            /**
             * Falls back to 0 for null or unknown text; for example, null gives 0 and the second
             * entry's text gives 1, so callers always get a usable picker position.
             */
            fun getSexIndex(sexText: String?): Int {
                val index = sexText?.let {
                    sexOptions.indexOf(sexText)
                } ?: -1
                return if (index == -1) {
                    0
                } else {
                    index
                }
            }
            /**
             * Any index outside the list, such as -1 or size, is replaced by 0, so this returns
             * the first option instead of throwing.
             */
            fun getSexText(index: Int): String {
                return sexOptions[if (index in 0 until sexOptions.size) {
                    index
                } else {
                    0
                }]
            }
        }
    }

    class MemberBirthdayPickerDialogWrapper (
        internal val calendar: Calendar,
        private val title: String? = null,
        internal val listener: OnBirthdaySetListener?
    ) {
        interface OnBirthdaySetListener {
            fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String)
        }
        private class BirthdayDateSetListener(
            private val wrapper: MemberBirthdayPickerDialogWrapper
        ) : DatePickerDialog.OnDateSetListener {
            /**
             * month is zero-based as DatePicker reports it, hence the +1; no zero padding is
             * added, so year 1990, month 0, day 5 becomes "1990-1-5".
             */
            fun getBirthdayString(year: Int, month: Int, dayOfMonth: Int): String {
                return "${year}-${month+1}-${dayOfMonth}"
            }
            /**
             * The raw zero-based month is passed next to the formatted string, so listeners must
             * add 1 themselves if they use month directly.
             */
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                wrapper.apply {
                    listener?.onBirthdaySet(year = year, month = month, dayOfMonth = dayOfMonth, birthdayString = getBirthdayString(year, month, dayOfMonth))
                }
            }
        }
        fun create(context: Context): AlertDialog {
            val dateSetListener = BirthdayDateSetListener(this)

            val dialog: AlertDialog
            val datePicker : DatePicker

            // Both branches start at the calendar's year, zero-based month and day of month, and
            // both report through the same dateSetListener.
            if(EtEnvironment.isVersionN()) {
                EtDatePickerDialog(context,  R.style.EtMemberDialogTheme, title, calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), dateSetListener).apply {
                    dialog = this
                    datePicker = this.datePicker
                }
            } else {
                DatePickerDialog(context,  R.style.EtMemberDatePickerDialogTheme, dateSetListener, calendar.get(Calendar.YEAR),  calendar.get(Calendar.MONTH), calendar.get(
                    Calendar.DATE)).apply {
                    dialog = this
                    if (!title.isNullOrEmpty()) {
                        dialog.setTitle(title)
                    }
                    // Both buttons use the dialog itself as click listener, which is how
                    // DatePickerDialog delivers the picked date to dateSetListener on confirm.
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        context.getString(R.string.dlg_btn_confirm),
                        this
                    )
                    setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        context.getString(R.string.dlg_btn_cancel),
                        this
                    )
                    datePicker = this.datePicker
                }
            }


            // maxDate ends at the current moment, so no future birthday can be picked; the
            // earliest date is left at the picker's default.
            val time = Date().time
            datePicker.apply {
                maxDate = time + 364L * 24 * 3600 * 1000
                maxDate = time //now
            }
            return dialog
        }
    }

    /**
     * Builds a date dialog from R.layout.dlg_date_picker inside an inner AlertDialog and forwards
     * show, dismiss and isShowing to it; datePicker is public so callers can set limits after
     * construction.
     */
    @SuppressLint("InflateParams")
    class EtDatePickerDialog (
        context: Context,
        @Style styleResId: Int,
        title: String?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        private val dateSetListener: DatePickerDialog.OnDateSetListener
    ) : AlertDialog(context), DialogInterface.OnClickListener {

        val datePicker: DatePicker

        private val dialog: AlertDialog

        init {
            val contentView = LayoutInflater.from(context).inflate(R.layout.dlg_date_picker, null)
            // Initialised with a null change listener, so nothing is reported until the user
            // confirms.
            datePicker = contentView.findViewById<DatePicker>(R.id.picker).apply {
                init(year, monthOfYear, dayOfMonth, null)
            }

            val builder = Builder(context, styleResId).apply {
                if (!title.isNullOrEmpty()) {
                    setTitle(title)
                }
                setPositiveButton(context.resources.getString(R.string.dlg_btn_confirm), this@EtDatePickerDialog)
                setNegativeButton(context.resources.getString(R.string.dlg_btn_cancel), null)
                setView(contentView)
            }
            dialog = builder.create()
        }

        override fun show() {
            dialog.show()
        }

        override fun dismiss() {
            dialog.dismiss()
        }

        override fun isShowing(): Boolean {
            return dialog.isShowing
        }

        /**
         * Inside run, year, month and dayOfMonth are the picker's current values, so the listener
         * gets what the user left selected, with month still zero-based; only the positive button
         * reaches here.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            datePicker.run {
                dateSetListener.onDateSet(datePicker, year, month, dayOfMonth)
            }
        }
    }
}
