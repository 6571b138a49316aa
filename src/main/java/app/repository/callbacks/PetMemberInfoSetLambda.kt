/*
 * Suspend callback that hands a received member info bean to the repository's pet member holder
 * and returns nothing.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository

class PetMemberInfoSetLambda(private val repository: PetMemberRepository): suspend (PetMemberInfoBean) -> Unit {
    override suspend fun invoke(info: PetMemberInfoBean) {
        repository.petMember.setMemberInfo(info)
    }
}
