/*
 * Hosts the member registration form, with password, confirmation, sex and birthday fields and a
 * finish button. onCreate gets the view model from Koin using the fragment arguments.
 * onViewCreated binds the views, sets one shared click listener on three of them, and observes the
 * view model's success, loading and error streams. The picker listeners write the user's choices
 * back through the internal fields, so the views and viewModel must be set before any click
 * arrives. A successful registration or an auth failure shows a toast and closes the activity, and
 * other failures show one error dialog.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import java.util.Calendar
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXRegisterBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IMemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.helper.PasswordCheckHelper
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberInfoHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import net.lantetix.phone.kotlin.extension.setLoadingState

class MemberInfoFragment : Fragment() {

  /**
   * The class's simple name, or an empty string if it has none; it tags the page-view hit sent in
   * onViewCreated.
   */
  private val logTag = MemberInfoFragment::class.simpleName.orEmpty()

  /**
   * Created on first use, which is when onCreate logs the register screen.
   */
  internal val ga4Helper: Ga4MemberInfoHelper by lazy { Ga4MemberInfoHelper() }

  internal lateinit var passwordEditText: MemberPasswordEditText
  internal lateinit var passwordConfirmEditText: MemberPasswordEditText
  internal lateinit var sexesText: TextView
  internal lateinit var birthdayText: TextView
  private lateinit var verifyBtn: Button
  private lateinit var progressDialog: AlertDialog
  internal lateinit var viewModel: IMemberInfoViewModel

  internal val birthdayCalendar: Calendar = Calendar.getInstance()
  /**
   * Holds at most one error dialog: showErrorDialog replaces it and onDestroyView dismisses it.
   */
  internal var errorDialog: android.app.AlertDialog? = null
  /**
   * Stays null until onViewCreated, and also when no context is attached; onDestroyView releases
   * it.
   */
  private var passwordCheckHelper: PasswordCheckHelper? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // If there are no arguments, an empty Bundle is passed so fromBundle always gets a non-null
    // value.
    val bundle = arguments ?: Bundle()

    // Koin builds MemberInfoViewModel with the parsed arguments as its definition parameter, and
    // the fragment uses it only through IMemberInfoViewModel.
    viewModel = getViewModel<MemberInfoViewModel>(
            parameters = { parametersOf(MemberInfoFragmentArgs.fromBundle(bundle)) }
    )

    GATracker.setCurrentScreen(
      requireActivity(),
      getString(R.string.ga_screen_member_register)
    )

    ga4Helper.logScreenRegister(requireActivity())
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_member_info, container, false)
  }

  override fun onDestroyView() {
    viewModel.registerSuccess.removeObservers(this)
    viewModel.loadingState.removeObservers(this)
    viewModel.registerErrorState.removeObservers(this)

    // progressDialog is lateinit and is assigned in onViewCreated, so this line needs that method
    // to have run.
    progressDialog.dismiss()
    errorDialog?.dismiss()
    passwordCheckHelper?.release()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // This runs on every view creation, so coming back from the back stack sends another page hit.
    HitPvApiModel(logTag).hitMemberPage()

    passwordEditText = view.findViewById(R.id.password_edit_text)
    passwordConfirmEditText = view.findViewById(R.id.password_confirmation_edit_text)
    sexesText = view.findViewById(R.id.sexes_text)
    birthdayText = view.findViewById(R.id.birthday_text)
    verifyBtn = view.findViewById(R.id.verify_btn)
    verifyBtn.setText(R.string.member_finish_registration)

    progressDialog = EtProgressDialog.newSimple(view.context, R.string.progress_loading2)
            .create()
    // A touch outside the dialog does not cancel it while loading is shown.
    progressDialog.setCanceledOnTouchOutside(false)
    // The title is set only when the host activity implements IActivityListenerGetter; otherwise
    // this is skipped.
    val listener = activity as? IActivityListenerGetter
    listener?.iActionBar?.setTitle(getString(R.string.member_set_register_password))

    // the index selects which click handler the shared listener runs
    sexesText.setOnClickListener(MemberInfoClickListener(this, 0))
    birthdayText.setOnClickListener(MemberInfoClickListener(this, 1))
    verifyBtn.setOnClickListener(MemberInfoClickListener(this, 2))


    // A null bean is ignored. A non-null bean means registration finished, so a toast is shown and
    // the host activity closes.
    viewModel.registerSuccess.observe(viewLifecycleOwner, { registerSuccess: MemberXRegisterBean? ->
      if (registerSuccess != null) {
        activity?.showToast(getString(R.string.member_register_success))
        activity?.finish()
      }
    })

    // Each emitted loading value is passed to the progress dialog through setLoadingState.
    viewModel.loadingState.observe(viewLifecycleOwner) { progressDialog.setLoadingState(it) }

    // Null errors are ignored. AuthFailException shows its message as a toast and closes the
    // activity. LogicFailException and EmptyInfoException show their message in the dialog, and
    // any other throwable opens the dialog with a null message.
    viewModel.registerErrorState.observe(viewLifecycleOwner, { e: Throwable? ->
      if (e != null) {
        if (e is MemberApiException.AuthFailException) {
          activity?.showToast(e.message)
          activity?.finish()

        } else if (e is MemberApiException.LogicFailException) {
          showErrorDialog(e.message)
        } else if (e is MemberApiException.EmptyInfoException) {
          showErrorDialog(e.message)
        } else {
          showErrorDialog(null)
        }
      }
    })

    // Built only when a context is attached; it gets both password fields and the finish button.
    passwordCheckHelper = context?.let{ PasswordCheckHelper(it, passwordEditText, passwordConfirmEditText, verifyBtn) }
  }

  private fun showErrorDialog(msg: String?) {
    // With no attached context, no dialog is shown.
    val context = context ?: return

    // The previous dialog is dismissed first so only one is on screen, and the new one is stored
    // so onDestroyView can dismiss it.
    errorDialog?.dismiss()
    errorDialog = ErrorMessageDialog(msg)
            .create(context)
    errorDialog?.show()
  }


}
