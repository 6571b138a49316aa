/*
 * Collects a phone number and calling region for a member flow, asks the view model for a one-time
 * password and moves on to the verification page. onCreate reads the navigation arguments, builds
 * the view model with them and starts the region-code request. onViewCreated binds views, builds
 * the clickable terms and privacy text and subscribes to the view model's LiveData. A region list
 * opens a picker, a region change updates the label and the button, an OTP response navigates, and
 * OTP errors pick a dialog or an exit by error code. The opt-in is required because getKoinScope
 * is a Koin internal API.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment.member

import org.koin.core.annotation.KoinInternalApi

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.PhoneHadBeenVerifiedDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneInputHelper
import net.lantetix.phone.utils.ContactLauncher
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Keeps at most one dialog in errorDialog: the region picker and every error dialog dismiss
 * whatever is stored there before showing themselves.
 */
class PhoneInputFragment : Fragment() {

    private lateinit var navController: NavController
    /**
     * Declared internal rather than private, so other code in the same module can read it.
     */
    internal lateinit var memberPhoneInputViewModel: IMemberPhoneInputViewModel
    private lateinit var regionText: TextView
    internal lateinit var numberEditText: EditText
    private lateinit var verificationBtn: Button
    private lateinit var progressDialog: AlertDialog
    /**
     * Set once in onCreate and read again in onCreateView, onViewCreated and
     * navigateToVerification.
     */
    private lateinit var memberEntry: MemberEntry.PhoneInputPage
    private var serviceTermsText: TextView? = null
    private var loginText: TextView? = null
    private var backLoginView: View? = null
    /**
     * Holds whichever picker or error dialog was shown last, so the next one can replace it and
     * onDestroyView can dismiss it.
     */
    private var errorDialog: android.app.AlertDialog? = null

    private val logTag: String = PhoneInputFragment::class.java.simpleName
    /**
     * Created on first use, which is the screen log in onCreate.
     */
    internal val ga4Helper by lazy { Ga4PhoneInputHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments are replaced with an empty Bundle so the generated args parser always
        // receives a bundle.
        val safeArgs = PhoneInputFragmentArgs.fromBundle(arguments ?: Bundle())
        // Any entry that is not a PhoneInputPage, including null, falls back to a page built from
        // fixed values.
        memberEntry = safeArgs.memberEntry as? MemberEntry.PhoneInputPage
                ?: MemberEntry.PhoneInputPage(false, 2, false, true, false)
        // The whole args object goes to the view model through Koin parameters, and the result is
        // kept only as the interface type.
        memberPhoneInputViewModel =
            getViewModel<MemberPhoneInputViewModel>(parameters = { parametersOf(safeArgs) })
        // Runs once per fragment creation, before any view exists; the list arrives later through
        // regionCodeList, which onViewCreated observes.
        memberPhoneInputViewModel.requestRegionCode()

        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_member_phone_input))
        ga4Helper.logScreenPhoneInput(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The dark layout is used when the entry asks for dark UI or when entryType is 2, whatever
        // useDarkUi says.
        val layoutId = if (memberEntry.useDarkUi || memberEntry.entryType == 2) {
            R.layout.fragment_phone_input_dark
        } else {
            R.layout.fragment_phone_input
        }
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Dismisses dialogs so none outlives the view, and drops listeners so the old views keep no
     * references to this fragment after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.dismiss()
        errorDialog?.dismiss()
        numberEditText.removeTextChangedListener(numberEditWatcher)
        regionText.setOnClickListener(null)
        verificationBtn.setOnClickListener(null)
        serviceTermsText?.setOnClickListener(null)
        loginText?.setOnClickListener(null)
        backLoginView?.setOnClickListener(null)
    }

    /**
     * The whole setup runs only while attached to an activity; both branches return Unit. A member
     * page hit is sent each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = activity?.let { activity ->
        HitPvApiModel(logTag).hitMemberPage()
        navController = Navigation.findNavController(view)

        regionText = view.findViewById<TextView>(R.id.region_pick).apply {
            // Each clickable view gets its own PhoneInputClickListener with a distinct integer: 0
            // here, then 1 for the verify button, 2 for the login text and 3 for the back view.
            setOnClickListener(PhoneInputClickListener(this@PhoneInputFragment, 0))
        }

        numberEditText = view.findViewById<EditText>(R.id.number_edit_text).apply {
            addTextChangedListener(numberEditWatcher)
        }

        verificationBtn = view.findViewById<Button>(R.id.verify_btn).apply {
            // Starts disabled; only updateVerifyButtonState enables it, once the view model
            // accepts the entered number.
            isEnabled = false
            setOnClickListener(PhoneInputClickListener(this@PhoneInputFragment, 1))
        }

        serviceTermsText = view.findViewById(R.id.service_terms_and_privacy)

        // Safe calls let the inflated layout leave out this view, and the same holds for
        // back_login and the terms text.
        loginText = view.findViewById<TextView>(R.id.login_text)?.apply {
            setOnClickListener(PhoneInputClickListener(this@PhoneInputFragment, 2))
        }


        ((activity as? IActivityListenerGetter)?.iActionBar)?.setTitle(
            getString(R.string.member_input_number)
        )

        backLoginView = view.findViewById<View>(R.id.back_login)?.apply {
            setOnClickListener(PhoneInputClickListener(this@PhoneInputFragment, 3))
            // Shown or hidden from the entry's showBackButton flag.
            setVisible(memberEntry.showBackButton)
        }

        // Formats one sentence holding both titles, then colors each title and makes it clickable
        // at its first occurrence. If a title is not found, indexOf gives -1 and that part stays
        // plain text. For example, if termTxt "Terms" starts at index 9, the span covers 9 to 14.
        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
        serviceTermsText?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            val termTxt = getString(R.string.member_service_terms)
            val privacyTxt = getString(R.string.member_privacy_policy)
            val longString = getString(
                R.string.member_privacy_and_terms,
                termTxt,
                privacyTxt
            )

            val spannableString = SpannableString(longString)

            // apiList is captured here and its URLs are read only when a span is tapped.
            val etAppData = getKoinScope().get<IEtAppData>()
            val apiList = etAppData.apiList

            getActivity()?.let { activity ->
                val termIndex = spannableString.indexOf(termTxt)
                if (termIndex != -1) {
                    val endIndex = termIndex + termTxt.length
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.product_verify_click_span)
                        ), termIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // A tap logs both analytics events and opens the terms page with the member
                    // clause URL. The privacy span does the same but passes true as the first
                    // flag.
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(v: View) {
                            GATracker.easySend(getString(R.string.ga_action_member_service_terms))
                            ga4Helper.logEventTerms()
                            navController.navigate(
                                PhoneInputFragmentDirections
                                    .actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
                                        false,
                                        false,
                                        apiList.webClauseMemberUrl
                                    )
                            )
                        }

                        // Left empty so the default link styling is not applied; the
                        // ForegroundColorSpan above supplies the color.
                        override fun updateDrawState(ds: TextPaint) {
                            // Do nothing.
                        }
                    }, termIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            getActivity()?.let { activity ->
                val privacyIndex = spannableString.indexOf(privacyTxt)
                if (privacyIndex != -1) {
                    val endIndex = privacyIndex + privacyTxt.length
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(activity, R.color.product_verify_click_span)
                        ), privacyIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(object : ClickableSpan() {
                        override fun onClick(v: View) {
                            GATracker.easySend(getString(R.string.ga_action_member_privacy_policy))
                            ga4Helper.logEventPrivacy()
                            navController.navigate(
                                PhoneInputFragmentDirections
                                    .actionPhoneInputFragmentToServiceTermsAndPrivacyFragment(
                                        true,
                                        false,
                                        apiList.webClausePrivacyUrl
                                    )
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Do nothing.
                        }
                    }, privacyIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }

            // Assigned after both spans are attached, so the view shows the finished text.
            text = spannableString
        }

        // Outside taps cannot close the dialog; it is shown and hidden only through loadingState
        // below.
        progressDialog = EtProgressDialog
            .newSimple(view.context, R.string.progress_loading2)
            .create()
            .apply {
                this.setCanceledOnTouchOutside(false)
            }

        // All observers use viewLifecycleOwner, so they stop with the view and are registered
        // again when the view is recreated.
        memberPhoneInputViewModel.regionCodeList.observeNonNull(viewLifecycleOwner) { list ->
            showRegionDialog(list)
        }

        memberPhoneInputViewModel.regionCode.observeNonNull(viewLifecycleOwner) {
            onRegionCodeChanged(it)
        }

        memberPhoneInputViewModel.otpResponse.observeNonNull(viewLifecycleOwner) {
            navigateToVerification(it)
        }

        memberPhoneInputViewModel.otpErrorState.observeNonNull(viewLifecycleOwner) { throwable ->
            onGetOtpErrorState(throwable)
        }

        // Uses plain observe, and the setLoadingState extension turns each value into showing or
        // hiding the progress dialog.
        memberPhoneInputViewModel.loadingState.observe(
            viewLifecycleOwner, Observer(progressDialog::setLoadingState)
        )

        Unit
    } ?: Unit

    /**
     * Chooses how the screen reacts to a failed OTP request, first by exception type and then, for
     * logic failures, by the server's message code.
     */
    private fun onGetOtpErrorState(e: Throwable) {
        when (e) {
            is MemberApiException.AuthFailException -> {
                // An authorization failure shows the message and closes the whole activity.
                activity?.showToast(e.message)
                activity?.finish()
            }
            is MemberApiException.LogicFailException -> {
                when (val errCode = e.messageCode) {
                    // Too many SMS requests: once the error dialog is clicked, the screen goes
                    // back up the graph, or finishes the activity if there is nothing to go up to.
                    LY_OTP_SMS_TOO_MUCH ->
                        showErrorDialog(e.message) {
                            // navigate back
                            if (!navController.navigateUp()) {
                                activity?.finish()
                            }
                        }
                    LY_OTP_SMS_INTERVAL_TOO_SHORT -> {
                        // Too short an interval still opens the verification page, but with a null
                        // OtpBean.
                        navigateToVerification(null)
                    }
                    LY_MEMBER_PHONE_ACCOUNT_USED -> {
                        // Returns silently when detached; otherwise it replaces any stored dialog
                        // with one that either opens contact support or clears the number.
                        val context = activity ?: return
                        errorDialog?.dismiss()

                        PhoneHadBeenVerifiedDialog().create(
                            context,
                            object : EtDialogManager.IDlgClickListener3 {
                                override fun onClickPositive(dialog: DialogInterface?, which: Int) {
                                    activity?.let { ContactLauncher.contactUs(it) }
                                }

                                override fun onClickNegative(dialog: DialogInterface?, which: Int) {
                                    // Clearing the text triggers numberEditWatcher, which checks
                                    // the verify button again.
                                    numberEditText.setText(null)
                                }

                                override fun onClickNeutral(dialog: DialogInterface?, which: Int) {}
                            }
                        ).also { dialog ->
                            dialog.show()
                            errorDialog = dialog
                        }
                    }
                    else -> {
                        // Display the error message returned from the api.
                        showErrorDialog(e.message, onClick = null)
                    }
                }
            }
            is MemberApiException.EmptyInfoException -> {
                // Empty-info errors show their own message; any other throwable shows the dialog
                // with a null message.
                showErrorDialog(e.message, null)
            }
            else -> {
                showErrorDialog(message = null, onClick = null)
            }
        }
    }

    /**
     * Opens a number picker over the region list, with the current region preselected.
     */
    private fun showRegionDialog(regionCodeList: List<RegionCodeBean>) {
        errorDialog?.dismiss()
        val context = activity ?: return
        // Gives -1 when no region is selected yet or the current one is not in this list, and that
        // value goes to the picker unchanged.
        val selectedIndex = regionCodeList.indexOf(memberPhoneInputViewModel.regionCode.value)

        PickerDialogFactory.createNumberDialog(
            context,
            R.style.EtMemberDialogTheme,
            PickerDialogFactory.NumberPickerDialog.PickerConfig(
                minValue = 0,
                maxValue = regionCodeList.size - 1,
                defaultValue = selectedIndex,
                displayValues = regionCodeList.mapTo(ArrayList()) {
                    // Picker positions 0 to size-1 map one-to-one onto list entries, each shown as
                    // country plus calling code.
                    getString(R.string.member_phone_region, it.country, it.countryCallingCode)
                }
            )
        ).apply {
            onNumberSetListener = (object : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {
                // Only the first picker value is used, as an index into the list. The view model
                // then updates regionCode, which reaches onRegionCodeChanged.
                override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                    memberPhoneInputViewModel.onRegionCodeSelected(
                        regionCodeList[pickerValue1]
                    )
                }
            })
            show()
            errorDialog = this
        }
    }

    /**
     * Updates the region label and checks the verify button again whenever the selected region
     * changes.
     */
    private fun onRegionCodeChanged(bean: RegionCodeBean) {
        regionText.text =
            getString(R.string.member_phone_region, bean.country, bean.countryCallingCode)
        updateVerifyButtonState()
    }

    /**
     * Pops back to memberLoginFragment and keeps it on the stack; if it is not in the back stack,
     * nothing changes and an error is logged.
     */
    fun navigateBackToMemberLogin() {
        val success = navController.popBackStack(R.id.memberLoginFragment, false)
        if (!success) {
            EtLog.e(logTag, "[backToMemberLoginFragment] memberLoginFragment not found")
        }
    }

    private fun navigateToVerification(bean: OtpBean?) {
        // Without a selected region there is nothing to send, so the call does nothing.
        val regionCodeBean = memberPhoneInputViewModel.regionCode.value ?: return
        val phoneNumber = numberEditText.text.toString()
        // Phone verification is requested only for entryType 4.
        val requestVerifyPhone = memberEntry.entryType == ENTRY_TYPE_FROM_REGISTER

        navController.navigate(
            PhoneInputFragmentDirections
                .actionPhoneInputFragmentToPhoneVerificationFragment(
                MemberEntry.PhoneVerificationPage(
                    useDarkUi = memberEntry.useDarkUi,
                    entryType = memberEntry.entryType,
                    requestOtpForRegister = memberEntry.requestOtpForRegister,
                    requestVerifyPhone = requestVerifyPhone
                ), phoneNumber, regionCodeBean.countryCode, regionCodeBean.countryCallingCode
            ).setOtpBean(bean)
        )
    }

    /**
     * Declared as a property, so it already exists when onViewCreated registers it; every text
     * change checks the button again.
     */
    private val numberEditWatcher = object : TextWatcher {
        override fun onTextChanged(phone: CharSequence?, start: Int, before: Int, count: Int) {
            updateVerifyButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * The button state follows the view model's format check of the raw text, so it updates on
     * each keystroke and on each region change.
     */
    private fun updateVerifyButtonState() {
        verificationBtn.isEnabled =
            memberPhoneInputViewModel.checkPhoneNumberFormat(numberEditText.text.toString())
    }

    /**
     * Returns null when no context is available and nothing is shown; otherwise it replaces the
     * stored dialog. The optional callback runs on the dialog's click.
     */
    private fun showErrorDialog(message: String?, onClick: (() -> Unit)?) = context?.let { ctx ->
        errorDialog?.dismiss()
        ErrorMessageDialog(message).apply {
            onClickListener = onClick
        }.create(ctx).apply {
            show()
            errorDialog = this
        }
        Unit
    }
}

/**
 * Entry type that turns on requestVerifyPhone in navigateToVerification.
 */
private const val ENTRY_TYPE_FROM_REGISTER = 4

/**
 * Server message codes compared against MemberApiException.LogicFailException.messageCode in
 * onGetOtpErrorState.
 */
private const val LY_OTP_SMS_TOO_MUCH = "Ly_otp_sms_too_much"
private const val LY_OTP_SMS_INTERVAL_TOO_SHORT = "Ly_otp_sms_interval_too_short"
private const val LY_MEMBER_PHONE_ACCOUNT_USED = "Ly_member_phone_account_used"
