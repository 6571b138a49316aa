/*
 * Passes each observed numeric value to the observable's loadContent as an Int.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.WebContentViewBase

class WebPageLoadContentRef(
    private val observable: WebContentViewBase.WebPageObservable
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Any Number is accepted and truncated by toInt, so 2.7 becomes 2. Null or a non-number
        // throws on the cast.
        val type = (value as Number).toInt()
        observable.loadContent(type)
    }
}
