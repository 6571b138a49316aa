/*
 * Hosts a WebViewFragment showing the redeemable point items page, with the url taken from the
 * Koin-provided IEtAppData api list. The fragment is set up with no web title and no cover ad,
 * reloads each time it is shown, and gets GA and GA4 link tagging plus a pv request tag. The
 * activity itself opts out of sending its own page hit.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.fragment.web.IWebViewPvHook
import net.lantetix.phone.app.view.fragment.web.WebViewFragment
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import org.koin.android.ext.android.get

/**
 * Shows the redeemable point items in a web page.
 */
class EtMyPointsActivity : BaseActivity(), IWebViewPvHook {

    private val logTag = EtMyPointsActivity::class.java.simpleName

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, EtMyPointsActivity::class.java)
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(getString(R.string.point_items_list))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_et_my_points)

        initActionBar()
        // Turns off toolbar scrolling when a toolbar behavior is present.
        iToolbarBehavior?.setScrolling(false)

        val api = get<IEtAppData>()
        val webViewFragment = WebViewFragment().apply {
            // Anchor links are set to open as new web pages, and the GA label comes from the
            // ga_link string resource.
            arguments = WebViewFragment.BundleBuilder.with(api.apiList.apiRedeemItemsUrl)
                .setDisableWebTitle(true)
                .setDisableCoverAd(true)
                .setReloadContentWhenShown(true)
                .setNewWebPageByAnchorType(true)
                .setGa(false, this@EtMyPointsActivity.getString(R.string.ga_link), "")
                .setGa4(Ga4WebPage.Link)
                .setPvReqTag("hit_member_page")
                .build()
        }

        // The replace runs on every onCreate, including recreation, so the container always ends
        // up with a newly configured fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, webViewFragment)
            .commit()

        // isParentHit is overridden to false below, so this activity never sends hitMemberPage
        // itself; the fragment receives the "hit_member_page" pv tag instead.
        if (isParentHit) {
            HitPvApiModel(logTag).hitMemberPage()
        }
    }

    /**
     * Part of IWebViewPvHook; returning false also skips the hit in onCreate.
     */
    override val isParentHit: Boolean get() = false

}
