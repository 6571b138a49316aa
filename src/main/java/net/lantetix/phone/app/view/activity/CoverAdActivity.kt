/*
 * Shows a full-screen cover ad read from the "key_cover_ad" extra, stacking an optional video
 * above an optional image inside one container. The container is given a width:height ratio so
 * both parts share the widest source width, and each part's height is scaled to match that width.
 * When a third-party web view can be created, it is attached to the root view, an ad lifecycle
 * observer is registered, and each displayed ad is reported through it. The activity finishes when
 * it is paused and stops both ad views when it is destroyed.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.EtAdImageView
import net.lantetix.phone.widget.EtAdVideoView
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView

class CoverAdActivity : BaseActivity() {
    private lateinit var adImageView: EtAdImageView

    private lateinit var adVideoView: EtAdVideoView

    private lateinit var adViewContainer: ConstraintLayout

    internal var coverAd: AdBean? = null

    private var lifecycleObserver: DefaultThirdPartyAdLifecycleObserver? = null

    private val logTag = CoverAdActivity::class.java.simpleName

    private var thirdPartyWebView: EtThirdPartyWebView? = null

    /**
     * Stores the ad so coverAd always reflects the one on screen, then sizes the container and
     * starts whichever views the ad supports. It can run again from onNewIntent with a new ad.
     */
    private fun showCoverAd(coverAd: AdBean) {
        this.coverAd = coverAd
        val canShowVideo = coverAd.canShowVideo()

        // The video width only counts when video can be shown, so an unplayable video cannot widen
        // the layout.
        val width = max(coverAd.imageWidth, if (canShowVideo) coverAd.videoWidth else 0)
        val maxWidth = max(coverAd.imageWidth, if (canShowVideo) coverAd.videoWidth else 0)

        // Scales the video height to the shared width. A missing width or height gives 0, so the
        // video adds no height.
        val videoHeight = if (canShowVideo) {
            with(coverAd) {
                if (videoWidth == 0 || this.videoHeight == 0) {
                    0
                } else {
                    if (maxWidth != videoWidth) {
                        val ratio = maxWidth.toFloat() / videoWidth
                        (this.videoHeight * ratio).toInt()
                    } else {
                        this.videoHeight
                    }
                }
            }
        } else {
            0
        }
        // Example: image 720x360 and video 1080x608 give maxWidth 1080. The image is scaled by
        // 1080/720 = 1.5 to a height of 540, so the ratio below becomes "1080:1148".
        val imageHeight = with(coverAd) {
            if (imageWidth == 0 || this.imageHeight == 0) {
                0
            } else {
                if (maxWidth != imageWidth) {
                    val ratio = maxWidth.toFloat() / imageWidth
                    (this.imageHeight * ratio).toInt()
                } else {
                    this.imageHeight
                }
            }
        }

        val height = imageHeight + videoHeight

        adViewContainer.run {
            (layoutParams as ConstraintLayout.LayoutParams).run {
                dimensionRatio = "$width:$height"
            }
        }

        if (canShowVideo) {
            adVideoView.run {
                visibility = View.VISIBLE
                setSource(coverAd)
                start()
            }
        } else {
            adVideoView.visibility = View.GONE
        }
        val canShowImage = coverAd.canShowImage()
        if (canShowImage) {
            adImageView.run {
                visibility = View.VISIBLE
                setSource(coverAd)
                start()
            }
        } else {
            adImageView.visibility = View.GONE
        }

        // Reported only when a third-party web view exists; the argument 3 is passed through as it
        // stands.
        thirdPartyWebView?.trackAd(3, coverAd.thirdPartyCode)
        if (!canShowVideo && !canShowImage) {
            EtLog.e(logTag, "[prepareAndStartCoverAd] Should not happen!")
        }
    }

    public override fun getStatusBarColorResId(): Int = R.color.status_bar_ad_cover

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_cover_ad)
        adImageView = findViewById(R.id.et_image_view_container)
        adVideoView = findViewById(R.id.et_video_view_container)
        adViewContainer = findViewById(R.id.et_ad_view_container)
        // The click listener is set before the extra is checked, so it is already in place even
        // when the activity finishes right away.
        adViewContainer.setOnClickListener(CoverAdClickListener(this, 0))
        // A missing extra ends the activity before any tracking setup or showing happens.
        val coverAd: AdBean = intent.getParcelableExtra("key_cover_ad") ?: run {
            finish()
            return
        }
        findViewById<ImageButton>(R.id.close_button)
            .run {
                val increaseArea = resources.getDimensionPixelSize(R.dimen.common_m2)
                increaseTouchArea(increaseArea)
                setOnClickListener { finish() }
            }

        // Stays null when no web view can be created, and every later tracking call is skipped in
        // that case.
        thirdPartyWebView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.run {
            this@CoverAdActivity.findViewById<ViewGroup>(R.id.root).run {
                addToRootView(this)
            }
            // load test html for 3rd party ad tracking
            loadUrl("file:///android_asset/webview/Test3rdParty.html")

            DefaultThirdPartyAdLifecycleObserver(this, logTag).apply {
                lifecycleObserver = this
                lifecycle.addObserver(this)
            }
            this
        }

        // RESULT_OK is set before showing, so even a quick close reports success to the caller.
        setResult(Activity.RESULT_OK)
        showCoverAd(coverAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleObserver?.let {
            lifecycle.removeObserver(it)
            lifecycleObserver = null
        }
        // The observer is removed first, and then only the reference to the web view is cleared
        // here.
        thirdPartyWebView = null
        adViewContainer.setOnClickListener(null)
        adVideoView.stop()
        adImageView.stop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without the extra is ignored, and the current ad stays on screen.
        val coverAd: AdBean = intent.getParcelableExtra("key_cover_ad") ?: return
        setIntent(intent)
        setResult(Activity.RESULT_OK)
        showCoverAd(coverAd)
    }

    override fun onPause() {
        super.onPause()
        adVideoView.pause()
        adImageView.pause()
        // Leaving the foreground dismisses the ad for good instead of keeping it for later.
        finish()
    }

    override fun onResume() {
        super.onResume()
        adVideoView.run {
            resume()
            // A view that has not started yet, for example one that was hidden or never given a
            // source, gets a fresh start() call here.
            if (!isInitialized()) {
                start()
            }
        }
        adImageView.run {
            resume()
            if (!isInitialized()) {
                start()
            }
        }
    }
}
