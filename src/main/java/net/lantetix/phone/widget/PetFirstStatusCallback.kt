/*
 * When invoked, passes the fixed status and the card's first status value to the optional
 * listener. The value is read at call time, not at construction.
 */
package net.lantetix.phone.widget

class PetFirstStatusCallback(
    private val listener: ((PetMemberCardView.Status, Int?) -> Unit)?,
    private val status: PetMemberCardView.Status,
    private val cardView: PetMemberCardView
) : () -> Unit {

    override fun invoke() {
        listener?.invoke(status, cardView.firstStatusValue)
    }
}
