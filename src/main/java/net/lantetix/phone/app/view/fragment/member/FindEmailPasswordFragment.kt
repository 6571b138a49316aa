/*
 * Lets the user ask for a password email by typing their address. In onViewCreated the views are
 * bound, a text watcher enables the enter button only while the input is a valid email, and the
 * view model's success, error and loading streams are observed. A click logs analytics and passes
 * the text to the view model, whose results come back through those observers. The lateinit views
 * and dialogs are set in onViewCreated, so onDestroyView must not run before it has.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FindEmailPasswordHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FindEmailPasswordFragment : Fragment() {

    private companion object {
        private const val logTag = "FindEmailPasswordFragment"
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    internal lateinit var emailEditText: EditText
    private lateinit var enterButton: Button
    private lateinit var backButton: View
    private lateinit var progressDialog: AlertDialog
    internal lateinit var navController: NavController
    /**
     * Holds the error dialog on screen, if any, so showErrorDialog can close it before opening a
     * new one.
     */
    private var errorDialog: android.app.AlertDialog? = null

    internal val viewModel: IMemberFindPasswordViewModel by viewModel<MemberFindPasswordViewModel>()

    internal val ga4Helper by lazy { Ga4FindEmailPasswordHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_member_find_email_password))

        ga4Helper.logScreenFindEmailPassword(requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_email_password, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both dialogs are closed here so they do not outlive the view.
        progressDialog.dismiss()
        errorDialog?.dismiss()
        // Detaches the watcher, which writes to enterButton, from this view's EditText.
        emailEditText.removeTextChangedListener(textWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, including when the user returns from the back stack.
        HitPvApiModel(logTag).hitMemberPage()

        navController = Navigation.findNavController(view)

        emailEditText = view.findViewById(R.id.account_edit_text)
        enterButton = view.findViewById(R.id.enter_btn)
        backButton = view.findViewById(R.id.back_login)

        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(getString(R.string.member_find_password))

        // Until the first edit, the button keeps the enabled state it was inflated with.
        emailEditText.addTextChangedListener(textWatcher)
        enterButton.setOnClickListener { sendPasswordToEmail() }
        backButton.setOnClickListener { navController.popBackStack() }

        // A new progress dialog is built for each view; the observer on loadingState shows and
        // hides it.
        progressDialog = EtProgressDialog.newSimple(view.context, R.string.progress_loading2).create()
        progressDialog.setCanceledOnTouchOutside(false)

        viewModel.apply {
            // On success the whole activity finishes rather than popping back to login.
            requestSuccess.observeNonNull(viewLifecycleOwner) { layout ->
                activity?.let { it.showToast(layout.msg) }
                activity?.finish()
            }

            // An auth failure is handled like success, with a toast and finish. Logic and
            // empty-info failures show their message in a dialog. Any other error opens the dialog
            // with a null message.
            requestErrorState.observeNonNull(viewLifecycleOwner) { error ->
                when (error) {
                    is MemberApiException.AuthFailException -> {
                        activity?.let { it.showToast(error.message) }
                        activity?.finish()
                    }
                    is MemberApiException.LogicFailException -> showErrorDialog(error.message)
                    is MemberApiException.EmptyInfoException -> showErrorDialog(error.message)
                    else -> showErrorDialog(null)
                }
            }

            loadingState.observe(viewLifecycleOwner, progressDialog::setLoadingState)
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val email = text.toString()
            enterButton.isEnabled = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    private fun sendPasswordToEmail() {
        GATracker.easySend(getString(R.string.ga_send_email), getString(R.string.ga_screen_member_find_email_password))

        ga4Helper.apply {
            logButtonFindPassword(requireActivity())
            logEventFindPassword(requireActivity(), FindPasswordMethod.Email)
        }

        // Sends the untrimmed text, which is the same string the watcher checked.
        viewModel.sendFindEmailPasswordRequest(emailEditText.text.toString())
    }

    private fun showErrorDialog(message: String?) {
        context?.let {
            // Closes any earlier dialog first so only one stays on screen; with no context,
            // nothing is shown.
            errorDialog?.dismiss()

            errorDialog = ErrorMessageDialog(message)
                    .create(it)
                    .apply { show() }
        }
    }
}
