/*
 * Shows an HTML string from the launching intent in a WebView, with the intent's title on the
 * action bar. A spinner stays visible until the page finishes loading. The WebView follows the
 * activity's lifecycle: it is paused and resumed with the activity and destroyed before the base
 * teardown runs.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.databinding.MainTextTutorialBinding
import net.lantetix.phone.kotlin.extension.enableZoom
import net.lantetix.phone.module.web.EtWebViewClient
import net.lantetix.phone.widget.EtChromeClient

@StabilityInferred(parameters = 0)
class TextTutorialActivity : BaseActivity() {

    internal lateinit var binding: MainTextTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainTextTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setTitle(intent.getStringExtra("title"))

        // A missing extra becomes an empty string, so the WebView loads an empty document instead
        // of failing.
        val data = intent.getStringExtra("net.lantetix.ETstar.DataString") ?: ""

        val webview = binding.webview

        // Calls the base client first so its page-finished handling still runs, then hides the
        // progress bar.
        webview.webViewClient = object : EtWebViewClient(this@TextTutorialActivity) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                binding.pagerProgressBar.pagerProgressBar.visibility = View.GONE
            }
        }

        webview.settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            enableZoom()
        }
        webview.setWebChromeClient(EtChromeClient(this))
        // Null base and history URLs. The string is rendered as text/html decoded as UTF-8.
        webview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
    }

    override fun onDestroy() {
        binding.webview.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        binding.webview.onResume()
        super.onResume()
    }
}
