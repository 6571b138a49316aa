/*
 * Hosts the invoice screen, which has a bottom shortcut bar for its two tabs (barcode scanning and
 * prize matching) and a child container that shows the page for the chosen tab. On creation it
 * takes host interfaces and arguments from the activity and prepares the view model's default
 * URLs. Selecting a tab resolves a URL resource through InvoiceManager and reports it to the view
 * model. Each value the view model emits on selectedFeature is passed to setInvoiceItem, which
 * replaces the child page. A warning page shows an error with a reload button when no data beans
 * were supplied.
 */
package net.lantetix.phone.app.view.fragment.invoice

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.BarcodeFragment
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.databinding.FragmentInvoiceFrameBinding
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.ILoadingProgress
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel

class InvoiceFrameFragment : Fragment() {
    /**
     * These three host hooks are set only when the activity implements IActivityListenerGetter.
     * Otherwise they stay null, and every call through them is skipped.
     */
    private var tabBar: ITabBar? = null
    private var loadingProgress: ILoadingProgress? = null
    private var toolbarBehavior: IToolbarBehavior? = null

    /**
     * Read from the arguments and handed to every child page. A null or empty list makes the
     * screen show the error page.
     */
    internal var dataBeans: ArrayList<Parcelable>? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so every access is null-safe.
     */
    private var binding: FragmentInvoiceFrameBinding? = null

    internal val logTag = "InvoiceFrameFragment"

    /**
     * Chooses which shortcut tab starts selected. It stays SCAN_CODE when the argument is missing.
     */
    private var invoiceFeature: Int = InvoiceManager.SCAN_CODE

    private val viewModel: IInvoiceFrameViewModel by viewModel<InvoiceFrameViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().let {
            if (it is IActivityListenerGetter) {
                tabBar = it.iTabBar
                toolbarBehavior = it.iToolbarBehavior
                loadingProgress = it.iLoadingProgress
            }
        }
        arguments?.run {
            dataBeans = getParcelableArrayList("net.lantetix.ETstar.DataBean")
            invoiceFeature = getInt("net.lantetix.ETstar.InvoiceFeature", invoiceFeature)
        }
        // Runs before any view exists, ahead of the resource request in onViewCreated.
        viewModel.initDefaultUrls()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInvoiceFrameBinding.inflate(inflater)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Toolbar scrolling is turned off on every resume while this screen is shown.
        toolbarBehavior?.setScrolling(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept reachable from the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingProgress?.hide()
        tabBar?.hide()
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each value is a tab title string resource.
        viewModel.selectedFeature.observe(viewLifecycleOwner) { setInvoiceItem(it) }
        // The bar must have its items before currentItem is set further down, or the index would
        // point at nothing.
        setupShortcutBar()
        binding?.warningPage?.run {
            setPageStyle(
                PageStyle.Error(
                    R.string.invoice_response_error,
                    R.string.dlg_btn_reload
                )
            )
            // 設定重試按鈕 Callback
            setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(style: Int) {
                    // Style 0 reloads the resources. Style 1 does nothing. Any other value is only
                    // logged.
                    when (style) {
                        0 -> {
                            // 重新載入發票資訊
                            viewModel.requestInvoiceResources()
                        }
                        1 -> {
                        }
                        else -> {
                            EtLog.e(logTag, "[setButtonClickListener] unknown page: ", style)
                        }
                    }
                }
            })
            // Starts on the content, which the data-bean check below may switch to the error page.
            showContent()
        }
        // The request is sent on every view creation, whether or not data beans are present.
        viewModel.requestInvoiceResources()

        if (dataBeans.isNullOrEmpty()) {
            binding?.warningPage?.showError()
            binding?.invoiceShortcutBar?.visibility = View.GONE
            binding?.shortcutShadow?.visibility = View.GONE
        } else {
            binding?.warningPage?.showContent()
            binding?.invoiceShortcutBar?.visibility = View.VISIBLE
            binding?.shortcutShadow?.visibility = View.VISIBLE
            // Any feature other than SCAN_CODE selects the prize tab. For example, CHECK_PRIZE
            // maps to invoice_prize_match, which is index 1 in shortcutTitleResIds.
            val titleRes = if (invoiceFeature == InvoiceManager.SCAN_CODE) {
                R.string.invoice_scan_code
            } else {
                R.string.invoice_prize_match
            }
            val index = shortcutTitleResIds.indexOf(titleRes)
            if (index != -1) {
                binding?.invoiceShortcutBar?.run {
                    currentItem = index
                }
            }
        }
    }

    private fun setupShortcutBar() {
        binding?.invoiceShortcutBar?.run {
            val ctx = context
            // Items are built in the order of shortcutTitleResIds, so a tab position maps straight
            // back to its title. A title outside the two known ones gets a generic delete icon.
            val shortcuts = shortcutTitleResIds.map { titleRes ->
                AHBottomNavigationItem(
                    ctx.resources.getString(titleRes),
                    AppCompatResources.getDrawable(
                        ctx,
                        when (titleRes) {
                            R.string.invoice_scan_code -> R.drawable.main_ic_shortcut_invoice_scan_code
                            R.string.invoice_prize_match -> R.drawable.main_ic_shortcut_invoice_prize_match
                            else -> android.R.drawable.ic_delete
                        }
                    )
                )
            }
            titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
            setDefaultBackgroundColor(ctx.getColorById(R.color.shortcut_bar_background))
            accentColor = ctx.getColorById(R.color.shortcut_active_item)
            inactiveColor = ctx.getColorById(R.color.shortcut_inactive_item)
            addItems(shortcuts)
            setOnTabSelectedListener(tabSelectedListener)
        }
    }

    /**
     * Returns true only when the position is in range and getLastWebUrlRes gives a non-null result
     * for the mapped feature. In that case the result goes to notifyFeatureSelected. Every other
     * case returns false.
     */
    private val tabSelectedListener = AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
        shortcutTitleResIds.getOrNull(position)?.let { titleRes ->
            InvoiceManager.getLastWebUrlRes(
                when (titleRes) {
                    R.string.invoice_scan_code -> InvoiceManager.SCAN_CODE
                    R.string.invoice_prize_match -> InvoiceManager.CHECK_PRIZE
                    else -> InvoiceManager.UNKNOWN
                }
            )?.let {
                viewModel.notifyFeatureSelected(it)
                return@OnTabSelectedListener true
            }
        }
        return@OnTabSelectedListener false
    }

    /**
     * Shows the page of a tab in the invoice frame, unless it is showing already. Once state is
     * saved, nothing is committed.
     */
    private fun setInvoiceItem(tabResId: Int) {
        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        val fm = childFragmentManager
        // Committing after state is saved would throw IllegalStateException, so the call returns
        // early instead.
        if (fm.isStateSaved) {
            return
        }
        // The tab's title text doubles as the fragment tag. Selecting the tab that is already
        // shown therefore finds its fragment and does nothing.
        val tag = getString(tabResId)
        if (fm.findFragmentByTag(tag) != null) {
            EtLog.cd(logTag, "[setInvoiceItem] the content was selected: ", tag)
            return
        }
        EtLog.cd(logTag, "[setInvoiceItem] new content: ", tag)
        // leaveExternalLaunch is called only when the frame already holds content.
        if (fm.findFragmentById(R.id.invoice_frame) != null && activity is IActivityListenerGetter) {
            activity.iPromotion.leaveExternalLaunch()
        }
        // The new child gets a copy of the arguments taken before the launch type (and, on the
        // prize tab, the term) is removed, so only the next child created receives those values.
        val newFragmentArguments = arguments?.let { arguments ->
            (arguments.clone() as? Bundle ?: Bundle()).also {
                arguments.remove("key_launch_type")
                if (tabResId == R.string.invoice_prize_match) {
                    arguments.remove("net.lantetix.ETstar.InvoiceTerm")
                }
            }
        } ?: Bundle()
        // The data-bean list is always attached, even when the original arguments had none.
        newFragmentArguments.putParcelableArrayList("net.lantetix.ETstar.DataBean", dataBeans)
        val newFragment: Fragment = when (tabResId) {
            // The barcode type argument is added only for the scan-code child.
            R.string.invoice_scan_code -> BarcodeFragment().also {
                newFragmentArguments.putInt("net.lantetix.ETstar.BarcodeType", 2)
            }
            R.string.invoice_prize_match -> PrizeNumbersPagerFragment()
            else -> return
        }
        newFragment.arguments = newFragmentArguments
        // Replacing with the tag is what lets a later findFragmentByTag recognise this tab as
        // already shown.
        fm.beginTransaction()
            .replace(R.id.invoice_frame, newFragment, tag)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }

    companion object {
        /**
         * The array order sets the tab positions: 0 is scan code and 1 is prize match. Both the
         * listener and the initial selection index into it.
         */
        private val shortcutTitleResIds = intArrayOf(
            R.string.invoice_scan_code,
            R.string.invoice_prize_match
        )
    }
}
