/*
 * Runs a camera scan screen that accepts a code only if its text starts with the junglevoice
 * prefix, then opens a web page at the configured JungleVoice API address plus the last path
 * segment of that text. onCreate builds the capture manager, registers it as a lifecycle observer
 * and connects torch state to the options menu. Any rejected scan pauses capture and shows a
 * title-less warning dialog for three seconds, and dismissing that dialog resumes capture while
 * the activity is resumed. Camera permission is checked again after permission results and after
 * returning from app settings, and it decides whether the rationale view and the torch item
 * appear.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.barcode.ActiveCaptureManager
import net.lantetix.phone.module.barcode.BarcodeUtil
import org.koin.android.ext.android.get

@StabilityInferred(parameters = 0)
class QrCodeActivity : BaseActivity(), ActiveCaptureManager.IResultCallback {

    internal lateinit var captureManager: ActiveCaptureManager
    internal lateinit var warningDialog: Dialog
    private lateinit var rationaleView: View
    /**
     * Follows the torch state reported by torchListener, not the last menu tap; it chooses both
     * the toggle direction and the icon.
     */
    private var torchOn: Boolean = false
    private var campaignBean: MenuCampaignBean? = null
    private val cameraPermission = Manifest.permission.CAMERA
    /**
     * Everything after the last slash of a matching result becomes the code appended to the API
     * address.
     */
    private val junglevoiceUrlPrefix = "lantetix://junglevoice/"
    internal val handler: Handler = Handler(Looper.getMainLooper())
    private val hideDelayMillis = 3000L

    /**
     * Each callback updates torchOn and then invalidates the menu so onCreateOptionsMenu redraws
     * the torch icon.
     */
    private val torchListener = object : DecoratedBarcodeView.TorchListener {
        override fun onTorchOn() {
            torchOn = true
            invalidateOptionsMenu()
        }

        override fun onTorchOff() {
            torchOn = false
            invalidateOptionsMenu()
        }
    }

    /**
     * Dismissing the dialog here also fires its dismiss listener, which resumes capture if the
     * activity is resumed.
     */
    internal val hideWarningRunnable = Runnable {
        updateRationaleVisibility()
        warningDialog.dismiss()
    }

    /**
     * The menu is rebuilt too, because the torch item also depends on camera permission.
     */
    private fun updateRationaleVisibility() {
        val permissionGranted = ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED
        rationaleView.setVisible(!permissionGranted)
        invalidateOptionsMenu()
    }

    /**
     * Capture is paused so no results arrive while the warning shows. Any pending hide is removed
     * before a new one is posted, which restarts the 3000 ms timer: two rejections one second
     * apart keep the dialog up until three seconds after the second.
     */
    private fun showWarningDialog() {
        captureManager.pause()
        warningDialog.show()
        handler.removeCallbacks(hideWarningRunnable)
        handler.postDelayed(hideWarningRunnable, hideDelayMillis)
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            // Falls back to the app name when the intent carried no campaign, so campaignBean must
            // be read before this runs.
            val actionBarTitle = campaignBean?.title ?: getString(R.string.app_name)
            this.setTitle(actionBarTitle)
        }
    }

    @SuppressLint("AlwaysShowAction")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Adds the torch item only when permission is granted and the device reports a flash.
        // Otherwise the menu has no torch item.
        if (ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED
                && applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            menu?.add(Menu.NONE, R.id.et_action_torch, Menu.NONE, "")?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                if (torchOn) {
                    setIcon(R.drawable.btn_light_torch_on)
                } else {
                    setIcon(R.drawable.btn_light_torch_off)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.et_action_torch) {
            if (torchOn) captureManager.setTorchOff() else captureManager.setTorchOn()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        updateRationaleVisibility()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4102: returning from the system app settings
        if (requestCode == EtConst.REQUEST_CODE_PERMISSIONS) {
            val permissionGranted = ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED
            // Capture resumes only if permission was granted in settings, but the rationale view
            // is refreshed either way.
            if (permissionGranted) {
                captureManager.resume()
            }
            updateRationaleVisibility()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        campaignBean = intent.getParcelableExtra<MenuCampaignBean>("net.lantetix.ETstar.DataBean")
        initActionBar()
        rationaleView = findViewById(R.id.rationale_view)
        captureManager = ActiveCaptureManager(this, findViewById(R.id.barcode_scanner), ActiveCaptureManager.DecodeMode.SINGLE)
                .apply {
                    // Decoding is limited to BarcodeUtil.EINVOICE_QR_CODE_FORMAT through the scan
                    // options intent that initializes the manager.
                    val captureIntent = ScanContract().createIntent(this@QrCodeActivity, ScanOptions()
                            .setDesiredBarcodeFormats(listOf(*BarcodeUtil.EINVOICE_QR_CODE_FORMAT)))
                    initializeFromIntent(captureIntent, savedInstanceState)
                    setTorchListener(torchListener)
                    setResultCallback(this@QrCodeActivity)
                    // onDestroy undoes the observer and torch listener registered here.
                    decode()
                    lifecycle.addObserver(this)
                }
        // Opens this app's system details page with the permissions request code, so
        // onActivityResult checks permission again on return.
        findViewById<TextView>(R.id.launch_settings).setOnClickListener {
            startActivityForResult(Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                data = Uri.fromParts("package", applicationContext.packageName, null)
            }, EtConst.REQUEST_CODE_PERMISSIONS)
        }
        warningDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            setCancelable(true)
            setContentView(R.layout.dlg_no_btn)
            // A dismissal resumes capture only while the activity is resumed; after onPause the
            // lifecycle observer resumes it again.
            setOnDismissListener {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    captureManager.resume()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureManager.setTorchListener(null)
        // Drops a pending hide so it cannot reach the dialog or views after destruction.
        handler.removeCallbacks(hideWarningRunnable)
        lifecycle.removeObserver(captureManager)
    }

    override fun onPause() {
        super.onPause()
        warningDialog.dismiss()
    }

    /**
     * Returns true only when a matching result opens the web page. It returns false when a warning
     * is already showing, when the API address is empty, when there are no results, or when no
     * result has the prefix; every false case except the first shows the warning.
     */
    override fun onBarcodeResult(results: ArrayList<BarcodeResult>): Boolean {
        // While the warning is up, results are ignored and the hide timer keeps running.
        if (warningDialog.isShowing) {
            return false
        }
        val etAppData: IEtAppData = get()
        val jungleVoiceApi = etAppData.apiList.apiJungleVoice
        val insiderCode: String?
        return if (jungleVoiceApi.isEmpty().not() && results.isNullOrEmpty().not()) {
            insiderCode = results.firstOrNull {
                it.text?.startsWith(junglevoiceUrlPrefix) == true
            }?.text?.split("/")?.last()
            if (insiderCode == null) {
                showWarningDialog()
                false
            } else {
                captureManager.pause()
                EtLauncher.startWebActivity(this, "", jungleVoiceApi + insiderCode, "")
                true
            }
        } else {
            showWarningDialog()
            false
        }
    }
}
