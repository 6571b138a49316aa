/*
 * Turns the index picked in the sex dialog into a key from EtMemberConst.SEX_KEYS, stores it on
 * the view model, and shows the picked label.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.module.common.constants.EtMemberConst
import net.lantetix.phone.widget.PickerDialogFactory

class SexPickedListener(private val fragment: MemberInfoFragment) : PickerDialogFactory.SexPickerDialogWrapper.OnSexSetListener {
    override fun onSexSet(index: Int, sexString: String) {
        // An index outside SEX_KEYS gives "n" instead of throwing.
        fragment.viewModel.sex = EtMemberConst.SEX_KEYS.getOrNull(index) ?: "n"
        fragment.sexesText.text = sexString
    }
}
