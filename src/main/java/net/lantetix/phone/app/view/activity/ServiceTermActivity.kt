/*
 * Shows a single ServiceTermFragment configured from the extras that newIntent writes: whether it
 * is the privacy policy, whether it was opened from settings, the URL and an optional analytics
 * screen name. When a page-view request tag is present, a page-view hit is sent with that tag once
 * the fragment transaction has been scheduled.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.fragment.member.ServiceTermFragment
import net.lantetix.phone.app.view.fragment.member.ServiceTermFragmentArgs

@StabilityInferred(parameters = 1)
class ServiceTermActivity : BaseActivity() {

    private val logTag = "ServiceTermActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_simple)

        // Missing extras fall back to false, false and an empty URL, and the screen name stays
        // null.
        val isPrivacyPolicy = intent.extras?.getBoolean("net.lantetix.ETstar.IsPrivacyPolicy") ?: false
        val isFromSettings = intent.extras?.getBoolean("net.lantetix.ETstar.IsFromSettings") ?: false
        val url = intent.extras?.getString("net.lantetix.ETstar.Url") ?: ""
        val gaScreenName = intent.extras?.getString("net.lantetix.ETstar.GaScreenName")

        initActionBar()
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // Uses replace, so a recreated activity swaps a new fragment into the container instead of
        // stacking a second one on the restored one.
        supportFragmentManager.beginTransaction().also {
            it.replace(R.id.fragment_container, ServiceTermFragment().apply {
                arguments = ServiceTermFragmentArgs
                    .Builder(
                        isPrivacyPolicy,
                        isFromSettings,
                        url
                    )
                    .setGaScreen(gaScreenName)
                    .build()
                    .toBundle()
            })
        }.commit()

        // Sends the hit only when the tag extra exists, using a HitPvApiModel built with logTag.
        intent.extras?.getString("net.lantetix.ETstar.PvReqTag")?.let {
            HitPvApiModel(logTag).hitByReqTag(it)
        }
    }

    companion object {

        /**
         * pvReqTag is non-null, so every intent built here carries a tag and triggers the
         * page-view hit in onCreate. gaScreen may be null, and it is then stored as a null extra.
         */
        @JvmStatic
        fun newIntent(
            context: Context,
            isPrivacyPolicy: Boolean,
            isFromSettings: Boolean,
            url: String,
            gaScreen: String? = null,
            pvReqTag: String
        ): Intent {
            return Intent(context, ServiceTermActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "net.lantetix.ETstar.IsPrivacyPolicy" to isPrivacyPolicy,
                        "net.lantetix.ETstar.IsFromSettings" to isFromSettings,
                        "net.lantetix.ETstar.Url" to url,
                        "net.lantetix.ETstar.GaScreenName" to gaScreen,
                        "net.lantetix.ETstar.PvReqTag" to pvReqTag

                    )
                )
            }
        }
    }
}
