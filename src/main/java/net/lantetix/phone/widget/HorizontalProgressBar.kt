/*
 * Stacks a coloured text label above a horizontal ProgressBar with a range of 0–100, and renders
 * ITaskMonitor.TaskProgress states into both. setProgress writes the progress value straight into
 * the bar. The label is built with SpanBuilder, using colours and text pieces chosen by the
 * progress subtype, but only when a total count is present. The constructor adds both views and
 * then renders the Init state. Every measure pass also posts a ClickActionRunnable for this view.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.utils.widget.BaseTextView
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.ClickActionRunnable
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.dsl.SpanBuilder

class HorizontalProgressBar @JvmOverloads constructor(
        context: Context
        , attrs: AttributeSet? = null
        , defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    internal val percentText: BaseTextView
    internal val progressBar: ProgressBar

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Posted rather than run directly, so it runs after the current measure pass; a new one is
        // posted each time onMeasure is called.
        this.post(ClickActionRunnable(this, 11))
    }

    init {

        percentText = BaseTextView(context)
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

        // The id is required because the progress bar's BELOW rule refers to it.
        percentText.id = R.id.progress_text
        TextViewCompat.setTextAppearance(percentText, R.style.main_regular_brand_medium_xs)
        val textLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(percentText, textLayoutParams)

        // The bar's range is fixed at 0–100, so TaskProgress.value is shown on that scale.
        progressBar.max = 100
        progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.main_frame_horizontal_progress)
        val progressHeightInPx = context.resources.getDimensionPixelSize(R.dimen.horizontal_progressbar_height)
        val progressLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , progressHeightInPx)

        progressLayoutParams.addRule(RelativeLayout.BELOW, R.id.progress_text)
        addView(progressBar, progressLayoutParams)

        // Rendered during construction, so both views must be created and added before this call.
        setProgress(ITaskMonitor.TaskProgress.Init())

    }

    fun setProgress(taskProgress: ITaskMonitor.TaskProgress) {

        // The bar is updated even when no total count is available.
        progressBar.progress = taskProgress.value
        // When totalCount is null, the label keeps whatever text it showed before.
        taskProgress.totalCount?.let { totalCount ->
            val completedCount = taskProgress.completedCount

            // A subtype not listed here sets no text.
            when (taskProgress) {
                is ITaskMonitor.TaskProgress.Init -> {
                    SpanBuilder(percentText).color(context.getColorById(R.color.common_brand_medium)
                            , ProgressCountLambda(this, completedCount, totalCount))
                }
                is ITaskMonitor.TaskProgress.Completed -> {
                    SpanBuilder(percentText).color(context.getColorById(R.color.common_secondary_1st)
                            , ProgressTextAction(this, completedCount, totalCount))
                }
                is ITaskMonitor.TaskProgress.InProgress -> {
                    // InProgress makes three coloured calls on one builder, in the order label,
                    // completed count, slash-prefixed total.
                    val builder = SpanBuilder(percentText)
                    builder.color(context.getColorById(R.color.common_brand_medium)
                            , ProgressLabelLambda(this))
                    builder.color(context.getColorById(R.color.common_secondary_1st)
                            , IntToStringLambda(completedCount))
                    builder.color(context.getColorById(R.color.common_brand_medium)
                            , SlashPrefixLambda(totalCount))
                }
            }
        }

    }
}
