/*
 * Hosts the search screen, with an action bar titled Search and an up arrow, and puts a
 * SearchPagerFragment into the content layout. It logs a search-return analytics event when back
 * is pressed.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SearchPagerHelper

@StabilityInferred(parameters = 0)
class SearchActivity : BaseActivity() {
    private lateinit var ga4Helper: Ga4SearchPagerHelper

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            title = getString(R.string.search)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after the default back handling and relies on onCreate having
        // assigned ga4Helper.
        ga4Helper.logEventSearchReturn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        initActionBar()
        ga4Helper = Ga4SearchPagerHelper(this)
        supportFragmentManager.replaceContent(R.id.layout_content, SearchPagerFragment())
    }
}
