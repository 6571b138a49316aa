package app.compose.layout

import android.graphics.Bitmap
import net.lantetix.module.common.extensions.toMoodCount
import net.lantetix.phone.widget.MoodView

/**
 * Shows the mood icons on [moodView] with the total reaction count beside them. MoodIconHelper
 * calls it first with placeholder icons and again when the real icons have loaded; [kind] tells
 * this caller apart (5: the news mood bar).
 */
class MoodCountUpdater(
    private val count: Int,
    private val moodView: MoodView,
    private val kind: Int
) : (List<Bitmap>) -> Unit {

    override fun invoke(icons: List<Bitmap>) {
        moodView.setIconListAndText(count.toMoodCount().orEmpty(), icons)
    }
}
