package uh

import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.view.activity.pet.PetMemberMergeAccountDetailActivity
import net.lantetix.phone.app.view.fragment.pet.PetMemberMergeAccountFragment

/**
 * A click on an account of the merge list opens that account's details; the footer (a position
 * past the accounts) opens nothing.
 */
class CheckItemClickAction(
    private val accountList: List<PetMemberAccountInfoBean>,
    private val fragment: PetMemberMergeAccountFragment
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val account = accountList.getOrNull(position) ?: return
        val context = fragment.context ?: return
        fragment.startActivity(PetMemberMergeAccountDetailActivity.newIntent(context, account))
    }
}
