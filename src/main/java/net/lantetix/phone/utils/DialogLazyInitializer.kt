package net.lantetix.phone.utils

import net.lantetix.phone.module.EtDialogManager

/** Makes, on first use, the alert dialog builder an adult-content reminder keeps ready. */
class DialogLazyInitializer private constructor() : () -> EtDialogManager.CommonAlertDialog {

    override fun invoke(): EtDialogManager.CommonAlertDialog = EtDialogManager.CommonAlertDialog()

    companion object {
        @JvmField
        val INSTANCE = DialogLazyInitializer()
    }
}
