/*
 * Checks the accounts tied to a phone number and one-time code, lets the user pick from them for a
 * merge, and then moves on to a password reset. onCreate reads the entry arguments, and
 * onViewCreated binds the views and wires the reload button and the confirm click flow.
 * onActivityCreated subscribes to the view model's loading, response and error streams, then sends
 * the first account check. Each response state picks the screen: a check success fills the list
 * and member card, check errors lead to phone input, a dialog or a warning page, and a merge
 * success opens password reset with the same phone and code. The content views stay hidden until a
 * check succeeds.
 */
package net.lantetix.phone.app.view.fragment.pet

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.CheckItemView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.TextJoiner
import uh.CheckItemCheckedAction
import uh.CheckItemClickAction
import uh.DialogDismissAction

class PetMemberMergeAccountFragment : PetFragmentBase() {

    companion object {
        fun newInstance(args: EntryArgs): PetMemberMergeAccountFragment =
                PetMemberMergeAccountFragment().applyArgs(args)
    }

    /**
     * Carried in the fragment arguments; phone and otpCode are reused for every check request,
     * every reload and the password reset hand-off.
     */
    @Parcelize
    class EntryArgs(
            val phone: String,
            val otpCode: String
    ) : Parcelable

    internal val viewModel: IPetMemberMergeAccountViewModel by viewModel<PetMemberMergeAccountViewModel>()

    /**
     * Set in onCreate, which runs before onViewCreated and onActivityCreated read it.
     */
    internal lateinit var entryArgs: EntryArgs

    internal lateinit var petMemberCardView: PetMemberCardView

    private lateinit var tvTitle: TextView

    internal lateinit var checkItemView: CheckItemView

    private lateinit var progressBar: ProgressBar

    private lateinit var warningPageView: WarningPageView

    private lateinit var btnConfirm: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view exists, so the reload listener and the first request can rely on
        // entryArgs.
        entryArgs = arguments.getEntryArgs<EntryArgs>()
        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_screen_pet_account_merge))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_member_merge_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        petMemberCardView = view.findViewById(R.id.pet_member_card_view)
        tvTitle = view.findViewById(R.id.tv_title)
        checkItemView = view.findViewById(R.id.check_item_view)
        progressBar = view.findViewById(R.id.progress_bar)
        // The page is preset to the error style, and its button repeats the same account check,
        // which makes it the reload path after a generic failure.
        warningPageView = view.findViewById<WarningPageView>(R.id.warning_page_view).apply {
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            this.setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    viewModel.requestCheckAccount(entryArgs.phone, entryArgs.otpCode)
                }
            })
        }
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // a recreated view gets a fresh collector.
        btnConfirm = view.findViewById<Button>(R.id.btn_confirm).apply {
            flowOfClick(action = MemberMergeAccountAction(this@PetMemberMergeAccountFragment))
                    .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Card, button and title stay hidden until showWarningPage(false) runs on the first
        // successful check.
        setContentVisible(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        val title = getString(R.string.pet_member_center_member_merge_account)
        (activity as? IActivityListenerGetter)?.iActionBar?.setTitle(title)

        // Only this host activity gets changeUiMode; other hosts just get the title, and only if
        // they implement IActivityListenerGetter.
        if (activity is PetMemberLoginActivity) {
            activity.changeUiMode()
        }

        // Observers use viewLifecycleOwner, so they are dropped with the view and do not pile up
        // when the view is rebuilt.
        viewModel.loadingType.observeNonNull(viewLifecycleOwner) {
            when (it) {
                is IPetMemberMergeAccountViewModel.LoadingType.Background ->
                    progressBar.isVisible = it.isLoading
                is IPetMemberMergeAccountViewModel.LoadingType.Dialog -> when {
                    // The dialog is shown only while loading and at least started, and only if it
                    // is not already showing; every other case dismisses it, including loading
                    // while stopped.
                    it.isLoading && lifecycle.isAtLeastStarted() -> loadingDialog.apply { if (!isShowing) show() }
                    else -> loadingDialog.dismiss()
                }
                else -> {
                }
            }
        }

        viewModel.responseState.observeNonNull(viewLifecycleOwner) { responseState ->
            when (responseState) {
                is IPetMemberMergeAccountViewModel.ResponseState.AccountCheckSuccess -> {
                    val accountList = responseState.list

                    showWarningPage(false)

                    // The primary account, if present, drives the card and the preselected row;
                    // otherwise the first account is used, so the list must be non-empty, since
                    // first() throws on an empty list.
                    val primaryAccount = accountList.find { it.isPrimaryAccount }
                    val account = primaryAccount ?: accountList.first()

                    val pointCharacter = getString(R.string.point_character)

                    // Each row's position is its index, and its content is the points with
                    // thousand separators joined to the point character; for example, 12345 points
                    // gives 12,345 followed by that character.
                    val itemBeanList = accountList.mapIndexed { index, bean ->
                        bean.run {
                            CheckItemView.CheckItemBean(
                                    position = index,
                                    primaryText = storeName,
                                    secondaryText = name,
                                    contentText = TextJoiner.join(
                                            StringFormatUtil.toNumberFormatWithThousandSeparator(point),
                                            pointCharacter),
                                    memberId = memberId
                            )
                        }
                    }.toMutableList().apply { add(CheckItemView.getFooterItem(accountList.size)) }

                    checkItemView.also {
                        // Both actions get accountList and this fragment, so the rows map back to
                        // the same list.
                        it.onItemClicked = CheckItemClickAction(accountList, this)
                        it.onItemChecked = CheckItemCheckedAction(accountList, this)
                        // showWarningPage(false) above has just made the title visible; this
                        // branch overrides that.
                        if (primaryAccount != null) {
                            tvTitle.isVisible = false
                            // With a primary account, the list is set with the flag true and the
                            // primary's index; without one, the flag is false and the index is 0.
                            checkItemView.setList(itemBeanList, true, accountList.indexOf(primaryAccount))
                        } else {
                            tvTitle.isVisible = true
                            tvTitle.setText(R.string.pet_member_merge_account_title)
                            checkItemView.setList(itemBeanList, false, 0)
                        }
                    }

                    // The card shows the chosen account's total points, name, phone and card
                    // number.
                    petMemberCardView.setStatus(PetMemberCardView.Status.Login(
                            PetMemberCardView.LoginType.TYPE_SUCCESS,
                            account.totalPoints,
                            account.name,
                            account.phone,
                            account.cardNumber,
                            false
                    ), null)
                }
                is IPetMemberMergeAccountViewModel.ResponseState.AccountCheckError -> {
                    val error = responseState.error
                    // Auth and empty-info failures show the message and go back to phone input;
                    // logic failures get a dialog; any other error shows the warning page with
                    // reload.
                    if (error is MemberApiException.AuthFailException ||
                            error is MemberApiException.EmptyInfoException) {
                        this.activity?.showToast(error.message)
                        navigateToFragment(PetPhoneInputFragment.newInstance())
                    } else if (error is MemberApiException.LogicFailException) {
                        showErrorDialog(error.message, DialogDismissAction(this))
                    } else {
                        showWarningPage(true)
                    }
                }
                is IPetMemberMergeAccountViewModel.ResponseState.AccountMergeSuccess -> {
                    // Navigation happens first; the success toast appears only for a merge from
                    // multiple accounts.
                    navigateToFragment(PetPasswordResetFragment.newInstance(
                            PetPasswordResetFragment.EntryArgs.ResetEntryArgs(entryArgs.phone, entryArgs.otpCode)
                    ))
                    if (responseState.isMergeFromMultiAccounts) {
                        this.activity?.showToast(responseState.successMessage)
                    }
                }
                is IPetMemberMergeAccountViewModel.ResponseState.AccountMergeError -> {
                    val isMergeFromMultiAccounts = responseState.isMergeFromMultiAccounts
                    val error: Throwable = responseState.error
                    val msg = error.message
                    // Only a non-MemberApiException during a multi-account merge gets a dialog
                    // without DialogDismissAction; every other merge error gets one.
                    if (error !is MemberApiException && isMergeFromMultiAccounts) {
                        showErrorDialog(msg)
                    } else {
                        showErrorDialog(msg, DialogDismissAction(this))
                    }
                }
                else -> {
                }
            }
        }

        // The emitted value is ignored, and a fixed try-later message is shown.
        viewModel.errorDialog.observeNonNull(viewLifecycleOwner) {
            showErrorDialog(getString(R.string.error_occurred_msg_try_it_later), DialogDismissAction(this))
        }

        // Sent only after all observers are registered on this view.
        viewModel.requestCheckAccount(entryArgs.phone, entryArgs.otpCode)
    }

    /**
     * The error case hides the content and shows the error page; the other case shows the content
     * and the page's content state.
     */
    private fun showWarningPage(isError: Boolean) {
        if (isError) {
            setContentVisible(false)
            warningPageView.showError()
        } else {
            setContentVisible(true)
            warningPageView.showContent()
        }
    }

    /**
     * checkItemView is not touched here; only the card, button and title change.
     */
    private fun setContentVisible(isVisible: Boolean) {
        petMemberCardView.isVisible = isVisible
        btnConfirm.isVisible = isVisible
        tvTitle.isVisible = isVisible
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releasing the views and replacing both callbacks with empty lambdas drops the references
        // the actions hold to accountList and this fragment.
        checkItemView.release()
        checkItemView.onItemClicked = {}
        checkItemView.onItemChecked = {}
        petMemberCardView.release()
    }
}
