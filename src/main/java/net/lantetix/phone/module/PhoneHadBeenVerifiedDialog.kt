package net.lantetix.phone.module

import android.app.AlertDialog
import android.content.Context
import net.lantetix.phone.R

/**
 * Tells the user that the phone number is already verified by another account. Positive
 * contacts customer service, negative lets the user enter another number.
 */
class PhoneHadBeenVerifiedDialog : EtDialogManager.CommonAlertDialog() {

    fun create(context: Context, listener: EtDialogManager.IDlgClickListener3): AlertDialog {
        setTitle(context.getString(R.string.member_mobile_phone_number_verification))
        setMessage(context.getString(R.string.dlg_msg_phone_had_been_verified))
        setButtonTexts(
            context.getString(R.string.member_center_contact_support),
            context.getString(R.string.dlg_btn_cancel),
            null
        )
        setDlgClickListener(listener)
        return create(context)
    }
}
