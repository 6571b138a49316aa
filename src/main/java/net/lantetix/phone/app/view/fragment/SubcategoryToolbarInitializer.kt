/*
 * Sets up the subcategory collapsing toolbar. Each call sizes the toolbar to sit below the status
 * bar. Only when the activity has no collapsing_container view does it inflate the header layout,
 * style the expanded title and give the header's views to the fragment. The header holds a
 * collapsing_container itself, so once it is added the lookup finds it and later calls skip the
 * inflation.
 */
package net.lantetix.phone.app.view.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.utils.ThemeUtil

/**
 * Sizes the toolbar below the status bar and, on first use, inflates the subcategory header
 * into the collapsing toolbar.
 */
class SubcategoryToolbarInitializer(
    val activity: FragmentActivity,
    val fragment: SubcategoryFragment
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val ctl = p1 as CollapsingToolbarLayout

        val existingContainer: View? =
            activity.findViewById(R.id.collapsing_container)
        // Example: an action bar of 56 and a status bar of 24 give a toolbar height of 80 with 24
        // top padding, so the toolbar's content sits below the status bar.
        val actionBarHeight = ThemeUtil.getActionBarHeight(activity)
        val statusBarHeight = SystemBarsUtil.getStatusBarHeight(activity)
        fragment.toolbar?.also {
            it.setPadding(0, statusBarHeight, 0, 0)
            it.layoutParams.height = actionBarHeight + statusBarHeight
        }
        if (existingContainer == null) {
            val collapsingContainer: View = fragment.layoutInflater.inflate(
                R.layout.layout_subcategory_toolbar,
                null,
                false
            )

            ctl.setCollapsedTitleTextAppearance(R.style.EtCollapsingToolbarTitleStyle)
            ctl.expandedTitleGravity = Gravity.TOP or Gravity.LEFT
            // The expanded title starts one action bar height down, below the collapsed toolbar
            // row.
            ctl.expandedTitleMarginTop = actionBarHeight
            ctl.expandedTitleMarginStart =
                activity.resources.getDimensionPixelSize(R.dimen.subscription_expanded_title_margin_left)
            fragment.getExpandedTitleTextAppearence()?.let {
                ctl.setExpandedTitleTextAppearance(it)
            }
            ctl.isTitleEnabled = true
            val params =
                CollapsingToolbarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                    parallaxMultiplier = 0.7f
                }
            // Index 0 places the header beneath the toolbar's other children, and the 0.7 parallax
            // multiplier makes it move more slowly than the scroll.
            ctl.addView(collapsingContainer, 0, params)
            fragment.descriptionView = collapsingContainer.findViewById(R.id.description)
            fragment.iconView = collapsingContainer.findViewById(R.id.image)
            // The icon's top margin equals the full toolbar height computed above, so the icon
            // starts below the toolbar.
            fragment.iconView?.also {
                (it.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                    actionBarHeight + statusBarHeight
            }
            fragment.setDefaultSubcategoryIcon()
            fragment.collapsingContainer = collapsingContainer.findViewById(R.id.collapsing_container)
            fragment.headerImage = collapsingContainer.findViewById(R.id.backdrop)
            fragment.placeholderView = collapsingContainer.findViewById<View>(R.id.mask).also {
                it.setBackgroundResource(R.drawable.main_frame_header_shadow_mask)
            }
        }
        return Unit
    }
}
