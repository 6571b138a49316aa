/*
 * Shows a password reset form with two password fields and a confirm button, and reports the
 * outcome. The button passes both field texts to the view model's resetPassword. The view model's
 * loadingState, resetSuccess and resetError streams then drive a progress dialog, a success toast
 * that closes the activity, or an error dialog. The view model is obtained in onCreate and the
 * views are bound in onViewCreated, which must create the progress dialog before the observers
 * that use it. onDestroyView dismisses both dialogs and releases the password check helper.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PasswordResetHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PasswordResetFragment : Fragment() {

    private lateinit var viewModel: IMemberPasswordResetViewModel

    private lateinit var passwordText: MemberPasswordEditText
    private lateinit var passwordCheckText: MemberPasswordEditText
    private lateinit var verifyBtn: Button

    /**
     * Created in initProgressDialog during onViewCreated, and dismissed unconditionally in
     * onDestroyView.
     */
    private lateinit var progressDialog: AlertDialog
    /**
     * Holds the error dialog currently on screen, so showErrorDialog can close it before opening a
     * new one and onDestroyView can close it.
     */
    private var errorDialog: android.app.AlertDialog? = null

    private var toast: Toast? = null

    private var passwordCheckHelper: PasswordCheckHelper? = null

    private val logTag = "PasswordResetFragment"

    /**
     * Wrapped in lazy, so the helper is only built on the first value access in onCreate.
     */
    private val ga4Helper = lazy { Ga4PasswordResetHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses an empty Bundle when the fragment was opened without arguments.
        val args = PasswordResetFragmentArgs.fromBundle(arguments ?: Bundle())

        val memberEntry = args.memberEntry
        if (memberEntry !is MemberEntry.PasswordResetPage) { MemberEntry.PasswordResetPage(false, 0, false) }

        // The parsed navigation arguments are handed to the view model's constructor through Koin.
        viewModel = getViewModel<MemberPasswordResetViewModel> { parametersOf(args) }

        GATracker.setCurrentScreen(
                requireActivity(),
                getString(R.string.ga_screen_member_change_password)
        )

        ga4Helper.value.logScreenPasswordReset(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_password_reset, container, false)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        progressDialog.dismiss()
        errorDialog?.dismiss()
        passwordCheckHelper?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        HitPvApiModel(logTag).hitMemberPage()
        Navigation.findNavController(view)

        passwordText = view.findViewById(R.id.password_edit_text)
        passwordCheckText = view.findViewById(R.id.password_confirmation_edit_text)
        verifyBtn = view.findViewById(R.id.verify_btn)
        verifyBtn.setText(R.string.member_change_password_complete)

        (activity as? IActivityListenerGetter)
                ?.iActionBar
                ?.setTitle(getString(R.string.member_change_password))

        verifyBtn.setOnClickListener {
            viewModel.resetPassword(
                    password = passwordText.text.toString(),
                    checkPassword = passwordCheckText.text.toString()
            )
        }

        // Must run before the loadingState observer below, since that observer calls
        // setLoadingState on this dialog.
        initProgressDialog(view.context)

        // Gets both fields and the button. It is kept in a field so onDestroyView can release it.
        passwordCheckHelper = PasswordCheckHelper(view.context, passwordText, passwordCheckText, verifyBtn)

        viewModel.apply {
            // Observers use viewLifecycleOwner, so they are removed when the view is destroyed
            // rather than when the fragment is.
            loadingState.observe(viewLifecycleOwner, Observer { progressDialog.setLoadingState(it) })

            resetSuccess.observe(viewLifecycleOwner, Observer {
                // A null value is ignored, so only a non-null emission shows the toast and
                // finishes the activity.
                if (it != null) {
                    activity?.showToast(R.string.member_change_password_success)
                    activity?.finish()
                }
            })

            resetError.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    // An auth failure shows its message as a toast and closes the activity. Logic
                    // and empty-info failures show their message in a dialog. Any other error
                    // shows the dialog with a null message.
                    when (it) {
                        is MemberApiException.AuthFailException -> {
                            activity?.showToast(it.message)
                            activity?.finish()
                        }
                        is MemberApiException.LogicFailException -> {
                            showErrorDialog(it.message)
                        }
                        is MemberApiException.EmptyInfoException -> {
                            showErrorDialog(it.message)
                        }
                        else -> {
                            showErrorDialog(null)
                        }
                    }
                }
            })
        }
    }

    private fun initProgressDialog(context: Context) {
        progressDialog = EtProgressDialog.newSimple(context, R.string.progress_loading2).create().apply {
            // Stops a tap outside the dialog from closing it while loading.
            setCanceledOnTouchOutside(false)
        }
    }

    private fun showErrorDialog(message: String?) {
        // If the fragment has no context, nothing is shown.
        val context = this.context ?: return

        // Closes any earlier error dialog first, so repeated errors do not stack dialogs.
        errorDialog?.dismiss()
        errorDialog = ErrorMessageDialog(message).create(context).also { it.show() }
    }

}
