/*
 * Drives the member login screen. It builds a login view model from the hosting activity's intent
 * extras, wires the views to click listeners and a shared text watcher, and reacts to the view
 * model's LiveData. Region codes arrive as a list that is shown in a number picker; the picked
 * entry goes back to the view model, whose selected code then updates the label. A successful
 * login starts bookmark sync and task requests, and once bookmarks report synced the activity
 * either finishes or asks for phone verification. The picker and error dialogs share
 * currentDialog, and each one dismisses the previous dialog before replacing it.
 */
package net.lantetix.phone.app.view.fragment.member

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import net.lantetix.module.common.extensions.clearAutofillHints
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.navigation.MemberEntry
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.kotlin.extension.setLoadingState
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberLoginHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MemberLoginFragment : Fragment() {

    /**
     * The class simple name, passed to HitPvApiModel when the page view is recorded in
     * onViewCreated.
     */
    private val logTag = MemberLoginFragment::class.java.simpleName
    internal lateinit var loginViewModel: IMemberLoginViewModel
    private lateinit var loginBtn: Button
    private lateinit var registerText: TextView
    private lateinit var forgetPwdText: TextView
    private lateinit var skipLoginText: TextView
    internal lateinit var accountEditText: EditText
    internal lateinit var passwordEditText: EditText
    private lateinit var regionCodeText: TextView
    private lateinit var regionCodeArrowImage: ImageView
    /**
     * Built in onViewCreated and dismissed in onDestroyView; its shown state follows loadingState
     * through setLoadingState.
     */
    private lateinit var progressDialog: AlertDialog

    /**
     * Assigned in onViewCreated from the inflated view. ForgetPwdDialogListener and the
     * verification dialog both navigate through it, so it must not be read before the view is
     * created.
     */
    lateinit var navController: NavController

    /**
     * Holds the last picker or error dialog that was shown, so that a newer one can dismiss it
     * first and onDestroyView can close it along with the view.
     */
    internal var currentDialog: android.app.AlertDialog? = null

    /**
     * Created on first use, which in onCreate happens only when the args allow a GA4 screen log.
     */
    internal val ga4Helper: Ga4MemberLoginHelper by lazy { Ga4MemberLoginHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // Arguments are read from the activity intent, not from the fragment's own arguments. A
        // missing extras bundle falls back to Bundle.EMPTY, so fromBundle reads an empty bundle
        // instead of receiving null.
        val args: MemberLoginFragmentArgs =
            MemberLoginFragmentArgs.fromBundle(activity.intent.extras ?: Bundle.EMPTY)
        // Koin supplies the view model and passes args as its construction parameter.
        loginViewModel = getViewModel<MemberLoginViewModel> { parametersOf(args) }
        // Registering the view model with the fragment lifecycle lets it react to lifecycle events
        // itself.
        lifecycle.addObserver(loginViewModel)
        // This runs before any view exists. The regionCodeList observer attached in onViewCreated
        // still gets the result, because LiveData delivers its latest value to a newly added
        // observer.
        loginViewModel.requestRegionCode()
        GATracker.setCurrentScreen(activity, getString(R.string.ga_screen_member_login))
        if (args.canSendGa4Screen) {
            ga4Helper.logScreenMemberLogin(activity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_member_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // progressDialog, the click listeners and the watcher were all set in onViewCreated, so
        // they are released here together with the view.
        progressDialog.dismiss()
        currentDialog?.dismiss()
        loginBtn.setOnClickListener(null)
        registerText.setOnClickListener(null)
        forgetPwdText.setOnClickListener(null)
        skipLoginText.setOnClickListener(null)
        regionCodeText.setOnClickListener(null)
        // Both fields share one watcher instance, so removing textWatcher from each field undoes
        // both registrations.
        accountEditText.removeTextChangedListener(textWatcher)
        passwordEditText.removeTextChangedListener(textWatcher)
    }

    override fun onStart() {
        super.onStart()
        // setAutofillHints exists only from API 26, hence the version check. Hints are set on
        // every start and cleared again in onStop.
        if (EtEnvironment.isAtLeastVersionO) {
            accountEditText.setAutofillHints(View.AUTOFILL_HINT_PHONE, View.AUTOFILL_HINT_EMAIL_ADDRESS)
            passwordEditText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        }
    }

    override fun onStop() {
        // Runs before super.onStop and undoes the hints that onStart set.
        accountEditText.clearAutofillHints()
        passwordEditText.clearAutofillHints()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The provider inflates nothing itself. It only answers selection of an item with id
        // login_btn, which runs the view model's developer quick login.
        setUpOptionMenu(requireActivity(), object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // nth we do
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == R.id.login_btn) {
                    loginViewModel.quickLoginForDev()
                    true
                } else {
                    false
                }
            }
        })

        //PV
        HitPvApiModel(logTag).hitMemberPage()

        // Must be assigned before any click listener or observer can navigate, because
        // navController is lateinit.
        navController = Navigation.findNavController(view)
        loginBtn = view.findViewById(R.id.login_btn)
        registerText = view.findViewById(R.id.register_now)
        forgetPwdText = view.findViewById(R.id.forget_password)
        accountEditText = view.findViewById(R.id.account_edit_text)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        skipLoginText = view.findViewById(R.id.skip_login)
        regionCodeText = view.findViewById(R.id.region_code)
        regionCodeArrowImage = view.findViewById(R.id.down_arrow)

        // The second argument selects which click action the listener runs.
        loginBtn.setOnClickListener(MemberLoginClickListener(this, 0))
        registerText.setOnClickListener(MemberLoginClickListener(this, 1))
        forgetPwdText.setOnClickListener(MemberLoginClickListener(this, 2))
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(null)
        // One listener instance is shared by the region label and its arrow, so both run the same
        // action.
        val regionCodeClickListener = MemberLoginClickListener(this, 3)
        regionCodeText.setOnClickListener(regionCodeClickListener)
        regionCodeArrowImage.setOnClickListener(regionCodeClickListener)
        skipLoginText.setOnClickListener(MemberLoginClickListener(this, 4))

        accountEditText.addTextChangedListener(textWatcher)
        passwordEditText.addTextChangedListener(textWatcher)
        progressDialog = EtProgressDialog.newSimple(view.context, R.string.progress_loading2).create()
        // Taps outside the dialog cannot hide it while loading is shown.
        progressDialog.setCanceledOnTouchOutside(false)
        // Each non-null list replaces any open dialog with a number picker over the indices 0 to
        // size-1, preselecting the current region. For example, with three codes and the current
        // one second, the config is (0, 2, 1, labels). If the current code is not in the list,
        // indexOf gives -1, and that value is passed as the selection.
        loginViewModel.regionCodeList.observe(viewLifecycleOwner) { list ->
            list?.let {
                currentDialog?.dismiss()
                activity?.let { hostActivity ->
                    val selected = list.indexOf(loginViewModel.regionCode.value)
                    val maxValue = list.size - 1
                    val pickerValues = list.map { code ->
                        getString(R.string.member_phone_region, code.country, code.countryCallingCode)
                    }
                    val config = NumberPickerDialog.PickerConfig(0, maxValue, selected, pickerValues)
                    val dialog = PickerDialogFactory.createNumberDialog(hostActivity, R.style.EtMemberDialogTheme, config)
                    dialog.onNumberSetListener = (object : NumberPickerDialog.OnNumberSetListener {
                        // pickerValue1 is used as an index into the same list the picker was built
                        // from; pickerValue2 is not used.
                        override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
                            loginViewModel.onRegionCodeSelected(list[pickerValue1] as RegionCodeBean)
                        }
                    })
                    dialog.show()
                    currentDialog = dialog
                }
            }
        }
        // Fires for the initial region and for each picker selection, and writes the country and
        // calling code into the label.
        loginViewModel.regionCode.observe(viewLifecycleOwner) { result ->
            result?.let {
                regionCodeText.text = getString(R.string.member_phone_region, it.country, it.countryCallingCode)
            }
        }
        // On success this sends the GA event, shows a toast, starts bookmark sync and member-task
        // requests, and sets the activity result to OK without finishing. Finishing waits for
        // bookmarkSync.
        loginViewModel.loginSuccess.observe(viewLifecycleOwner) {
            it?.let { loginResult ->
                GATracker.easySend(getString(R.string.ga_action_member_login_success), getString(R.string.ga_label_login_et))
                activity?.showToast(R.string.member_login_success)
                loginViewModel.syncBookmarks()
                loginViewModel.requestMemberTasks()
                activity?.setResult(Activity.RESULT_OK)
            }
        }
        // AuthFailException shows a toast and then finishes the activity. The three other named
        // member exceptions show their message in the error dialog, and any other error shows the
        // dialog with a null message.
        loginViewModel.loginErrorState.observe(viewLifecycleOwner) {
            it?.let { error ->
                when (error) {
                    is MemberApiException.AuthFailException -> {
                        activity?.showToast(error.message)
                        activity?.finish()
                    }
                    is MemberApiException.InsufficientMemberInfoException,
                    is MemberApiException.LogicFailException -> {
                        showErrorDialog(error.message)
                    }
                    is MemberApiException.EmptyInfoException -> {
                        error.message
                        showErrorDialog(error.message)
                    }
                    else -> {
                        error.toString()
                        showErrorDialog(null)
                    }
                }
            }
        }
        loginViewModel.loadingState.observe(viewLifecycleOwner) {
            it?.let { state ->
                progressDialog.setLoadingState(state)
            }
        }
        // Acts only when bookmarkSync is true and a login result is already present. If the result
        // needs phone verification, a dialog offers phone input or finishing; otherwise the
        // activity finishes at once.
        loginViewModel.bookmarkSync.observe(viewLifecycleOwner) {
            if (it == true) {
                loginViewModel.loginSuccess.value?.let { loginBean ->
                    if (loginBean.isPhoneVerificationInNeed) {
                        // This verification dialog is not stored in currentDialog, so
                        // onDestroyView does not dismiss it.
                        val dialog = EtDialogManager.CommonAlertDialog()
                        dialog.setTitle(getString(R.string.member_login_verify_dialog_title))
                        dialog.setMessage(getString(R.string.member_login_verify_dialog_message))
                        dialog.setButtonTexts(
                                getString(R.string.member_login_verify_dialog_positive),
                                getString(R.string.dlg_btn_later),
                                null
                        )
                        dialog.setDlgClickListener(object : EtDialogManager.IDlgClickListener3 {
                            override fun onClickNegative(dialog: DialogInterface?, which: Int) {
                                // The "later" button skips verification and closes the login
                                // activity, whose result was already set to OK on success.
                                activity?.finish()
                            }

                            override fun onClickPositive(dialog: DialogInterface?, which: Int) {
                                MemberLoginFragmentDirections.actionMemberLoginFragmentToPhoneInputFragment(
                                        MemberEntry.PhoneInputPage(false, 4, false, true, false)
                                ).let {
                                    navController.navigate(it)
                                }
                            }

                            override fun onClickNeutral(dialog: DialogInterface?, which: Int) {
                            }
                        })
                        dialog.create(activity).show()
                    } else {
                        activity?.finish()
                    }
                }
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Enables login only when both fields hold non-blank text; for example, an account of
        // three spaces keeps the button disabled. Both fields are read on every change, so either
        // field triggers the same check.
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            loginBtn.isEnabled = !accountEditText.text.toString().isBlank()
                    && !passwordEditText.text.toString().isBlank()
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it replaces any tracked dialog with
     * a new error dialog, and a null message is passed straight to ErrorMessageDialog.
     */
    private fun showErrorDialog(message: String?) = context?.let {
        currentDialog?.dismiss()
        val dlg = ErrorMessageDialog(message).create(it)
        dlg.show()
        currentDialog = dlg
    }

}
