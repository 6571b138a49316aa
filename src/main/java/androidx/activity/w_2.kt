package androidx.activity

import android.view.View
import kotlin.jvm.internal.Lambda

class w_2 : Lambda<FullyDrawnReporterOwner?>(1), Function1<View, FullyDrawnReporterOwner?> {
  /**
   * Null when the tag is unset or holds another type.
   */
  override fun invoke(view: View): FullyDrawnReporterOwner? =
    view.getTag(R.id.report_drawn) as? FullyDrawnReporterOwner

  companion object {
    @JvmField val a = w_2()
  }
}
