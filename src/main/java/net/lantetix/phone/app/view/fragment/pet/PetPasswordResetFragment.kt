/*
 * Lets the user set and confirm a password after phone verification, either to finish a
 * registration or to reset an existing account. onCreate reads the EntryArgs that newInstance
 * attaches. Those args set the analytics screen, the host activity's UI mode and the payload of
 * the reset call. onViewCreated wires the two password fields and the done button, and a click
 * passes the args plus both field values to the view model. The view model's LiveData streams then
 * drive the loading dialog, toasts, finishing on success and the two kinds of failure handling.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetPasswordResetFragment : PetFragmentBase() {

    /**
     * The subclass alone fixes isForRegistration: RegistrationEntryArgs passes true and carries a
     * store number, while ResetEntryArgs passes false and always sends an empty storeNumber.
     */
    sealed class EntryArgs(
        val isForRegistration: Boolean,
        open val phone: String,
        open val verificationCode: String,
        open val name: String?,
        open val idNumber: String?,
        open val storeNumber: String
    ) : Parcelable {

        @Parcelize
        class RegistrationEntryArgs(
            override val phone: String,
            override val verificationCode: String,
            override val name: String? = null,
            override val idNumber: String? = null,
            override val storeNumber: String
        ) : EntryArgs(true, phone, verificationCode, name, idNumber, storeNumber)

        @Parcelize
        class ResetEntryArgs(
            override val phone: String,
            override val verificationCode: String,
            override val name: String? = null,
            override val idNumber: String? = null
        ) : EntryArgs(false, phone, verificationCode, name, idNumber, "")
    }

    private val viewModel: IPetPasswordResetViewModel by viewModel<PetPasswordResetViewModel>()
    private lateinit var passwordText: MemberPasswordEditText
    private lateinit var passwordCheckText: MemberPasswordEditText
    private lateinit var verifyButton: Button
    /**
     * Assigned in onCreate, which runs before onActivityCreated and any button click, so both can
     * read it without a check.
     */
    private lateinit var entryArgs: EntryArgs
    private var currentToast: Toast? = null
    private var passwordCheckHelper: PasswordCheckHelper? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().let { activity ->
            val actionTitle = getString(R.string.member_set_register_password)
            (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(actionTitle)
            if (activity is PetMemberLoginActivity) {
                // Only a PetMemberLoginActivity host is switched between registration and reset
                // mode; any other host keeps its current mode.
                activity.changeUiMode(entryArgs.isForRegistration, isAllowBackToPrevious = true)
            }
        }

        with(viewModel) {
            isLoading.observe(viewLifecycleOwner) {
                // Each observer ignores null values, so a cleared LiveData value causes no UI
                // change.
                it?.let { showLoadingDialog(it) }
            }

            resetSuccess.observe(viewLifecycleOwner) {
                it?.let {
                    // Success finishes the whole host activity rather than popping back within it.
                    activity?.finish()
                }
            }

            resetFailed.observe(viewLifecycleOwner) {
                it?.let {
                    // An auth failure shows its message as a toast and returns to phone input for
                    // a new verification; every other error keeps the user here with an error
                    // dialog.
                    if (it is MemberApiException.AuthFailException) {
                        activity?.apply { showToast(it.message) }
                        navigateToFragment(PetPhoneInputFragment.newInstance())
                    } else {
                        EtLog.d(logTag, "Error:$it")
                        showErrorDialog(it.message)
                    }
                }
            }

            toast.observe(viewLifecycleOwner) {
                it?.let {
                    activity?.apply { showToast(it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws off nothing here itself, but onActivityCreated and doReset both rely on this
        // value, so this line must stay in onCreate.
        this.entryArgs = arguments.getEntryArgs()
        // Registration and reset flows report different analytics screen names, chosen by the same
        // flag that sets the UI mode.
        if (entryArgs.isForRegistration) {
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_register_with_reset_pwd))
        } else {
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_account_merge_with_reset_pwd))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_password_reset, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        passwordText = view.findViewById(R.id.password_edit_text)
        passwordCheckText = view.findViewById(R.id.password_confirmation_edit_text)

        verifyButton = view.findViewById<Button>(R.id.verify_btn).apply {
            this.setText(R.string.pet_member_setting_done)
            this.setOnClickListener { doReset() }
        }
        // Built only when a context is attached; otherwise it stays null and onDestroyView's safe
        // call skips the release.
        passwordCheckHelper = context?.let { PasswordCheckHelper(it, passwordText, passwordCheckText, verifyButton) }
    }

    private fun doReset() {
        // Both entries go to the view model as typed, with getOrEmpty handing over an empty string
        // for a blank field.
        viewModel.resetPassword(entryArgs, passwordText.getOrEmpty(), passwordCheckText.getOrEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordCheckHelper?.release()
        // Detaches the click handler so the view being torn down no longer calls back into this
        // fragment.
        verifyButton.setOnClickListener(null)
    }

    companion object {
        /**
         * Stores args in the fragment's arguments through applyArgs, which is where onCreate later
         * reads them from.
         */
        fun newInstance(args: EntryArgs): PetPasswordResetFragment {
            val fragment = PetPasswordResetFragment()
            return fragment.applyArgs(args)
        }
    }
}
