/*
 * Lets a pet member enter a phone number and request an SMS verification code. Each edit is parsed
 * by the view model, and the verify button is enabled only when PhoneNumberUtil judges the parsed
 * number valid. A click sends the raw text to verifyPhone. The view model's LiveData then drive
 * the screen: the loading state toggles a dialog, an OTP bean opens the verification screen, and
 * errors go to handleApiError, which can route to verification, registration or login. Views are
 * bound in onViewCreated and their listeners are detached in onDestroyView.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Built through newInstance, which stores EntryArgs in the arguments; onCreate reads them back
 * with getEntryArgs.
 */
class PetPhoneInputFragment : PetFragmentBase() {

    private lateinit var numberEditText: EditText
    private lateinit var verificationBtn: Button
    private lateinit var returnToLoginText: TextView
    /**
     * Kept so that onDestroyView can remove the same watcher instance that onViewCreated added.
     */
    private lateinit var numberEditWatcher: TextWatcher
    /**
     * Assigned in onCreate; its phone fills the input at the end of onViewCreated.
     */
    private lateinit var entryArgs: EntryArgs
    private val viewModel: IPetPhoneInputViewModel by viewModel<PetPhoneInputViewModel>()
    /**
     * Lazy and nullable, so it is null if no context is attached at first use. The validity check
     * then yields null, which falls back to false and keeps the button disabled.
     */
    private val phoneNumberUtil: PhoneNumberUtil? by lazy {
        context?.let { PhoneNumberUtil.createInstance(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryArgs = arguments.getEntryArgs()
        // Reports this screen to analytics each time the fragment is created.
        GATracker.setCurrentScreen(
            requireActivity(),
            getString(R.string.ga_screen_pet_login_with_phone_input)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_phone_input,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the watcher and click listeners stops callbacks into this fragment after its
        // view is gone. The click flow needs no cleanup because it runs in viewLifecycleOwner's
        // scope, which ends with the view.
        numberEditText.removeTextChangedListener(numberEditWatcher)
        verificationBtn.setOnClickListener(null)
        returnToLoginText.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //編輯電話號碼
        numberEditText = view.findViewById<EditText>(R.id.number_edit_text).apply {
            val textWatcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Reads the EditText's whole current text through the apply receiver rather
                    // than the callback's s.
                    val currentText = text?.toString()

                    // 點亮/關閉發送按鈕
                    val phoneNumber: Phonenumber.PhoneNumber? = currentText?.let { viewModel.getPhoneNumber(it) }
                    // If getPhoneNumber returns null, or isValidNumber returns false, the button
                    // is disabled. Only a number that parses and is valid enables it.
                    verificationBtn.isEnabled = phoneNumber?.let {
                        phoneNumberUtil?.isValidNumber(it)
                    } ?: false
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
            // The watcher is added before the text is prefilled, so the prefill also goes through
            // the validity check.
            addTextChangedListener(textWatcher)
            numberEditWatcher = textWatcher
        }

        // 取得電話驗證的flow
        verificationBtn = view.findViewById<Button>(R.id.verify_btn).apply {
            // 初始先關閉按鈕
            isEnabled = false

            // 設定上方的距離
            (layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                0,
                resources.getDimensionPixelSize(R.dimen.member_pet_verify_btn_margin_top),
                0,
                0
            )
            // Each click collected from the flow sends the current raw text, not the parsed
            // number, to verifyPhone.
            flowOfClick {
                viewModel.verifyPhone(numberEditText.text.toString())
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        //回到登入
        returnToLoginText = view.findViewById<TextView>(R.id.back_login).apply {
            setOnClickListener {
                navigateToLogin()
            }
        }

        // 顯示地區區號
        view.findViewById<TextView>(R.id.region_description)?.setVisible(true)
        view.findViewById<TextView>(R.id.region_pick)?.apply {
            // Clears all four compound drawables, leaving only the fixed region code text.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            text = getString(R.string.pet_member_region_code_text)
        }
        view.findViewById<TextView>(R.id.phone_verification_suggestion).text =
            getString(R.string.pet_member_phone_input_suggestion)

        // Done last, after the watcher and button are set up, so a valid prefilled phone enables
        // the button at once. A null phone leaves the field empty.
        numberEditText.setText(entryArgs.phone)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity ?: return).let {
            val actionBarTitle = getString(R.string.member_input_number)
            (it as? IActivityListenerGetter)?.iActionBar?.setTitle(actionBarTitle)
            // 調整登入頁的UI模式
            (it as? PetMemberLoginActivity)?.changeUiMode()
        }

        // Observers are bound to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        viewModel.isLoading.observeNonNull(viewLifecycleOwner, ::showLoadingDialog)
        // A bean from a successful request opens the verification screen.
        viewModel.petOtpBean.observeNonNull(viewLifecycleOwner, ::navigateToVerification)
        viewModel.apiError.observeNonNull(viewLifecycleOwner, ::handleApiError)
    }

    private fun handleApiError(e: Throwable) {
        // Only a LogicFailException carrying one of the three codes below is routed specially. Any
        // other exception or code ends in a plain error dialog.
        var needToHandle = true
        if (e is MemberApiException.LogicFailException) {
            when (e.messageCode) {
                "Ly_otp_sms_interval_too_short" -> {
                    needToHandle = false
                    // The interval is too short, so the user goes straight to verification with a
                    // null bean and the next screen receives only the phone.
                    navigateToVerification(null)
                }
                "Ly_not_exist_account" -> {
                    needToHandle = false
                    val message = e.message
                    context?.let {
                        // Dismisses any previous dialog first, so that alertDialog refers only to
                        // the one now shown.
                        alertDialog?.dismiss()
                        val newDialog = EtDialogManager.CommonAlertDialog().apply {
                            setMessage(message)
                            setButtonTexts(
                                getString(R.string.pet_member_go_to_register),
                                getString(R.string.dlg_btn_cancel),
                                null
                            )
                            setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                    // Reads the field when the button is pressed, so edits made
                                    // after the error are included.
                                    val phone = numberEditText.getOrEmpty()
                                    navigateToRegister(phone)
                                }

                                override fun onClickNegative(dialog: DialogInterface, which: Int) {
                                }

                                override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                                }
                            })
                        }.create(it)
                        newDialog.show()
                        alertDialog = newDialog
                    }
                }
                "Ly_otp_sms_too_much" -> {
                    needToHandle = false
                    // Too many SMS requests: passes a callback that sends the user back to login.
                    showErrorDialog(e.message) {
                        navigateToLogin()
                    }
                }
            }
        }
        if (needToHandle)
            showErrorDialog(e.message)
    }

    /**
     * 前往[PetPhoneVerificationFragment]輸入驗證碼
     */
    private fun navigateToVerification(petOtpBean: PetOtpBean?) {
        // isForRegistration is false, which marks this as the login path. The phone is read from
        // the field at navigation time.
        val nextFragment = PetPhoneVerificationFragment.newInstance(
            PetPhoneVerificationFragment.EntryArgs(
                isForRegistration = false,
                petOtpBean = petOtpBean,
                phone = numberEditText.text.toString()
            )
        )
        navigateToFragment(nextFragment)
    }

    /**
     * 前往[PetMemberRegisterFragment]進行註冊
     */
    private fun navigateToRegister(phone: String) {
        // Opens registration prefilled with the phone the user entered.
        val nextFragment = PetMemberRegisterFragment.newInstance(
            PetMemberRegisterFragment.EntryArgs(
                phone = phone
            )
        )
        navigateToFragment(nextFragment)
    }

    /**
     * 前往[PetMemberLoginFragment]進行登入
     */
    private fun navigateToLogin() {
        // Replaces this screen with a fresh login fragment.
        navigateToFragment(PetMemberLoginFragment.newInstance())
    }

    /**
     * Parcelable so it can be stored in the fragment arguments. The phone defaults to null, which
     * leaves the input empty.
     */
    @Parcelize
    class EntryArgs(val phone: String? = null) : Parcelable

    companion object {
        /**
         * Calling it with no argument gives an empty input.
         */
        fun newInstance(args: EntryArgs = EntryArgs()): PetPhoneInputFragment {
            return PetPhoneInputFragment().applyArgs(args)
        }
    }
}
