/*
 * A TabLayout whose tabs use a centered BaseTextView as custom view, styled with a text appearance
 * taken from layout attributes or, once news mode is enabled, a fixed style. A listener registered
 * during construction makes the selected tab's text bold and, in news mode, 24sp; unselecting
 * reapplies the current text appearance. The listener finds the text view by the id newTab
 * assigns, so tabs lacking that view are left untouched.
 */
package net.lantetix.phone.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

/**
 * 點選 Tab，會被選中的會是粗體的 TabLayout
 */

@SuppressLint("Instantiatable")
class BoldSelectedTabLayout : TabLayout {

  /**
   * Set during construction from the first styleable attribute; 0 when the layout does not provide
   * it.
   */
  @StyleRes
  var styledTabTextAppearance: Int = 0

  /**
   * newTab gives each custom text view this id, and the selection listener looks the view up by
   * it.
   */
  @IdRes
  val tabTextViewId: Int = android.R.id.text1
  private val customTabTextAppearance: Int = R.style.EtTextAppearance_Design_Tab_Toolbar_News
  private var customNewsTabEnabled: Boolean = false
  private val selectedTabTextSize = 24f

  /**
   * Evaluated on each call, so enabling news mode affects tabs created afterwards, and existing
   * tabs only when they are next unselected.
   */
  @StyleRes
  private fun getTabTextAppearance(): Int {
    return if (customNewsTabEnabled) {
      customTabTextAppearance
    } else {
      styledTabTextAppearance
    }
  }

  constructor(context: Context) : super(context) {
    readStyleAttributes(context, null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    readStyleAttributes(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
    defStyleAttr) {
    readStyleAttributes(context, attrs, defStyleAttr)
  }

  private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.BoldSelectedTabLayout,
      defStyleAttr, 0)
    // text appearance attribute at index 0 of the styleable
    styledTabTextAppearance = ta.getResourceId(0, 0)
    ta.recycle()
    // tabSelectionListener's initializer runs before any secondary constructor body, so the
    // listener already exists when it is registered here.
    addOnTabSelectedListener(tabSelectionListener)
  }

  override fun newTab(): Tab {
    val tab = super.newTab()

    tab.customView = BaseTextView(context).also {
      it.id = tabTextViewId
      it.gravity = Gravity.CENTER
      TextViewCompat.setTextAppearance(it, getTabTextAppearance())
      // Every tab starts at normal weight; only the selection listener makes text bold.
      it.setTypeface(null, Typeface.NORMAL)
    }

    return tab
  }

  fun setCustomNewsTabEnabled(enable: Boolean) {
    customNewsTabEnabled = enable
  }

  private val tabSelectionListener = object : OnTabSelectedListener {

    override fun onTabReselected(tab: Tab?) {}
    override fun onTabUnselected(tab: Tab?) {
      val tabTextView = tab?.customView?.findViewById<TextView>(tabTextViewId)
      if (tabTextView != null) {
        TextViewCompat.setTextAppearance(tabTextView, getTabTextAppearance())
      }
    }

    override fun onTabSelected(tab: Tab?) {
      val tabTextView = tab?.customView?.findViewById<TextView>(tabTextViewId)
      tabTextView?.setTypeface(null, Typeface.BOLD)
      if (customNewsTabEnabled && tabTextView != null) {
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTabTextSize)
      }
    }
  }
}
