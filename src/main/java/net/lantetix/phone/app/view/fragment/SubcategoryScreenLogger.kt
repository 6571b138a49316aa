/*
 * Logs a subcategory screen view through the fragment's GA4 helper. It combines the callback's
 * subcategory name with the referrer's event name and the bean's title.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

/**
 * Logs the subcategory screen event for the given subcategory name.
 */
class SubcategoryScreenLogger(
    val fragment: SubcategoryFragment,
    val activity: FragmentActivity,
    val referrer: Ga4VideoReferrer,
    val bean: SubcategoryBean
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val subcategoryName = p1 as String
        // The referrer must be an EventVideoChannel; any other Ga4VideoReferrer throws
        // ClassCastException.
        fragment.ga4Helper.logScreenEventSubcategory(
            activity,
            (referrer as Ga4VideoReferrer.EventVideoChannel).eventName,
            subcategoryName,
            bean.title
        )
        return Unit
    }
}
