/*
 * Shows a titled, vertically stacked list of profile rows and lets the host read back what the
 * user entered. ProfileItemView builds a title label from a styled attribute and an embedded
 * RecyclerView, and stays hidden until setItems hands a list to ProfileItemAdapter. The adapter
 * picks a holder by the ordinal of each item's ProfileItemType: text input rows, picker rows for
 * dates, sex, country and city, note rows and button rows, with an empty holder for anything else.
 * Each of these holders keeps its item from onPreBind for use in onBind, wires clicks, dialogs and
 * text watchers there, and tears them down in onUnbind. Entered values stay inside the holders and
 * are read through IResultGetter, while clicks and country changes go out through
 * childClickListener and refreshListener. addressBean feeds the country and city pickers, and the
 * registered focus listener resets input rows whose ids match two string resources when their
 * values fail a check.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.common.extensions.clearAutofillHints
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.module.common.model.state.ProfileItemType
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.viewholder.EtEmptyViewHolder
import java.util.Calendar

/**
 * Widget to show member profile item list
 */
@SuppressLint("Recycle")
class ProfileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Embedded list placed under the title; it is public so callers can reach the RecyclerView,
     * and its view tree is where the focus listener gets registered.
     */
    val mainView: RecyclerView
    /**
     * Single adapter instance, created in init and attached to mainView; getItems, setItems and
     * setItem all go through its list.
     */
    private val adapter: ProfileItemAdapter

    /**
     * Country and city data read by picker rows at bind time and by intResult; while it is null
     * those pickers stay disabled.
     */
    private var addressBean: AddressItemBean? = null

    init {
        mainView = RecyclerView(context)
        adapter = ProfileItemAdapter()

        val titleTv = BaseTextView(context)

        // Reads the optional title from the first attribute of the ProfileItemView styleable;
        // recycle is called right after so the TypedArray is returned.
        val value = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemView)
        val title = value.getString(0)
        value.recycle()

        orientation = VERTICAL
        // Hidden until setItems is called, which switches it to VISIBLE.
        visibility = View.GONE

        val paddingTopBottom = context.resources.getDimensionPixelSize(R.dimen.member_profile_item_top_bottom_padding)
        val paddingStart = context.resources.getDimensionPixelSize(R.dimen.common_m4)

        titleTv.apply {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            TextViewCompat.setTextAppearance(this, R.style.main_profile_title)
            setPadding(paddingStart, paddingTopBottom, 0, paddingTopBottom)
            // A missing or blank title hides the label, so no empty padded strip appears above the
            // list.
            if (title.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = title
            }
        }
        addView(titleTv)
        mainView.apply {
            // Nested scrolling is off and the height wraps content, so inside a scrolling parent
            // the list measures all its rows and lets the parent scroll; with no item animator,
            // list updates swap rows without change animations.
            isNestedScrollingEnabled = false
            itemAnimator = null
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(EtItemDecoration().apply {
                setDividerPadding(paddingStart.toFloat(), 0F)
                setItemSpacing(context.resources.getDimension(R.dimen.list_item_spacing))
                setDividerColor(ContextCompat.getColor(context, R.color.product_divider))
                // Note rows draw no divider: the callback checks the view type, which the adapter
                // reports as the ProfileItemType ordinal.
                setDrawDividerCallback(object : EtItemDecoration.IDrawDividerCallback {
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        val adapter = parent.adapter
                        return adapter != null && adapter.getItemViewType(position) == ProfileItemType.NOTE.ordinal
                    }
                })
            })
            setBackgroundColor(ContextCompat.getColor(context, R.color.common_wh))
            // Stable ids are turned on before the adapter is attached, because
            // RecyclerView.Adapter.setHasStableIds throws once the adapter has observers; the ids
            // come from each item's id.
            this@ProfileItemView.adapter.setHasStableIds(true)
            adapter = this@ProfileItemView.adapter
        }
        addView(mainView)
    }

    fun setRefreshListener(listener: INotifyUiRefresh) {
        this.refreshListener = listener
    }

    /**
     * Callbacks to the host; onRefresh is sent after a country is picked so the host can react to
     * the changed row.
     */
    interface INotifyUiRefresh {
        fun onRefresh(view: ProfileItemView)
        fun onFocusRequested(view: View)
    }

    fun setOnChildClickListener(listener: IOnChildClickListener?) {
        this.childClickListener = listener
    }

    /**
     * Receives row clicks with the row view, an id (the stable adapter id, or the button item's id
     * for button rows) and the adapter position at click time.
     */
    interface IOnChildClickListener {
        fun onClick(view: View?, itemId: Long, position: Int)
    }

    fun getItems(): List<ProfileItem>? {
        return adapter.list
    }

    /**
     * Makes the view visible even when list is null; a null list gives the adapter zero rows.
     */
    fun setItems(list: List<ProfileItem>?) {
        visibility = View.VISIBLE

        list?.let {
            for (item in list) {
                item.inputValidType
                if (item.isEditable && item.itemType != ProfileItemType.INPUT) {
                    item.itemType
                }
            }
        }

        adapter.submitList(list)
    }

    /**
     * Replaces one item by copying the current list and submitting the copy, so the adapter's
     * current list object is not changed in place; a null list does nothing, and a position
     * outside 0 until size throws IndexOutOfBoundsException.
     */
    fun setItem(item: ProfileItem, position: Int) {
        val list = adapter.list
        if (list != null) {
            list.toMutableList().apply { set(position, item) }.also {
                adapter.submitList(it)
            }
        }
    }

    /**
     * Detaches the adapter from mainView so the list stops showing rows; the adapter object itself
     * stays referenced by this view.
     */
    fun release() {
        mainView.setAdapter(null)
    }

    /**
     * Read by the holders when a row or one of its dialogs is clicked; internal so adapter code
     * can reach it.
     */
    internal var childClickListener: IOnChildClickListener? = null
    private var refreshListener: INotifyUiRefresh? = null

    /**
     * Rebinds every row so the country and city pickers rebuild their dialogs and enabled state
     * from the new data.
     */
    fun setAddressItemBean(addressItemBean: AddressItemBean) {
        this.addressBean = addressItemBean
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs on every focus change in the window once registered; only rows currently bound on
     * screen are checked, since findViewHolderForAdapterPosition returns null for the others.
     */
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        val list = getItems() ?: return

        // refresh invalidate data when focus (keyboard) changes.
        for ((itemPosition, _) in list.withIndex()) {
            val holder = mainView.findViewHolderForAdapterPosition(itemPosition)
            if (holder is IResultGetter && holder is ProfileItemAdapter.InputViewHolder) {
                when (list[itemPosition]) {
                    is ProfileItem.InputItem -> {
                        val item: ProfileItem.InputItem = list[itemPosition] as ProfileItem.InputItem
                        // leaves this input area, just clean invalid value.
                        if (oldFocus != null || newFocus?.tag != item.id) {
                            // Rows are matched by comparing the stable item id with string
                            // resource ids, so only rows whose id equals one of these two
                            // resources are checked.
                            when (holder.itemId.toInt()) {
                                R.string.module_common_member_name -> {
                                    val result = holder.stringResult
                                    // invalidate input
                                    val needToReset = result?.isBlank() ?: false
                                    if (needToReset) {
                                        holder.textInput?.setText(item.content)
                                    }
                                }
                                R.string.pet_member_identity_last_4_digits -> {
                                    val result = holder.stringResult
                                    // invalidate input
                                    val needToReset = result?.length != 4
                                    if (needToReset) {
                                        holder.textInput?.setText(null)
                                    }
                                }
                            }
                        }
                    }
                    is ProfileItem.DatePickerItem,
                    is ProfileItem.NoteItem,
                    is ProfileItem.CityPickerItem,
                    is ProfileItem.NumberPickerItem,
                    is ProfileItem.ButtonItem -> {
                        // do nothing
                    }
                }
            }
        }
    }

    /**
     * Removes before adding, so calling this twice still leaves a single registration on
     * mainView's ViewTreeObserver.
     */
    fun registerFocusChangeListener() {
        unregisterFocusChangeListener()
        mainView.viewTreeObserver.addOnGlobalFocusChangeListener(this)
    }

    fun unregisterFocusChangeListener() {
        mainView.viewTreeObserver.removeOnGlobalFocusChangeListener(this)
    }

    /**
     * Maps ProfileItem subtypes to holders by the ordinal of their itemType; count, stable id and
     * view type all fall back to 0 when the list or the item is missing.
     */
    internal inner class ProfileItemAdapter : EtRecyclerViewAdapterBase<ProfileItem, EtRecyclerViewHolder>() {

        private val logTag = ProfileItemAdapter::class.java.simpleName

        private val enabledAlpha = 1.0f
        private val disabledAlpha = 0.5f

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun getItemId(position: Int): Long {
            val item = getItem(position)
            return item?.id ?: 0L
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return item?.itemType?.ordinal ?: 0
        }

        /**
         * Unknown view types get an empty holder around a bare View, so an unexpected type shows
         * nothing instead of failing.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return when (viewType) {
                ProfileItemType.INPUT.ordinal -> {
                    val view = inflater.inflate(R.layout.item_profile_input, parent, false)
                    InputViewHolder(view)
                }
                ProfileItemType.PICKER.ordinal -> {
                    val view = inflater.inflate(R.layout.item_profile_picker, parent, false)
                    PickerViewHolder(view)
                }
                ProfileItemType.NOTE.ordinal -> {
                    val view = inflater.inflate(R.layout.item_profile_custom, parent, false)
                    CustomViewHolder(view)
                }
                ProfileItemType.BUTTON.ordinal -> {
                    val view = inflater.inflate(R.layout.item_profile_button, parent, false)
                    CustomButtonViewHolder(view)
                }
                else -> {
                    StringBuilder("[onCreateViewHolder] unknown type: ").append(viewType)
                    EtEmptyViewHolder(logTag, View(parent.context))
                }
            }
        }

        /**
         * Text row that is typed into, masked for phone and email, or opened as a dialog;
         * stringResult returns inputText, the unmasked value, not what the EditText shows.
         */
        inner class InputViewHolder(itemView: View) : EtRecyclerViewHolder(itemView), IResultGetter {
            private val inputView: EditText? = itemView.findViewById(R.id.input)
            private val titleContainer: View? = itemView.findViewById(R.id.title_container)
            private val primaryText: TextView? = itemView.findViewById(R.id.primary_text)
            private val secondaryText: TextView? = itemView.findViewById(R.id.secondary_text)

            /**
             * Watcher from the last bind; it is removed before rebinding and on unbind so it never
             * writes into inputText for another row.
             */
            private var textWatcher: TextWatcher? = null
            /**
             * Scope owning the click flows of the last bind; it is cancelled and replaced on each
             * bind so old click handlers stop.
             */
            private var scope: CoroutineScope? = null
            /**
             * Unmasked value of the field: set from content on bind, from the email dialog, or by
             * the watcher as the user types.
             */
            private var inputText: String? = null

            private var inputItem: ProfileItem.InputItem? = null

            private fun setSingleLineMode(view: TextView, singleLine: Boolean) {
                view.setSingleLine(singleLine)
                // maxLines is set explicitly as well: one line in single-line mode, no limit
                // otherwise.
                view.maxLines = if (singleLine) 1 else Int.MAX_VALUE
            }

            /**
             * Stores the raw content in inputText, then shows a masked form only when dlgInputType
             * equals exactly the email variation or TYPE_CLASS_PHONE; any other value, including
             * one combined with extra flags, shows the content unchanged.
             */
            private fun setMaskedText(dlgInputType: Int, content: String) {
                var text: String? = content
                inputText = text
                when (dlgInputType) {
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ->
                        text = StringFormatUtil.hideEmail(content)
                    InputType.TYPE_CLASS_PHONE ->
                        text = StringFormatUtil.hideMobile(content)
                }
                inputView?.setText(text)
            }

            override val stringResult: String?
                get() = inputText

            override val intResult: Int
                get() = 0

            val textInput: EditText?
                get() = inputView

            override val dateResult: IResultGetter.DateResult? = null
            override val cityResult: IResultGetter.CityResult? = null

            /**
             * Opens the email dialog; inputValidType and the prefilled text are passed straight to
             * it, and editTextString lets a retry keep what was typed.
             */
            private fun showMailEditTextDialog(title: String, dlgInputType: Int, inputValidType: Int, editTextString: String) {
                val builder = EtDialogManager.EmailEditTextDialog().apply {
                    setHint(title)
                    setInputValidType(inputValidType)
                    setEditTextString(editTextString)
                    // A valid address goes into the row (masked); an invalid one opens the dialog
                    // again with what was typed.
                    setDlgClickListener(object : EtDialogManager.IEmailEditTextDlgClickListener {
                        override fun onClickPositive(dlg: DialogInterface?, id: Int, eMail: String?, isValid: Boolean) {
                            if (isValid) {
                                setMaskedText(dlgInputType, eMail ?: "")
                            } else {
                                showMailEditTextDialog(title, dlgInputType, inputValidType, eMail ?: "")
                            }
                        }

                        override fun onClickNegative(dlg: DialogInterface?, id: Int) {}
                    })
                }

                val dialog = builder.create(context)
                dialog.show()
            }

            /**
             * Asks for confirmation before a password change; only the positive button forwards
             * the click, with the anchor view, this row's stable id and its adapter position at
             * that moment.
             */
            private fun showModifyPasswordDialog(anchorView: View) {
                val builder = EtDialogManager.CommonAlertDialog().apply {
                    setTitle(resources.getString(R.string.member_password_modify))
                    setMessage(resources.getString(R.string.member_password_modify_dlg_message))
                    setButtonTexts(
                        resources.getString(R.string.dlg_btn_modify),
                        resources.getString(R.string.dlg_btn_cancel),
                        null
                    )
                    setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                        override fun onClickPositive(dialog: DialogInterface, which: Int) {
                            childClickListener?.onClick(anchorView, itemId, bindingAdapterPosition)
                        }

                        override fun onClickNegative(dialog: DialogInterface, which: Int) {}
                        override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
                    })
                }

                builder.create(context)?.show()
            }

            /**
             * Rebuilds the row from inputItem, which onPreBind stored, and does nothing when none
             * is stored. In order it drops old listeners, sets the title and arrow, sizes the
             * title and field, applies editability, type, hint, length and text, sets line modes,
             * then wires either dialog clicks or a text watcher, and finally sets autofill hints.
             */
            @SuppressLint("ClickableViewAccessibility")
            override fun onBind() {
                val item = inputItem ?: return

                // The old watcher and click scope go first, so the setText calls below cannot fire
                // a watcher from an earlier bind and old click flows stop; both fields are nulled
                // either way.
                inputView?.removeTextChangedListener(textWatcher).also {
                    textWatcher = null
                }
                scope?.cancel().also {
                    scope = null
                }

                primaryText?.text = item.title
                // Arrow rows show the next icon at the end of the field, spaced by common_m2;
                // other rows drop any icon left over from a previous bind.
                if (item.showRightArrow) {
                    inputView?.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.main_ic_list_light_next_s,
                        0
                    )
                    inputView?.compoundDrawablePadding = itemView.context.resources.getDimensionPixelSize(R.dimen.common_m2)
                } else {
                    inputView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    inputView?.compoundDrawablePadding = 0
                }

                // True when content holds visible text. secondaryTextIsBlank is then true only for
                // an arrow row with no visible content: showRightArrow true with content "  "
                // gives true.
                val primaryTextIsBlank = item.content.isNotBlank()
                val secondaryTextIsBlank = item.showRightArrow && !primaryTextIsBlank

                val titleParams = titleContainer?.layoutParams as? ConstraintLayout.LayoutParams
                val inputParams = inputView?.layoutParams as? ConstraintLayout.LayoutParams
                // In that case the title and the field both wrap their content; otherwise the
                // title is capped at 70% of the width and the field fills the remaining
                // constrained space.
                if (secondaryTextIsBlank) {
                    titleParams?.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                    titleParams?.matchConstraintPercentWidth = 1F
                    inputParams?.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                } else {
                    titleParams?.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT
                    titleParams?.matchConstraintPercentWidth = 0.7F
                    inputParams?.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                }

                val isEditable = item.isEditable
                if (inputView != null) {
                    inputView.isEnabled = isEditable

                    inputView.inputType = item.inputType
                    inputView.hint = item.hint
                    // Replaces all earlier filters with one length limit. It is set before the
                    // text below, and TextView applies filters in setText too, so bound content
                    // longer than maxLength is cut on screen while inputText keeps it whole.
                    inputView.filters = arrayOf(InputFilter.LengthFilter(item.maxLength))
                    if (isEditable) {
                        inputView.setTextColor(ContextCompat.getColor(itemView.context, R.color.profile_input_text_is_editable))
                    } else {
                        inputView.setTextColor(ContextCompat.getColor(itemView.context, R.color.profile_input_text_not_editable))
                    }

                    // Empty content shows an empty field and leaves inputText as it was; onUnbind
                    // resets it to null between rows.
                    if (item.content.isNotEmpty()) {
                        setMaskedText(item.inputType, item.content)
                    } else {
                        inputView.setText("")
                    }
                }

                // True for a null or blank subtitle. Without a subtitle the title and the field
                // are single-line; with one, all three are single-line only on arrow rows and
                // multi-line otherwise.
                val secondIsBlank = item.subtitle?.isNotBlank() != true
                secondaryText?.visibility = if (secondIsBlank) View.GONE else View.VISIBLE
                secondaryText?.text = item.subtitle
                if (secondIsBlank) {
                    primaryText?.let { setSingleLineMode(it, true) }
                    inputView?.let { setSingleLineMode(it, true) }
                } else {
                    primaryText?.let { setSingleLineMode(it, item.showRightArrow) }
                    secondaryText?.let { setSingleLineMode(it, item.showRightArrow) }
                    inputView?.let { setSingleLineMode(it, item.showRightArrow) }
                }

                when (item.editMode) {
                    // Dialog mode: the field cannot take focus by touch, so a tap acts as a click
                    // and opens no keyboard. Click flows from both the field and the whole row are
                    // collected in one scope, and the action is chosen by exact inputType.
                    EditMode.EDIT_TEXT_DIALOG -> {
                        inputView?.isFocusableInTouchMode = false

                        val dlgInputType = item.inputType
                        // scope was nulled above, so a new scope is made on each bind; it is
                        // cancelled on the next bind or on unbind.
                        val finalScope = scope ?: CoroutineScope(Job() + Dispatchers.Main)
                        scope = finalScope
                        when (dlgInputType) {
                            // Phone rows and the fallback branch hand the click to
                            // childClickListener; email rows open the email dialog with validation
                            // type 4 and an empty prefill; password rows ask for confirmation
                            // first.
                            InputType.TYPE_CLASS_PHONE -> {
                                inputView?.flowOfClick {
                                    childClickListener?.onClick(itemView, itemId, bindingAdapterPosition)
                                }?.launchIn(finalScope)
                                itemView.flowOfClick {
                                    childClickListener?.onClick(itemView, itemId, bindingAdapterPosition)
                                }.launchIn(finalScope)
                            }
                            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> {
                                inputView?.flowOfClick {
                                    showMailEditTextDialog(resources.getString(R.string.member_change_email_title), dlgInputType, 4, "")
                                }?.launchIn(finalScope)
                                itemView.flowOfClick {
                                    showMailEditTextDialog(resources.getString(R.string.member_change_email_title), dlgInputType, 4, "")
                                }.launchIn(finalScope)
                            }
                            InputType.TYPE_TEXT_VARIATION_PASSWORD -> {
                                inputView?.flowOfClick {
                                    showModifyPasswordDialog(itemView)
                                }?.launchIn(finalScope)
                                itemView.flowOfClick {
                                    showModifyPasswordDialog(itemView)
                                }.launchIn(finalScope)
                            }
                            else -> {
                                inputView?.flowOfClick {
                                    childClickListener?.onClick(itemView, itemId, bindingAdapterPosition)
                                }?.launchIn(finalScope)
                                itemView.flowOfClick {
                                    childClickListener?.onClick(itemView, itemId, bindingAdapterPosition)
                                }.launchIn(finalScope)
                            }
                        }
                    }
                    else -> {
                        // Typing mode: the field takes focus and a keyboard. The watcher is added
                        // only after the text above has been set, so the setText done during bind
                        // does not pass through it.
                        inputView?.isFocusableInTouchMode = true
                        if (isEditable && inputView != null) {
                            // lastText is taken before each change. After the change, inputText
                            // ends as the new text, or as "" when the text equals the hint: with
                            // hint "Name", typing "Name" stores "" and typing "Nam" stores "Nam".
                            textWatcher = object : TextWatcher {
                                private var lastText: String? = null

                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                    lastText = inputView.text.toString()
                                }

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                                override fun afterTextChanged(editable: Editable?) {
                                    val text = editable.toString()
                                    if (text != lastText) {
                                        inputText = text
                                    }
                                    // keep hint as empty string
                                    inputText = (if (text == item.hint) null else text) ?: ""
                                }
                            }.also { inputView.addTextChangedListener(it) }
                        }
                    }
                }

                // setAutofillHints exists only from Android O (API 26), so hints are set only on
                // those versions. The item id must equal one of the listed values exactly; rows
                // with other ids get no hint, and onUnbind clears whatever was set.
                if (EtEnvironment.isAtLeastVersionO) {
                    // fill autofill to edit text view
                    when (inputItem?.id) {
                        2132018253L, 2132018201L -> {
                            inputView?.setAutofillHints(View.AUTOFILL_HINT_NAME)
                        }
                        2132018230L, 2132018252L -> {
                            inputView?.setAutofillHints(View.AUTOFILL_HINT_POSTAL_ADDRESS)
                        }
                    }
                }
            }

            /**
             * Stores the item for onBind and tags the field with its id, which
             * onGlobalFocusChanged compares against the focused view; data of any other type
             * leaves the previous item in place.
             */
            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                if (data is ProfileItem.InputItem) {
                    val item: ProfileItem.InputItem = data
                    inputItem = item
                    inputView?.tag = item.id
                }
            }

            /**
             * Clears everything bound: texts, hint, filters, focus listener and autofill hints,
             * then the watcher and the click scope.
             */
            override fun onUnbind() {
                super.onUnbind()
                primaryText?.text = null
                secondaryText?.text = null
                if (inputView != null) {
                    inputView.setText(null)
                    inputView.hint = null
                    inputView.filters = arrayOf()
                    inputView.onFocusChangeListener = null
                    inputView.clearAutofillHints()
                }

                inputView?.removeTextChangedListener(textWatcher).also {
                    textWatcher = null
                }
                scope?.cancel()
                scope = null

                // inputText and inputItem are cleared last, which discards anything the
                // still-attached watcher stored when the text was cleared above.
                inputText = null
                inputItem = null
            }
        }

        /**
         * Row showing a value chosen in a dialog: a date, a sex, a country, or a city with its
         * district. The dialog is built in onBind and shown in onClick, and results are read back
         * from the shown text, the calendar or cityResult.
         */
        private inner class PickerViewHolder(itemView: View) : EtRecyclerViewHolder(itemView), IResultGetter {
            private val titleView: TextView? = itemView.findViewById(R.id.title_text)
            private val inputView: TextView? = itemView.findViewById(R.id.input)

            /**
             * Created on the first date bind and reused by later binds of this holder; dateResult
             * reads the picked date from it.
             */
            private var calendar: Calendar? = null
            /**
             * Dialog prepared by the last bind, shown by onClick.
             */
            private var dialog: AlertDialog? = null

            private var pickerItem: ProfileItem.PickerItem? = null

            /**
             * Set only when the user confirms a city and district; it stays null for rows the user
             * has not changed, and onUnbind resets it.
             */
            override var cityResult: IResultGetter.CityResult? = null
                private set

            /**
             * Disabled rows are also drawn at half opacity.
             */
            private fun setEnabledState(enabled: Boolean) {
                itemView.isEnabled = enabled
                itemView.alpha = if (enabled) enabledAlpha else disabledAlpha
            }

            override fun onBind() {
                val item = pickerItem ?: return

                titleView?.text = item.title
                // Re-enabled on every bind so a holder disabled for an earlier row does not stay
                // disabled; the country and city branches may switch it off again.
                setEnabledState(true)

                val isEditable = item.isEditable
                // Editability only changes the text color and the dropdown icon; the row stays
                // enabled and clickable.
                if (isEditable) {
                    inputView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.profile_input_text_is_editable))
                    inputView?.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawableById(R.drawable.main_ic_setting_dropdown), null)
                } else {
                    inputView?.setTextColor(ContextCompat.getColor(itemView.context, R.color.common_brand_medium))
                    inputView?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                if (item is ProfileItem.DatePickerItem) {
                    val birthdayItem = item
                    val pickerCalendar = calendar ?: Calendar.getInstance().also { calendar = it }
                    // Any zero in year, month or day counts as not picked: the row shows the
                    // please-choose text and the calendar keeps its earlier value.
                    var birthdayStr = resources.getString(R.string.member_plz_choose)
                    if (birthdayItem.year != 0 && birthdayItem.month != 0 && birthdayItem.dayOfMonth != 0) { // check if was date picked
                        // Item months are 1-based and Calendar months 0-based: year 1990, month 5,
                        // day 20 sets MONTH to 4, which dateResult turns back into 5.
                        pickerCalendar.set(birthdayItem.year, birthdayItem.month - 1, birthdayItem.dayOfMonth)
                        birthdayStr = StringFormatUtil.getBirthdayString(birthdayItem.year, birthdayItem.month, birthdayItem.dayOfMonth)
                    }
                    inputView?.text = birthdayStr
                    // The dialog is rebuilt on every bind from the calendar above; its listener
                    // keeps the picked date there (dateResult reads it) and shows it.
                    dialog = PickerDialogFactory.createMemberBirthdayDialog(itemView.context, pickerCalendar, onBirthdaySetListener = object : PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {
                        override fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String) {
                            pickerCalendar.set(year, month, dayOfMonth)
                            inputView?.text = birthdayString
                        }
                    })
                } else if (item is ProfileItem.NumberPickerItem) {
                    val numberPickerItem = item
                    when (numberPickerItem.editMode) {
                        // Sex rows show the text for intValue; picking a new entry only changes
                        // the shown text, and intResult maps that text back to an index.
                        EditMode.SEX -> {
                            inputView?.text = PickerDialogFactory.SexPickerDialogWrapper.getSexText(numberPickerItem.intValue)
                            dialog = PickerDialogFactory.createSexDialog(itemView.context, R.style.EtMemberDialogTheme, numberPickerItem.intValue, object : PickerDialogFactory.SexPickerDialogWrapper.OnSexSetListener {
                                override fun onSexSet(index: Int, sexString: String) {
                                    // When SexPickerDialog is done, set sexText to content!
                                    inputView?.text = sexString
                                }
                            })
                        }
                        EditMode.ADDRESS_COUNTRY -> {
                            // No address data or an empty country list disables the row. Otherwise
                            // the shown name is looked up from intValue, and an index outside the
                            // name list shows no text.
                            val curAddressBean = addressBean

                            if (null == curAddressBean) {
                                setEnabledState(false)
                            } else {
                                val countryList = curAddressBean.countries
                                if (countryList.isEmpty()) {
                                    setEnabledState(false)
                                } else {
                                    setEnabledState(true)
                                    val countryId = numberPickerItem.intValue
                                    val countryNames = curAddressBean.countryName
                                    val countryIndex = curAddressBean.findCountryIndex(countryId)
                                    if (countryIndex in 0 until countryNames.size) {
                                        inputView?.text = countryNames[countryIndex]
                                    } else {
                                        inputView?.text = null
                                    }
                                    // Single-column picker over indices 0 to size-1, starting at
                                    // countryIndex.
                                    val countryPickerConfig = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                                        0,
                                        countryNames.size - 1,
                                        countryIndex,
                                        countryNames
                                    )

                                    val countryPickerDialog = PickerDialogFactory.createNumberDialog(context, R.style.EtMemberDialogTheme, countryPickerConfig)
                                    countryPickerDialog.onNumberSetListener = object : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {
                                        // picker1Value indexes countries while the labels come
                                        // from countryName, so both lists must keep the same
                                        // order. The new name is only shown and the host is told
                                        // through onRefresh; intResult later maps the name back to
                                        // an id.
                                        override fun onNumberSet(picker1Value: Int, picker2Value: Int) {
                                            val choseCountryBean = countryList[picker1Value]
                                            inputView?.text = choseCountryBean.name
                                            refreshListener?.onRefresh(this@ProfileItemView)
                                        }
                                    }
                                    dialog = countryPickerDialog

                                    // set display item for input item, but do not set anything to item itself.
                                    // convert id to name
                                }
                            }
                        }
                        else -> {
                        }
                    }
                } else if (item is ProfileItem.CityPickerItem) {
                    // City rows show the zip, city and district string, or the district hint when
                    // that string is null or empty, then build a two-column dialog of cities and
                    // their districts.
                    val cityPickerItem = item

                    val addressText = StringFormatUtil.getDistrictHallString(cityPickerItem.zipCode, cityPickerItem.city, cityPickerItem.district)
                    if (addressText.isNullOrEmpty()) {
                        inputView?.text = resources.getString(R.string.module_common_district_hint)
                    } else {
                        inputView?.text = addressText
                    }

                    val curAddressBean = addressBean
                    if (curAddressBean == null) {
                        setEnabledState(false)
                    } else {
                        val cityList = curAddressBean.cities

                        if (cityList.isEmpty()) {
                            setEnabledState(false)
                        } else {
                            setEnabledState(true)
                            val cityNames = curAddressBean.cityNames
                            // Used as an index, not a name: it selects the city in cities and is
                            // the first column's starting value.
                            val latestCityName = curAddressBean.findCityName(cityPickerItem.city, 0)
                            val cityPickerConfig = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                                0,
                                cityNames.size - 1,
                                latestCityName,
                                cityNames
                            )

                            val latestCityBean = cityList[latestCityName]

                            // Starting district index within that city's list, used for the second
                            // column.
                            val areaIndex = latestCityBean.findCityAreaName(cityPickerItem.district, 0)
                            val areaNameList = latestCityBean.cityAreaNames
                            val cityAreaPickerConfig = PickerDialogFactory.NumberPickerDialog.PickerConfig(
                                0,
                                areaNameList.size - 1,
                                areaIndex,
                                areaNameList
                            )

                            val cityPickerDialog = PickerDialogFactory.createNumberDialog(context, R.style.EtMemberDialogTheme, cityPickerConfig, cityAreaPickerConfig)
                            cityPickerDialog.onNumberSetListener = object : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {
                                // Ignores movement until the wheel settles. When the city column
                                // (index 0) settles, the district column gets the new city's
                                // names. displayedValues is cleared first because NumberPicker
                                // rejects displayed values shorter than its range: going from a
                                // city with 12 districts to one with 5 means clear, set maxValue
                                // from 11 to 4, then set the 5 names.
                                override fun onNumberChange(pickerIndex: Int, picker1Value: Int, picker2Value: Int, scrollState: Int) {
                                    if (scrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                                        return
                                    }

                                    // city selected -> refresh area list
                                    if (pickerIndex == 0) {
                                        cityPickerDialog.getPicker(1)?.let {
                                            val newCityAreaNameList = cityList[picker1Value].cityAreaNames
                                            it.displayedValues = null
                                            val maxValue = newCityAreaNameList.size - 1
                                            if (it.maxValue != maxValue) {
                                                it.maxValue = maxValue
                                            }
                                            it.displayedValues = newCityAreaNameList.toTypedArray()
                                        }
                                    }
                                }

                                // The indexes are positions in cities and in the chosen city's
                                // cityAreas; the shown text and cityResult both come from that
                                // district.
                                override fun onNumberSet(cityIndex: Int, cityAreaIndex: Int) {
                                    val chooseCityBean = cityList[cityIndex]

                                    val chooseCityAreaBean = chooseCityBean.cityAreas[cityAreaIndex]
                                    val showText = StringFormatUtil.getDistrictHallString(chooseCityAreaBean.zipCode, chooseCityBean.name, chooseCityAreaBean.name)
                                    inputView?.text = showText
                                    // keep the chosen value as result
                                    cityResult = IResultGetter.CityResult(chooseCityBean.name, chooseCityAreaBean.zipCode, chooseCityAreaBean.name)
                                }
                            }
                            dialog = cityPickerDialog
                        }
                    }
                }
            }

            /**
             * Returns null when no date row was ever bound to this holder, or when the shown text
             * is null, blank or the please-choose text, so a calendar left over from an earlier
             * row is not reported. Otherwise the month is turned back into a 1-based value.
             */
            override val dateResult: IResultGetter.DateResult?
                get() {
                    // prevent that date is not initialized
                    val currentCalendar = calendar ?: return null

                    // only returns valid input
                    val content = inputView?.text
                    if (content?.isBlank() != false || content == resources.getString(R.string.member_plz_choose)) {
                        return null
                    }

                    return IResultGetter.DateResult(
                        currentCalendar[Calendar.YEAR],
                        currentCalendar[Calendar.MONTH] + 1,
                        currentCalendar[Calendar.DAY_OF_MONTH]
                    )
                }

            override val stringResult: String?
                get() = null

            /**
             * Read from the shown text: sex rows map it to an index; country rows start at 1 and
             * return the id of the first country whose name equals the text, keeping 1 when data
             * is missing, the text is blank or nothing matches; other modes return 0.
             */
            override val intResult: Int
                get() {
                    var result = 0

                    val content = inputView?.text
                    val contentStr: String? = content?.toString()

                    when (pickerItem?.editMode) {
                        EditMode.SEX -> {
                            result = PickerDialogFactory.SexPickerDialogWrapper.getSexIndex(contentStr)
                        }
                        EditMode.ADDRESS_COUNTRY -> {
                            result = 1
                            val addressBean = addressBean
                            if (null != addressBean) {
                                val countries = addressBean.countries
                                if (!contentStr.isNullOrBlank() && countries != null) {
                                    for (country: AddressItemBean.Country in countries) {
                                        if (country.name == contentStr) {
                                            result = country.id
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                        }
                    }
                    return result
                }

            /**
             * For the four dialog modes this shows the dialog built by the last bind, if there is
             * one; the click is then always forwarded to childClickListener, whether or not a
             * dialog was shown.
             */
            override fun onClick(view: View?) {
                when (pickerItem?.editMode) {
                    EditMode.SEX, EditMode.ADDRESS_COUNTRY, EditMode.DATE, EditMode.ADDRESS_CITY -> {
                        dialog?.show()
                    }
                    else -> {
                    }
                }
                childClickListener?.onClick(view, itemId, bindingAdapterPosition)
            }

            /**
             * Stores the item for onBind; data of any other type leaves the previous item.
             */
            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                if (data is ProfileItem.PickerItem) {
                    val item: ProfileItem.PickerItem = data
                    pickerItem = item
                }
            }

            /**
             * calendar and dialog survive unbinding; the next date bind reuses the calendar.
             */
            override fun onUnbind() {
                super.onUnbind()
                titleView?.text = null
                inputView?.text = null
                cityResult = null
                pickerItem = null
            }

        }

        /**
         * Note row: shows only the item's title, and the list decoration skips its divider.
         */
        private inner class CustomViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
            private val titleView: TextView? = itemView.findViewById(R.id.title)
            private var noteItem: ProfileItem.NoteItem? = null

            override fun onBind() {
                titleView?.text = noteItem?.title
            }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                if (data is ProfileItem.NoteItem) {
                    noteItem = data
                }
            }

            override fun onUnbind() {
                super.onUnbind()
                titleView?.text = null
                noteItem = null
            }
        }

        /**
         * Button row: the title acts as the button, and its click reports the button item's id
         * rather than the stable adapter id, together with adapterPosition.
         */
        internal inner class CustomButtonViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {
            private val titleView: TextView? = itemView.findViewById(R.id.title)
            private var buttonItem: ProfileItem.ButtonItem? = null
            private var scope: CoroutineScope? = null

            override fun onBind() {
                val finalButtonItem = buttonItem ?: return

                // The previous scope is cancelled and a new one is made on each bind, so only the
                // current item's click flow is active; onUnbind cancels it as well.
                scope?.cancel().also {
                    scope = null
                }
                val customScope = CoroutineScope(Job() + Dispatchers.Main).also { scope = it }
                if (titleView != null) {
                    titleView.flowOfClick {
                        childClickListener?.onClick(itemView, finalButtonItem.id, adapterPosition)
                    }.launchIn(customScope)
                    titleView.text = finalButtonItem.title
                    // Accent buttons use the warning color, all others the link color.
                    val drawableResId = if (finalButtonItem.isAccent) R.color.common_warning else R.color.product_et_link
                    titleView.setTextColor(ContextCompat.getColor(context, drawableResId))
                }
            }

            override fun onPreBind(data: IAdapterData?) {
                super.onPreBind(data)
                if (data is ProfileItem.ButtonItem) {
                    buttonItem = data
                }
            }

            override fun onUnbind() {
                super.onUnbind()
                scope?.cancel()
                scope = null
                titleView?.text = null
                buttonItem = null
            }
        }
    }

    /**
     * Read side of the row holders: each holder fills the properties that fit its row and returns
     * null or 0 for the rest.
     */
    interface IResultGetter {
        val dateResult: DateResult?
        val cityResult: CityResult?
        val stringResult: String?
        val intResult: Int

        /**
         * month is 1-based, as built by dateResult.
         */
        data class DateResult(val year: Int, val month: Int, val dayOfMonth: Int)

        /**
         * Built from the chosen city name, the district's zip code and the district name.
         */
        data class CityResult(var city: String, var zipCode: String, var district: String)
    }
}
