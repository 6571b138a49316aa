/*
 * A single function object whose kind number picks what invoke produces: an InvoiceFrameViewModel
 * resolved from the enclosing root fragment, a loading dialog, a side effect on the owner, or a
 * Koin ParametersHolder built from the owner's tags and fields. The owner is stored untyped and
 * cast per kind. The caller must pair each kind with the matching owner class, or the cast throws
 * ClassCastException. The order of checks in invoke decides which helper runs, and RUN_FUNCTION
 * marks the kinds that act rather than build.
 */
package net.lantetix.phone.app.view.activity

import androidx.lifecycle.ViewModelStoreOwner
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.fragment.BaseLivePlayerBodyFragment
import net.lantetix.phone.app.view.fragment.BookmarkFragment
import net.lantetix.phone.app.view.fragment.HoroscopeScreenShotFragment
import net.lantetix.phone.app.view.fragment.PetMemberCenterFragment
import net.lantetix.phone.app.view.fragment.SubcategoryFragment
import net.lantetix.phone.app.view.fragment.VideoPlayerBodyFragment
import net.lantetix.phone.app.view.fragment.WidgetChannelFragmentBase
import net.lantetix.phone.app.view.fragment.event.EventNewsFragment
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment
import net.lantetix.phone.app.view.fragment.pet.PetFragmentBase
import net.lantetix.phone.app.view.fragment.pet.PetMemberProfileFragment
import net.lantetix.phone.app.view.fragment.pet.PetMemberRegisterFragment
import net.lantetix.phone.app.view.receiver.AlarmReceiver
import net.lantetix.phone.app.view.receiver.DeviceBootReceiver
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.kotlin.extension.findRootByContentFrame
import net.lantetix.phone.module.EtProgressDialog
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/** kind indices */
private const val INVOICE_FRAME_BARCODE = 1
/**
 * Only these two kinds have names; all others are bare numbers matched in invoke, runAction and
 * createParameters.
 */
private const val INVOICE_FRAME_CHECK_PRIZE = 10

internal class DeferredValueLambda(private val owner: Any, private val kind: Int) :
  () -> Any? {
  /**
   * Checked in order: 1 and 10 first, then 11, then RUN_FUNCTION, and everything left builds
   * parameters. For example, kind 13 is in RUN_FUNCTION and returns Unit, while kind 29 falls to
   * the last branch of createParameters.
   */
  override fun invoke(): Any? = when (kind) {
    INVOICE_FRAME_BARCODE,
    INVOICE_FRAME_CHECK_PRIZE ->
      createInvoiceFrameViewModel()
    // loading dialog for pet pages
    11 ->
      EtProgressDialog.newSimple((owner as PetFragmentBase).requireContext(), R.string.progress_loading2)
        .create()
    else ->
      if (RUN_FUNCTION.contains(kind)) runAction() else createParameters()
  }

  /**
   * Any kind not listed, including 29 or an unknown number, reaches else and is cast to
   * PetPhoneVerificationViewModel.
   */
  private fun createParameters(): ParametersHolder {
    return when (kind) {
      0 -> parametersOf((owner as SubcategoryActivity).logTag)
      3 -> parametersOf((owner as BookmarkFragment).arguments.getOrEmpty())
      5 -> parametersOf((owner as PetMemberCenterFragment).logTag)
      6 -> parametersOf((owner as SubcategoryFragment).logTag)
      8 -> parametersOf((owner as WidgetChannelFragmentBase).logTag)
      9 -> parametersOf((owner as EventNewsFragment).logTag)
      12 -> parametersOf((owner as PetMemberProfileFragment).logTag)
      14 -> parametersOf((owner as AlarmReceiver).logTag)
      15 -> parametersOf((owner as DeviceBootReceiver).logTag)
      16 -> parametersOf((owner as BookmarkViewModel).logTag)
      17 -> parametersOf((owner as CEventChannelViewModel).tag)
      18 -> parametersOf((owner as CommentPageViewModel).logTag)
      19 ->
        with(owner as CommentViewModel) {
          // Four values in this order; a definition that reads parameters by position relies on
          // it.
          parametersOf(this.logTag, this.pagingConfig, this.session, this.target)
        }
      20 -> parametersOf((owner as CoverAdViewModel).logTag)
      22 -> parametersOf((owner as EventVideosViewModel).logTag)
      23 -> parametersOf((owner as FeatureTutorialViewModel).logTag)
      24 -> parametersOf((owner as InvoiceFrameViewModel).tag)
      25 -> parametersOf((owner as LiveFrameViewModel).tag)
      26 -> parametersOf((owner as MemberFindPasswordViewModel).logTag)
      27 -> parametersOf((owner as PetMemberLoginViewModel).tag)
      28 -> parametersOf((owner as PetMemberMergeAccountViewModel).tag)
      else -> parametersOf((owner as PetPhoneVerificationViewModel).tag)
    }
  }

  /**
   * Kind 1 expects a BarcodeFragment, and every other kind that reaches here (10) expects a
   * CheckPrizeFragment. When no root is found, the result is null instead of a view model.
   */
  private fun createInvoiceFrameViewModel(): InvoiceFrameViewModel? {
    val frameOwner = when(kind) {
      INVOICE_FRAME_BARCODE ->
        (owner as BarcodeFragment).findRootByContentFrame()
      else ->
        (owner as CheckPrizeFragment).findRootByContentFrame()
    } ?: return null
    // the view model store comes from the root fragment itself
    val ownerProducer: () -> ViewModelStoreOwner = { frameOwner }
    // Resolving against the root's viewModelStore means fragments that share that root get the
    // same InvoiceFrameViewModel instance.
    return resolveViewModel(
      InvoiceFrameViewModel::class,
      ownerProducer().viewModelStore,
      extras = frameOwner.defaultViewModelCreationExtras,
      scope = frameOwner.getKoinScope()
    )
  }

  /**
   * Returns Unit for every branch. Kind 21 is the one RUN_FUNCTION entry without its own branch,
   * so it reaches else.
   */
  private fun runAction() {
    when (kind) {
      2 -> (owner as BaseLivePlayerBodyFragment).frameViewModel.refreshVideoInfo()
      4 -> (owner as HoroscopeScreenShotFragment).shareFile()
      7 -> (owner as VideoPlayerBodyFragment).frameViewModel.isPopViewAdded.value = true
      13 -> (owner as PetMemberRegisterFragment).showIssueStorePickerDialog()
      else -> (owner as EventMainViewModel).apply {
        // The local vote sync runs before the response flag is set to true.
        syncAvailableVotesFromLocal()
        voteToParticipantResponse.value = true
      }
    }
  }

  companion object {
    /**
     * Must list exactly the kinds runAction handles; a kind missing here goes to createParameters
     * and is cast to an owner class it does not have.
     */
    private val RUN_FUNCTION = setOf(2, 4, 7, 13, 21)
  }
}
