/*
 * WebView base class that paints a fixed background colour and sets up ads in its init block.
 * JavaScript is enabled and the view is registered with the Mobile Ads SDK only when both the
 * platform check and the developer ads preference allow it.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.google.android.gms.ads.MobileAds
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

public open class EtAdWebView : WebView, KoinComponent {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs after whichever constructor was used, so every instance gets the background and the ad
     * check.
     */
    init {
        setBackgroundColor(context.getColorById(R.color.common_wh))
        setupWebView()
    }

    private fun setupWebView() {
        val isWebViewSupported = EtAppController.isGMAWebViewSupported()
        val devGoogleAds = get<IEtPreference>().develop().devGoogleAds
        // If either condition is false, nothing is changed here and the view is not registered.
        if (isWebViewSupported && devGoogleAds) {
            settings.javaScriptEnabled = true
            MobileAds.registerWebView(this)
        }
    }

}
