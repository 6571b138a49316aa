/*
 * Returns the FullyDrawnReporterOwner held in a View's report_drawn tag, or null if that tag is
 * unset or of another type.
 */
package androidx.activity

import android.view.View
import kotlin.jvm.internal.Lambda

class FullyDrawnReporterOwnerTagReader : Lambda<FullyDrawnReporterOwner?>(1), Function1<View, FullyDrawnReporterOwner?> {
  override fun invoke(view: View): FullyDrawnReporterOwner? =
    view.getTag(R.id.report_drawn) as? FullyDrawnReporterOwner

  companion object {
    @JvmField val INSTANCE = FullyDrawnReporterOwnerTagReader()
  }
}
