/*
 * Returns the OnBackPressedDispatcherOwner in a View's dispatcher-owner tag, or null if it is
 * unset or another type; one stateless INSTANCE serves every caller.
 */
package androidx.activity

import android.view.View
import kotlin.jvm.internal.Lambda

class OnBackPressedDispatcherOwnerTagReader : Lambda<OnBackPressedDispatcherOwner?>(1), Function1<View, OnBackPressedDispatcherOwner?> {
  override fun invoke(view: View): OnBackPressedDispatcherOwner? =
    view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner

  companion object {
    @JvmField val INSTANCE = OnBackPressedDispatcherOwnerTagReader()
  }
}
