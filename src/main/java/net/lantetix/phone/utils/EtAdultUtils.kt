/*
 * Builds the alert dialogs shown around adult content and reads whether the content rating
 * reminder applies. Each dialog is non-cancelable with a negative and a positive button. The
 * caller's IDlgClickListener goes onto a holder object (VideoDialogHolder, DialogListenerHolder or
 * an AdultRemindDialog). Button listeners from app.core then get that holder, the context and 0
 * for negative or 1 for positive. setClickListener lets callers pass lambdas instead of an
 * interface.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.core.AdultArticleClickListener
import app.core.AdultRemindClickListener
import app.core.DialogListenerHolder
import app.core.RatingRemindClickListener
import app.core.VideoDialogHolder
import app.util.LazyFactory
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.EtDialogManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object EtAdultUtils : KoinComponent {


    /**
     * @return the content rating remind setting of [IEtPreference.app] when [isAdult], otherwise false
     */
    fun isAdult(isAdult: Boolean): Boolean {
        // A false isAdult returns at once, so IEtPreference is fetched from Koin only for adult
        // content.
        return when {
            !isAdult -> false

            else -> get<IEtPreference>().app().contentRatingRemind
        }
    }

    /**
     * Sets the listener on the AdultRemindDialog before create, so the button listeners built
     * there get a holder that already carries it.
     */
    fun createAdultRemindDialog(context: Context, listener: EtDialogManager.IDlgClickListener?): AlertDialog {
        return AdultRemindDialog().apply {
            setDlgClickListener(listener)
        }.create(context)
    }


    fun createCheckAgeDialog(activity: Activity, listener: EtDialogManager.IDlgClickListener?): AlertDialog {
        val holder = VideoDialogHolder()
        holder.clickListener = listener
        // Both AdultArticleClickListener instances share the one VideoDialogHolder;
        // setCancelable(false) keeps the back key and outside taps from closing the dialog,
        // leaving only the two buttons.
        return AlertDialog.Builder(activity)
                .setTitle(R.string.adult_dialog_setting_title)
                .setMessage(R.string.adult_dialog_setting_body)
                .setCancelable(false)
                .setNegativeButton(R.string.adult_dialog_setting_negative_btn, AdultArticleClickListener(holder, activity, 0))
                .setPositiveButton(R.string.adult_dialog_setting_position_btn, AdultArticleClickListener(holder, activity, 1))
                .create()
    }

    /**
     * Uses the same texts as AdultRemindDialog, but the listener sits in a DialogListenerHolder
     * and the buttons use RatingRemindClickListener with the activity.
     */
    fun createSettingsAdultRemindDialog(activity: Activity, listener: EtDialogManager.IDlgClickListener?): AlertDialog {
        val holder = DialogListenerHolder()
        holder.clickListener = listener
        return AlertDialog.Builder(activity)
                .setTitle(R.string.adult_dialog_title)
                .setMessage(R.string.adult_dialog_body)
                .setCancelable(false)
                .setNegativeButton(R.string.adult_dialog_negative_btn, RatingRemindClickListener(holder, activity, 0))
                .setPositiveButton(R.string.adult_dialog_position_btn, RatingRemindClickListener(holder, activity, 1))
                .create()
    }


    class AdultRemindDialog {

        val dialogLazy = LazyFactory.lazy(DialogLazyInitializer.INSTANCE)

        var listener: EtDialogManager.IDlgClickListener? = null

        fun create(context: Context): AlertDialog {
            // Passes this holder, not the listener itself, to both AdultRemindClickListener
            // instances.
            return AlertDialog.Builder(context).setTitle(R.string.adult_dialog_title)
                    .setMessage(R.string.adult_dialog_body)
                    .setCancelable(false)
                    .setNegativeButton(R.string.adult_dialog_negative_btn, AdultRemindClickListener(this, context, 0))
                    .setPositiveButton(R.string.adult_dialog_position_btn, AdultRemindClickListener(this, context, 1))
                    .create()
        }

        fun setDlgClickListener(listener: EtDialogManager.IDlgClickListener?) {
            this.listener = listener
        }
    }

    /**
     * Adapts two lambdas to IDlgClickListener; each defaults to a no-op, so a caller can handle
     * one button and ignore the other.
     */
    fun AdultRemindDialog.setClickListener(
            onClickPositive: (DialogInterface, which: Int) -> Unit = { _, _ -> },
            onClickNegative: (DialogInterface, which: Int) -> Unit = { _, _ -> }
    ) {
        setDlgClickListener(object : EtDialogManager.IDlgClickListener {
            override fun onClickNegative(dialog: DialogInterface, which: Int) {
                onClickNegative.invoke(dialog, which)
            }

            override fun onClickPositive(dialog: DialogInterface, which: Int) {
                onClickPositive.invoke(dialog, which)
            }
        })
    }

}
