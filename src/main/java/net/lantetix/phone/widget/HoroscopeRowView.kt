/*
 * Builds a two-column list in which each data item becomes a title text on the left and a content
 * view on the right, stacked top to bottom. create() rebuilds everything from scratch. It records
 * every constraint in one ConstraintSet and applies that set once, after all views are added. A
 * barrier to the right of all titles makes every content column start at the same x, just after
 * the widest title.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R

@StabilityInferred(parameters = 0)
class HoroscopeRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Row i takes the id at index i here, so a list may hold at most 13 rows; a 14th item would
     * make titleIds[13] throw IndexOutOfBoundsException.
     */
    private val titleIds = listOf(
        R.id.horoscope_row_title_1,
        R.id.horoscope_row_title_2,
        R.id.horoscope_row_title_3,
        R.id.horoscope_row_title_4,
        R.id.horoscope_row_title_5,
        R.id.horoscope_row_title_6,
        R.id.horoscope_row_title_7,
        R.id.horoscope_row_title_8,
        R.id.horoscope_row_title_9,
        R.id.horoscope_row_title_10,
        R.id.horoscope_row_title_11,
        R.id.horoscope_row_title_12,
        R.id.horoscope_row_title_13
    )

    /**
     * Paired with titleIds by index; row i's title is attached below the bottom of contentIds[i -
     * 1].
     */
    private val contentIds = listOf(
        R.id.horoscope_row_content_1,
        R.id.horoscope_row_content_2,
        R.id.horoscope_row_content_3,
        R.id.horoscope_row_content_4,
        R.id.horoscope_row_content_5,
        R.id.horoscope_row_content_6,
        R.id.horoscope_row_content_7,
        R.id.horoscope_row_content_8,
        R.id.horoscope_row_content_9,
        R.id.horoscope_row_content_10,
        R.id.horoscope_row_content_11,
        R.id.horoscope_row_content_12,
        R.id.horoscope_row_content_13
    )

    fun create(list: List<HoroscopeRowData>) {
        removeAllViews()
        val ids = mutableListOf<Int>()
        val constraintSet = ConstraintSet()
        // The clone runs after removeAllViews, so it copies no children and the set starts with no
        // constraints from earlier rows.
        constraintSet.clone(this)
        list.forEachIndexed { index, data ->
            val titleView = BaseTextView(context).apply {
                id = titleIds[index]
                text = data.title
                TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_medium_s)
            }
            constraintSet.apply {
                constrainWidth(titleView.id, ConstraintSet.WRAP_CONTENT)
                constrainHeight(titleView.id, ConstraintSet.WRAP_CONTENT)
                connect(titleView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                // The first row pins to the parent top; from row 2 on, each title hangs below the
                // previous row's content with a common_m1 gap.
                if (index == 0) {
                    connect(titleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                } else {
                    connect(titleView.id, ConstraintSet.TOP, contentIds[index - 1], ConstraintSet.BOTTOM, titleView.context.resources.getDimensionPixelSize(R.dimen.common_m1))
                }
            }

            ids.add(titleView.id)

            val contentView: View = when (data) {
                is HoroscopeRowData.Star -> StarRatingView(context).apply {
                    id = contentIds[index]
                    constraintSet.apply {
                        constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                        constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                        // A MATCH_CONSTRAINT width plus both side anchors stretches the stars from
                        // the barrier (plus common_m4) to the parent's right edge; tying both top
                        // and bottom to the title centres them vertically on it.
                        connect(id, ConstraintSet.LEFT, R.id.horoscope_row_barrier, ConstraintSet.RIGHT, context.resources.getDimensionPixelSize(R.dimen.common_m4))
                        connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                        connect(id, ConstraintSet.TOP, titleView.id, ConstraintSet.TOP)
                        connect(id, ConstraintSet.BOTTOM, titleView.id, ConstraintSet.BOTTOM)
                    }
                    create(data.index)
                }
                is HoroscopeRowData.Text -> BaseTextView(context).apply {
                    id = contentIds[index]
                    // Empty content is shown as "-"; only the top is tied to the title, so
                    // multi-line text grows downward and pushes the next row down.
                    text = data.content.ifEmpty { "-" }
                    TextViewCompat.setTextAppearance(this, R.style.main_regular_brand_s)
                    constraintSet.apply {
                        constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                        constrainHeight(id, ConstraintSet.WRAP_CONTENT)
                        connect(id, ConstraintSet.LEFT, R.id.horoscope_row_barrier, ConstraintSet.RIGHT, context.resources.getDimensionPixelSize(R.dimen.common_m4))
                        connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                        connect(id, ConstraintSet.TOP, titleView.id, ConstraintSet.TOP)
                    }
                }
            }
            // Rebuilt on each pass with the ids gathered so far, so the call in the last pass
            // covers every title; after three rows, for example, it spans titles 1 to 3.
            constraintSet.createBarrier(R.id.horoscope_row_barrier, Barrier.RIGHT, 0, *ids.toIntArray())
            addView(titleView)
            addView(contentView)
        }
        // The constraints were recorded before their views existed, and applying them only here,
        // once every view is added, lets each id match a child.
        constraintSet.applyTo(this)
    }
}
