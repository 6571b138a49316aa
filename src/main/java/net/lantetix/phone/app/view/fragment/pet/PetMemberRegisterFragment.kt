/*
 * A pet membership sign-up form that collects a name, phone number, last four ID characters and an
 * issuing store, and enables the next-step button only once all four are filled. Pressing the
 * button asks the view model for an OTP using the phone number alone. Observers registered in
 * onActivityCreated react to the result: a non-null petOtpBean opens the phone-verification
 * fragment with the current form values, errors show dialogs, and isLoading toggles the loading
 * dialog. Entry arguments prefill the fields, and onStart passes their store list to
 * getIssueStoreList. The store picker and the verification step then read the view model's
 * issueStoreInfo. onStart and onStop toggle the host container's top margin, and onDestroyView
 * detaches the listeners attached in onViewCreated.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetOtpBean
import net.lantetix.phone.app.model.data.bean.PetStoreBean
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.ServiceTermActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PetMemberRegisterFragment : PetFragmentBase() {

    /**
     * Every field is optional, and setText(null) on an EditText leaves it empty, so a default
     * instance opens a blank form.
     */
    @Parcelize
    class EntryArgs(
        val phone: String? = null,
        val name: String? = null,
        val idNumber: String? = null,
        val storeName: String? = null,
        val issueStoreList: List<PetStoreBean>? = null
    ) : Parcelable

    companion object {

        /**
         * The args are attached with applyArgs and read back in onCreate with getEntryArgs, so
         * they survive fragment recreation along with the arguments bundle.
         */
        fun newInstance(
            args: EntryArgs = EntryArgs()
        ): PetMemberRegisterFragment = PetMemberRegisterFragment()
            .applyArgs(args)
    }

    private lateinit var nameEditText: EditText

    private lateinit var phoneNumberEditText: EditText

    private lateinit var idEditText: EditText

    private lateinit var issueStoreEditText: EditText

    private lateinit var issueShopDescText: TextView

    private lateinit var nextStepButton: Button

    private lateinit var termsAnPrivacyText: TextView

    private val viewModel: IPetMemberRegisterViewModel by viewModel<PetMemberRegisterViewModel>()

    private val appData: IEtAppData by inject()

    /**
     * Assigned in onCreate, which the lifecycle runs before onViewCreated and onStart, the two
     * places that read it.
     */
    private lateinit var entryArgs: EntryArgs

    /**
     * Holds the most recently shown picker so onPause can dismiss it; each new picker replaces the
     * reference.
     */
    private var pickerDialog: NumberPickerDialog? = null

    /**
     * One watcher is shared by all four fields, so an edit to any of them recomputes the button
     * state from all of them.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // do nothing
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // The ID must be exactly 4 characters and not blank, so "123" disables the button and
            // four spaces also fail, while "1234" passes. No digit check is made. The store field
            // is normally filled by the picker, whose setText also lands here.
            nextStepButton.isEnabled = !nameEditText.text.toString().isBlank()
                    && !phoneNumberEditText.text.toString().isBlank()
                    && !idEditText.text.toString().isBlank()
                    && idEditText.text.length == 4
                    && !issueStoreEditText.text.isBlank()
        }

        override fun afterTextChanged(editable: Editable?) {
            // do nothing
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        entryArgs = arguments.getEntryArgs()
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_register))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Assumes the host is PetMemberLoginActivity; any other host makes this cast throw
        // ClassCastException.
        val activity = requireActivity() as PetMemberLoginActivity
        activity.title = ""
        activity.changeUiMode()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        // onActivityCreated runs after onViewCreated, so the views these callbacks read are
        // already initialized.
        viewModel.apply {
            isLoading.observeNonNull(viewLifecycleOwner) { isLoading ->
                showLoadingDialog(isLoading)
            }
            petOtpBean.observeNonNull(viewLifecycleOwner) { petOtpBean ->
                navigateToPhoneVerification(petOtpBean)
            }
            error.observeNonNull(viewLifecycleOwner) { error ->
                handleError(error)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_pet_member_register, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nameEditText = view.findViewById(R.id.name_edit_text)
        phoneNumberEditText = view.findViewById(R.id.number_edit_text)
        idEditText = view.findViewById(R.id.id_four_digits_edit_text)

        // Taps on the store field open the picker rather than editing text; the click flow is
        // collected in the view's lifecycle scope and ends with it.
        issueStoreEditText = view.findViewById<EditText>(R.id.issue_shop).also { shop ->
            shop.flowOfClick { showIssueStorePickerDialog() }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        nextStepButton = view.findViewById(R.id.next_step_btn)
        termsAnPrivacyText = view.findViewById(R.id.service_terms_description)

        // The store-details link is shown only when a non-blank URL is configured. Outside this
        // block issueShopDescText is never read, so leaving it unassigned is harmless.
        if (appData.apiList.webPetStoreDetails.isNotBlank()) {
            issueShopDescText = view.findViewById(R.id.issue_shop_description)
            issueShopDescText.visibility = View.VISIBLE
            issueShopDescText.flowOfClick {
                // open the pet store details page
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appData.apiList.webPetStoreDetails)))
            }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // The code is sent first; its answer (petOtpBean, or the interval error) opens the verification.
        nextStepButton.setOnClickListener {
            // Only the phone number goes to the request; the other fields are read later, when
            // navigateToPhoneVerification builds the next screen's arguments.
            viewModel.requestOtp(phoneNumberEditText.getOrEmpty())
        }
        // Watchers are attached before the prefill below, so setting entry values fires
        // onTextChanged and the button reflects them at once. This relies on nextStepButton
        // already being assigned, otherwise the watcher would throw
        // UninitializedPropertyAccessException.
        nameEditText.addTextChangedListener(textWatcher)
        phoneNumberEditText.addTextChangedListener(textWatcher)
        idEditText.addTextChangedListener(textWatcher)
        issueStoreEditText.addTextChangedListener(textWatcher)

        // set edit text from entryArgs
        nameEditText.setText(entryArgs.name)
        phoneNumberEditText.setText(entryArgs.phone)
        idEditText.setText(entryArgs.idNumber)
        issueStoreEditText.setText(entryArgs.storeName)

        // service terms and privacy
        termsAnPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        // Both labels are formatted into the description and then found again with indexOf, so the
        // spans follow wherever the translation places them.
        val serviceTerms = getString(R.string.member_service_terms)
        val privacyPolicy = getString(R.string.member_privacy_policy)
        val spannable =
            SpannableString(getString(R.string.member_register_service_and_term_description, serviceTerms, privacyPolicy))
        activity?.let { activity ->
            val serviceTermsIndex = spannable.indexOf(serviceTerms)
            if (serviceTermsIndex != -1) {
                val serviceTermsEndIndex = serviceTermsIndex + serviceTerms.length
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_verify_click_span)),
                    serviceTermsIndex,
                    serviceTermsEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Overriding updateDrawState with a no-op suppresses ClickableSpan's default link
                // colour and underline, so the colour comes only from the ForegroundColorSpan
                // above.
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            gotoServiceTermPage(false)
                        }

                        override fun updateDrawState(paint: TextPaint) {
                            // no-op
                        }
                    },
                    serviceTermsIndex,
                    serviceTermsEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Same span setup as the service-terms block, but for the privacy label; a tap opens the
        // privacy page instead.
        activity?.let { activity ->
            val privacyPolicyIndex = spannable.indexOf(privacyPolicy)
            if (privacyPolicyIndex != -1) {
                val privacyPolicyEndIndex = privacyPolicyIndex + privacyPolicy.length
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(activity, R.color.product_verify_click_span)),
                    privacyPolicyIndex,
                    privacyPolicyEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            gotoServiceTermPage(true)
                        }

                        override fun updateDrawState(paint: TextPaint) {
                            // no-op
                        }
                    },
                    privacyPolicyIndex,
                    privacyPolicyEndIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        termsAnPrivacyText.text = spannable
    }

    override fun onStart() {
        super.onStart()
        with(viewModel) {
            // Runs on every onStart, so returning to the fragment hands the entry store list to
            // the view model again.
            getIssueStoreList(entryArgs.issueStoreList)
        }

        // The container's top margin is removed while this fragment is started and restored to the
        // action bar height in onStop.
        setFrameTopMargin(false)
    }

    override fun onStop() {
        super.onStop()

        setFrameTopMargin(true)
    }

    override fun onPause() {
        super.onPause()

        // Dismissing on pause keeps the picker from outliving the visible fragment.
        pickerDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners and the spanned text are dropped with the view. The clickable spans capture
        // this fragment through gotoServiceTermPage, so clearing the text releases them.
        nextStepButton.setOnClickListener(null)
        nameEditText.removeTextChangedListener(textWatcher)
        phoneNumberEditText.removeTextChangedListener(textWatcher)
        idEditText.removeTextChangedListener(textWatcher)
        issueStoreEditText.removeTextChangedListener(textWatcher)
        termsAnPrivacyText.text = null
    }

    /**
     * A true value sets the margin to the action bar height and false sets it to 0. The cast
     * requires the container's layout params to be RelativeLayout.LayoutParams, and the method
     * does nothing without an activity or container.
     */
    private fun setFrameTopMargin(isSet: Boolean) {
        val activity: Activity = activity ?: return
        val frameContainerView: RelativeLayout? = activity.findViewById(R.id.frame_container)

        frameContainerView?.let { frameContainer ->
            val params = frameContainer.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = if (isSet) ThemeUtil.getActionBarHeight(activity) else 0
            frameContainer.layoutParams = params
        }
    }

    /**
     * petOtpBean is null when this is reached from the interval-too-short error. The store number
     * is found by matching the field text against store names, taking the first match. With stores
     * [("A", 1), ("B", 2)] and the field set to "B", storeNumber is 2. It is null if the list is
     * null or no name matches.
     */
    private fun navigateToPhoneVerification(petOtpBean: PetOtpBean? = null) {
        val petStoreList = viewModel.issueStoreInfo.value
        val storeName = issueStoreEditText.text?.toString()
        val storeNumber = petStoreList?.firstOrNull { it.name == storeName }?.number
        val phoneNumber = phoneNumberEditText.getOrEmpty()
        val name = nameEditText.getOrEmpty()
        val idNumberLastFour = idEditText.getOrEmpty()

        // Arguments are positional, so their order must match
        // PetPhoneVerificationFragment.EntryArgs.
        val entryArgs = PetPhoneVerificationFragment.EntryArgs(
            true,
            petOtpBean,
            phoneNumber,
            name,
            idNumberLastFour,
            storeName,
            storeNumber,
            petStoreList
        )

        val fragment: PetPhoneVerificationFragment = PetPhoneVerificationFragment.newInstance(entryArgs)
        this.navigateToFragment(fragment)
    }

    private fun handleError(error: Throwable) {
        when (error) {
            is MemberApiException.LogicFailException -> {
                // Logic failures are routed by messageCode; any code not listed falls through to a
                // plain error dialog.
                when (error.messageCode) {
                    "Ly_otp_sms_interval_too_short" -> {
                        // A code was sent too recently, so the form moves on to verification
                        // without a new OTP bean instead of failing.
                        navigateToPhoneVerification()
                    }
                    "Ly_otp_sms_too_much" -> {
                        // The error dialog is given a RegisterToLoginAction built from this
                        // fragment.
                        showErrorDialog(error.message, RegisterToLoginAction(this))
                    }
                    "Ly_member_phone_account_used" -> {
                        // The phone is already registered, so the dialog offers to go to login
                        // with the typed phone number. Any dialog already open is dismissed first,
                        // so only one is shown at a time.
                        val context: Context = context ?: return

                        alertDialog?.dismiss()

                        alertDialog = EtDialogManager.CommonAlertDialog()
                            .apply {
                                setMessage(error.message)
                                setButtonTexts(
                                    getString(R.string.pet_member_go_to_login),
                                    getString(R.string.dlg_btn_cancel),
                                    null
                                )
                                setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                                    override fun onClickPositive(dialog: DialogInterface, which: Int) {
                                        val fragment: PetMemberLoginFragment = PetMemberLoginFragment.newInstance(
                                            PetMemberLoginFragment.EntryArgs(
                                                phoneNumberEditText.getOrEmpty()
                                            )
                                        )
                                        this@PetMemberRegisterFragment.navigateToFragment(fragment)
                                    }

                                    override fun onClickNegative(dialog: DialogInterface, which: Int) {
                                        // do nothing
                                    }

                                    override fun onClickNeutral(dialog: DialogInterface, which: Int) {
                                        // do nothing
                                    }
                                })
                            }
                            .create(context)
                            .also(AlertDialog::show)
                    }
                    else -> {
                        showErrorDialog(error.message)
                    }
                }
            }

            else -> {
                // Non-API errors are logged and then shown with their message.
                Log.d(logTag, error.toString())

                showErrorDialog(error.message)
            }
        }
    }

    private fun gotoServiceTermPage(isPrivacy: Boolean) {
        val activity: Activity = activity ?: return

        // isPrivacy selects both the URL and the analytics screen name, keeping the two consistent
        // for each link.
        val url: String = if (isPrivacy) {
            appData.apiList.webPetClausePrivacy
        } else {
            appData.apiList.webPetClauseMember
        }

        val gaScreenName: String = if (isPrivacy) {
            getString(R.string.ga_screen_pet_privacy)
        } else {
            getString(R.string.ga_screen_pet_term)
        }

        activity.startActivity(
            ServiceTermActivity.newIntent(
                activity,
                isPrivacy,
                false,
                url,
                gaScreenName,
                "hit_pet_member_page"
            )
        )
    }

    /**
     * The picker opens only when issueStoreInfo holds a non-empty list; otherwise a tap on the
     * store field does nothing.
     */
    internal fun showIssueStorePickerDialog() {
        val activity = activity ?: return
        val storesInfo: List<PetStoreBean>? = viewModel.issueStoreInfo.value?.takeIf { it.isNotEmpty() }

        if (storesInfo != null) {
            val pickerList = storesInfo.map { it.name }
            // The current field text preselects its store. With stores [A, B, C] and the field set
            // to "B", the config is 0..2 with initial value 1. An unknown or empty text gives -1,
            // which starts the picker at 0.
            val selectedIndex = pickerList.indexOf(issueStoreEditText.text?.toString())
            val initialValue = if (selectedIndex == -1) 0 else selectedIndex
            val config: NumberPickerDialog.PickerConfig = NumberPickerDialog.PickerConfig(
                0,
                storesInfo.lastIndex,
                initialValue,
                pickerList
            )

            val pickerDialog = PickerDialogFactory.createNumberDialog(activity, config1 = config).apply {
                onNumberSetListener = (object : NumberPickerDialog.OnNumberSetListener {
                    override fun onNumberSet(pos: Int, value: Int) {
                        // selectedIndex is captured when the dialog opens, so re-picking the same
                        // store is ignored. When the field was empty, selectedIndex is -1, so even
                        // position 0 is applied.
                        if (selectedIndex == pos) {
                            return
                        }

                        // getOrNull ignores an out-of-range position. The name is taken as
                        // PetStoreBean's second component, and setting it fires the watcher, which
                        // re-evaluates the button.
                        val selectedStore: PetStoreBean? = storesInfo.getOrNull(pos)
                        selectedStore?.let { (_, name) ->
                            issueStoreEditText.setText(name)
                        }

                        Log.d(logTag, "[showIssueStorePickerDialog] picked result pos: $pos, number: ${selectedStore?.number}, name: ${selectedStore?.name}")
                    }
                })
                show()
            }

            // Kept so onPause can dismiss the dialog.
            this.pickerDialog = pickerDialog
        }
    }
}
