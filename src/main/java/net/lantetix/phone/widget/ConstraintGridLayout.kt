package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.phone.R

/**
 * Fixed 2 x 5 grid of cells inflated from list_item_campaign_cell, each stretched to an equal
 * share of the width, as tall as its content.
 */
class ConstraintGridLayout : ConstraintLayout {

    private val cellLayoutId: Int
    val rowCount: Int
    val columnCount: Int
    /**
     * Row-major: the cell at row r and column c is cellIds[r * columnCount + c]. It holds
     * CELL_MAX_COUNT ids, which bounds how many cells can be placed.
     */
    val cellIds: Array<Int>

    private var cellMargin = 0

    constructor(context: Context) : super(context) {
        cellLayoutId = R.layout.list_item_campaign_cell
        rowCount = 2
        // 10 / 2 = 5 columns; integer division would drop cells if rowCount did not divide
        // CELL_MAX_COUNT.
        columnCount = CELL_MAX_COUNT / rowCount
        cellIds = arrayOf(
            R.id.et_grid_cell_1, R.id.et_grid_cell_2, R.id.et_grid_cell_3,
            R.id.et_grid_cell_4, R.id.et_grid_cell_5, R.id.et_grid_cell_6,
            R.id.et_grid_cell_7, R.id.et_grid_cell_8, R.id.et_grid_cell_9,
            R.id.et_grid_cell_10
        )
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        cellLayoutId = R.layout.list_item_campaign_cell
        rowCount = 2
        columnCount = CELL_MAX_COUNT / rowCount
        cellIds = arrayOf(
            R.id.et_grid_cell_1, R.id.et_grid_cell_2, R.id.et_grid_cell_3,
            R.id.et_grid_cell_4, R.id.et_grid_cell_5, R.id.et_grid_cell_6,
            R.id.et_grid_cell_7, R.id.et_grid_cell_8, R.id.et_grid_cell_9,
            R.id.et_grid_cell_10
        )
        initLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        cellLayoutId = R.layout.list_item_campaign_cell
        rowCount = 2
        columnCount = CELL_MAX_COUNT / rowCount
        cellIds = arrayOf(
            R.id.et_grid_cell_1, R.id.et_grid_cell_2, R.id.et_grid_cell_3,
            R.id.et_grid_cell_4, R.id.et_grid_cell_5, R.id.et_grid_cell_6,
            R.id.et_grid_cell_7, R.id.et_grid_cell_8, R.id.et_grid_cell_9,
            R.id.et_grid_cell_10
        )
        initLayout(context)
    }

    /**
     * 依據手動輸入的 column 數量，去讓 ConstraintSet 對每個 cell 進行位置的計算
     */
    private fun setUpGridCells(displayCellSize: Int) {

        // Prepare ConstraintSet
        val set = ConstraintSet()
        // Cloning reads the current children, so every cell must already be added and carry its
        // final id.
        set.clone(this)

        // With 5 columns, position 7 is row 1, column 2: its top goes to cellIds[2], left to
        // cellIds[6] and right to cellIds[8]. Position 2's bottom goes to cellIds[2 + 5] =
        // cellIds[7].
        for (position in 0 until displayCellSize) {

            // Get the current cell to be modified
            val id = cellIds[position]

            // Assign position for first column
            if (position % columnCount == 0) {
                // Align to the left side of parent for first column
                set.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, cellMargin)
            } else {
                // Align to the previous view
                set.connect(id, ConstraintSet.LEFT, cellIds[position - 1], ConstraintSet.RIGHT, cellMargin)
            }

            // Assign position for first row
            if (position / columnCount == 0) {
                // Align to the top of parent for first row
                set.connect(
                    id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            } else {
                // Align to the view of the first row in the same column
                set.connect(
                    id,
                    ConstraintSet.TOP,
                    cellIds[position - columnCount * (position / columnCount)],
                    ConstraintSet.BOTTOM, cellMargin
                )
            }

            // Assign position for rightmost column
            if (columnCount - 1 == position % columnCount) {
                // The view is rightmost, align its right end to parent's right end
                set.connect(
                    id,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    cellMargin
                )
            } else {
                // The view is not rightmost, align its right end to the next view's left end
                set.connect(id, ConstraintSet.RIGHT, cellIds[position + 1], ConstraintSet.LEFT)
            }

            // Assign position for last row
            if (rowCount - 1 == position / columnCount) {
                // Align its bottom end to the parent's bottom end
                set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            } else {
                // The view is not in the last row, align its bottom end to the view below
                set.connect(
                    id, ConstraintSet.BOTTOM,
                    cellIds[position + columnCount * (1 + position / columnCount)],
                    ConstraintSet.TOP
                )
            }

            // Rearrange each view to fill equal width
            set.setHorizontalWeight(id, 1.0f)
            // The mutual left/right and top/bottom links form chains, and equal weights with the 0
            // width split the row evenly.
            set.setVerticalWeight(id, 1.0f)
        }

        // Apply changes
        set.applyTo(this)
    }

    private fun initLayout(context: Context) {

        // An id set in XML is kept; one is assigned only when none exists.
        if (id == View.NO_ID) {
            id = R.id.et_grid_container
        }

        layoutDirection = LAYOUT_DIRECTION_LTR

        // Prepare cell margin
        cellMargin = context.resources.getDimensionPixelSize(R.dimen.common_m4)

        // Total number of grid cells to display
        val displayCellCount = rowCount * columnCount

        // If we want to display views more than upper limit, a runtime exception will be thrown
        if (displayCellCount > CELL_MAX_COUNT) {
            // The check also keeps every cellIds[position] lookup within the array's
            // CELL_MAX_COUNT entries.
            throw IllegalArgumentException(
                "Require display count $displayCellCount(row=$rowCount, column=$columnCount) " +
                        "will exceed the upper limit $CELL_MAX_COUNT"
            )
        }

        val layoutInflater = LayoutInflater.from(context)

        // Inflate each cell and reset its id so it maps to the grid cell ids
        for (assignIndex in 0 until displayCellCount) {
            // With a parent given, inflate attaches the cell and returns this layout, not the
            // cell. The lookup finds the new cell's campaign_root only because each earlier cell
            // had its id replaced, so the rename below must stay in the loop.
            val cellBinding = layoutInflater.inflate(cellLayoutId, this)
            cellBinding.findViewById<View>(R.id.campaign_root).run {

                id = cellIds[assignIndex]
                // Width 0 to trigger match_constraint; the height wraps the cell, as the grid does
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            }

        }

        // Must run after every cell is inflated and renamed, because the ConstraintSet clones the
        // existing children.
        setUpGridCells(displayCellCount)
    }

    companion object {
        /**
         * Matches the number of ids in cellIds.
         */
        const val CELL_MAX_COUNT = 10
    }
}
