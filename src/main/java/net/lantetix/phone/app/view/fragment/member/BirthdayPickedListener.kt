/*
 * Copies a date chosen in the birthday picker into the fragment's view model as year, month and
 * day, and shows the picker's formatted string in the birthday field.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.widget.PickerDialogFactory

class BirthdayPickedListener(private val fragment: MemberInfoFragment) :
        PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {
    override fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String) {
        fragment.viewModel.birthdayYear = year
        fragment.viewModel.birthdayMonth = month
        fragment.viewModel.birthdayDay = dayOfMonth
        fragment.birthdayText.text = birthdayString
    }
}
