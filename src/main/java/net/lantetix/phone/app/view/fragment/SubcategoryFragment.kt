/*
 * Shows one video subcategory: a header with title, description, icon and banner image, a follow
 * toggle placed in the host activity's toolbar, and a list of videos. onCreate reads arguments
 * written by BundleBuilder, hands the bean or id to SubcategoryPresenterImpl and registers it as a
 * lifecycle observer. Results come back through the ISubcategoryView callbacks, which update
 * subcategoryBean, the adapter, the warning page, progress views and dialogs. subcategoryBean is
 * the shared state read by the toolbar title, header, follow clicks, analytics and playback.
 * onViewCreated must run before onDestroyView, because the lateinit appbar and adapter are set
 * there.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.module.common.extensions.isAtDestroyed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.oldmvp.presenter.impl.SubcategoryPresenterImpl
import net.lantetix.phone.app.view.activity.AppBarOffsetListener
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubcategoryHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.etview.ISubcategoryView
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.recyclerview.adapter.VideoNewsAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SubcategoryFragment : Fragment(), ISubcategoryView {

    internal val logTag = "SubcategoryFragment"

    /**
     * Created in onCreate and observed by the fragment lifecycle until onDestroy, so it outlives
     * each view created and destroyed in between.
     */
    private lateinit var presenter: SubcategoryPresenterImpl
    private lateinit var mainView: RecyclerView
    private lateinit var adapter: VideoNewsAdapter
    private lateinit var progressBar: ProgressBar
    private lateinit var imageLoader: EtImageLoader
    /**
     * Comes from the host activity's layout rather than the fragment's, so listeners added to it
     * must be removed in onDestroyView.
     */
    internal lateinit var appbar: AppBarLayout
    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    /**
     * This class never assigns these header views, and each use of them here is null-safe, so
     * header updates are skipped while they are null.
     */
    internal var descriptionView: FontScaleTextView? = null
    internal var iconView: CircularPrefixView? = null
    internal var toolbar: Toolbar? = null
    private var warningPage: WarningPageView? = null
    internal var headerImage: ImageView? = null
    internal var placeholderView: View? = null
    internal var collapsingContainer: View? = null


    /**
     * Set to null when the app does not support fetching all subcategories, which turns every
     * later call on it into a no-op.
     */
    internal var followToggle: EtLottieToggleView? = null
    /**
     * Single slot shared by the no-channel, error-message and login dialogs: each one dismisses
     * the previous dialog before replacing it, and onPause dismisses whatever is showing.
     */
    private var dialog: AlertDialog? = null
    /**
     * Built on the first showProgressDialog call that has a context, then reused.
     */
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Kept so a new message cancels the previous toast instead of queuing behind it.
     */
    private var toast: Toast? = null

    /**
     * May start null when only an id is passed, and is replaced by onSubcategoryLoaded.
     */
    private var subcategoryBean: SubcategoryBean? = null
    private var gaScreenName: String? = null
    private var referrer: Ga4VideoReferrer? = null

    /**
     * The same instance is handed to every adapter this fragment creates and is released in
     * onDestroyView.
     */
    private val haveReadIdModel: HaveReadIdModel by inject()
    /**
     * The true default only holds without arguments; when arguments exist, onCreate reads the flag
     * with a false default.
     */
    private var showOnline: Boolean = true

    private val dmpClient: IEtDmpClient by inject()
    private val memberXService: IEtMemberX by inject()
    private val preference: IEtPreference by inject()
    /**
     * Koin builds this with the fragment's lifecycle as its parameter.
     */
    private val taskMonitor: TaskMonitor by inject { parametersOf(lifecycle) }
    internal val ga4Helper: Ga4SubcategoryHelper by lazy { Ga4SubcategoryHelper() }

    /**
     * Held as a field so onDestroyView can remove the exact instance added in onViewCreated.
     */
    private val offsetListener = AppBarOffsetListener(this, 3)

    /**
     * Maps the font scale preference 0 to 3 onto the expanded-title styles; any other value, such
     * as 4 or -1, returns null.
     */
    internal fun getExpandedTitleTextAppearence(): Int? {
        return when (preference.app().fontSizeScale) {
            0 -> R.style.EtExpandedToolbarTitleStyleSecondryScaleSmall
            1 -> R.style.EtExpandedToolbarTitleStyleSecondryScaleMedium
            2 -> R.style.EtExpandedToolbarTitleStyleSecondryScaleLarge
            3 -> R.style.EtExpandedToolbarTitleStyleSecondryScaleXLarge
            else -> null
        }
    }

    /** The header's icon before the subcategory is known: the circle with the title prefix. */
    internal fun setDefaultSubcategoryIcon() {
        iconView?.setImageResource(R.drawable.bg_subcategory_circle)
        iconView?.setPrefix(subcategoryBean?.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When BundleBuilder's helper resolves a request code in onActivityResult,
        // followSubcategory(true) bookmarks through the presenter and false unbookmarks.
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun followSubcategory(isFollowed: Boolean) {
                    if (isFollowed) {
                        presenter.bookmarkSubcategory()
                    } else {
                        presenter.unBookmarkSubcategory()
                    }
                }
            }
        }
        // The presenter is created before the arguments are read, so setDataBean and
        // setSubcategoryId can be fed right away.
        presenter = SubcategoryPresenterImpl(this)
        lifecycle.addObserver(presenter)
        imageLoader = EtImageLoader.with(this)
        val activity = activity
        val arguments = arguments
        // Without arguments or an attached activity, the presenter gets neither a bean nor an id.
        if (arguments != null && activity != null) {
            subcategoryBean = arguments.getParcelable(BundleBuilder.EXTRA_SUBCATEGORY_BEAN)
            val subId = arguments.getLong(BundleBuilder.EXTRA_SUB_ID, 0L)
            gaScreenName = arguments.getString(BundleBuilder.EXTRA_GA_SCREENNAME)
            referrer = arguments.getParcelable(BundleBuilder.EXTRA_GA4_REFERRER)
            showOnline = arguments.getBoolean(BundleBuilder.EXTRA_SHOW_ONLINE, false)
            // The subcategory must be given by either a bean or a non-zero id; for example,
            // BundleBuilder.with(0L) alone finishes the host activity here.
            if (subcategoryBean == null && subId == 0L) {
                EtLog.e(logTag, "[onCreate] no data bean and subId, finish self...")
                activity.finish()
                return
            }
            // Both are always passed, so with only an id the bean given here is null.
            presenter.setDataBean(subcategoryBean)
            presenter.setSubcategoryId(subId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes the bookmark helper handles stop here and never reach the default
        // handling.
        if (bookmarkRequestHelper.handleRequestCode(requestCode)) return
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subcategory_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainView = view.findViewById(R.id.list)
        progressBar = view.findViewById(R.id.pager_progressBar)
        // Toolbar and follow-toggle setup happens only while the fragment is attached to an
        // activity.
        activity?.let { activity ->
            // init toolbar
            appbar = activity.findViewById(R.id.et_app_bar_layout)
            toolbar = activity.findViewById<Toolbar>(R.id.et_toolbar)
            (activity as IToolbarLayout).findCustomView { SubcategoryToolbarInitializer(activity, this)(it) }
            updateToolbarTitle(activity)
            // The toolbar belongs to the activity and outlives this view, so a toggle left by an
            // earlier view is removed first; otherwise each recreation would stack another one.
            val cb = activity.findViewById<View>(R.id.subscription_check_box_with_text)
            if (cb != null) {
                toolbar?.removeView(cb)
            }
            // The two-argument inflate attaches the new layout straight into the toolbar.
            layoutInflater.inflate(R.layout.layout_video_channel_category_checkbox, toolbar)
            followToggle = toolbar?.findViewById(R.id.subscription_check_box_with_text)
            if (EtAppController.isGetAllSubcategoriesSupported()) {
                followToggle?.visibility = View.VISIBLE
            } else {
                followToggle?.visibility = View.GONE
                followToggle = null
            }
            followToggle?.setListener(object : EtLottieToggleView.DefaultToggleListener() {
                override fun onUserClick(isToggle: Boolean): Boolean {
                    // Clicks are ignored until the subcategory is known.
                    val subBean = subcategoryBean ?: return false
                    // Logged-in users follow or unfollow at once; others get a login dialog
                    // carrying the add or delete request code, which returns through
                    // onActivityResult to bookmarkRequestHelper.
                    if (memberXService.isLogin) {
                        if (isToggle) {
                            presenter.bookmarkSubcategory()
                        } else {
                            presenter.unBookmarkSubcategory()
                        }
                    } else {
                        // login request code for follow / unfollow
                        showLoginDialog(if (isToggle) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY)
                    }

                    val action =
                        if (isToggle) R.string.ga_action_video_bookmark else R.string.ga_action_video_bookmark_cancel
                    // The toggle's animation state picks both the GA4 event (list or header
                    // follow) and the GA label suffix.
                    val label = if (followToggle?.isFirstAnimationStartFrame() == true) {
                        // click list
                        ga4Helper.logEventChannelListFollow(isToggle, subBean.title)
                        R.string.ga_list
                    } else {
                        // click header
                        ga4Helper.logEventChannelHeaderFollow(isToggle, subBean.title)
                        R.string.ga_header
                    }

                    // The GA label is the subcategory title followed by the list or header string.
                    GATracker.easySend(getString(action), subBean.title + getString(label))

                    // Every path returns false, including the early return for a missing bean.
                    return false
                }
            })

            activity.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                .run {
                    // Snap is OR-ed into the existing scroll flags, so the flags already set stay
                    // in place.
                    val lp = layoutParams as AppBarLayout.LayoutParams
                    @Suppress("WrongConstant")
                    lp.scrollFlags = lp.scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
        }

        mainView.setBackgroundColor(ContextCompat.getColor(view.context, R.color.product_main_window_background))

        // init progress view
        setProgressVisible(View.GONE)

        adapter = VideoNewsAdapter(
            EtImageLoader.with(this),
            showOnline
        ).apply {
            // Sharing the fragment's model lets the adapter use the ids that onHaveReadLoaded
            // stores.
            haveReadIdModel = this@SubcategoryFragment.haveReadIdModel
            setOnItemClickListener { _, position ->
                val bean = getItem(position)?.bean as? VideoBean ?: return@setOnItemClickListener
                // showOnline doubles as the player's list-loop switch.
                playVideo(bean, showOnline)

                // log: the player is entered from this channel's video list
                ga4Helper.logEventVideoFrom(bean.title)
            }
        }
        mainView.apply {
            val itemDecoration = EtItemDecoration().apply {
                setItemSpacing(resources.getDimension(R.dimen.common_m4))
                // Only the last edge argument is non-zero, reusing the vertical item spacing.
                setEdgeSpacing(0f, 0f, 0f, verticalItemSpacing)
            }
            layoutManager = LinearLayoutManager(view.context)
            addItemDecoration(itemDecoration)
            adapter = this@SubcategoryFragment.adapter
        }

        appbar.addOnOffsetChangedListener(offsetListener)

        // init warning page
        warningPage = view.findViewById(R.id.warning_page)
        // Reload on the error page asks the presenter for the list again; the page starts in
        // content mode.
        warningPage?.apply {
            setPageStyle(PageStyle.Content(View.GONE))
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    presenter.refreshList()
                }
            })
            showContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View-bound resources are freed here, while the presenter stays registered until
        // onDestroy.
        adapter.release()
        headerImage?.let { imageLoader.clear(it) }

        warningPage?.setButtonClickListener(null)
        appbar.removeOnOffsetChangedListener(offsetListener)

        followToggle?.setListener(null)

        // The model outlives the view, so the next onViewCreated hands the same instance to its
        // new adapter.
        haveReadIdModel.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(presenter)
    }

    override fun onPause() {
        super.onPause()
        // This also closes the non-cancelable no-channel dialog, so the user sees it again only if
        // onSubcategoryError runs again.
        dialog?.dismiss()
    }

    override fun onHaveReadLoaded(ids: ArrayList<Long>) {
        haveReadIdModel.setIds(ids, true)
    }

    /**
     * The dialog cannot be cancelled; its only button finishes the host activity.
     */
    override fun onSubcategoryError() {
        setProgressVisible(View.GONE)
        dialog?.dismiss()
        context?.let {
            val builder = AlertDialog.Builder(it)
                .setMessage(R.string.channel_category_dlg_no_channel)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_btn_confirm) { _, _ ->
                    activity?.finish()
                }
            dialog = builder.create()
            dialog?.show()
        }
    }

    override fun onSubcategoryStart() {
        setProgressVisible(View.VISIBLE)
    }

    /**
     * Only the title is refreshed here; the header views change only in updateSubcategoryUI.
     */
    override fun onSubcategoryLoaded(bean: SubcategoryBean) {
        setProgressVisible(View.GONE)
        subcategoryBean = bean
        updateToolbarTitle(activity)
    }

    override fun onVideoListStart() {
        setProgressVisible(View.VISIBLE)
    }

    override fun onVideoListLoaded(list: List<VideoBean>) {
        // A loaded but empty list also ends on the error page, since updateErrorPageState only
        // checks the item count.
        adapter.setList(list)
        updateErrorPageState()
    }

    override fun onVideoListError() {
        // Clearing the list makes a failure fall through to the error page.
        adapter.setList(null)
        updateErrorPageState()
    }

    override fun onSubcategoryExistenceChecked(exist: Boolean) {
        followToggle?.setToggled(exist)
        followToggle?.visibility = View.VISIBLE
    }

    override fun showProgressDialog(show: Boolean) {
        // If no context exists on the first call, the dialog stays null and creation is retried on
        // the next call.
        if (progressDialog == null) {
            progressDialog = context?.let { context ->
                EtProgressDialog.newSimple(context, R.string.progress_loading2).create()
            }
        }
        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }

    override fun showErrorMessageDialog(message: String) {
        val context = this.context ?: return
        dialog?.dismiss()
        dialog = ErrorMessageDialog(message).create(context)
        dialog?.show()
    }

    override fun showLoginDialog(reqCode: Int) {
        dialog?.dismiss()
        dialog = EtDialogManager.LoginRequestDialog().create(this, reqCode)
        dialog?.show()
    }

    override fun showToast(message: String) {
        toast?.cancel()
        toast = context?.showToast(message)
    }

    override fun updateSubcategoryUI() {
        // Skipped once the lifecycle is destroyed or before any bean is known.
        if (lifecycle.isAtDestroyed) return
        val bean = subcategoryBean ?: return

        activity?.let { activity ->
            // set dmp
            DmpReqVo.Page.Category().run {
                name = bean.title
                dmpClient.sendCategory(false, this)
            }

            // For example, a screen name "Video" and a title "News" give "Video/News" followed by
            // the list string.
            GATracker.setCurrentScreen(activity, gaScreenName + "/" + bean.title + activity.getString(R.string.ga_list))

            // set ga4
            when (val ref = referrer) {
                is Ga4VideoReferrer.AllVideoChannel -> {
                    // all video screen
                    ga4Helper.logScreenAllSubcategory(activity, bean.title)
                }
                is Ga4VideoReferrer.EventVideoChannel -> {
                    // event & event channel screen
                    ref.tabName.ifParamIsValid("tabName") {
                        // Runs only when ifParamIsValid accepts tabName.
                        SubcategoryScreenLogger(this, activity, ref, bean)(it)
                    }
                }
                is Ga4VideoReferrer.NewsVideoProgramTag -> {
                    // displayed from ProgramTagChannel
                    ga4Helper.logScreenFromProgramTag(activity, ref.className)
                }
                else -> {
                    // no specific referrer, or as same level as Ga4VideoReferrer.VideoChannel
                    ga4Helper.logScreenSubcategory(activity, bean.title)
                }
            }
        }

        updateToolbarTitle(activity)
        descriptionView?.text = bean.description
        iconView?.let { iconView ->
            when {
                bean.imageResId != Int.MIN_VALUE -> {
                    iconView.setImageResource(bean.imageResId)
                    iconView.setPrefix(null)
                }
                TextUtils.isEmpty(bean.icon) -> {
                    iconView.setImageResource(R.drawable.bg_subcategory_circle)
                    iconView.setPrefix(subcategoryBean?.title)
                }
                else -> {
                    imageLoader
                        .load(bean.icon)
                        .into(object : BaseImageViewTarget<ImageView, Drawable>(iconView) {
                            override fun setResource(resource: Drawable?) {
                                view.setImageDrawable(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                iconView.setImageResource(R.drawable.bg_subcategory_circle)
                                iconView.setPrefix(subcategoryBean?.title)
                            }

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                super.onResourceReady(resource, transition)
                                // The prefix is cleared only once the remote image is ready, so it
                                // stays visible while loading.
                                iconView.setPrefix(null)
                            }
                        })
                }
            }
        }
        headerImage?.let { headerImage ->
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            imageLoader
                .load(bean.img)
                .apply(options)
                .into(object : BaseImageViewTarget<ImageView, Drawable>(headerImage) {
                    override fun setResource(resource: Drawable?) {
                        view.setImageDrawable(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed banner load shows a bundled placeholder drawable.
                        view.setImageResource(R.drawable.sample_avatar)
                    }
                })
        }
    }

    private fun playVideo(bean: VideoBean, enableListLoop: Boolean) {
        val activityContext = activity ?: return
        // Nothing is launched until the subcategory is known.
        subcategoryBean?.let { bean2 ->
            val ga1Label = "${gaScreenName}/${bean2.title}"
            // Channel referrers are rebuilt with this subcategory's title, and the event referrer
            // keeps its event and tab names; other referrers, null included, pass through
            // unchanged.
            val ga4Args = when (val r = referrer) {
                is Ga4VideoReferrer.AllVideoChannel -> Ga4VideoReferrer.AllVideoChannel(bean2.title)
                is Ga4VideoReferrer.EventVideoChannel -> Ga4VideoReferrer.EventVideoChannel(r.eventName, r.tabName, bean2.title)
                is Ga4VideoReferrer.VideoChannel -> Ga4VideoReferrer.VideoChannel(bean2.title)
                else -> r
            }
            EtLauncher.launchVideoPlayer(activityContext, bean, bean2.title, ga1Label, bean2, null, enableListLoop, null, ga4Args)
        }
    }

    private fun updateErrorPageState() {
        setProgressVisible(View.GONE)
        // The item count after setList decides between the content and error pages.
        if (adapter.itemCount > 0) {
            warningPage?.showContent()
        } else {
            warningPage?.showError()
        }
    }

    private fun setProgressVisible(visibility: Int) {
        // Visibility is written only when it actually changes.
        if (progressBar.visibility != visibility) {
            progressBar.visibility = visibility
        }
    }

    private fun updateToolbarTitle(activity: FragmentActivity?) {
        (activity as IToolbarLayout?)?.run {
            // Falls back to an empty title while no bean is known.
            val title = subcategoryBean?.title ?: ""
            setTitle(title)
        }
    }

    /**
     * Building starts from either a bean or an id, optional fields are chained on, and build
     * returns the same Bundle the setters wrote into.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            const val EXTRA_SUBCATEGORY_BEAN = "net.lantetix.ETstar.SubcategoryBean"
            const val EXTRA_SUB_ID = "net.lantetix.ETstar.SubId"
            const val EXTRA_GA_SCREENNAME = "net.lantetix.ETstar.GaScreenName"
            const val EXTRA_GA_LABEL = "net.lantetix.ETstar.GaLabel"
            const val EXTRA_GA4_REFERRER = "net.lantetix.ETstar.Ga4Args"
            const val EXTRA_SHOW_ONLINE = "net.lantetix.ETstar.ShowOnline"

            /**
             * The capacity of 1 only sizes the Bundle at first; the later setters still add
             * entries.
             */
            fun with(bean: SubcategoryBean) = Bundle(1).apply {
                putParcelable(EXTRA_SUBCATEGORY_BEAN, bean)
            }.let { BundleBuilder(it) }

            fun with(subId: Long) = Bundle(1).apply {
                putLong(EXTRA_SUB_ID, subId)
            }.let { BundleBuilder(it) }
        }

        fun build() = bundle
        /**
         * Both GA strings are always written together.
         */
        fun setGa(screen: String, label: String) = apply {
            bundle.putString(EXTRA_GA_SCREENNAME, screen)
            bundle.putString(EXTRA_GA_LABEL, label)
        }

        /**
         * A null referrer is stored as a null entry.
         */
        fun setGa4(ga4Referrer: Ga4VideoReferrer?) = apply {
            bundle.putParcelable(EXTRA_GA4_REFERRER, ga4Referrer)
        }

        fun showOnline(enable: Boolean) = apply {
            bundle.putBoolean(EXTRA_SHOW_ONLINE, enable)
        }
    }
}
