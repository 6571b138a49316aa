/*
 * Adapts a one-argument callback to Main.doHandleResource: invoke casts the incoming value to
 * Drawable, forwards it with the captured sizes, Ref holders, host, views and placeholder, then
 * returns Unit.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class CacheScreenResultHandler(
  private val resourceKey: String,
  private val sizes: Pair<*,*>,
  private val loadedBitmap: Ref.ObjectRef<*>,
  private val loadedDrawable: Ref.ObjectRef<*>,
  private val fromCache: Ref.BooleanRef,
  private val host: Main,
  private val imageView: ImageView,
  private val thumbView: ImageView,
  private val placeholder: ColorDrawable
) : (Any?) -> Any? {
  override fun invoke(data: Any?): Any? {
    // resourceKey goes ninth here, after placeholder, not first as in the constructor. A null or
    // non-Drawable value fails the cast before the call runs.
    Main.doHandleResource(
      sizes,
      loadedBitmap,
      loadedDrawable,
      fromCache,
      host,
      imageView,
      thumbView,
      placeholder,
      resourceKey,
      data as Drawable
    )
    return Unit
  }

}
