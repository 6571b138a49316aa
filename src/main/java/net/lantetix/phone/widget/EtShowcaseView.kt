package net.lantetix.phone.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.ClickActionRunnable
import net.lantetix.phone.common.constant.EtShowcaseData
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.widget.interfaces.IShowcase

/**
 * A full-screen hint over an activity. It shows its items one after another (a tap or the back key
 * goes on), marks each one as shown, so it is not shown again, and leaves the window after the
 * last one.
 */
class EtShowcaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Told when the showcase has shown its last item and closed.
     */
    interface IShowcaseListener : IShowcase.ShowcaseCallback

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }

    private var showcaseId: String? = null

    private var items: List<EtShowcaseData> = emptyList()

    private var index = -1

    init {
        id = R.id.et_showcase_view
        setBackgroundColor(0xB3000000.toInt())
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isClickable = true
        setOnClickListener { post(ClickActionRunnable(this, ClickActionRunnable.ET_SHOWCASE_NEXT_ITEM)) }
        imageView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setShowcaseId(showcaseId: String) {
        this.showcaseId = showcaseId
    }

    fun setSequenceItems(items: List<EtShowcaseData>) {
        this.items = items
        index = -1
    }

    /**
     * Puts the view over the activity's content and shows the first item.
     */
    fun show(activity: Activity) {
        val root = activity.window.decorView as ViewGroup
        if (parent == null) {
            root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        showNextItem()
    }

    /**
     * Marks the current item as shown and goes on to the next one; after the last one the view
     * leaves the window.
     */
    fun showNextItem() {
        items.getOrNull(index)?.let {
            EtProvider.preference.showcase().editor.writeBoolean(it.showcaseId, true)
        }
        index++
        val item = items.getOrNull(index)
        if (item == null) {
            (parent as? ViewGroup)?.removeView(this)
        } else {
            imageView.setImageResource(item.imageResId)
        }
    }
}
