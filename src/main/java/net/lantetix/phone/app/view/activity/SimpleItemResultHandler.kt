/*
 * Returns the chosen item to the caller as an OK result, then closes the list.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import net.lantetix.phone.app.model.data.bean.SimpleItemBean

internal class SimpleItemResultHandler(private val activity: SimpleListActivity) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.setResult(
            Activity.RESULT_OK,
            Intent().apply {
                // The value must be a SimpleItemBean; any other type, including null, fails the
                // cast.
                putExtra(
                    "net.lantetix.ETstar.SimpleItemBeanSelected",
                    value as SimpleItemBean
                )
            }
        )
        activity.finish()
    }
}
