/*
 * Shows a single news article by reading the launch extras, copying them into a
 * NewsContentFragment argument bundle, and placing that fragment in the content frame with a fade.
 * The nested BundleBuilder writes extras under the same keys that onCreate reads, so the builder
 * and onCreate must change together. The activity adds a font-size menu item that logs analytics
 * and opens FontSettingsActivity. It also fills in hooks from NewsBaseActivity: the current news
 * id, the extras for the primary page, and leaving the mood list when paused.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentTransaction
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.web.NewsContentFragment
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper
import net.lantetix.phone.utils.GATracker

class NewsContentActivity : NewsBaseActivity() {

    private var fromSearch = false

    private var currentNewsId = 0L

    private var subMenuId = 0L

    private val logTag = "NewsContentActivity"

    private var m1Title = ""

    /**
     * onCreate always overwrites this initial value, using Short.MIN_VALUE when the extra is
     * absent.
     */
    private var kind: Short = 1

    private val ga4Helper by lazy { Ga4NewsPageHelper() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_news_content_single)
        initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        setupFooter()

        // A missing extras bundle becomes an empty one, so every read below falls back to its
        // default instead of failing.
        val extras = intent.extras ?: Bundle()
        val ga4Args = extras.getParcelable<Ga4NewsPage>("net.lantetix.ETstar.Ga4Args")
        kind = extras.getShort("kind", Short.MIN_VALUE)
        // Bundle.getString with a default returns that default when the key is absent or mapped to
        // null, which is what keeps the !! calls below from throwing.
        val title = extras.getString("title", "")
        fromSearch = extras.getBoolean("key_is_from_search", false)
        m1Title = extras.getString("m1_title", "")
        val m2Title = extras.getString("m2_title", "")
        // Zero when absent; getCurrentNewsId reports this value to the base class.
        currentNewsId = extras.getLong("net.lantetix.ETstar.Id", 0)
        subMenuId = extras.getLong("net.lantetix.ETstar.SubMenuId", 0)
        val gaScreen = extras.getString("net.lantetix.ETstar.GaScreenName", "")
        val dmpReferrerUri = extras.getString("net.lantetix.ETstar.DmpReferrerUri", "")
        val actionBackToCustomizedParentBundle = extras.getBundle("key_action_back_to_customized_parent_bundle")

        iPromotion.checkExternalLaunch(launchType)

        // The Ga4 args and the back-navigation bundle are added only when the intent carried them,
        // so the fragment can tell absent from empty.
        val args = NewsContentFragment.BundleBuilder.with(currentNewsId, kind)
                .setTitle(title!!)
                .setM1Title(m1Title)
                .setM2Title(m2Title!!)
                .setSubMenuId(subMenuId)
                .setFromSearch(fromSearch)
                .setGa(gaScreen!!)
                .setLaunchType(launchType)
                .setDmpReferrerUri(dmpReferrerUri)
                .also { ga4Args?.let(it::setGa4) }
                .also { actionBackToCustomizedParentBundle?.let(it::setActionBackToCustomizedParentBundle) }
                .build()
        val fragment = NewsContentFragment().apply {
            arguments = args
        }
        // replace clears whatever the frame already held, so the frame holds only this fragment.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.news_content_single_frame, fragment)
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        addFontSizeOption(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        if (item.itemId == R.id.et_action_font_size) {
            GATracker.easySend(getString(R.string.ga_menu_font_size))
            ga4Helper.logEventFontSize()
            val intent = Intent(this, FontSettingsActivity::class.java)
            startActivityWithoutException(logTag, intent)
            handled = true
        } else {
            // Any other item, such as the home/up arrow, is left to the base activity.
            handled = super.onOptionsItemSelected(item)
        }

        return handled
    }

    override fun onPause() {
        super.onPause()
        exitMoodListIfNeeded()
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // When the article was opened from search, the intent passed in is returned untouched.
        if (!fromSearch) {
            // 從搜尋進來時，不需要設定 primary page extras
            MainPageActivity.EntryBuilder.with(0).into(intent)
        }
    }

    override fun getCurrentNewsId(): Long = currentNewsId

    /**
     * The constructor is private, so every builder starts from with(), which always sets the news
     * id and kind first.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            fun with(newsId: Long, kind: Short): BundleBuilder {
                // Sixteen is only an initial capacity hint for the map; the bundle grows if more
                // keys are added.
                val bundle = Bundle(16)
                bundle.putLong("net.lantetix.ETstar.Id", newsId)
                bundle.putShort("kind", kind)
                return BundleBuilder(bundle)
            }
        }

        fun setTitle(title: String) = apply { bundle.putString("title", title) }

        fun setM1Title(m1Title: String) = apply { bundle.putString("m1_title", m1Title) }

        fun setM2Title(m2Title: String) = apply { bundle.putString("m2_title", m2Title) }

        fun setSubMenuId(subMenuId: Long) = apply { bundle.putLong("net.lantetix.ETstar.SubMenuId", subMenuId) }

        fun setFromSearch(isFromSearch: Boolean) = apply {
            bundle.putBoolean("key_is_from_search", isFromSearch)
        }

        fun setGa(screen: String) = apply { bundle.putString("net.lantetix.ETstar.GaScreenName", screen) }

        fun setGa4(args: Ga4Args) = apply { bundle.putParcelable("net.lantetix.ETstar.Ga4Args", args) }

        fun setLaunchType(launchType: Int) = apply { bundle.putInt("key_launch_type", launchType) }

        fun setDmpReferrerUri(uri: String?) = apply {
            bundle.putString("net.lantetix.ETstar.DmpReferrerUri", uri)
        }

        fun setActionBackToPrevious(backToPrevious: Boolean) = apply {
            bundle.putBoolean("net.lantetix.ETstar.ActionBackToPrevious", backToPrevious)
        }

        fun setActionBackToCustomizedParentBundle(backBundle: Bundle) = apply {
            bundle.putBundle("key_action_back_to_customized_parent_bundle", backBundle)
        }

        /**
         * Returns the builder's own bundle, so setters called after build still change it.
         */
        fun build(): Bundle = bundle
    }
}
