/*
 * Function object for SubscriptionActivity: kind 0 calls showLoadingDialog(false) and returns
 * Unit. Any other kind wraps the activity's intent extras, through getOrEmpty, in a Koin
 * ParametersHolder.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.utils.extensions.getOrEmpty
import org.koin.core.parameter.parametersOf

internal class SubscriptionParamsLambda(private val activity: SubscriptionActivity, private val kind: Int) :
  () -> Any? {

  override fun invoke(): Any? =
    when (kind) {
      0 -> {
        activity.showLoadingDialog(false)
        Unit
      }
      else -> parametersOf(activity.intent.extras.getOrEmpty())
    }
}
