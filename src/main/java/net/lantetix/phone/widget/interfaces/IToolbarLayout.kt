package net.lantetix.phone.widget.interfaces

import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * An activity with a collapsing toolbar whose content its fragment fills in.
 */
interface IToolbarLayout {

    /**
     * Hands the activity's collapsing toolbar to [attachView].
     */
    fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit)

    fun setTitle(appbarTitle: String)
}
