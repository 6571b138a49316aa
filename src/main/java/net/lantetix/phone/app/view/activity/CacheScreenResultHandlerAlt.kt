/*
 * Same forwarding as CacheScreenResultHandler: invoke casts its argument to Drawable and hands it,
 * with every captured value, to Main.doHandleResource. It returns Unit so it fits an (Any?) ->
 * Any? slot.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlin.jvm.internal.Ref

internal class CacheScreenResultHandlerAlt(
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
    // Argument order differs from the constructor: resourceKey is passed ninth and the Drawable
    // last.
    Main.doHandleResource(
      this.sizes,
      this.loadedBitmap,
      this.loadedDrawable,
      this.fromCache,
      this.host,
      this.imageView,
      this.thumbView,
      this.placeholder,
      this.resourceKey,
      data as Drawable
    )
    return Unit
  }

}
