/*
 * Runs the code-entry step of the pet member flow, for registration or for login and password
 * recovery, with the choice read from the fragment's EntryArgs. onCreate reads those arguments,
 * onCreateView inflates a layout for the flow, onViewCreated binds the views and wires the verify
 * button, and onActivityCreated subscribes to the view model and either starts from a given OTP
 * response or shows a plain "sent" message. Each OTP response restarts a one-second timer against
 * the code's expiry time, and at expiry the message turns into a tappable resend link. A
 * successful verification, an error code or a back press then replaces this fragment with the next
 * or previous screen, carrying the phone and the registration details forward.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toCountDownSpannableString
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CodeVerificationView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * A [Fragment] for users to enter their phone verification to create their account or login.
 */
class PetPhoneVerificationFragment : PetFragmentBase(), IOnBackPressedOverride {

    /**
     * Assigned in onCreate, before any view callback runs, because layout choice, colours,
     * observers and navigation all read it.
     */
    internal lateinit var entryArgs: EntryArgs
    private lateinit var verificationCodeSentTextView: TextView
    private lateinit var phoneVerifiedText: TextView
    private lateinit var verifyBtn: Button
    internal lateinit var verificationCodeView: CodeVerificationView
    private lateinit var deadlineText: TextView
    private lateinit var cannotVerifyTextView: TextView
    /**
     * Set in handleOtpResponse, which cancels the old timer before replacing it, so only one timer
     * ticks at a time. onDestroyView cancels it so that ticks stop writing into views that are
     * gone.
     */
    private var countDownTimer: CountDownTimer? = null

    internal val viewModel: IPetPhoneVerificationViewModel by viewModel<PetPhoneVerificationViewModel>()

    /**
     * When petOtpBean is null, onActivityCreated never calls startUp and hides the deadline line.
     * The fields marked for registration are passed on to the next or previous registration
     * screen.
     */
    @Parcelize
    class EntryArgs(
        val isForRegistration: Boolean,
        val petOtpBean: PetOtpBean? = null,
        val phone: String,
        // below args are used if [isForRegistration]
        val name: String? = null,
        val idNumber: String? = null,
        val storeName: String? = null,
        val storeNumber: String? = null,
        val issueStoreList: List<PetStoreBean>? = null
    ) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        entryArgs = arguments.getEntryArgs()
        if (entryArgs.isForRegistration) {
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_register_with_otp_verification))
        } else {
            GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_login_with_otp_verification))
        }
    }

    // The link and time colours: the registration's dark page takes the light ones given; the
    // forgotten password's pale page (#9E9E9E by day) its own, dark by day and light at night.
    private fun pageColor(darkPageColor: Int) =
            if (entryArgs.isForRegistration) darkPageColor else R.color.product_verify_pale_click_span

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The registration flow gets the dark layout, and every other flow gets the pale one, in
        // line with the colour choice in pageColor.
        val layoutResId = if (entryArgs.isForRegistration) {
            R.layout.fragment_phone_verification_dark
        } else {
            R.layout.fragment_phone_verification
        }

        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        verificationCodeSentTextView = view.findViewById(R.id.verification_code_sent)
        deadlineText = view.findViewById(R.id.deadline_description)
        phoneVerifiedText = view.findViewById(R.id.input_verification)
        phoneVerifiedText.text = getString(R.string.member_send_verification, StringFormatUtil.hideMobile(entryArgs.phone))
        verifyBtn = view.findViewById(R.id.verify_btn)
        // Clicks are collected in the view lifecycle's scope, so collection stops when the view is
        // destroyed. The lambda reads verificationCodeView only on a click, and by then the
        // assignment below has run.
        verifyBtn.flowOfClick {
            viewModel.verifyOtp(verificationCodeView.text.toString(), entryArgs.phone)
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        verificationCodeView = view.findViewById(R.id.code_verification_view)
        verificationCodeView.showSoftKeyboard()
        // Any edit disables the button and only a completed code enables it again, so a verify
        // request needs a full code as reported by CodeVerificationView.
        verificationCodeView.setVerificationListener(object : CodeVerificationView.CodeVerificationListener {
            override fun onCodeChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                EtLog.d("PetPhoneVerificationFragment", "[onCodeChanged]: $s")
                verifyBtn.isEnabled = false
            }

            override fun onCodeInputCompleted(s: CharSequence) {
                verifyBtn.isEnabled = true
            }
        })
        cannotVerifyTextView = view.findViewById(R.id.does_not_receive_msg)
        val customerService = getString(R.string.member_customer_service)
        // The customer-service phrase is found again by indexOf inside the formatted sentence. If
        // a translation leaves it out, startPos is -1 and the sentence is shown without colour or
        // link.
        val notVerifySpannable = SpannableString(getString(R.string.member_can_not_verify, customerService))
        activity?.let {
            val startPos: Int = notVerifySpannable.indexOf(customerService)
            if (startPos != -1) {
                notVerifySpannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(it, pageColor(R.color.product_verify_click_span))),
                        startPos, startPos + customerService.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                notVerifySpannable.setSpan(object : ClickableSpan() {
                    override fun onClick(v: View) {
                        activity?.let {
                            ContactLauncher.contactUs(it)
                        }
                    }

                    // Left empty so the default link styling does not replace the
                    // ForegroundColorSpan colour or add an underline.
                    override fun updateDrawState(ds: TextPaint) {}
                }, startPos, startPos + customerService.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // A ClickableSpan only gets taps when the TextView has LinkMovementMethod set.
        cannotVerifyTextView.movementMethod = LinkMovementMethod.getInstance()
        cannotVerifyTextView.text = notVerifySpannable
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops listeners and clears the spanned texts, which hold ClickableSpans that refer back
        // to this fragment, so nothing outlives the view.
        verifyBtn.setOnClickListener(null)
        verificationCodeView.setVerificationListener(null)
        countDownTimer?.cancel()
        cannotVerifyTextView.text = null
        verificationCodeSentTextView.text = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        val title = getString(R.string.member_input_number)
        // The title is set only when the host activity implements IActivityListenerGetter and
        // exposes an action bar.
        if (activity is IActivityListenerGetter) {
            activity.iActionBar?.setTitle(title)
        }

        (activity as? PetMemberLoginActivity)?.run {
            changeUiMode(entryArgs.isForRegistration, true, true)
        }

        // All observers are bound to the view's lifecycle, not the fragment's, so they stop when
        // the view is destroyed and are not added twice when it is recreated.
        viewLifecycleOwner.run {
            viewModel.isLoading.observeNonNull(this) { isLoading ->
                showLoadingDialog(isLoading)
            }
            viewModel.otpResponse.observeNonNull(this) { otpResponse ->
                handleOtpResponse(otpResponse)
            }
            viewModel.verifyBean.observeNonNull(this) { bean ->
                handleVerifyBean(bean)
            }
            // OTP request errors are split by flow because registration has its own codes, such as
            // a phone that is already used.
            viewModel.otpRequestError.observeNonNull(this) { throwable ->
                if (entryArgs.isForRegistration) {
                    handleOtpRequestErrorForRegistration(throwable)
                } else {
                    handleOtpRequestError(throwable)
                }
            }
            viewModel.otpVerifyError.observeNonNull(this) { throwable ->
                handleOtpVerifyError(throwable)
            }
        }

        // With an initial OTP bean, startUp hands it to the view model, whose otpResponse feeds
        // handleOtpResponse and starts the countdown. Without one, only the static sent message is
        // shown and the deadline line is removed from the layout.
        entryArgs.petOtpBean?.let {
            viewModel.startUp(it)
        } ?: run {
            verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
            deadlineText.visibility = View.GONE
        }

    }

    /**
     * Both the system back button and the action-bar back button go to the previous screen and
     * report the press as handled.
     */
    override fun onChildBackPressed(): Boolean {
        return handleOnBackPressed()
    }

    override fun onChildActionBackPressed(): Boolean {
        return handleOnBackPressed()
    }

    /**
     * Runs after a verification succeeds. It shows the server message, then forwards the phone and
     * the code just entered, because the next screen needs the code.
     */
    private fun handleVerifyBean(bean: MemberXResponseBean) {
        activity?.let {
            it.hideSoftKeyboard()
            it.showToast(bean.msg)

            // The code is read again from the entry view. A null text becomes an empty string.
            val otp = verificationCodeView.text?.toString() ?: ""
            if (entryArgs.isForRegistration) {
                val regArgs = PetPasswordResetFragment.EntryArgs.RegistrationEntryArgs(
                    entryArgs.phone,
                    otp,
                    entryArgs.name,
                    entryArgs.idNumber,
                    entryArgs.storeNumber ?: ""
                )
                navigateToFragment(PetPasswordResetFragment.newInstance(regArgs))
            } else {
                val mergeArgs = PetMemberMergeAccountFragment.EntryArgs(
                    phone = entryArgs.phone,
                    otpCode = otp
                )
                navigateToFragment(PetMemberMergeAccountFragment.newInstance(mergeArgs))
            }
        }
    }

    /**
     * Only resent codes show the server message, in a one-button dialog. Any dialog already
     * showing is dismissed first, so only one stays on screen.
     */
    private fun handleOtpResponse(otpResponse: IPetPhoneVerificationViewModel.OtpResponse) {
        context?.let { ctx ->
            val petOtpBean = otpResponse.petOtpBean
            if (otpResponse.isForResend) {
                val message = petOtpBean.respInfo.msg
                if (message.isNotBlank()) {
                    alertDialog?.dismiss()
                    alertDialog = EtDialogManager.OneButtonDialog().run {
                        setMessage(message)
                        create(ctx)
                    }
                    alertDialog?.show()
                }
            }

            // A new code clears the old entry, which also disables the verify button through the
            // listener.
            verificationCodeView.text = null
            countDownTimer?.cancel()
            // The duration is Long.MAX_VALUE, so the timer never finishes on its own and onFinish
            // is empty. Each tick works out the time left from petOtpBean.expire and the current
            // clock, not from millisUntilFinished. If expire is 90 000 ms ahead, the first tick
            // shows 90 000 ms and the next about 89 000. Once the clock passes expire, the value
            // is clamped to 0, the timer cancels itself and the resend link appears.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    var remainingTime = petOtpBean.expire - Date().time
                    if (remainingTime <= 0) {
                        cancel()
                        setVerificationCodeReceviedUi(false)
                        remainingTime = 0
                    }
                    deadlineText.text = remainingTime.toCountDownSpannableString(ctx,
                        R.string.member_verification_deadline,
                        pageColor(R.color.common_secondary_3rd)
                    )
                }

                override fun onFinish() {}
            }.apply {
                start()
            }
            // Runs right after the timer starts, so the sent message and the deadline are visible
            // while the countdown runs.
            setVerificationCodeReceviedUi(true)
        }
    }

    /**
     * true shows the sent message and the deadline. false turns the message into a resend link and
     * makes the deadline INVISIBLE, which keeps its space in the layout, unlike the GONE used when
     * there is no OTP bean.
     */
    private fun setVerificationCodeReceviedUi(hasResent: Boolean) {
        if (hasResent) {
            verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
            deadlineText.visibility = View.VISIBLE
        } else {
            val resendText = getString(R.string.member_resend_verification)
            val notRecvivedSpannable = SpannableString(getString(R.string.member_verification_msg_not_recevied, resendText))
            activity?.let {
                val startPos: Int = notRecvivedSpannable.indexOf(resendText)
                if (startPos != -1) {
                    val endPos: Int = startPos + resendText.length
                    notRecvivedSpannable.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(it, pageColor(R.color.product_verify_click_span))),
                            startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    notRecvivedSpannable.setSpan(object : ClickableSpan() {
                        override fun onClick(v: View) {
                            // Asks for a new code for the same phone and flow, with true as the
                            // first argument. The view model's observed results then drive the UI
                            // again.
                            viewModel.requestOtp(true, entryArgs.isForRegistration, entryArgs.phone)
                        }
                        override fun updateDrawState(ds: TextPaint) {
                            /* do nothing */
                        }
                    }, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            verificationCodeSentTextView.movementMethod = LinkMovementMethod.getInstance()
            verificationCodeSentTextView.text = notRecvivedSpannable
            deadlineText.visibility = View.INVISIBLE
        }
    }

    private fun handleOtpRequestError(throwable: Throwable) {
        // Only the LogicFailException with code Ly_otp_sms_too_much passes
        // VerificationToPhoneInputAction to showErrorDialog. Any other failure is logged and shown
        // with its message alone.
        if (throwable is MemberApiException.LogicFailException && throwable.messageCode == "Ly_otp_sms_too_much") {
            /* user reached max retry count */
            showErrorDialog(throwable.message, VerificationToPhoneInputAction(this))
        } else {
            EtLog.e("PetPhoneVerificationFragment", "$throwable")
            showErrorDialog(throwable.message)
        }
    }

    /**
     * In registration, a phone that already has an account gets a two-button dialog whose positive
     * button opens login with the phone filled in. The other buttons only close it. The dialog is
     * stored in alertDialog so the next dialog can dismiss it.
     */
    private fun handleOtpRequestErrorForRegistration(throwable: Throwable) {
        if (throwable is MemberApiException.LogicFailException) {
            when (throwable.messageCode) {
                "Ly_member_phone_account_used" -> {
                    val message = throwable.message
                    context?.let {
                        alertDialog?.dismiss()
                        val dialog = EtDialogManager.CommonAlertDialog().run {
                            setMessage(message)
                            setButtonTexts(
                                getString(R.string.pet_member_go_to_login),
                                getString(R.string.dlg_btn_cancel),
                                null
                            )
                            setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                                override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                    val args = PetMemberLoginFragment.EntryArgs(entryArgs.phone)
                                    navigateToFragment(PetMemberLoginFragment.newInstance(args))
                                }

                                override fun onClickNegative(dialog: DialogInterface, which: Int) {}
                                override fun onClickNeutral(dialog: DialogInterface, which: Int) {}
                            })
                            create(it)
                        }
                        dialog.show()
                        alertDialog = dialog
                    }
                }
                "Ly_otp_sms_too_much" -> { showErrorDialog(throwable.message, VerificationToRegisterAction(this)) }
                else -> { showErrorDialog(throwable.message) }
            }
        } else {
            EtLog.e("PetPhoneVerificationFragment", "$throwable")
            showErrorDialog(throwable.message)
        }
    }

    private fun handleOtpVerifyError(throwable: Throwable) {
        if (throwable is MemberApiException.LogicFailException) {
            when (throwable.messageCode) {
                "Ly_otp_fail", "Ly_otp_vali_try_out" -> {
                    showErrorDialog(throwable.message, VerificationNextStepAction(this))
                }
                else -> {
                    showErrorDialog(throwable.message)
                }
            }
        } else {
            EtLog.e("PetPhoneVerificationFragment", "$throwable")
            showErrorDialog(throwable.message)
        }
    }

    /**
     * Rebuilds the previous screen instead of popping back, passing the carried fields so the
     * registration form or the phone input is filled again.
     */
    fun navigateToPrevious() {
        if (entryArgs.isForRegistration) {
            val registrationArgs = PetMemberRegisterFragment.EntryArgs(
                phone = entryArgs.phone,
                name = entryArgs.name,
                idNumber = entryArgs.idNumber,
                storeName = entryArgs.storeName,
                issueStoreList = entryArgs.issueStoreList
            )
            navigateToFragment(PetMemberRegisterFragment.newInstance(registrationArgs))
        } else {
            val phoneInputEntryArgs = PetPhoneInputFragment.EntryArgs(entryArgs.phone)
            navigateToFragment(PetPhoneInputFragment.newInstance(phoneInputEntryArgs))
        }
    }

    /**
     * Always returns true, so the host treats every back press as consumed by this fragment.
     */
    private fun handleOnBackPressed(): Boolean {
        navigateToPrevious()
        return true
    }

    companion object {

        /**
         * Stores args through applyArgs, and onCreate reads them back with getEntryArgs.
         */
        fun newInstance(args: EntryArgs): PetPhoneVerificationFragment {
            return PetPhoneVerificationFragment().applyArgs(args)
        }
    }
}
