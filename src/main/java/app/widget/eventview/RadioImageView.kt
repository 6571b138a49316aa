/*
 * A tab button that inflates a layout holding one image and shows the tab's normal or pressed
 * icon, depending on its checked state. setChecked has no effect until tab is set. Each call
 * cancels the previous load through the stored target and starts a new load into a new target. If
 * that load fails, a drawable chosen by tab type is shown instead.
 */
package app.widget.eventview

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NETabBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.etview.impl.RadioImageTarget

class RadioImageView(context: Context) : ConstraintLayout(context, null, 0) {

    val imageLoader = EtImageLoader.with(this)

    var tab: NETabBean? = null

    var target: RadioImageTarget? = null

    val imageView: ImageView

    init {
        View.inflate(context, R.layout.layout_et_radio_button, this)
        imageView = findViewById(R.id.image)
    }

    fun setChecked(checked: Boolean) {
        // Without a tab there is no icon to pick, so the call returns and leaves the current
        // target alone.
        val t = tab ?: return
        // Clearing the old target first keeps an earlier, slower load from overwriting the new
        // icon.
        imageLoader.clear(target)

        val newTarget = RadioImageTarget(this, imageView).also { target = it }
        val imageUrl = if (checked) t.iconPressed else t.icon
        // Fallback drawable shown when the icon fails to load, chosen by tab type
        val svgResourceId = when (t.type.toInt()) {
            0 -> if (checked) R.drawable.main_ic_nevent_tab_video_active else R.drawable.main_ic_nevent_tab_video_inactive
            1 -> if (checked) R.drawable.main_ic_nevent_tab_vote_active else R.drawable.main_ic_nevent_tab_vote_inactive
            2 -> if (checked) R.drawable.main_ic_nevent_tab_channel_active else R.drawable.main_ic_nevent_tab_channel_inactive
            6 -> if (checked) R.drawable.main_ic_nevent_tab_news_active else R.drawable.main_ic_nevent_tab_news_inactive
            else -> 0
        }
        // Caches the decoded resource on disk and leaves memory caching enabled.
        imageLoader.load(imageUrl)
            .apply(
                RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .error(svgResourceId)
            )
            .into(newTarget)
    }
}
