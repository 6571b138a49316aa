package net.lantetix.phone.module

import android.content.DialogInterface

/**
 * One callback for every button of an [EtDialogManager] dialog; `which` is the
 * [DialogInterface] button id, e.g. [DialogInterface.BUTTON_POSITIVE].
 */
fun interface IDialogClickListener {

    fun onClick(which: Int)

    /**
     * Adapts the per-button listener interfaces of [EtDialogManager] to one [IDialogClickListener].
     */
    class CallbackDispatcher(private val listener: IDialogClickListener) :
        EtDialogManager.IDlgClickListener,
        EtDialogManager.IDlgClickListener2,
        EtDialogManager.IDlgClickListener3 {

        override fun onClickPositive(dlg: DialogInterface?, which: Int) = listener.onClick(which)

        override fun onClickNegative(dlg: DialogInterface?, which: Int) = listener.onClick(which)

        override fun onClickNeutral(dlg: DialogInterface?, which: Int) = listener.onClick(which)
    }
}
