/*
 * Chooses one of two PetMemberCardView helpers by action code. Actions 0 and 1 yield a margin in
 * pixels, and any other action yields a ConstraintSet. Action 2 builds the not-logged-in set,
 * action 3 passes true to createConstraintSet, and other codes pass false.
 */
package net.lantetix.phone.widget

import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.phone.R

class PetMemberCardLambda(private val cardView: PetMemberCardView, private val action: Int) : () -> Any? {

    fun createConstraintSet(): ConstraintSet {
        return when (action) {
            2 -> PetMemberCardView.createNotLoginConstraintSet(cardView)
            3 -> PetMemberCardView.createConstraintSet(cardView, true)
            else -> PetMemberCardView.createConstraintSet(cardView, false)
        }
    }

    fun resolveMarginSize(): Int {
        return when (action) {
            // Only action 0 takes common_m8. Every other code, including 1, takes common_m6.
            0 -> {
                cardView.resources.getDimensionPixelSize(R.dimen.common_m8)
            }
            else -> {
                cardView.resources.getDimensionPixelSize(R.dimen.common_m6)
            }
        }
    }

    /**
     * The return type is Any?, so callers must cast: an Int for 0 and 1, and a ConstraintSet for
     * any other code.
     */
    override fun invoke(): Any? {
        return when (action) {
            0 -> resolveMarginSize()
            1 -> resolveMarginSize()
            2 -> createConstraintSet()
            3 -> createConstraintSet()
            else -> createConstraintSet()
        }
    }
}
