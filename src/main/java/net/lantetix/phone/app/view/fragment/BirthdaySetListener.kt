package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.PickerDialogFactory

class BirthdaySetListener(
    private val fragment : HoroscopeChannelFragment
) : PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {
    override fun onBirthdaySet(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        birthdayString: String
    ) {
        // The picker's month is zero-based; the member's is not. Nothing happens if the view model is null.
        fragment.widgetChannelViewModel?.updateMemberBirth(year, month + 1, dayOfMonth)
    }
}
