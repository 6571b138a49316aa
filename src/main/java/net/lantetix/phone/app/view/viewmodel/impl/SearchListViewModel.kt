/*
 * Turns each keyword set through searchKeyword into a repository search, exposing the results and
 * the request state of the latest search as LiveData. The keyword maps to a SearchListing, and
 * both public streams switch to that listing's own sources. cancel, reload and pageType all act on
 * whichever listing is current. openItem sends a tapped video to the player, or a tapped news item
 * to a pager built from the news in the current results.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.viewmodel.ISearchListViewModel
import net.lantetix.phone.app.view.activity.NewsContentPagerActivity
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * searchPage is passed as a Koin parameter, so the injected repository is created for that page.
 */
class SearchListViewModel(internal val searchPage: Int) : ViewModel(), ISearchListViewModel, KoinComponent {
    internal val repository by inject<ISearchListRepository> { parametersOf(searchPage) }

    override val responseData: LiveData<List<AdapterData>>
    override val responseState: LiveData<SearchResponseState>
    private val keyword = MutableLiveData<String>()
    /**
     * map calls repository.searchKeyword only while searchListing has an active observer, which
     * comes from the two switchMap streams below.
     */
    private val searchListing: LiveData<SearchListing> = keyword.map {
        repository.searchKeyword(it)
    }

    init {
        // switchMap detaches the previous listing's sources when a new listing arrives, so results
        // from an earlier keyword stop reaching observers.
        responseData = searchListing.switchMap { it.resultList }
        responseState = searchListing.switchMap { it.responseState }
    }

    /**
     * Is -1 until a search has produced a listing.
     */
    override val pageType get() = searchListing.value?.pageType ?: -1

    override fun cancel() {
        searchListing.value?.cancel?.invoke()
    }

    override fun reload() {
        // Setting the same keyword again makes map build a new listing, so the search runs afresh;
        // before the first search this does nothing.
        keyword.value?.let { searchKeyword(it) }
    }

    override fun openItem(context: Context, item: AdapterData) {
        // A Context that is not an Activity opens nothing.
        val activity = context as? Activity ?: return
        val screen = context.getString(R.string.ga_news_search_page_for_result)
        when (item) {
            // Launch type 4 marks the player as opened from search.
            is VideoBean -> EtLauncher.launchVideoPlayer(activity, 4, item, screen, ga4VideoReferrer = Ga4VideoReferrer.NewsSearch)
            is NewsItemBean -> {
                // Only news items go into the pager, so positions count news alone: for results
                // [video, newsA, newsB], tapping newsB gives position 1.
                val news = responseData.value.orEmpty().filterIsInstance<NewsItemBean>()
                // If the tapped item is not in the current results, indexOf returns -1 and
                // coerceAtLeast(0) opens the first article.
                val bundle = NewsContentPagerActivity.BundleBuilder.with(news.map { it.toTrimmedNews() })
                    .setPosition(news.indexOf(item).coerceAtLeast(0))
                    .setFocusNews(item.toTrimmedNews())
                    .setListName(screen)
                    .setGa4(Ga4NewsPage.NewsSearch)
                    .build()
                activity.startActivity(Intent(activity, NewsContentPagerActivity::class.java).putExtras(bundle))
            }
        }
    }

    override fun searchKeyword(keyword: String) {
        this.keyword.value = keyword
    }
}
