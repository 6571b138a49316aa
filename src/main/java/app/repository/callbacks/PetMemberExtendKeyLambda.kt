/*
 * Applies an extended key to the stored pet member only when the user IDs match. In that case it
 * copies the new account and account token into the stored member and keeps all its other fields.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

/**
 * 若延展的使用者與目前會員相同, 則更新會員的 account 與 accountToken.
 */
class PetMemberExtendKeyLambda (private val repository: PetMemberRepository) : suspend (MemberXExtendKeyBean) -> Unit {
	override suspend operator fun invoke(member: MemberXExtendKeyBean) {
		with(repository.petMember) {
			// Inside with, this.member is the stored member, while the bare name member refers to
			// the incoming parameter.
			val currentUser = this.member
			if (currentUser.userId == member.userId) {
				setMember(
					currentUser.copy(
						account = member.account,
						accountToken = member.accountToken
					),
					false
				)
			} else {
				// When the IDs differ, the stored member is left unchanged.
				val tag = repository.logTag
				StringBuilder("[extendKey] current user is ").apply {
					append(currentUser.userId)
					append(" but extend's user is ")
					append(member.userId)
				}
			}
		}
	}
}
