/*
 * Shows the comment board for one target inside CommentActivity. It reads EntryArgs from the
 * fragment arguments, records a hit, and then wires together a paged list controller, the
 * activity's enter-comment bar and login button, and a warning page that switches between content,
 * empty and error views. Page and action states from the fragment's CommentViewModel drive the UI:
 * error pages, toasts, report and delete dialogs, and scrolls to new or replied comments. A few
 * mutable fields link a scroll request to a later event, namely pendingScrollOnKeyboardShown
 * (keyboard shown) and pendingScroll (row bound), while dialog holds at most one open dialog.
 * Bindings are cleared in onDestroyView, so callbacks null-check them and quietly do nothing once
 * the view is gone.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.scrollToPositionWithOffset
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentBoardException
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.ICommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.common.constant.isEtCommentBoardAbnormal
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.ActivityCommentBinding
import net.lantetix.phone.databinding.DlgReportListBinding
import net.lantetix.phone.databinding.FragmentEtCommentBinding
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setupMemberLoginContract
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.KeyboardMonitor
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CommentHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.EnterCommentView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.controller.CommentListController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentSectionHeaderModel
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EtCommentFragment : Fragment() {

    internal val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("EtCommentFragment")

    private val dmpClient: IEtDmpClient by inject()

    private val imageLoader: EtImageLoader by lazy {
        get<EtImageLoader>()
    }

    /**
     * The parameters come from KoinDefinitionFactory.commentFragmentParams and are cast to
     * ParametersHolder, so resolution throws ClassCastException if that factory returns any other
     * type.
     */
    private val hitPvApiModel: IHitPvApiModel by inject(parameters = { KoinDefinitionFactory.commentFragmentParams.invoke() as ParametersHolder })

    private val memberX: IEtMemberX by inject()

    /**
     * Registered while the fragment is being constructed, because an activity-result launcher has
     * to be registered before the fragment is started. Every launch in this class passes 0, and
     * onLoginResult runs when the login flow returns.
     */
    internal val loginLauncher: ActivityResultLauncher<Int> = setupMemberLoginContract { onLoginResult() }

    /**
     * Scoped to the host activity, so it is shared with the activity and outlives this fragment's
     * view. The parameters lambda reads the lateinit entryArgs, so first access has to come after
     * onCreate has set it.
     */
    private val commentPageViewModel: ICommentPageViewModel by activityViewModel<CommentPageViewModel>(
        parameters = { parametersOf(entryArgs) }
    )
    /**
     * Scoped to this fragment, with construction parameters supplied by
     * CommentParamsProvider(this).
     */
    internal val commentViewModel: ICommentViewModel by viewModel<CommentViewModel>(
        parameters = CommentParamsProvider(this)
    )
    /**
     * Resolved on first use and cast to Ga4CommentHelper, which throws if the factory yields
     * another type. It is used only by the report dialog buttons.
     */
    internal val ga4Helper: Ga4CommentHelper by lazy { KoinDefinitionFactory.ga4CommentHelperFactory.invoke() as Ga4CommentHelper }

    /**
     * Set in onCreateView and nulled in onDestroyView, so it is non-null only while the view
     * exists.
     */
    internal var fragmentBinding: FragmentEtCommentBinding? = null
    /**
     * Created in onActivityCreated. onClick, checkContentState and the item-spacing callback read
     * it, so they must not run before that point.
     */
    internal lateinit var commentListController: CommentListController
    /**
     * Borrowed from CommentActivity for the enter-comment bar and login button, and dropped in
     * onDestroyView.
     */
    private var activityBinding: ActivityCommentBinding? = null
    private var keyboardMonitor: KeyboardMonitor? = null
    internal lateinit var entryArgs: EntryArgs
    /**
     * Set when a reply is tapped while the keyboard is hidden. The keyboard flow clears it and
     * performs the deferred scroll.
     */
    private var pendingScrollOnKeyboardShown = false
    /**
     * Holds the one dialog currently shown. Each new report, delete or success dialog dismisses or
     * replaces the previous one.
     */
    private var dialog: AlertDialog? = null
    /**
     * A far-off target that is being smooth-scrolled to. It is cleared either when its row gets
     * bound (then snapped with zero offset) or when a direct scroll makes it unnecessary.
     */
    internal var pendingScroll: PendingScroll? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        entryArgs = arguments.getEntryArgs()

        // The hit is recorded on every onCreate, which includes the fragment being recreated.
        hitPvApiModel.hitEtCommentBoard(entryArgs.targetId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentEtCommentBinding.inflate(inflater).let {
            fragmentBinding = it
            it.root
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than CommentActivity.
        activityBinding = (requireActivity() as CommentActivity).binding

        keyboardMonitor = KeyboardMonitor(requireActivity()).also { monitor ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collected in the view lifecycle scope, so collection stops when the view is
                // destroyed.
                monitor.detectFlow().collect { isVisible ->
                    // a reply was tapped while the keyboard was hidden: scroll once it shows up
                    if (isVisible && pendingScrollOnKeyboardShown) {
                        pendingScrollOnKeyboardShown = false
                        activityBinding?.enterCommentView?.replyTarget?.also {
                            // Uses the list position captured when the reply was tapped, not one
                            // looked up again now.
                            scrollToComment(it.position, false)
                        }
                    }
                }
            }
        }

        commentViewModel.apply {
            val viewLifecycleOwner = viewLifecycleOwner

            pageState.observeNonNull(viewLifecycleOwner) { state ->
                handlePageState(state)
            }

            actionState.observeNonNull(viewLifecycleOwner) { state ->
                onActionStateChanged(state)
            }

            // Mirrors this fragment's loading flag into the activity-scoped view model, so the
            // host can show it.
            isLoading.observeNonNull(viewLifecycleOwner) { loading ->
                commentPageViewModel.isLoading.value = loading
            }
        }

        commentListController = CommentListController(imageLoader, viewLifecycleOwner.lifecycleScope).apply {
            onItemClick = { clickEvent ->
                onClick(clickEvent)
            }

            // An abnormal board shows an error page right away, so load states are collected only
            // for a normal board.
            if (!entryArgs.totalCount.isEtCommentBoardAbnormal()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    loadStateFlow.collect { loadState ->
                        log.d("[CommentBoard] loadState collected by UI => $loadState")

                        setCommentLoadStates(loadState)
                    }
                }
            }

            // After every model build, re-checks whether the empty page should show, but only
            // while the page state is Content.
            addModelBuildListener {
                (commentViewModel.pageState.value as? CommentPageState.Content)?.also { state ->
                    checkContentState(state.endOfPaginationReached)
                }
            }

            // Pairs with scrollToComment. A smooth scroll to a distant row ends imprecisely, so
            // once that exact position is bound the stored PendingScroll snaps it to the top.
            onModelBound = { position ->
                // finish a pending smooth scroll once its target row is bound
                pendingScroll?.takeIf { it.position == position }?.also { scroll ->
                    pendingScroll = null
                    scroll()
                }
            }
        }
        requireBinding().list.run {
            layoutManager = LinearLayoutManager(context)
            adapter = commentListController.adapter

            addItemDecoration(EtItemDecoration().apply {
                setItemSpacing(this@EtCommentFragment.resources.getDimension(R.dimen.item_divider))
                dividerDrawable = ColorDrawable(context.getColorById(R.color.product_divider))
                customItemSpacingCallback = object : EtItemDecoration.ISpecificItemSpacingCallback {
                    // Example: with a header at 0, main comment at 1, reply at 2 and main comment
                    // at 3, position 0 loses its spacing (the header sits above a main), position
                    // 1 loses it (the next row is not main), position 2 keeps it, and the last
                    // position loses it because position + 1 is out of range.
                    override fun getItemSpacing(position: Int, defaultSpacing: EtItemDecoration.ItemSpacing) = defaultSpacing.also {
                        // spacing stays only between a non-header row and the main comment below it
                        var removeSpacing = true
                        if (position + 1 in 1 until commentListController.adapter.itemCount) {
                            commentListController.adapter.getModelAtPosition(position + 1).also { modelUnderPosition ->
                                if (modelUnderPosition is CommentModel && modelUnderPosition.row?.isMain() == true) {
                                    removeSpacing = commentListController.adapter.getModelAtPosition(position) is CommentSectionHeaderModel
                                }
                            }
                        }
                        if (removeSpacing) {
                            it.verticalSpacing = 0f
                        }
                    }
                }
            })
        }

        // Wrapped in callbackFlow so that awaitClose removes the listener when the view lifecycle
        // scope is cancelled, and it does not leak into the activity's view.
        activityBinding?.also { binding ->
            callbackFlow<Unit> {
                val enterCommentContainer = binding.enterCommentContainer
                val layoutChangedListener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                    // keep the end of the list above the enter-comment container
                    fragmentBinding?.list?.apply {
                        // The padding is reset only when the container height differs, which
                        // avoids triggering a new layout pass on every layout change.
                        if (paddingBottom != view.height) {
                            setPadding(paddingLeft, paddingTop, paddingRight, view.height)
                        }
                    }
                }

                enterCommentContainer.addOnLayoutChangeListener(layoutChangedListener)
                awaitClose {
                    log.d("[enterCommentContainer] stop listening for the layout of enter-comment-container's bounds")
                    enterCommentContainer.removeOnLayoutChangeListener(layoutChangedListener)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        requireBinding().warningPage.run {
            refreshLayout = requireBinding().refreshLayout
            setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // Only style value 0 triggers a reload. Any other value is ignored.
                    when (pageStyle) {
                        0 -> {
                            refreshComments()
                        }
                    }
                }
            })

            // Registers the empty and content styles up front. Error styles are set later by
            // onPageError, just before showError.
            listOf(
                PageStyle.Empty(R.string.comment_board_empty),
                PageStyle.Content(8)
            ).forEach { setPageStyle(it) }
            showContent()
        }

        activityBinding?.run {
            enterCommentView.onCommentSend = { content, replyTarget -> onCommentEntered(content, replyTarget) }

            // The bound setter reference forwards every reply-target id straight into the
            // controller's replyTargetId property.
            enterCommentView.onReplyTargetSet = commentListController::replyTargetId::set

            loginBtn.flowOfClick {
                loginLauncher.launch(0)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Applied once here, and again after a login result or an auth failure.
            updateLoginState()
        }

        requireBinding().refreshLayout.setOnRefreshListener {
            refreshComments()
        }

        // For an abnormal board the error is built from totalCount and no comment flow is
        // collected at all.
        if (entryArgs.totalCount.isEtCommentBoardAbnormal()) {
            onPageError(CommentBoardException(entryArgs.totalCount))
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs in the view lifecycle scope and ends with the view.
                CommentFlowCollector(this@EtCommentFragment).collect()
            }
        }

        // The mood rank list is requested whether or not the board is abnormal.
        commentPageViewModel.requestMoodRankList(entryArgs.targetId, entryArgs.targetType)
    }

    /**
     * Shows exactly one of the login button and the enter-comment view. The avatar URL is null
     * when memberInfo is null.
     */
    private fun updateLoginState() {
        val binding = activityBinding ?: return
        if (memberX.isLogin) {
            binding.loginBtn.visibility = View.GONE
            binding.enterCommentView.visibility = View.VISIBLE
            binding.enterCommentView.loadAvatar(imageLoader, memberX.memberInfo?.pictureUrl)
        } else {
            binding.loginBtn.visibility = View.VISIBLE
            binding.enterCommentView.visibility = View.GONE
        }
    }

    private fun requireBinding(): FragmentEtCommentBinding {
        // Throws IllegalArgumentException when called before onCreateView or after onDestroyView.
        return requireNotNull(fragmentBinding)
    }

    /**
     * The empty page is shown only when checkIsEmpty is true and the adapter has no items. Callers
     * pass endOfPaginationReached, so a list that can still load more is never reported as empty.
     */
    internal fun checkContentState(checkIsEmpty: Boolean) {
        val binding = fragmentBinding ?: return

        log.d("[checkContentState] checkIsEmpty=$checkIsEmpty, count=${commentListController.adapter.itemCount}")

        if (checkIsEmpty) {
            if (commentListController.adapter.isEmpty()) {
                binding.warningPage.showEmpty()
                return
            }
        }

        binding.warningPage.showContent()
    }

    /**
     * An auth failure never shows an error page: it refreshes login state and reloads instead.
     * Every other throwable leads to an error style plus showError.
     */
    private fun onPageError(throwable: Throwable) {
        val binding = fragmentBinding ?: return

        log.d("[onPageError] $throwable")

        var errorStyle: PageStyle.Error? = null
        when (throwable) {
            is CommentBoardException -> {
                // Reasons -2 and -1 each get their own message with 0 as the second argument. Any
                // other reason gets the generic error paired with the reload button text.
                errorStyle = when (throwable.reason) {
                    -2 -> PageStyle.Error(R.string.comment_board_overloading, 0)
                    -1 -> PageStyle.Error(R.string.comment_board_disabled, 0)
                    else -> PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload)
                }
            }
            is MemberApiException.AuthFailException -> {
                val message = throwable.message
                val activity = activity
                if (activity != null) {
                    activity.showToast(message)
                }

                updateLoginState()
                refreshComments()

                return
            }
            else -> {
                errorStyle = PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload)
            }
        }

        errorStyle?.also {
            binding.warningPage.also {
                it.setPageStyle(errorStyle)
                it.showError()
            }

            // The activity's enter container is touched only while this fragment is visible.
            // onHiddenChanged re-applies the state when the fragment is shown again.
            if (!isHidden) activityBinding?.enterCommentContainer?.visibility = View.GONE
        }
    }

    /**
     * Reloads the mood ranks, resets the view model, and only then refreshes the controller, so
     * paging restarts from the reset state.
     */
    private fun refreshComments() {
        commentPageViewModel.requestMoodRankList(entryArgs.targetId, entryArgs.targetType)

        commentViewModel.apply {
            reset()
            commentListController.refresh()
        }
    }

    /**
     * Targets within 50 rows of the visible window are jumped to directly. Farther ones are
     * smooth-scrolled and finished by PendingScroll. Example: with rows 10 to 20 visible the range
     * is -40..70, so position 65 jumps and position 100 smooth-scrolls.
     */
    private fun scrollToComment(position: Int, withZeroOffset: Boolean) {
        val currentLayoutManager = fragmentBinding?.list?.layoutManager ?: return

        // Safe only because the list is given a LinearLayoutManager in onActivityCreated. Any
        // other manager would throw here.
        val layoutManager = currentLayoutManager as LinearLayoutManager

        log.d("[scrollToComment] position=$position, withZeroOffset=$withZeroOffset")

        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // With no visible items both positions are RecyclerView.NO_POSITION (-1), which makes the
        // range -51..49.
        val approximatelyVisibleRange = firstVisiblePosition - 50..lastVisiblePosition + 50

        if (position in approximatelyVisibleRange) {
            if (withZeroOffset) {
                fragmentBinding?.list?.scrollToPositionWithOffset(position, 0)
            } else {
                fragmentBinding?.list?.scrollToPosition(position)
            }

            pendingScroll = null
        } else {
            fragmentBinding?.list?.smoothScrollToPosition(position)
            pendingScroll = PendingScroll(position)
        }
    }

    /**
     * A first pass catches auth failures wrapped in ActionFail and returns early. Any other
     * ActionFail falls through to the second when, which ends in the logging else branch.
     */
    private fun onActionStateChanged(actionState: CommentActionState) {
        log.d("[onActionStateChanged] state=$actionState")

        when (actionState) {
            is CommentActionState.ActionFail -> actionState.throwable.let { throwable ->
                when (throwable) {
                    is MemberApiException.AuthFailException -> {
                        val message = throwable.message
                        val activity = activity
                        if (activity != null) {
                            activity.showToast(message)
                        }

                        updateLoginState()
                        refreshComments()

                        return
                    }
                }
            }
            else -> Unit
        }

        when (actionState) {
            is CommentActionState.LikeFail,
            is CommentActionState.DeleteFail,
            CommentActionState.GetReportListFail,
            is CommentActionState.ReportFail -> {
                context?.showToast(R.string.something_error_retry)
            }
            is CommentActionState.AddCommentFail -> {
                context?.showToast(R.string.comment_add_error)
            }
            is CommentActionState.AddCommentSuccess -> {
                activityBinding?.enterCommentView?.clear()

                // Scrolls so that the newly added comment sits at the top of the list.
                scrollToComment(actionState.scrollPosition, true)
            }
            CommentActionState.GetReportListEmpty -> {
                context?.showToast(R.string.comment_report_list_empty_error)
            }
            is CommentActionState.GetReportListSuccess -> {
                // Any previous dialog is dismissed before the report dialog is built.
                dialog?.dismiss()

                val commentId = actionState.commentId
                val reportList = actionState.list

                val binding = DlgReportListBinding.inflate(layoutInflater)

                // RadioGroup reports only the checked view id, so each generated id is mapped back
                // to its report item.
                val idOfReportItem = HashMap<Int, ReportItemBean>()

                reportList.forEachIndexed { index, item ->
                    val radioGroup = binding.radioGroup
                    val button = RadioButton(radioGroup.context)
                    button.id = View.generateViewId()
                    button.text = item.name
                    radioGroup.addView(
                        button,
                        index,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                    idOfReportItem[button.id] = item
                }

                binding.radioGroup.setOnCheckedChangeListener { _, _ ->
                    binding.sendBtn.isEnabled = true
                }
                binding.sendBtn.setOnClickListener {
                    ga4Helper.sendCommentReportSend()

                    // checkedRadioButtonId is -1 when nothing is checked. The lookup then returns
                    // null and no report is sent.
                    idOfReportItem[binding.radioGroup.checkedRadioButtonId]?.also { item ->
                        commentViewModel.reportComment(commentId, item.id)
                    }
                }
                binding.cancelBtn.setOnClickListener {
                    ga4Helper.sendCommentReportCancel()

                    dialog?.dismiss()
                }

                val root = binding.root
                val verticalInset = resources.getDimensionPixelSize(R.dimen.comment_dlg_report_list_inset_vertical)
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background shows between the vertical insets.
                dialog = MaterialAlertDialogBuilder(root.context)
                    .setBackgroundInsetTop(verticalInset)
                    .setBackgroundInsetBottom(verticalInset)
                    .setBackground(ColorDrawable(0))
                    .setView(root)
                    .setCancelable(true)
                    .show()
            }
            is CommentActionState.ReportSuccess -> {
                // Closes the report dialog and replaces it with the success dialog, so the dialog
                // field keeps pointing at what is on screen.
                dialog?.dismiss()

                context?.run {
                    EtDialogs.createOneButtonDialog(
                        context = this,
                        message = getString(R.string.comment_report_success)
                    ).apply {
                        show()
                    }.also {
                        dialog = it
                    }
                }
            }
            is CommentActionState.DeleteSuccess -> {
                // Drops the pending reply target only if it points at the comment that was just
                // deleted.
                activityBinding?.enterCommentView?.also { enterCommentView ->
                    val deletedCommentId = actionState.commentId
                    enterCommentView.replyTarget?.also {
                        if (deletedCommentId == it.commentId) {
                            enterCommentView.replyTarget = null
                        }
                    }
                }
            }
            is CommentActionState.ExpandRepliesFail -> {
                // The toast text depends on isRequestFail.
                if (actionState.isRequestFail) {
                    context?.showToast(R.string.something_error_retry)
                } else {
                    context?.showToast(R.string.comment_expand_replies_error)
                }
            }
            CommentActionState.ScrollToTop -> {
                fragmentBinding?.list?.scrollToPosition(0)
            }
            else -> {
                log.d("[onActionStateChanged] Not handle state=$actionState!!")
            }
        }
    }

    internal infix fun onClick(clickEvent: CommentClickEvent) {
        // Clicks flagged needLogin start the login flow instead of acting when the user is logged
        // out. Other clicks always act.
        if (clickEvent.needLogin && !memberX.isLogin) {
            loginLauncher.launch(0)
        } else {
            when (clickEvent) {
                is CommentClickEvent.ViewReply -> {
                    if (clickEvent.expand) {
                        viewReply(commentId = clickEvent.commentId)
                    } else {
                        closeReply()
                    }
                }
                is CommentClickEvent.Like -> {
                    commentViewModel.requestLike(clickEvent.commentId, clickEvent.mainId, clickEvent.like)
                }
                is CommentClickEvent.Reply -> {
                    // Looks up the tapped comment in the controller's current snapshot.
                    // indexOfFirst gives -1 when it is not there.
                    val position = commentListController.snapshot().indexOfFirst {
                        (it as? CommentItemRow.Comment)?.id == clickEvent.commentId
                    }

                    activityBinding?.enterCommentView?.apply {
                        replyTarget = EnterCommentView.ReplyTarget(
                            clickEvent.commentId,
                            clickEvent.replyTo,
                            position
                        )
                    }

                    // With the keyboard already up, the scroll happens now. Otherwise it waits for
                    // the keyboard flow in onActivityCreated, because the keyboard changes the
                    // list's visible area.
                    if (keyboardMonitor?.isKeyboardShown == true) {
                        scrollToComment(position = position, withZeroOffset = false)
                    } else {
                        pendingScrollOnKeyboardShown = true
                    }
                }
                is CommentClickEvent.Report -> {
                    commentViewModel.requestReportList(clickEvent.commentId)
                }
                is CommentClickEvent.Delete -> {
                    val commentId = clickEvent.commentId
                    val mainId = clickEvent.mainId

                    // The delete only happens from the dialog's positive button. Cancelling sends
                    // nothing.
                    dialog?.dismiss()
                    context?.run {
                        EtDialogs.createCommonDialog(
                            context = this,
                            title = getString(R.string.comment_delete_dlg_title),
                            message = getString(R.string.comment_delete_dlg_message),
                            negativeButtonText = getString(R.string.dlg_btn_cancel),
                            positiveButtonText = getString(R.string.dlg_btn_confirm),
                            positiveAction = { _, _ ->
                                commentViewModel.deleteComment(commentId, mainId)
                            }
                        ).apply {
                            show()
                        }.also {
                            dialog = it
                        }
                    }
                }
            }
        }
    }

    internal fun onCommentEntered(content: String, replyTarget: EnterCommentView.ReplyTarget?) {
        // Null means a new top-level comment, and a non-null value means a reply to that comment
        // id.
        val commentId = if (replyTarget != null) {
            replyTarget.commentId
        } else {
            null
        }

        // Sets a field on the DMP page item held in entryArgs before sending it:
        // commentWithCommentId for a new comment, or replyWithCommentId for a reply. Nothing is
        // sent when dmpPageItem is null.
        entryArgs.dmpPageItem?.run {
            if (commentId == null) {
                commentWithCommentId = "0"
            } else {
                replyWithCommentId = commentId
            }

            dmpClient.sendItem(
                "click",
                entryArgs.targetType.toInt() == 5,
                name,
                "news/$id",
                null,
                this
            )
        }

        // The reply also passes the target's captured list position to the view model.
        if (replyTarget == null) {
            commentViewModel.addComment(content)
        } else {
            commentViewModel.replyComment(content, replyTarget.commentId, replyTarget.position)
        }

        activity?.hideSoftKeyboard()
    }

    private fun viewReply(commentId: String) {
        commentViewModel.expandComment(commentId)
    }

    private fun closeReply() {
        commentViewModel.collapseComment()
    }

    /**
     * A cancelled or failed login changes nothing. Only a logged-in result refreshes the UI and
     * the comments.
     */
    internal fun onLoginResult() {
        with(memberX) {
            if (isLogin) {
                updateLoginState()

                refreshComments()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        log.d("[onHiddenChanged] $hidden")
        // Re-applies the current page state when the fragment is shown again, because the enter
        // container was not updated while it was hidden.
        if (!hidden) {
            handlePageState(state = commentViewModel.pageState.value)
        }
    }

    private fun handlePageState(state: CommentPageState?) {
        // Loading and other states leave the current page as it is.
        when (state) {
            is CommentPageState.Content -> {
                checkContentState(state.endOfPaginationReached)
                if (!isHidden) activityBinding?.enterCommentContainer?.visibility = View.VISIBLE
            }
            is CommentPageState.Error -> {
                onPageError(state.throwable)
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed while the view still exists, and the bindings are cleared
        // afterwards so that late callbacks become no-ops.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
        activityBinding = null
        fragmentBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs only when the fragment itself is destroyed, not on each view teardown, so comments
        // held by the view model survive view recreation.
        commentViewModel.deleteAllComments()
    }

    companion object {
        /**
         * Stores the args with applyArgs, and onCreate reads them back through getEntryArgs.
         */
        fun newInstance(entryArgs: EntryArgs): EtCommentFragment {
            return EtCommentFragment().applyArgs(entryArgs)
        }
    }

    /**
     * Parcelable so that it can travel in the fragment arguments and survive recreation.
     */
    @Parcelize
    data class EntryArgs(
        val targetId: Long,
        val targetType: Short,
        val newsKind: Int,
        val title: String,
        val defaultReactions: List<ReactionCountBean>,
        val totalCount: Int,
        val dmpPageItem: DmpReqVo.Page.Item?
    ) : Parcelable

    /**
     * An inner class, so invoking it reads the fragment's current binding and does nothing once
     * the view is destroyed.
     */
    inner class PendingScroll(val position: Int) {

        operator fun invoke() {
            fragmentBinding?.list?.scrollToPositionWithOffset(position, 0)
        }
    }
}
