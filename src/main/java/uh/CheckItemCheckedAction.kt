package uh

import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.view.fragment.pet.PetMemberMergeAccountFragment
import net.lantetix.phone.widget.PetMemberCardView

/**
 * Checking an account of the merge list shows it on the member card, as the primary account is
 * shown when the list arrives.
 */
class CheckItemCheckedAction(
    private val accountList: List<PetMemberAccountInfoBean>,
    private val fragment: PetMemberMergeAccountFragment
) : (Int) -> Unit {

    override fun invoke(checkedPosition: Int) {
        val account = accountList.getOrNull(checkedPosition) ?: return
        fragment.petMemberCardView.setStatus(PetMemberCardView.Status.Login(
                PetMemberCardView.LoginType.TYPE_SUCCESS,
                account.totalPoints,
                account.name,
                account.phone,
                account.cardNumber,
                false
        ), null)
    }
}
