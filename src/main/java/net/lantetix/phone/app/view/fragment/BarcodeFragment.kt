/*
 * Runs a live camera scanner that checks scanned invoice barcodes or QR codes against the prize
 * data passed in the fragment arguments, then shows the outcome. onCreate reads the arguments and
 * registers a local broadcast receiver. onCreateView builds an ActiveCaptureManager with formats
 * chosen by barcodeType and hands it to the view model. onViewCreated wires the torch menu, gives
 * the view model its invoice and beep managers, observes matchedResult and invoiceInformation, and
 * starts scanning. Lifecycle callbacks forward to the capture manager, and a main-thread handler
 * clears the result views three seconds after an expired or not-announced result.
 */
package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.view.viewmodel.IBarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.databinding.FragmentBarcodeScanBinding
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.module.BeepManager
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BarcodeHelper
import net.lantetix.phone.module.barcode.ActiveCaptureManager
import net.lantetix.phone.module.barcode.BarcodeUtil
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every lifecycle override and the torch menu use captureManager, so they all rely on onCreateView
 * having run first.
 */
class BarcodeFragment : Fragment() {

    /**
     * Created in onCreateView. onPause, onResume, onDestroy and the torch menu call it without a
     * check.
     */
    private lateinit var captureManager: ActiveCaptureManager
    private val logTag = "BarcodeFragment"
    /**
     * Holds the views only between onCreateView and onDestroyView. Observers, the runnable and
     * helpers reach views through binding?, so calls that arrive after the view is gone do
     * nothing.
     */
    private var binding: FragmentBarcodeScanBinding? = null
    /**
     * Keeps the last dialog opened by showSimpleDialog, which dismisses it before opening another,
     * so only one such dialog stays open.
     */
    internal var currentDialog: EtDialogManager.SimpleDialog? = null
    /**
     * Set only by torchListener. It picks the menu icon and decides whether a menu tap turns the
     * torch on or off.
     */
    private var torchOn: Boolean = false
    /**
     * Prize data from the arguments, or an empty list when the key is missing; onViewCreated wraps
     * it in an InvoiceManager.
     */
    private var barcodeDataList: ArrayList<InvoicePrizeBean.InvoiceBean> = arrayListOf()

    // 2: QR code, otherwise barcode
    private var barcodeType: Int = 1

    /**
     * Bound to the main looper so hideRunnable touches views on the UI thread; onDestroyView
     * removes pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    @VisibleForTesting
    val viewModel: IBarcodeViewModel by viewModel<BarcodeViewModel>()

    /**
     * Resolved lazily from the parent fragment; null when there is no parent, in which case the
     * winning dialog gets no image URL.
     */
    private val invoiceFrameViewModel: IInvoiceFrameViewModel? by lazy {
        parentFragment?.getViewModel<InvoiceFrameViewModel>()
    }

    private val ga4BarcodeHelper: Ga4BarcodeHelper by lazy { Ga4BarcodeHelper() }

    /**
     * invalidateOptionsMenu makes onCreateMenu run again, so the torch icon follows the state just
     * stored.
     */
    private val torchListener = object : DecoratedBarcodeView.TorchListener {
        override fun onTorchOn() {
            torchOn = true
            activity?.invalidateOptionsMenu()
        }

        override fun onTorchOff() {
            torchOn = false
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It compares the intent's key_hash_code
     * extra (0 when absent) with this instance's hashCode and skips broadcasts that carry its own
     * hash.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val senderHashCode: Int = intent.getIntExtra("key_hash_code", 0)
            if (senderHashCode == this@BarcodeFragment.hashCode()) {
                // Ignore my broadcast message itself.
                return
            }
            val action = intent.action
            // When camera permission is now granted, scanning resumes and the rationale is hidden;
            // if it is still denied, nothing changes.
            if ("event_id_settings_permission" == action) {
                val isGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                if (isGranted) {
                    viewModel.resumeScan()
                    updateRationaleVisibility()
                }
            }
        }
    }

    /**
     * Posted 3000 ms after an expired or not-announced result. It restores the idle views, then
     * clearResults resets them again and drops any still-pending copy.
     */
    private val hideRunnable = Runnable {
        binding?.apply {
            scanLeftCode.visibility = View.VISIBLE
            invoiceTerm.setText(null)
            invoiceNumber.setText(null)
            prizeResult.setText(null)
        }
        clearResults()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments

        if (bundle != null) {
            // A missing list becomes empty. A missing type defaults to 1, which selects the
            // barcode formats.
            barcodeDataList = bundle.getParcelableArrayList("net.lantetix.ETstar.DataBean")
                ?: arrayListOf()
            barcodeType = bundle.getInt("net.lantetix.ETstar.BarcodeType", 1)
        }

        activity?.run {
            // Analytics
            val pageName = String.format(
                "%s/%s",
                resources.getString(R.string.ga_invoice_screen),
                resources.getString(R.string.invoice_scan_code)
            )
            GATracker.setCurrentScreen(this, pageName)
            ga4BarcodeHelper.logScreenBarcode(this)
        }

        registerLocalReceiver(
            requireActivity(),
            LocalBroadcastHelper.LEVENTS_OF_BARCODE_FRAGMENT,
            broadcastReceiver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a container; the fragment framework attaches the returned root.
        val inflatedBinding = FragmentBarcodeScanBinding.inflate(inflater)
        binding = inflatedBinding

        val context = requireContext()
        val binding = this.binding

        binding?.let {
            // Binds the capture manager to the layout's scanner view in MULTIPLE decode mode. The
            // torch listener is attached before any menu use.
            captureManager = ActiveCaptureManager(this, it.barcodeScanner, ActiveCaptureManager.DecodeMode.MULTIPLE)
            captureManager.setTorchListener(torchListener)

            // Type 2 selects the QR code formats. Every other value, including the default 1,
            // selects the barcode formats.
            val formats = when (barcodeType) {
                2 -> {
                    listOf(*BarcodeUtil.EINVOICE_QR_CODE_FORMAT)
                }
                else -> {
                    listOf(*BarcodeUtil.EINVOICE_BARCODE_FORMAT)
                }
            }
            val options = ScanOptions().setDesiredBarcodeFormats(formats)
            // Nothing is launched: the Intent only carries the scan options, which
            // initializeFromIntent reads together with any saved state.
            val contract = ScanContract().createIntent(context, options)
            captureManager.initializeFromIntent(contract, savedInstanceState)
            viewModel.setCaptureManager(captureManager)
        }

        return inflatedBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the capture manager and removes the receiver that was registered in onCreate.
        captureManager.onDestroy()
        activity?.run {
            unregisterLocalReceiver(this, broadcastReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view reference and cancels the delayed reset, so no result view is touched
        // after the view is destroyed.
        binding = null
        handler.removeCallbacks(hideRunnable)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the camera and releases the beep manager; the beep manager is set again only in
        // onViewCreated.
        captureManager.onPause()
        viewModel.releaseBeepManager()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The view model handles the permission result first; then the rationale and menu are
        // refreshed from the permission's current state.
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updateRationaleVisibility()
    }

    override fun onResume() {
        super.onResume()
        captureManager.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentActivity = requireActivity()
        val lifecycleOwner = viewLifecycleOwner

        (activity as? IActivityListenerGetter)?.iTabBar?.hide()

        binding?.also {
            // launchSettings may be absent from the layout. When present, it opens this app's
            // system details page so the user can grant camera access.
            it.launchSettings?.setOnClickListener { view ->
                when (view.id) {
                    R.id.launch_settings -> startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", view.context.packageName, null)
                        )
                    )
                }
            }
        }

        setUpOptionMenu(fragmentActivity, object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // No items are added if the fragment is detached.
                val context: Context = context ?: return

                val isGranted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                // The torch item exists only when the camera is granted and the device reports a
                // flash, so updateRationaleVisibility's menu refresh can add or remove it.
                if (isGranted) {
                    val hasFlashFeature = context.applicationContext.packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                    if (hasFlashFeature) {
                        val torch = menu.add(Menu.NONE, R.id.et_action_torch, 0, "")
                        torch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        torch.setIcon(if (torchOn) R.drawable.btn_flash_light_on else R.drawable.btn_flash_light_off)
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val id = menuItem.itemId
                return when (id) {
                    R.id.et_action_torch -> {
                        // torchOn is not changed here; it changes when torchListener reports the
                        // new torch state.
                        if (torchOn) captureManager.setTorchOff() else captureManager.setTorchOn()
                        true
                    }
                    else -> false
                }
            }
        })

        // Must run before startScan so scanned codes can be matched and beeped.
        viewModel.setInvoiceManager(InvoiceManager(barcodeDataList))
        viewModel.setBeepManager(BeepManager(fragmentActivity))

        viewModel.run {
            matchedResult.observeNonNull(lifecycleOwner) { matchResult ->
                binding?.apply {
                    when (matchResult) {
                        is IBarcodeViewModel.MatchedResult.ErrorMessage -> {
                            prizeResult.setText(null)
                            scanLeftCode.visibility = View.INVISIBLE
                            invoiceNumber.setText(invoiceNumber.context.resources.getString(R.string.invoice_invalid_scan_result))
                        }
                        is IBarcodeViewModel.MatchedResult.WinningMessage -> {
                            // Nothing happens when winningInfo is null or the fragment has no
                            // activity.
                            matchResult.winningInfo?.let { winningInfo ->
                                val context: Context = activity ?: return@let
                                prizeResult.setText(null)
                                scanLeftCode.visibility = View.INVISIBLE
                                // dialog
                                val msg = context.run {
                                    val msgFormat = resources.getString(R.string.invoice_dlg_winning_message)
                                    // The arguments fill the format in this order: year, first
                                    // month, second month, prize name, and amount written in
                                    // zh-TW.
                                    msgFormat.format(
                                        winningInfo.year,
                                        winningInfo.firstMonth,
                                        winningInfo.secondMonth,
                                        InvoiceManager.prizeToName(this,
                                            winningInfo.prize),
                                        InvoiceManager.convertAmountToZhTw(this,
                                            winningInfo.amt)
                                    )
                                }

                                val winningDialog = EtDialogManager.InvoiceWinningDialog()
                                winningDialog.winningImgUrl = invoiceFrameViewModel?.invoiceResources?.prizeImg
                                winningDialog.message = msg.fromHtml()
                                winningDialog.dismissListener = EtDialogManager.DlgDismissListener {
                                    // to do nothing.
                                }
                                winningDialog.create(context).show()

                                val prizeTerm = InvoiceManager.getPrizeTermFormat(context, winningInfo.year,
                                    winningInfo.firstMonth, winningInfo.secondMonth)
                                // The analytics label is built as "<scan code>/<prize term>/<prize
                                // name>".
                                val gaMessage = String.format(
                                    "%s/%s/%s",
                                    context.resources.getString(R.string.invoice_scan_code),
                                    prizeTerm,
                                    InvoiceManager.prizeToName(context, winningInfo.prize)
                                )
                                GATracker.easySend(getString(R.string.ga_invoice_winning), gaMessage)
                            }
                        }
                        is IBarcodeViewModel.MatchedResult.SorryMessage -> {
                            // A miss keeps the existing prize text if it is not blank and only
                            // replays the animation.
                            scanLeftCode.visibility = View.INVISIBLE
                            prizeResult.also {
                                it.visibility = View.VISIBLE
                                val oldMsg = it.text
                                if (oldMsg.isBlank()) {
                                    it.setText(R.string.invoice_sorry_about_that)
                                    // measure(0, 0) uses UNSPECIFIED specs, so the new text has a
                                    // measured size for the pivot before layout. For example, a
                                    // 200x60 measurement gives a pivot of (100, 30).
                                    it.measure(0, 0)
                                }
                                val pivotX: Float = it.measuredWidth / 2.0F
                                val pivotY: Float = it.measuredHeight / 2.0F
                                // Scales from 2x down to 1x about the centre over 500 ms;
                                // fillAfter keeps the final frame, and clearAnimation restarts it
                                // on repeated misses.
                                val scaleOnce = ScaleAnimation(
                                    2.0F, 1.0F, 2.0F,
                                    1.0F, pivotX, pivotY
                                )
                                scaleOnce.duration = 500L
                                scaleOnce.fillAfter = true
                                it.clearAnimation()
                                it.startAnimation(scaleOnce)
                            }
                        }
                        is IBarcodeViewModel.MatchedResult.ExpiredMessage -> {
                            // Hides and clears the prize text, then shows a dialog.
                            prizeResult.visibility = View.INVISIBLE
                            prizeResult.text = null
                            scanLeftCode.visibility = View.INVISIBLE
                            // dialog
                            val msg = prizeResult.context.resources.getString(R.string.invoice_dlg_expired)
                            showSimpleDialog(msg)
                            // Removing before posting restarts the 3-second reset on repeated
                            // results instead of queuing several.
                            handler.removeCallbacks(hideRunnable)
                            handler.postDelayed(hideRunnable, 3000L)
                        }
                        is IBarcodeViewModel.MatchedResult.NotAnnouncedMessage -> {
                            // Same flow as the expired case, except prizeResult keeps its
                            // visibility and only its text is cleared.
                            prizeResult.setText(null)
                            scanLeftCode.visibility = View.INVISIBLE
                            // dialog
                            val msg = prizeResult.context.resources.getString(R.string.invoice_dlg_not_announced)
                            showSimpleDialog(msg)
                            handler.removeCallbacks(hideRunnable)
                            handler.postDelayed(hideRunnable, 3000L)
                        }
                    }
                }
            }
            // Either part of the emitted pair may be null; each part is handled independently.
            invoiceInformation.observeNonNull(lifecycleOwner) { (invoiceInformation, invoiceList) ->
                invoiceInformation?.also { invInfo ->
                    binding?.run {
                        val firstMonth: Int
                        val secondMonth: Int
                        // Terms are two-month pairs that start on an odd month. Month 3 gives 3–4,
                        // and month 8 gives 7–8.
                        if (invInfo.month % 2 == 1) {
                            firstMonth = invInfo.month
                            secondMonth = firstMonth + 1
                        } else {
                            secondMonth = invInfo.month
                            firstMonth = secondMonth - 1
                        }
                        val issueTermFormat = invoiceTerm.context.resources.getString(R.string.invoice_issue_term_format)
                        val issueTermMessage = issueTermFormat.format(invInfo.rocYear, firstMonth, secondMonth)
                        invoiceTerm.text = issueTermMessage
                        // Shows the eight characters at indexes 2 to 9, so invNum needs at least
                        // 10 characters or substring throws.
                        invoiceNumber.text = invInfo.invNum.substring(2, 10)
                    }
                }
                // invoice record
                invoiceList?.let { showInvoiceRecord(it.invoiceRecordNumber, it.winningInvNum) }
            }
        }
        // The record line reads 0 and 0 until invoiceInformation supplies counts.
        viewModel.startScan()
        showInvoiceRecord(0, 0)
    }

    @VisibleForTesting
    fun updateRationaleVisibility() {
        val activity = activity
        if (activity == null || isRemoving) {
            return
        }

        val isGranted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        binding?.rationaleView?.isVisible = !isGranted
        activity.invalidateOptionsMenu()
    }

    @VisibleForTesting
    fun clearResults() {
        binding?.apply {
            invoiceTerm.setText(null)
            invoiceNumber.setText(null)
            prizeResult.setText(null)
            scanLeftCode.visibility = View.VISIBLE
        }
        handler.removeCallbacks(hideRunnable)
    }

    @VisibleForTesting
    fun showSimpleDialog(message: String) {
        currentDialog?.dismiss()
        val simpleDialog = EtDialogManager.SimpleDialog()
        simpleDialog.setMessage(message)
        simpleDialog.setDlgClickListener(EtDialogManager.DlgClickListener {
            // Do nothing.
        })
        simpleDialog.create(context).show()
        currentDialog = simpleDialog
    }

    @VisibleForTesting
    fun showInvoiceRecord(recordNumber: Int, winningNumber: Int) {
        binding?.invoiceRecord?.let {
            val format = it.context.resources.getString(R.string.invoice_check_and_prize_numbers)
            it.text = format.format(recordNumber, winningNumber)
        }
    }

}
