package app.cevent

import android.text.TextUtils
import java.util.ArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment

/**
 * plays the arrow animation pointing up or down.
 */
private val playerStatusUpdate: CEventChannelFragment.(Boolean) -> Unit = {
    animViewArrow.run {
        // true plays the bottom-to-top arrow and false the top-to-bottom one.
        setAnimation(
            when (it) {
                true -> R.raw.arrow_line_bottom_to_top
                false -> R.raw.arrow_line_top_to_bottom
            }
        )
        // Starts the newly set animation from its beginning.
        playAnimation()
    }
}

/**
 * updates the description view's layout height to [it].
 */
private val descHeightSet: CEventChannelFragment.(Int) -> Unit = {
    tvDesc.layoutParams.height = it
    tvDesc.requestLayout()
}

/**
 * updates ['Show more' | 'Show less'] button text.
 */
private val descMoreButtonUpdate: CEventChannelFragment.(Boolean) -> Unit = {
    when (it) {
        // show more
        true -> {
            tvDesc.run {
                // Expanded: no line limit and no ellipsis, so the whole text shows and the button
                // offers collapsing.
                maxLines = Int.MAX_VALUE
                ellipsize = null
            }
            tvMore.setText(R.string.cevent_show_less)
        }
        // show less
        false -> {
            tvDesc.run {
                // Collapsed: two lines with a trailing ellipsis, and the button offers expanding.
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            }
            tvMore.setText(R.string.cevent_show_more)
        }
    }
}

/**
 * updates arrow animation view's frame to [it].
 */
private val arrowDragPointSet: CEventChannelFragment.(Float) -> Unit = {
    animViewArrow.progress = it
}

/**
 * stores the ids that have been read.
 */
private val haveReadIdsUpdate: CEventChannelFragment.(ArrayList<Long>) -> Unit = {
    haveReadIdModel.setIds(it, true)
}

/**
 * starts to handle [CEventChannelBean] retrieved.
 */
private val contentRetrieveHandle: CEventChannelFragment.(CEventChannelBean?) -> Unit = {
    handleChannelResult(it)
}

/**
 * starts to handle the event when a sub-channel list item is hit.
 */
private val subChannelHitHandle: CEventChannelFragment.(Unit) -> Unit = {
    handleSubChannelListHit()
}
