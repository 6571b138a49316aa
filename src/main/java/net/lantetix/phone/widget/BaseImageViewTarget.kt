/*
 * Base Glide target for ImageView subclasses: every load callback funnels into the abstract
 * setResource, with null for a failed load or a cleared resource. When a ready resource is
 * Animatable, its animation starts unless setAutoStartAnimation(false) was called before it
 * arrived.
 */
package net.lantetix.phone.widget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.CallSuper
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import net.lantetix.phone.widget.interfaces.IBaseTarget

/**
 * 此 [ImageView] 相關的 [Target] 的基底類別.
 *
 * 主要處理了當目標 [ImageView] 的資源被設定進來後，應該還要做的動作 (如 [Drawable] 如果是動畫類型時，需要啟動它的動畫).
 */
abstract class BaseImageViewTarget<T : ImageView, Z : Any>(view: T) : CustomViewTarget<T, Z>(view)
  , IBaseTarget {

  /**
   * 設定 [ImageView] 要呈現的資源.
   *
   * @param resource: [ImageView] 要顯示的目標，可能是 [Drawable] 或 [Bitmap].
   */
  protected abstract fun setResource(resource: Z?)

  override fun onLoadFailed(errorDrawable: Drawable?) {
    setResource(null)
  }

  override fun onResourceCleared(placeholder: Drawable?) {
    setResource(null)
  }

  /**
   * Subclasses that override this must call super, or the resource is never set and no animation
   * starts.
   */
  @CallSuper
  override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
    setResource(resource)
    if (autoStartAnimation && resource is Animatable) {
      resource.start()
    }
  }

  // variables
  private var autoStartAnimation = true

  override fun setAutoStartAnimation(autoStart: Boolean) {
    autoStartAnimation = autoStart
  }
}
