/*
 * Base for pet-feature fragments, providing a shared loading dialog, a single error-dialog slot
 * and replacement of the activity's frame container. Each instance records a page hit under its
 * class name when created. The error dialog held in alertDialog is replaced by each new error and
 * dismissed when the view is destroyed.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.module.ErrorMessageDialog
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

/**
 * 寵物 base fragment
 */
abstract class PetFragmentBase : Fragment() {
    /**
     * Holds the concrete subclass's simple name, which is used as the tag for the page-hit call in
     * onCreate.
     */
    val logTag: String = javaClass.simpleName

    var alertDialog: AlertDialog? = null

    // region Loading Dialog

    val loadingDialog: AppCompatAlertDialog by lazy {
        // Built on first access, so requireContext throws if the dialog is first touched while the
        // fragment is detached.
        AppCompatAlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
            .create()
    }

    fun showLoadingDialog(isLoading: Boolean) {
        // If the lifecycle is below STARTED, a show request falls into the else branch and
        // dismisses any open loading dialog instead of showing one.
        if (isLoading && lifecycle.isAtLeastStarted()) {
            if (!loadingDialog.isShowing) {
                loadingDialog.show()
            }
        } else {
            loadingDialog.dismiss()
        }
    }

    // endregion

    fun showErrorDialog(message: String?, action: (() -> Unit)? = null) {
        // A detached fragment drops the error silently and leaves any previous dialog as it was.
        val context = context ?: return
        // Dismissing the earlier dialog keeps at most one error dialog on screen.
        alertDialog?.dismiss()
        val errorDialog = ErrorMessageDialog(message)
        errorDialog.onClickListener = action
        alertDialog = errorDialog
            .create(context)
            .also { dialog -> dialog.show() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HitPvApiModel(logTag).hitPetMemberPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        alertDialog?.dismiss()
    }


    /**
     * 替換 Fragment
     */
    fun navigateToFragment(fragment: Fragment) {
        // Does nothing when the fragment has no activity.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.replaceContent(R.id.frame_container, fragment)
        }
    }
}
