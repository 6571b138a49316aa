/*
 * Shows a horoscope screenshot, read from the content Uri in the fragment arguments, in a
 * scrolling preview and lets the user send it through the system share chooser. onCreate reads the
 * EntryArgs and logs an analytics screen built from the horoscope status. onViewCreated binds the
 * views, wires the share click and scroll hint, then loads the image into previewTarget, which
 * positions the arrow once a drawable arrives. If loading throws, a one-button dialog is shown
 * whose button closes the fragment the same way back does. onDestroyView detaches the listeners,
 * clears the image request and dismisses the dialog.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeScreenShotHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.EtBaseTarget
import net.lantetix.phone.widget.EtScrollView
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride

/**
 * 當日運勢分享截圖頁面
 */
class HoroscopeScreenShotFragment : Fragment(), IOnBackPressedOverride {

    private lateinit var preview: ImageView
    private lateinit var share: TextView
    internal lateinit var arrow: ImageView
    private lateinit var previewFrame: EtScrollView
    private lateinit var entryArgs: EntryArgs
    /**
     * Assigned only after the load call returns without throwing. While it stays null,
     * onDestroyView has no request to clear.
     */
    private var imageLoader: EtImageLoader? = null
    /**
     * Kept so an earlier dialog is dismissed before a new one replaces it, and so onDestroyView
     * can dismiss it.
     */
    private var dialog: AlertDialog? = null
    private val logTag = HoroscopeScreenShotFragment::class.simpleName
    private val ga4Helper by lazy { Ga4HoroscopeScreenShotHelper() }

    // Bottom margin of the arrow as a fraction of the preview frame height
    private val arrowMarginRatio = 0.03F

    /**
     * Receives the loaded drawable. A null resource clears the preview and leaves the arrow alone.
     * Otherwise the bottom margin is 0.03 times the frame's measured height, truncated: a 1000 px
     * frame gives 30 px, and an unmeasured frame gives 0. If the arrow's params are not
     * ConstraintLayout params, the margin step is skipped.
     */
    private val previewTarget = object : EtBaseTarget<Drawable>() {
        override fun setResource(resource: Drawable?) {
            preview.setImageDrawable(resource)
            if (resource == null) {
                return
            }
            val params = arrow.layoutParams as? ConstraintLayout.LayoutParams ?: return
            params.bottomMargin = (arrowMarginRatio * previewFrame.measuredHeight).toInt()
            // Reassigning layoutParams requests a new layout so the changed margin takes effect.
            arrow.layoutParams = params
        }
    }

    companion object {
        /**
         * Attaches the args with applyArgs. onCreate reads them back through getEntryArgs.
         */
        fun newInstance(args: EntryArgs): Fragment =
            HoroscopeScreenShotFragment().applyArgs(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated and shareFile, which read the lateinit entryArgs.
        entryArgs = arguments.getEntryArgs()
        (activity as? WidgetChannelActivity)?.setActionBarTitle(5)
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            val horoscopeStatus = entryArgs.horoscopeStatus
            if (horoscopeStatus != null) {
                val zodiac = horoscopeStatus.zodiac
                val horoscopeTypeName = entryArgs.horoscopeTypeName
                // NotLogin and NotSetting each add their own status segment before the zodiac
                // name. Any other status goes straight from the share-snapshot segment to the
                // zodiac name and the type name.
                val screenName = when (horoscopeStatus) {
                    is HoroscopeStatus.NotLogin ->
                        "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope_share_snapshot)}/" +
                            "${getString(R.string.ga_widget_horoscope_not_login)}/${zodiac.name}/$horoscopeTypeName"

                    is HoroscopeStatus.NotSetting ->
                        "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope_share_snapshot)}/" +
                            "${getString(R.string.ga_widget_horoscope_not_setting)}/${zodiac.name}/$horoscopeTypeName"

                    else ->
                        "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope_share_snapshot)}/" +
                            "${zodiac.name}/$horoscopeTypeName"
                }
                // Both trackers fire only when an activity is attached and the status is non-null.
                GATracker.setCurrentScreen(fragmentActivity, screenName)
                ga4Helper.logScreenHoroscopeScreenShot(fragmentActivity, horoscopeStatus, horoscopeTypeName)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_widget_screenshot, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        preview = view.findViewById(R.id.preview)
        arrow = view.findViewById(R.id.arrow)
        share = view.findViewById<TextView>(R.id.share).apply {
            // Collected in the view lifecycle scope, so collection ends when the view is
            // destroyed.
            flowOfClick { shareFile() }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        previewFrame = view.findViewById<EtScrollView>(R.id.preview_frame).apply {
            // The scroll view reports whether to hint at more content, and the arrow switches
            // between VISIBLE and GONE to match.
            scrollHintDetector = { showHint ->
                arrow.visibility = if (showHint) View.VISIBLE else View.GONE
            }
        }
        // Disk and memory caching are both turned off, so the image is read from the Uri and not
        // from a cached copy. Only a RuntimeException thrown while starting the load is caught
        // here.
        try {
            val loader = EtImageLoader.with(this)
            loader.load(entryArgs.uri)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                )
                .into(previewTarget)
            imageLoader = loader
        } catch (e: RuntimeException) {
            EtLog.e(logTag, "[onViewCreated]: ${e.stackTraceToString()}")
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                // Dismisses any dialog still showing before the reference is overwritten.
                dialog?.dismiss()
                dialog = EtDialogManager.OneButtonDialog().apply {
                    setMessage(getString(R.string.widget_horoscope_screenshot_failed_dialog_msg))
                    setTitle(getString(R.string.widget_horoscope_screenshot_failed_dialog_title))
                    setButtonText(getString(R.string.widget_horoscope_screenshot_ok))
                    // The button runs onChildBackPressed, which removes this fragment.
                    setDlgClickListener { _, _ -> onChildBackPressed() }
                }.create(fragmentActivity)
                dialog?.show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        share.setOnClickListener(null)
        // Replaces the detector with a no-op so later scroll callbacks stop touching the arrow
        // view.
        previewFrame.scrollHintDetector = { }
        // Detaches previewTarget from the request. This is skipped when the loader was never
        // assigned.
        imageLoader?.clear(previewTarget)
        // The dismiss runs in a coroutine on the fragment's lifecycleScope, not inline.
        lifecycleScope.launch {
            dialog?.dismiss()
        }
    }

    /**
     * Handles back the same way as onChildBackPressed. It removes this fragment, sets action bar
     * title 3 in place of the 5 set in onCreate, and returns true to mark back as consumed.
     */
    override fun onChildActionBackPressed(): Boolean {
        fragmentManager?.removeContent(this)
        (activity as? WidgetChannelActivity)?.setActionBarTitle(3)
        return true
    }

    /**
     * Also used as the failure dialog's button action.
     */
    override fun onChildBackPressed(): Boolean {
        fragmentManager?.removeContent(this)
        (activity as? WidgetChannelActivity)?.setActionBarTitle(3)
        return true
    }

    /**
     * Analytics are sent only when the status is non-null, but the share intent is always started.
     * The status segment is the not-login or not-setting label, or else the zodiac name.
     */
    internal fun shareFile() {
        val horoscopeStatus = entryArgs.horoscopeStatus
        if (horoscopeStatus != null) {
            val zodiac = horoscopeStatus.zodiac
            val horoscopeTypeName = entryArgs.horoscopeTypeName
            val statusName = when (horoscopeStatus) {
                is HoroscopeStatus.NotLogin -> getString(R.string.ga_widget_horoscope_not_login)
                is HoroscopeStatus.NotSetting -> getString(R.string.ga_widget_horoscope_not_setting)
                else -> zodiac.name
            }
            GATracker.easySend(
                getString(R.string.ga_widget_horoscope_confirm_share) + "/" + horoscopeTypeName + "/" + statusName
            )
            ga4Helper.logEventConfirmShare(horoscopeStatus, horoscopeTypeName)
        }
        val context = requireContext()
        val uri = entryArgs.uri
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the app the user picks read the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // contentResolver.getType can return null, which leaves the intent without a MIME
            // type.
            setDataAndType(uri, context.contentResolver.getType(uri))
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(Intent.createChooser(intent, getString(R.string.share_to)))
    }

    /**
     * A null horoscopeStatus skips all analytics in both onCreate and shareFile.
     */
    @Parcelize
    class EntryArgs(
        val uri: Uri,
        val horoscopeTypeName: String,
        val horoscopeStatus: HoroscopeStatus?,
    ) : Parcelable
}
