/*
 * A ConstraintLayout that overlays a status page (icon, centered description, action button) and
 * switches between content, error and empty states. Its three children and their constraints are
 * built in code at construction. The styled attributes, or defaults, then store one PageStyle per
 * state id and choose the light or dark look. showStyle finds the stored style for an id and
 * either binds its icon and texts or hides the page for content. It enables the optional
 * SwipeRefreshLayout only for content, and the button reports the current state id to
 * buttonClickListener.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R

class WarningPageView : ConstraintLayout {
    companion object {
        /**
         * The integers read from the styled attributes and passed to setUiMode.
         */
        const val UI_MODE_LIGHT = 0
        const val UI_MODE_DARK = 1

        /** Show normal content */
        const val UI_STYLE_CONTENT = -1
        /** Show an error page */
        const val UI_STYLE_ERROR = 0
        /** Show an empty page */
        const val UI_STYLE_EMPTY = 1

        /**
         * A missing resource reads as 0, so the default is used when the array is null or holds
         * nothing at index; for example, a null array at index 2 yields R.string.something_error
         * in applyAttributes.
         */
        fun resolveResourceId(array: TypedArray?, index: Int, defaultResId: Int): Int {
            return array?.getResourceId(index, 0)?.let {
                if (it > 0) it else null
            } ?: defaultResId
        }
    }

    /** Listener of button click to execute specific task */
    fun interface OnButtonClickListener {
        fun onButtonClicked(pageStyle: Int)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private lateinit var iconView: ImageView
    private lateinit var descriptionView: TextView
    private lateinit var buttonView: Button

    /**
     * When set, showStyle enables it for content and disables it for error and empty pages; an id
     * with no stored style leaves it alone.
     */
    var refreshLayout: SwipeRefreshLayout? = null

    /**
     * One entry per state id, so a capacity of 3 covers content, error and empty.
     */
    private val pageStyles = SparseArray<PageStyle>(3)
    /**
     * Starts at -1, which is neither mode, so the first setUiMode call always applies its styles.
     */
    internal var uiMode: Int = -1
    /**
     * Also passed to the button listener, so the listener can tell which page was showing.
     */
    private var currentStyle: Int = UI_STYLE_CONTENT

    /** Set by assignment or through [setButtonClickListener]; the setter keeps another JVM name. */
    var buttonClickListener: OnButtonClickListener? = null
        @JvmName("assignButtonClickListener") set

    fun setButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Cloned before any child is added; every constraint below is collected and applied in one
        // applyTo call once all three children exist.
        val constraintSet = ConstraintSet().apply {
            clone(this@WarningPageView)
        }

        val iconSize = context.resources.getDimensionPixelSize(R.dimen.reload_icon_size)
        val horiMargin =
            context.resources.getDimensionPixelSize(R.dimen.reload_icon_left_right_padding)
        val topMargin = context.resources
            .getDimensionPixelSize(R.dimen.common_m2)
        val aboveDescMargin = context.resources.getDimensionPixelSize(R.dimen.common_m6)
        // Set icon constraints
        iconView = ImageView(context).also {
            it.id = R.id.et_warning_icon
            constraintSet.constrainMaxHeight(it.id, iconSize)
            constraintSet.constrainMaxWidth(it.id, iconSize)
            constraintSet.connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, horiMargin)
            constraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMargin)
            constraintSet.connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, horiMargin)
            // Links to the description, which is added later; this resolves because the
            // constraints are applied only at the end.
            constraintSet.connect(it.id, ConstraintSet.BOTTOM, R.id.et_warning_description, ConstraintSet.TOP, aboveDescMargin)
            // Keeps the icon square, with both sides capped at iconSize.
            constraintSet.setDimensionRatio(it.id, "W,1:1")
            constraintSet.setVerticalBias(it.id, 0.705f)
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, 0))
        }
        // set description constraints
        descriptionView = TextView(context).also {
            it.id = R.id.et_warning_description
            it.gravity = Gravity.CENTER
            addView(it)
            // Width 0 matches constraints, so the text spans the parent between its left and right
            // edges.
            constraintSet.constrainWidth(it.id, 0)
            constraintSet.constrainHeight(it.id, LayoutParams.WRAP_CONTENT)
            constraintSet.connect(it.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            constraintSet.connect(it.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(it.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            constraintSet.connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.setVerticalBias(it.id, 0.554f)
        }

        val buttonHeight = context.resources.getDimensionPixelSize(R.dimen.common_m4)
        val sideMargin = context.resources.getDimensionPixelSize(R.dimen.warning_margin_left_right)

        buttonView = Button(context).apply {
            id = R.id.et_warning_button
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.btn_accent_bg)
            setPadding(0, buttonHeight, 0, buttonHeight)
            setOnClickListener {
                // currentStyle is read at click time, not when the listener is set.
                buttonClickListener?.onButtonClicked(currentStyle)
            }
            TextViewCompat.setTextAppearance(this, R.style.main_bold_white_m)
            addView(this)

            constraintSet.constrainWidth(id, 0)
            constraintSet.constrainHeight(id, LayoutParams.WRAP_CONTENT)
            constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, sideMargin)
            constraintSet.connect(id, ConstraintSet.TOP, descriptionView.id, ConstraintSet.BOTTOM)
            constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, sideMargin)
            constraintSet.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.setVerticalBias(id, 0.354f)
        }

        constraintSet.applyTo(this)

        // Apply styled attributes to this view
        attrs?.run { context.obtainStyledAttributes(this, R.styleable.WarningPageView) }
            ?.apply { applyAttributes(this) }
            ?.recycle()
            ?: applyAttributes(null)

        // Show the current style
        showStyle(currentStyle)
    }

    /**
     * Indices 0 to 3 are empty text, button text, error text and UI mode. Calling this again
     * replaces all three stored styles, including any set through setPageStyle.
     */
    fun applyAttributes(array: TypedArray?) {
        // Texts from the styled attributes, or the default ones
        val desc = resolveResourceId(array, 2, R.string.something_error)
        val button = resolveResourceId(array, 1, R.string.dlg_btn_reload)
        val emptyDesc = resolveResourceId(array, 0, R.string.point_history_empty_text)
        val mode = array?.getInt(3, UI_MODE_LIGHT) ?: UI_MODE_LIGHT
        setUiMode(mode)
        // View.INVISIBLE is stored in the Content style and passed as the second argument to
        // setVisible when content is shown.
        setPageStyle(PageStyle.Content(View.INVISIBLE))
        setPageStyle(PageStyle.Error(desc, button))
        setPageStyle(PageStyle.Empty(emptyDesc))
    }

    fun showStyle(styleId: Int) {
        // Stored even when no style exists for the id, so the button listener still sees it.
        currentStyle = styleId
        // An id with no stored style stops here, leaving the page and refreshLayout unchanged.
        val style = pageStyles.get(styleId) ?: return
        val show = style is PageStyle.Content
        when (style) {
            is PageStyle.Error -> {
                bindPage(R.drawable.main_ind_error, style.descriptionResId, style.buttonResId)
            }
            is PageStyle.Empty -> {
                bindPage(R.drawable.main_ind_empty, style.descriptionResId, 0)
            }
            is PageStyle.EmptyNewsWeb -> {
                bindPage(R.drawable.main_ind_empty, style.descriptionResId, 0)
            }
            // EmptyNews and EmptyRecNews are matched as single objects and use fixed texts; the
            // other empty styles carry their own resource ids.
            PageStyle.EmptyNews -> {
                bindPage(R.drawable.main_ind_empty, R.string.news_empty_text, R.string.dlg_btn_reload)
            }
            is PageStyle.EmptyBookmark -> {
                bindPage(R.drawable.main_ind_no_bookmark, R.string.bookmark_hint, style.buttonResId)
            }
            PageStyle.EmptyRecNews -> {
                bindPage(R.drawable.main_ind_empty, R.string.rec_news_empty_text, R.string.dlg_btn_reload)
            }
            is PageStyle.EmptyLives -> {
                bindPage(R.drawable.main_ind_empty, R.string.no_live_program, style.buttonResId)
            }
            is PageStyle.Content -> {
                setVisible(false, style.invisibleState)
            }
        }
        refreshLayout?.isEnabled = show
    }

    fun bindPage(@DrawableRes iconRid: Int, @StringRes desc: Int, @StringRes button: Int) {
        iconView.setImageResource(iconRid)
        descriptionView.setText(desc)
        // 0 means no button; the button becomes INVISIBLE, not GONE, so it still takes up space in
        // the layout.
        if (button > 0) {
            buttonView.setText(button)
            buttonView.visibility = View.VISIBLE
        } else {
            buttonView.visibility = View.INVISIBLE
        }
        setVisible(true)
    }

    fun setPageStyle(style: PageStyle) {
        // Every empty variant maps to UI_STYLE_EMPTY, so setting EmptyBookmark, for example,
        // replaces the Empty style from applyAttributes, and showEmpty then shows the bookmark
        // page.
        val styleId = when (style) {
            is PageStyle.Content -> UI_STYLE_CONTENT
            is PageStyle.Error -> UI_STYLE_ERROR
            is PageStyle.Empty,
            is PageStyle.EmptyNews,
            PageStyle.EmptyRecNews,
            is PageStyle.EmptyNewsWeb,
            is PageStyle.EmptyBookmark,
            is PageStyle.EmptyLives -> UI_STYLE_EMPTY
        }
        pageStyles.put(styleId, style)
    }

    fun setUiMode(mode: Int) {
        if (uiMode == mode) return
        // The background is reset only when leaving dark mode, so a background set in XML survives
        // the first switch to light mode.
        val wasDark = uiMode == UI_MODE_DARK
        uiMode = mode
        if (uiMode == UI_MODE_DARK) {
            TextViewCompat.setTextAppearance(descriptionView, R.style.main_regular_white_m)
            setBackgroundResource(R.color.main_event_warning_background)
        } else {
            TextViewCompat.setTextAppearance(descriptionView, R.style.main_regular_brand_m)
            if (wasDark) setBackgroundResource(0)
        }
    }

    /**
     * Shortcuts for showing each of the three state ids.
     */
    fun showContent() = showStyle(UI_STYLE_CONTENT)
    fun showEmpty() = showStyle(UI_STYLE_EMPTY)
    fun showError() = showStyle(UI_STYLE_ERROR)
}
