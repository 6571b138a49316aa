package net.lantetix.phone.app.view.activity

import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import android.widget.ImageView

/**
 * Applies a collapsing backdrop once the activity's backdrop image has been measured (see
 * [ActionBarHelper.setCollapsingBackdrop]), then removes itself.
 *
 * @param statusBarHeight the height of the part shown behind the status bar
 */
class BackdropPreDrawListener(
    private val statusBarHeight: Int,
    @Suppress("unused") private val kind: Int,
    private val helper: ActionBarHelper,
    private val backdrop: Drawable,
    private val statusView: ImageView
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        val activity = helper.activity
        val backdropImage = BaseActivity.getBackdropImage(activity) ?: return true
        if (backdropImage.measuredHeight > 0 && backdropImage.measuredWidth > 0) {
            backdropImage.viewTreeObserver.removeOnPreDrawListener(this)
            BaseActivity.setOnPreDrawListener(activity, null)
            BaseActivity.applyBackdropBitmaps(activity, backdrop, statusBarHeight, statusView)
        }
        return true
    }
}
