/*
 * Runs the phone-verification screen. onCreate reads a MemberEntry.PhoneVerificationPage and the
 * navigation args and builds the view-model from those args. onViewCreated then wires the code
 * input, the verify button and the LiveData observers. The view-model does the requests; this
 * fragment only reacts to its otpResponse, verifySuccess, otpErrorState, loadingState and
 * otpIntervalTooShortResponse streams. Each OTP response clears the code field and starts a
 * countdown toward the response's expire time; when that runs out, the sent text becomes a resend
 * link that asks for a new code. A successful verification routes by memberEntry.entryType, and
 * currentDialog holds at most one tracked dialog.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation

import java.util.Date

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.common.extensions.toCountDownSpannableString
import net.lantetix.module.common.extensions.showSoftKeyboard
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.OtpResponse
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.PhoneHadBeenVerifiedDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneVerificationHelper
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CodeVerificationView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * 會員註冊 - 驗證手機
 */
@StabilityInferred(parameters = 0)
class PhoneVerificationFragment : Fragment() {
    /**
     * Passed to HitPvApiModel when the page view is recorded in onViewCreated.
     */
    private val logTag = "PhoneVerificationFragment"
    private val ga4Helper by lazy { Ga4PhoneVerificationHelper() }
    private lateinit var viewModel: IPhoneVerificationViewModel
    /**
     * Replaced on each OTP response after cancelling the previous one, so only one countdown
     * writes to deadlineText at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set only by the resend link's click and cleared when an interval-too-short error arrives, so
     * that error shows a dialog only for a user-requested resend.
     */
    private var resendRequested: Boolean = false

    /**
     * Every dialog path dismisses this before assigning a new one, so a second error or notice
     * replaces the first instead of stacking.
     */
    private var currentDialog: android.app.AlertDialog? = null

    private lateinit var progressDialog: AlertDialog

    private lateinit var cannotVerifyTextView: TextView
    private lateinit var deadlineText: TextView
    private lateinit var verificationCodeView: CodeVerificationView
    private lateinit var verifyBtn: Button
    private lateinit var phoneVerifiedText: TextView
    private lateinit var verificationCodeSentTextView: TextView
    private lateinit var navController: NavController

    /**
     * Assigned in onCreate and read by onCreateView, so it must be set before the view is
     * inflated.
     */
    private lateinit var memberEntry: MemberEntry.PhoneVerificationPage

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The same condition picks the countdown colour in onTick, so the two must change
        // together.
        val layoutId =
            if (memberEntry.useDarkUi || memberEntry.entryType == 2)
                R.layout.fragment_phone_verification_dark
            else
                R.layout.fragment_phone_verification
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view-owned objects are released here so that nothing keeps firing into views after
        // they are destroyed.
        progressDialog.dismiss()
        currentDialog?.dismiss()
        verifyBtn.setOnClickListener(null)
        verificationCodeView.setVerificationListener(null)
        // Without this the timer would keep ticking every second and write to deadlineText after
        // the view is gone.
        countDownTimer?.cancel()
        cannotVerifyTextView.text = null
        verificationCodeSentTextView.text = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return
        val args: PhoneVerificationFragmentArgs =
            PhoneVerificationFragmentArgs.fromBundle(arguments
                ?: Bundle())
        // If the arguments do not carry a PhoneVerificationPage, a fixed default page is used; its
        // entryType then decides the success route.
        memberEntry = args.memberEntry as? MemberEntry.PhoneVerificationPage
            ?: MemberEntry.PhoneVerificationPage(false, 4, false, true)

        // The view-model gets the whole args object through Koin parameters, which is where it
        // finds the phone data it sends with its requests.
        viewModel = getViewModel<MemberPhoneVerificationViewModel>(parameters = { parametersOf(args) })
        GATracker.setCurrentScreen(activity, getString(R.string.ga_screen_member_phone_verification))
        ga4Helper.logScreenPhoneVerification(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        HitPvApiModel(logTag).hitMemberPage()
        navController = Navigation.findNavController(view)

        val bundle = arguments ?: Bundle()
        verificationCodeSentTextView = view.findViewById(R.id.verification_code_sent)
        deadlineText = view.findViewById(R.id.deadline_description)
        phoneVerifiedText = view.findViewById(R.id.input_verification)
        val args = PhoneVerificationFragmentArgs.fromBundle(bundle)
        // The screen shows the value returned by StringFormatUtil.hideMobile, not the raw
        // args.phoneNumber.
        val phone = StringFormatUtil.hideMobile(args.phoneNumber)
        phoneVerifiedText.text = getString(R.string.member_send_verification, phone)

        verifyBtn = view.findViewById(R.id.verify_btn)
        verificationCodeView = view.findViewById(R.id.code_verification_view)

        // The button sends whatever the code view holds; it is only enabled after
        // onCodeInputCompleted fires.
        verifyBtn.setOnClickListener { viewModel.verify(verificationCodeView.getText().toString()) }

        verificationCodeView.setVerificationListener(object : CodeVerificationView.CodeVerificationListener {
            override fun onCodeChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit disables the button, so a partly re-edited code cannot be submitted
                // until input is completed again.
                verifyBtn.isEnabled = false
            }

            override fun onCodeInputCompleted(s: CharSequence) {
                verifyBtn.isEnabled = true
            }
        })

        cannotVerifyTextView = view.findViewById(R.id.does_not_receive_msg)
        val customerService = getString(R.string.member_customer_service)
        val canNotVerifyMessage = getString(R.string.member_can_not_verify, customerService)
        val spannable = SpannableString(canNotVerifyMessage)
        val context = activity
        if (context != null) {
            // indexOf finds the first place the customer-service phrase occurs in the formatted
            // message; if a translation leaves it out, the result is -1 and the text stays plain,
            // with no link.
            val index = spannable.indexOf(customerService)
            if (index != -1) {
                val endIndex = index + customerService.length
                val color = ContextCompat.getColor(context, R.color.product_verify_click_span)
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    index,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The click reads activity again when it happens, so a tap after detachment does
                // nothing.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(v: View) {
                        activity?.also { ContactLauncher.contactUs(it) }
                    }

                    // An empty override skips ClickableSpan's default link colour and underline,
                    // so the ForegroundColorSpan colour above is what shows.
                    override fun updateDrawState(ds: TextPaint) {
                    }
                }, index, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Without LinkMovementMethod the TextView does not send touches to the ClickableSpan.
        cannotVerifyTextView.movementMethod = LinkMovementMethod.getInstance()
        cannotVerifyTextView.text = spannable

        progressDialog = EtProgressDialog.newSimple(view.context, R.string.progress_loading2).create()
        // Tapping outside cannot close the loading dialog; only loadingState changes close it.
        progressDialog.setCanceledOnTouchOutside(false)

        // Each observer ignores null values, so a cleared LiveData value does not trigger UI work.
        viewModel.otpResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                onGetOtpResponse(it)
            }
        }
        viewModel.verifySuccess.observe(viewLifecycleOwner) {
            if (it != null) {
                onVerifyOtpSuccess(it)
            }
        }

        viewModel.otpErrorState.observe(viewLifecycleOwner) {
            if (it != null) {
                onGetOtpErrorState(it)
            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            progressDialog.setLoadingState(it)
        }
        // A short-interval answer delivered as a value, not as an error, only restores the sent
        // text without restarting the countdown.
        viewModel.otpIntervalTooShortResponse.observe(viewLifecycleOwner) {
            if (it != null) {
                showCodeSentMessage()
            }
        }
        (activity as? IActivityListenerGetter)?.run {
            iActionBar?.setTitle(getString(R.string.member_input_number))
        }

        // 畫面至前台時彈出鍵盤
        lifecycleScope.launch {
            // The delay gives the view time to attach before the keyboard is requested; the
            // coroutine is tied to the fragment's lifecycleScope.
            delay(500)
            verificationCodeView.showSoftKeyboard()
        }
    }

    /**
     * Maps each failure type to a UI response: an auth failure closes the activity, and logic
     * failures branch on the server messageCode.
     */
    private fun onGetOtpErrorState(error: Throwable) {
        when (error) {
            is MemberApiException.AuthFailException -> {
                activity?.showToast(error.message)
                // The toast is shown before finish, so the message stays visible over whatever
                // screen comes next.
                activity?.finish()
            }
            is MemberApiException.LogicFailException -> {
                val messageCode = error.messageCode
                val message = error.message
                when (messageCode) {
                    "Ly_otp_vali_try_out", "Ly_otp_sms_too_much", "Ly_otp_fail" -> {
                        showErrorDialog(message) {
                            // navigateUp returns false when there is no destination to go up to;
                            // in that case the whole activity is closed instead.
                            val navigateUp = navController.navigateUp()
                            if (!navigateUp) {
                                activity?.finish()
                            }
                        }
                    }
                    "Ly_otp_sms_interval_too_short" -> {
                        if (resendRequested) {
                            // the user asked for a resend: show the server's reason in a dialog
                            resendRequested = false
                            showErrorDialog(message = message, onClick = null)
                        } else {
                            // otherwise only show that the code has been sent
                            showCodeSentMessage()
                        }
                    }
                    "Ly_member_phone_account_used" -> {
                        val activity = activity ?: return
                        val clickListener = object : EtDialogManager.IDlgClickListener3 {
                            override fun onClickPositive(dialog: DialogInterface?, which: Int) {
                                this@PhoneVerificationFragment.activity?.also { ContactLauncher.contactUs(it) }
                            }

                            override fun onClickNegative(dialog: DialogInterface?, which: Int) {
                                /* do nothing */
                            }

                            override fun onClickNeutral(dialog: DialogInterface?, which: Int) {
                                /* do nothing */
                            }
                        }
                        // This dialog's positive button opens the contact-us flow, and its other
                        // buttons only close it.
                        currentDialog?.dismiss()
                        currentDialog = PhoneHadBeenVerifiedDialog()
                            .create(activity, clickListener)
                        currentDialog?.show()
                    }

                    else -> showErrorDialog(message = message, null)
                }
            }
            is MemberApiException.EmptyInfoException -> {
                showErrorDialog(message = error.message, onClick = null)
            }
            else -> {
                // Unknown failure types still show an error dialog, with no message.
                showErrorDialog(message = null, onClick = null)
            }
        }
    }

    /**
     * The server msg is shown as a toast, and then the route depends on entryType. Type 2 goes to
     * member info. Types 3 and 5 go to password reset with their own PasswordResetPage. Type 4
     * returns RESULT_OK to the caller. Other values only show the toast.
     */
    private fun onVerifyOtpSuccess(bean: MemberXResponseBean) {
        activity?.showToast(bean.msg)
        val args = PhoneVerificationFragmentArgs.fromBundle(arguments ?: Bundle())
        // The entered code is passed on as the token argument of the next destination.
        val token = verificationCodeView.getText()?.toString() ?: ""
        when (memberEntry.entryType) {
            2 -> {
                navController.navigate(
                    PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToMemberInfoFragment(
                        args.phoneNumber,
                        args.countryCode,
                        args.countryCallingCode,
                        token
                    )
                )
            }
            3 -> {
                navController.navigate(
                    PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToPasswordResetFragment(
                        MemberEntry.PasswordResetPage(memberEntry.useDarkUi, 3, false),
                        args.phoneNumber,
                        args.countryCode,
                        args.countryCallingCode,
                        token
                    )
                )
            }
            4 -> {
                // The result must be set before finish for the calling activity to receive
                // RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            5 -> {
                navController.navigate(
                    PhoneVerificationFragmentDirections.actionPhoneVerificationFragmentToPasswordResetFragment(
                        MemberEntry.PasswordResetPage(memberEntry.useDarkUi, 5, true),
                        args.phoneNumber,
                        args.countryCode,
                        args.countryCallingCode,
                        token
                    )
                )
            }
        }
    }

    /**
     * The dialog is built from context, so nothing is shown when the fragment is detached; onClick
     * runs from the dialog's own listener, and null means no extra action.
     */
    fun showErrorDialog(message: String?, onClick: (() -> Unit)?) {
        val context = context ?: return
        currentDialog?.dismiss()
        currentDialog = ErrorMessageDialog(message).apply { onClickListener = onClick }.create(context)
        currentDialog?.show()
    }

    fun showCodeSentMessage() {
        verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
        // GONE removes the deadline's space from the layout, unlike the INVISIBLE used when the
        // code expires.
        deadlineText.visibility = View.GONE
    }

    private fun onGetOtpResponse(otpResponse: OtpResponse) {
        when (otpResponse) {
            is OtpResponse.ResendResponse -> {
                val context = context
                if (context != null) {
                    val bean = otpResponse.bean
                    // A resend response opens a dialog only when its message is non-blank; every
                    // response type still goes on to reset the input and restart the timer below.
                    if (!bean.respInfo.msg.isBlank()) {
                        currentDialog?.dismiss()
                        currentDialog = EtDialogManager.OneButtonDialog()
                            .apply { setMessage(bean.respInfo.msg) }
                            .create(context)
                        currentDialog?.show()
                    }
                }
            }
            else -> {}
        }
        // clear out current verification status
        verificationCodeView.text = null
        val bean = otpResponse.bean
        val context = context
        if (context != null) {
            countDownTimer?.cancel()
            // Long.MAX_VALUE makes the timer effectively endless; it stops by calling cancel once
            // the expiry is reached, so onFinish is not where expiry is handled.
            countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
                override fun onFinish() {
                    /* do nothing */
                }

                override fun onTick(millisUntilFinished: Long) {
                    // bean.expire is compared with the current epoch milliseconds. For example, if
                    // expire is 90,000 ms ahead, each tick shows the time left, and after about 90
                    // ticks the value drops to 0 or below.
                    var countdown = bean.expire - Date().time
                    if (countdown <= 0L) {
                        // On expiry the timer stops, the resend link replaces the sent text, and
                        // the shown countdown is clamped to 0 rather than going negative.
                        cancel()
                        setVerificationCodeReceviedUi(codeSent = false)
                        countdown = 0L
                    }

                    deadlineText.text = countdown.toCountDownSpannableString(
                        context,
                        R.string.member_verification_deadline,
                        // the dark layout keeps the light time; the white page's is dark by day, light at night
                        if (memberEntry.useDarkUi || memberEntry.entryType == 2) R.color.common_secondary_3rd
                        else R.color.product_verify_pale_click_span
                    )
                }
            }
            countDownTimer?.start()
        }
        // This runs after the timer starts, so the sent text and the visible deadline appear even
        // if context is null and no countdown runs.
        setVerificationCodeReceviedUi(codeSent = true)
    }

    /**
     * true shows the sent message and the deadline. false turns the message into a resend prompt
     * and hides the deadline while keeping its space.
     */
    fun setVerificationCodeReceviedUi(codeSent: Boolean) {
        if (codeSent) {
            verificationCodeSentTextView.setText(R.string.member_phone_verification_message_sent)
            deadlineText.visibility = View.VISIBLE
        } else {
            val resendVerification = getString(R.string.member_resend_verification)
            val spannable = SpannableString(getString(R.string.member_verification_msg_not_recevied, resendVerification))
            val activity = activity
            if (activity != null) {
                // As with the customer-service link, a missing phrase leaves the prompt as plain
                // text that cannot be clicked.
                val index = spannable.indexOf(resendVerification)
                if (index != -1) {
                    val endIndex = index + resendVerification.length
                    val color = ContextCompat.getColor(activity, R.color.product_verify_click_span)
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        index,
                        endIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(v: View) {
                            GATracker.easySend(getString(R.string.ga_action_member_resend), null)
                            ga4Helper.logEventResent()
                            // The flag is set before the request, so an interval-too-short error
                            // for this resend shows the server's reason in a dialog.
                            resendRequested = true
                            // The outcome comes back through the otpResponse or otpErrorState
                            // observers, not through this call.
                            viewModel.requestOtp(true)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // do nothing
                        }
                    }, index, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // LinkMovementMethod is set here because this view only gets a clickable span on the
            // expired path.
            verificationCodeSentTextView.movementMethod = LinkMovementMethod.getInstance()
            verificationCodeSentTextView.text = spannable
            deadlineText.visibility = View.INVISIBLE
        }
    }

    companion object
}
