/*
 * Inflates a page layout once, detached and hidden, and lets callers attach it to a host container
 * and toggle its visibility. isShowing is true only for VISIBLE, so INVISIBLE and GONE both read
 * as not showing.
 */
package net.lantetix.phone.module

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 頁面的基礎 View ，提供基本的操作
 *
 */
abstract class PageViewBase(context: Context, @LayoutRes rootLayout: Int) {
    val rootView: View

    val isShowing: Boolean
        get() = rootView.visibility == View.VISIBLE

    /**
     * 將 View attach 到指定的 View 上
     * 若 View 上已經有 Parent 則不會 attach
     *
     * @param root 要 attach 的 View
     */
    fun onAttachToView(root: View?) {
        if (root == null) {
            return
        }
        val parentView = rootView.parent
        // The view is attached only when it has no parent yet and the host is a ViewGroup, and it
        // then fills the host in both dimensions. A host that is not a ViewGroup, or an existing
        // parent, leaves the view where it is.
        if (parentView == null && root is ViewGroup) {
            root.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else if (parentView == root) {
            "[onAttachToView] already attached to root: $root"
        } else {
            "[onAttachToView] attach fail, because already attached , parent: $parentView ,root: $root"
        }
    }

    fun setVisibility(visibility: Int) {
        if (rootView.visibility != visibility) {
            rootView.visibility = visibility
        }
    }

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, and onAttachToView later supplies its layout
        // params.
        rootView = inflater.inflate(rootLayout, null, false)
        rootView.visibility = View.GONE
    }
}
