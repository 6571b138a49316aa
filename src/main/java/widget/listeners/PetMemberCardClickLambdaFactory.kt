/*
 * Builds a new PetMemberCardClickLambda bound to the same holder each time it is invoked.
 */
package widget.listeners

import net.lantetix.phone.widget.recyclerview.viewholder.PetMemberCenterHeaderViewHolder

class PetMemberCardClickLambdaFactory(private val holder: PetMemberCenterHeaderViewHolder) : () -> PetMemberCardClickLambda {

	override fun invoke(): PetMemberCardClickLambda {
		return PetMemberCardClickLambda(holder)
	}
}
