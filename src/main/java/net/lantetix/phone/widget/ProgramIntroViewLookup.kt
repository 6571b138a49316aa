package net.lantetix.phone.widget

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import net.lantetix.phone.R

// Looks up a child view of the intro view; indexes 0 and 3 both resolve to a text view.
internal class ProgramIntroViewLookup(
    private val owner: ProgramIntroView,
    private val index: Int
) : Function0<Any?> {
    /**
     * Index 0 reads the description; every other index, including 3, reads the title.
     */
    fun findTextView(): FontScaleTextView {
        return when (this.index) {
            0 -> owner.findViewById(R.id.description)
            else -> owner.findViewById(R.id.title)
        }
    }
    override fun invoke(): Any? {
        // Any index above 3, or below 0, returns the top touch area.
        return when(this.index) {
            0, 3 -> findTextView()
            1 -> owner.findViewById<MotionLayout>(R.id.motion_container)
            2 -> owner.findViewById<ProgramTagLayout>(R.id.tag_container)
            else -> owner.findViewById<View>(R.id.top_touch_area)
        }
    }
}
