/*
 * Shows the list of subcategories handed to this screen, opens a subcategory when a row is tapped,
 * and adds or removes a bookmark when a row's checkbox is toggled. The Koin view model owns the
 * list and the bookmark calls, and the activity observes its LiveData to refresh rows, show the
 * progress dialog, toasts, login prompts and error dialogs. When the user is logged out, a toggle
 * is stored as a pending request and a login dialog is shown. The result returns through
 * onActivityResult to BookmarkRequestHelper, whose followSubcategory callback replays the pending
 * add or delete. BundleBuilder writes the extras that this screen reads.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.ISubscriptionListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.databinding.MainScrollableToolbarBinding
import net.lantetix.phone.helper.BookmarkRequestHelper
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.ExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.EtProgressDialog
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubscriptionHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionListAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SubscriptionActivity : BaseActivity() {

    private val logTag = SubscriptionActivity::class.java.simpleName
    private val viewModel: ISubscriptionListViewModel by viewModel<SubscriptionListViewModel> {
        // The definition reads the list under the key written by BundleBuilder.with; a missing
        // extra becomes an empty list.
        parametersOf(intent.extras)
    }

    /**
     * Login state decides the path of a checkbox toggle: logged in goes straight to the view
     * model, logged out goes through the login dialog.
     */
    private val memberXService: IEtMemberX by inject()

    private val ga4Helper: Ga4SubscriptionHelper by lazy { Ga4SubscriptionHelper() }

    private lateinit var binding: MainScrollableToolbarBinding
    private lateinit var adapter: SubscriptionListAdapter

    /**
     * Kept so that a new message cancels the toast still showing.
     */
    private var toast: Toast? = null
    private var progressDialog: AlertDialog? = null
    /**
     * Holds the single error or login dialog; it is dismissed before being replaced, so at most
     * one is visible.
     */
    private var currentDialog: android.app.AlertDialog? = null

    private lateinit var bookmarkRequestHelper: BookmarkRequestHelper
    private var isFollowPending = false
    /**
     * Set by showLoginDialog and consumed and cleared by the followSubcategory callback.
     */
    private var pendingRequest: RequestActionBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding View
        binding = MainScrollableToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup BookmarkRequestHelper
        bookmarkRequestHelper = BookmarkRequestHelper().apply {
            reqCallback = object : BookmarkRequestHelper.SimpleRequestCallback() {
                override fun followSubcategory(isFollowed: Boolean) {
                    pendingRequest?.let {
                        // The requests built in onCheckboxChecked carry a SubcategoryBean, so the
                        // cast holds for them.
                        val subcategoryBean = it.data as SubcategoryBean
                        if (isFollowed)
                            viewModel.addSubcategoryBookmark(subcategoryBean)
                        else
                            viewModel.deleteSubcategoryBookmark(subcategoryBean)
                    }
                    // Cleared whether the follow succeeded or not, so a later result cannot replay
                    // the same request.
                    pendingRequest = null
                }
            }
        }

        // Setup ActionBar
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(resources.getString(R.string.subscription_all))

        // Setup Adapter
        val imageLoader = EtImageLoader.with(this)
        adapter = SubscriptionListAdapter(imageLoader).apply {
            listener = object : SubscriptionListAdapter.SubscriptionListListener {
                override fun onSubscriptionClicked(bean: SubcategoryBean) {
                    // The launched screen gets this screen's name from buildScreenName and an
                    // empty label.
                    val bundle = SubcategoryActivity.BundleBuilder.with()
                        .setSubcategoryBean(bean)
                        .setGa(buildScreenName(), "")
                        .setGa4(
                            Ga4VideoReferrer.AllVideoChannel()
                        )
                        .build()
                    val intent = Intent(this@SubscriptionActivity, SubcategoryActivity::class.java).apply {
                        putExtras(bundle)
                    }
                    this@SubscriptionActivity.startActivityWithoutException(logTag, intent)
                }

                // Always returns false, and the analytics events below are sent for every toggle,
                // logged in or not.
                override fun onCheckboxChecked(bean: SubcategoryBean, isToggled: Boolean): Boolean {
                    if (memberXService.isLogin) {
                        if (isToggled) {
                            viewModel.addSubcategoryBookmark(bean)

                        } else {
                            viewModel.deleteSubcategoryBookmark(bean)
                        }
                    } else {
                        // The request code records the toggle direction, so the login dialog and
                        // the later replay know whether to add or delete.
                        val actionBean = if (isToggled) {
                            RequestActionBean(
                                EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY,
                                bean)
                        } else {
                            RequestActionBean(
                                EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY,
                                bean)
                        }
                        showLoginDialog(actionBean)

                    }
                    // With a title of "News", this gives "<all-channels label>/News".
                    val category = "${this@SubscriptionActivity.getString(R.string.ga_video_all_channels)}/${bean.title}"
                    if (isToggled) {
                        GATracker.easySend(
                            this@SubscriptionActivity.getString(R.string.ga_action_video_bookmark),
                            category
                        )
                    } else {
                        GATracker.easySend(
                            this@SubscriptionActivity.getString(R.string.ga_action_video_bookmark_cancel),
                            category
                        )
                    }
                    ga4Helper.logEventAllChannelListFollow(isToggled, bean.title)
                    return false
                }
            }
        }

        // Setup RecyclerView
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SubscriptionActivity)
            adapter = this@SubscriptionActivity.adapter
            val decoration = EtItemDecoration().apply {
                // Row spacing and divider color come from resources; in the edge spacing below
                // only the fourth value is non-zero.
                setItemSpacing(resources.getDimensionPixelSize(R.dimen.list_item_spacing).toFloat())
                setDividerColor(ContextCompat.getColor(
                    this@SubscriptionActivity,
                    R.color.item_divider))
                setEdgeSpacing(
                    0f, 0f, 0f,
                    resources.getDimension(R.dimen.common_m4)
                )
            }
            addItemDecoration(decoration)
        }


        // Setup ViewModel
        viewModel.subcategoryList.observe(this) {
            // The adapter's list is replaced as a whole on each emission.
            adapter.list = it
        }
        viewModel.bookmarkLoading.observeNonNull(this) {
            handleBookmarkLoading(it)
        }
        viewModel.updatedSubcategoryBean.observeNonNull(this) {
            // An updated bean refreshes only its own row, through handleUpdatedSubcategory.
            it?.let(::handleUpdatedSubcategory)
        }
        viewModel.toastMessage.observeNonNull(this) { msg ->
            msg?.let(::showToastMessage)
        }
        // Login requests from the view model go through the same dialog, so they also become the
        // pending request.
        viewModel.loginAlert.observeNonNull(this) { reqData ->
            showLoginDialog(reqData)
        }
        viewModel.errorAlert.observeNonNull(this) { msg ->
            msg?.let(::showErrorMessageDialog)
        }

        // Assign ViewModel to LifeCycle
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Open dialogs are dismissed so that no dialog window outlives the activity.
        progressDialog?.dismiss()
        currentDialog?.dismiss()

        // Release Adapter
        adapter.listener = null
        adapter.release()

        // Remove LiveData
        viewModel.subcategoryList.removeObservers(this)
        viewModel.updatedSubcategoryBean.removeObservers(this)
        viewModel.toastMessage.removeObservers(this)
        viewModel.loginAlert.removeObservers(this)
        viewModel.errorAlert.removeObservers(this)

        // Remove assignment to LifeCycle
        lifecycle.removeObserver(viewModel)
    }

    // override method from AppCompatActivity.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the helper claims the request code, the super call is skipped; only unclaimed codes
        // reach AppCompatActivity.
        val handledBySubFun = bookmarkRequestHelper.handleRequestCode(requestCode)
        if (!handledBySubFun) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // For GA
    private fun buildScreenName(): String {
        // With a screen-name extra of "Home" and a label of "All", this gives "Home/All"; when the
        // extra is missing, %s formats null as "null/All".
        return String.format(
            "%s/%s",
            intent.extras?.getString("net.lantetix.ETstar.GaScreenName"),
            resources.getString(R.string.subscription_all)
        )

    }

//==============================================================================================
//    For data from LiveData
//==============================================================================================

    private fun handleUpdatedSubcategory(bean: SubcategoryBean) {
        // Scans linearly by id and refreshes only the first matching row; a null list gives a size
        // of 0, so nothing happens.
        val list = adapter.list
        val largeIndex = list?.size?:0
        for (i in 0 until largeIndex) {
            // Elvis binds tighter than ==, so a row with a null id ends the scan without
            // refreshing anything.
            if (list?.get(i)?.id ?: return == bean.id) {
                adapter.notifyItemChanged(i)
                return
            }
        }
    }

    private fun handleBookmarkLoading(loadingState: Int?) {
        // A null state picks NotExistCallback and leaves the dialog alone; any other value updates
        // the dialog and picks EmptyExistCallback.
        val callback: ExistCallback = if (loadingState == null) {
            NotExistCallback()
        } else {
            // 1 means a bookmark request is running
            if (loadingState == 1) {
                showLoadingDialog(true)
            } else {
                // Any non-null value other than 1, such as 0, hides the dialog.
                showLoadingDialog(false)
            }
            EmptyExistCallback()
        }
        // The adapter is reattached through the chosen callback's others block, so whether it runs
        // depends on which callback type was picked.
        callback.others { binding.recyclerView.adapter = adapter }
    }

//==============================================================================================
//    UI related
//==============================================================================================

    internal fun showLoadingDialog(show: Boolean) {
        // Created on the first call, even when that call only hides it, and reused from then on.
        if (progressDialog == null) {
            progressDialog = EtProgressDialog.newSimple(
                this,
                R.string.progress_loading2)
                .create()
        }

        if (show)
            progressDialog?.show()
        else
            progressDialog?.dismiss()
    }

    private fun showErrorMessageDialog(msg: String) {
        // Any login or error dialog already showing is replaced.
        currentDialog?.dismiss()
        currentDialog = ErrorMessageDialog(msg).create(this)
        currentDialog?.show()
    }

    private fun showLoginDialog(reqData: RequestActionBean?) {
        // Overwritten even with null, which drops any earlier pending request; a null request also
        // gives the dialog a request code of 0.
        pendingRequest = reqData
        currentDialog?.dismiss()
        currentDialog = EtDialogManager.LoginRequestDialog().create(
            this,
            reqData?.reqCode ?: 0)
        currentDialog?.show()
    }

    private fun showToastMessage(msg: String) {
        // Cancelling first keeps only the newest toast on screen.
        toast?.cancel()
        toast = showToast(msg)
    }

//==============================================================================================
//    Bundle Builder
//==============================================================================================

    class BundleBuilder private constructor(private val bundle: Bundle) {

        companion object {
            /**
             * The list is copied into an ArrayList under the DataList key, where this activity's
             * view model definition reads it.
             */
            fun with(data: List<SubcategoryBean>): BundleBuilder {
                val bundle = Bundle()
                bundle.putParcelableArrayList(
                    "net.lantetix.ETstar.DataList",
                    ArrayList<SubcategoryBean>(data))
                return BundleBuilder(bundle)
            }
        }

        /**
         * GA
         *
         */
        fun setGa(screen: String, label: String): BundleBuilder {
            // buildScreenName in this activity reads the screen name back from the same key.
            bundle.putString("net.lantetix.ETstar.GaScreenName", screen)
            bundle.putString("net.lantetix.ETstar.GaLabel", label)
            return this
        }

        /**
         * Build
         */
        fun build(): Bundle {
            // Returns the builder's own bundle, so setters called after build still change it.
            return bundle
        }
    }
}
