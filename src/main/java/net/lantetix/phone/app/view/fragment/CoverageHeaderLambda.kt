/*
 * Routes one callback object to several coverage-fragment actions picked by kind, casting the
 * untyped argument to the type that kind expects. Kinds 0 and 2 move the fragment's header view
 * off or onto a collapsing toolbar layout. Kind 1 forwards a tag click. Any other kind binds a
 * header info bean: it enables and loads the second ad, then fills or clears the header.
 */
package net.lantetix.phone.app.view.fragment

import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.app.model.data.bean.CoverageHeaderInfoBean
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback

class CoverageHeaderLambda(
        private val fragment: CoverageFragment,
        private val kind: Int) : (Any?) -> Unit {
    /**
     * Only kind 0 detaches; every other kind, which from invoke means kind 2, attaches.
     */
    private fun updateHeaderAttachment(layout: CollapsingToolbarLayout) = when (kind) {
        0 -> fragment.headerView.detachFromView(layout)
        else -> fragment.headerView.attachToView(layout)
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> updateHeaderAttachment(value as CollapsingToolbarLayout)
            1 -> fragment.onTagClick(value as TagBean)
            2 -> updateHeaderAttachment(value as CollapsingToolbarLayout)
            else -> (value as CoverageHeaderInfoBean?)?.let { bean ->
                fragment.run {
                    coverAdViewModel.setAd2Enable(true)
                    coverAdViewModel.setAd2Data(bean.ad2Code, bean.ad2Time)
                    requestCoverAd()
                    // The header has content when the description has non-blank text or at least
                    // one tag exists; a description of " " with no tags gives false.
                    val hasContent = bean.description.isNotBlank() || bean.tags.isNotEmpty()
                    // Collapsing is allowed only when there is content to reveal.
                    toolbarBehavior.setCollapsingToolbarEnabled(hasContent)
                    // With no toolbar layout the title is simply not set.
                    toolbarLayout?.also {
                        it.setTitle(bean.title)
                    }
                    if (hasContent) {
                        headerView.run {
                            setDescription(bean.description)
                            setBackdrop(bean.image)
                            setTagList(bean.tags)
                        }
                    } else {
                        // Without content the header views are cleared instead of filled.
                        headerView.clearViews()
                    }
                }
                EmptyExistCallback()
            } ?: NotExistCallback()
        }
    }
}
