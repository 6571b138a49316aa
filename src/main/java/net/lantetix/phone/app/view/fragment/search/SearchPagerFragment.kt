/*
 * Runs a search screen that moves between an idle state (popular keyword tags and saved history
 * tags), a typing state (an autocomplete list fed by the view model) and a results state (a tabbed
 * pager). Typing goes from onQueryTextChange to viewModel.searchAutocomplete, and observed results
 * come back through setAutocompleteList. A submit, whether typed or from a tag or suggestion
 * click, ends in onQueryTextSubmit. That method attaches the pager, publishes the keyword, updates
 * history and logs analytics. History lives in memory as a most-recent-first list: it is loaded
 * from preferences in onActivityCreated and written back as a comma-joined string in onPause.
 */
package net.lantetix.phone.app.view.fragment.search

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.CompositeDisposable
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SearchAutocompleteBean
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PageCount
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SearchPagerHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.ProgramTagLayout
import net.lantetix.phone.widget.etview.impl.EtSearchView
import net.lantetix.phone.widget.recyclerview.adapter.SearchAutocompleteAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchPagerFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Bound to the fragment lifecycle in onCreate; onResume uses it for the have-read fetches, and
     * onPause disposes them.
     */
    private lateinit var haveReadCompositeDisposable: EtCompositeDisposable
    /**
     * Created in onCreate, but attached to resultViewPager only on the first submit, so the pager
     * stays empty until then.
     */
    private var resultPagerAdapter: SearchPagerAdapter? = null
    private var rootLayout: ConstraintLayout? = null
    internal var searchView: EtSearchView? = null
    private var pagerGroup: Group? = null
    private var resultViewPager: ViewPager? = null
    private var resultTabLayout: TabLayout? = null
    internal var popularTagLayout: ProgramTagLayout? = null
    private var popularKeywordContainer: View? = null

    internal var historyTagLayout: ProgramTagLayout? = null
    private var searchHistoryContainer: View? = null

    /**
     * True only while setQuery changes the text itself, so onQueryTextChange skips that change;
     * onQueryTextSubmit also reads it to pick the analytics label.
     */
    private var ignoreQueryChange = false
    /**
     * Tab selected on the first submit: 1 for the "j" and "k" arguments, otherwise 0.
     */
    private var initialPageIndex = 0
    private var hasSubmittedQuery = false

    private var autocompleteRecyclerView: RecyclerView? = null
    private var autocompleteAdapter: SearchAutocompleteAdapter? = null

    private lateinit var ga4Helper: Ga4SearchPagerHelper

    private val viewModel: ISearchPagerViewModel by viewModel<SearchPagerViewModel>()
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    private val separator = ","
    /**
     * Most recent first, capped at 10 by onQueryTextSubmit; mirrored by historyTagLayout.
     */
    private val searchHistory = ArrayList<String>(10)

    /**
     * Picks the GA4 event in onQueryTextSubmit, then goes back to KeywordClicked after each
     * submit.
     */
    internal var searchFrom: SearchFrom = SearchFrom.KeywordClicked

    private val preference by inject<IEtPreference>()

    sealed class SearchFrom {
        object PopularClicked : SearchFrom()
        object KeywordClicked : SearchFrom()
        object HistoryClicked : SearchFrom()
    }

    /**
     * visible is true when the query field is not focused, and also right after a submit. Example:
     * field focused with "abc" gives visible=false, so the pager is hidden and "abc" is sent for
     * autocomplete. Unfocused gives visible=true, so the pager shows if its adapter has pages, and
     * autocomplete is cancelled and cleared.
     */
    private fun updateAutocompleteVisibility(visible: Boolean) {
        val adapterCount = resultViewPager?.adapter?.count ?: 0
        val pagerVisible = visible && resultViewPager != null && adapterCount > 0
        pagerGroup?.setVisible(pagerVisible)
        pagerGroup?.requestLayout()

        val query = searchView?.query ?: ""
        val isQueryEmpty = visible || query.isEmpty()

        autocompleteRecyclerView?.visibility = if (isQueryEmpty) View.INVISIBLE else View.VISIBLE

        if (isQueryEmpty) {
            viewModel.cancelSearchAutocomplete()
            setAutocompleteList(emptyList())
        } else {
            viewModel.searchAutocomplete(keyword = query.toString())
        }
    }

    private fun setAutocompleteList(keywords: List<String>?) {
        // A null list clears and hides the suggestions; a non-null list keeps the current
        // visibility.
        if (keywords == null) {
            autocompleteAdapter?.submitList(emptyList())
            autocompleteRecyclerView?.visibility = View.INVISIBLE
        } else {
            // The adapter's footer item is always added last, even to an empty list; the divider
            // callback in onViewCreated skips that last position.
            val list =
                keywords
                    .map { SearchAutocompleteBean(text = it) }
                    .toMutableList()
                    .apply { add(SearchAutocompleteAdapter.footerItem) }
            autocompleteAdapter?.submitList(list)
            // Keeps a fresh result list from opening at the old scroll offset.
            autocompleteRecyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Logs a screen view at most once per tab per submission; onQueryTextSubmit clears the tracked
     * flags on each later submit.
     */
    private fun trackResultPage(pageIndex: Int) {
        val activity = activity ?: return
        resultPagerAdapter?.let { pagerAdapter ->
            val tab = pagerAdapter.findTabByType(pageIndex) ?: return
            if (!tab.tracked) {
                tab.tracked = true

                val category = "${getString(R.string.ga_news_search_page_for_result)}/${tab.title}"
                GATracker.setCurrentScreen(activity, category)

                ga4Helper.logScreenNewsSearchResult(tab.screenType)
            }
        }
    }

    /**
     * Appends tags without clearing earlier ones; an empty list hides the whole popular section.
     */
    private fun setPopularTags(keywordList: List<String>) {
        if (keywordList.isEmpty()) {
            popularKeywordContainer?.visibility = View.GONE
        } else {
            for (keyword in keywordList) {
                popularTagLayout?.addTag(keyword)
            }

            rootLayout?.also { root ->
                TransitionManager.endTransitions(root)
                TransitionManager.beginDelayedTransition(root)
            }

            popularKeywordContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the tab's result count and notifies the adapter so the pager and linked tabs re-read
     * it; counts for unknown page indexes are dropped.
     */
    private fun handleListCountUpdate(pageCount: PageCount) {
        resultPagerAdapter?.let { pagerAdapter ->
            pagerAdapter.findTabByType(pageCount.pageIndex)?.apply {
                listCount = pageCount.listCount
                pagerAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setQuery(query: String) {
        searchView?.let {
            // setQuery with submit=true runs onQueryTextChange and then onQueryTextSubmit while
            // the flag is set. onQueryTextChange is skipped, and the submit uses the history
            // label.
            ignoreQueryChange = true
            it.setQuery(query, true)
            ignoreQueryChange = false
            // Moves focus off the search field so the keyboard and autocomplete do not come back.
            resultViewPager?.requestFocus()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner so they stop with the view, not the fragment.
        with(viewModel) {
            popularKeywords.observeNonNull(viewLifecycleOwner) { keywordList: List<String> ->
                setPopularTags(keywordList)
            }

            pageListCount.observeNonNull(viewLifecycleOwner) { pageCount: PageCount ->
                handleListCountUpdate(pageCount)
            }

            searchAutocompleteList.observe(viewLifecycleOwner) { setAutocompleteList(it) }
        }

        // Blank text is skipped because splitting it would yield one empty keyword. Example: "b,a"
        // restores ["b","a"] in that order.
        preference.app().searchHistory
            .takeIf { it.isNotBlank() }
            ?.split(separator)
            ?.let { splitList ->
                searchHistory.addAll(splitList)
                for (keyword in splitList) {
                    historyTagLayout?.addTag(keyword)
                }
            }
        searchHistoryContainer?.setVisible(searchHistory.isNotEmpty())

        // Requested after the observers are registered, so the result reaches setPopularTags.
        viewModel.requestPopularKeywords()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()

        ga4Helper = Ga4SearchPagerHelper(activity = activity)

        // A missing argument falls back to "a", the same default that getInstance stores.
        val searchFromName = arguments?.getString("key_search_from") ?: "a"
        initialPageIndex = when (searchFromName) {
            "j" -> 1
            "k" -> 1
            else -> 0
        }

        haveReadCompositeDisposable = EtCompositeDisposable(CompositeDisposable(), lifecycle)
        // Uses childFragmentManager so the result pages belong to this fragment.
        resultPagerAdapter = SearchPagerAdapter(this, childFragmentManager)

        GATracker.setCurrentScreen(requireActivity(), getString(R.string.ga_news_search_page))
        ga4Helper.logScreenNewsSearch()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_search_pager, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending transitions on the root so none run on views that are being torn down.
        rootLayout?.also { TransitionManager.endTransitions(it) }
    }

    override fun onPause() {
        super.onPause()

        haveReadCompositeDisposable.disposeAll()

        // Saved on every pause, so a clear or a submit since the last pause persists.
        preference.app().searchHistory = searchHistory.joinToString(separator = separator)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Returns false for text set by setQuery.
        if (ignoreQueryChange) return false

        autocompleteRecyclerView?.visibility = View.VISIBLE
        // Called for every edit, including empty text.
        viewModel.searchAutocomplete(newText)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Without an adapter the submit is refused and nothing else runs.
        val pagerAdapter = this.resultPagerAdapter ?: return false
        hasSubmittedQuery = true

        // The first submit wires the pager and tabs and jumps to initialPageIndex. Later submits
        // only reset the tracked flags so each tab is logged again for the new query.
        if (resultViewPager?.adapter == null) {
            resultViewPager?.adapter = pagerAdapter
            resultTabLayout?.setupWithViewPager(resultViewPager)
            resultViewPager?.currentItem = initialPageIndex
        } else {
            for (tabItem in pagerAdapter.tabs) {
                tabItem.tracked = false
            }
        }
        resultViewPager?.currentItem?.also { trackResultPage(pageIndex = it) }

        // Setting the keyword is what the result pages react to in the view model.
        viewModel.keyword.value = query

        with(searchHistory) {
            // Moves an existing entry to the front; only a new entry can evict the oldest.
            // Example: 10 entries without "x" drops the last and inserts "x" at 0, so the size
            // stays 10. If "x" was already at index 5, it is removed and reinserted at 0.
            if (!remove(query) && size >= 10) {
                removeAt(size - 1)
            }
            add(0, query)
        }
        with(historyTagLayout) {
            // The tag layout is reordered the same way; its max count of 10 is set in
            // onViewCreated.
            this?.removeTag(query)
            this?.addTag(query, 0)
        }

        // Passing true hides autocomplete and shows the pager now that it has pages.
        updateAutocompleteVisibility(visible = true)
        searchHistoryContainer?.setVisible(false)
        searchView?.clearFocus()
        resultViewPager?.requestFocus()

        this.activity?.also { activity -> activity.hideSoftKeyboard() }

        // Only setQuery submits, which come from tag clicks, reach here with the flag set; typed
        // and suggestion submits get the news label.
        val searchLabel =
            getString(if (ignoreQueryChange) R.string.ga_history_searching else R.string.ga_news_searching)

        if (searchFrom == SearchFrom.PopularClicked) {
            ga4Helper.logEventSearchPopular(keyword = query)
        } else if (searchFrom == SearchFrom.HistoryClicked) {
            ga4Helper.logEventSearchHistory(keyword = query)
        } else {
            ga4Helper.logEventSearchKeyword(keyword = query)
        }
        // Reset so the next typed submit is logged as a keyword search.
        searchFrom = SearchFrom.KeywordClicked

        // Send search keyword
        GATracker.easySend(searchLabel, query)
        get<IEtDmpClient>().sendSearch(query)

        return true
    }

    override fun onResume() {
        super.onResume()

        resultPagerAdapter?.apply {
            // Iterates the adapter's count even before the adapter is attached to the pager,
            // fetching have-read ids for each tab's news type.
            for (pageIndex in 0 until count) {
                val tab = findTabByType(pageIndex)
                if (tab != null) {
                    haveReadViewModel.fetchIds(tab.newsType, haveReadCompositeDisposable)
                }
            }
        }

        // After a search, returning to the screen keeps focus on the results rather than the
        // input.
        if (viewModel.keyword.value != null) {
            searchView?.clearFocus()
            resultViewPager?.requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so page tracking runs only while the fragment is
        // started.
        resultViewPager?.addOnPageChangeListener(pageChangeListener)
    }

    override fun onStop() {
        super.onStop()
        resultViewPager?.removeOnPageChangeListener(pageChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        autocompleteRecyclerView = view.findViewById(R.id.search_autocomplete_recycler_view)
        context?.also { context ->
            autocompleteAdapter = SearchAutocompleteAdapter().also {
                // Calls setQuery on the view directly, so ignoreQueryChange stays false. The text
                // change asks for autocomplete, and the submit is logged with the searchFrom
                // already set, normally KeywordClicked.
                it.onItemClicked = { content ->
                    if (content is SearchAutocompleteBean) {
                        searchView?.setQuery(content.text, true)
                    }
                }
            }
            autocompleteRecyclerView?.apply {
                // Item animations are turned off for this list.
                this@apply.itemAnimator = null
                this@apply.adapter = autocompleteAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(
                    EtItemDecoration().apply {
                        setItemSpacing(context.resources.getDimension(R.dimen.item_divider))
                        setDividerPadding(context.resources.getDimension(R.dimen.common_m4), 0f)
                        setDividerColor(
                            ContextCompat.getColor(context, R.color.product_search_divider)
                        )
                        setDrawDividerCallback(
                            object : EtItemDecoration.IDrawDividerCallback {
                                // No divider below the last item
                                override fun skipDraw(
                                    parent: RecyclerView,
                                    position: Int
                                ): Boolean =
                                    position == autocompleteAdapter?.list?.lastIndex
                            }
                        )
                    }
                )
                addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // Starting a drag on the suggestions hides the keyboard.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                activity?.also { it.hideSoftKeyboard() }
                            }
                        }
                    }
                )
            }
        }

        rootLayout = view.findViewById(R.id.search_root)
        popularKeywordContainer = view.findViewById(R.id.popular_keyword_container)
        searchHistoryContainer = view.findViewById(R.id.search_history_container)

        (view.findViewById<EtSearchView>(R.id.search_input))
            .also { searchView ->
                val searchManager =
                    view.context
                        .getSystemService(Context.SEARCH_SERVICE) as SearchManager?
                searchManager?.also {
                    searchView.setSearchableInfo(
                        searchManager.getSearchableInfo(activity?.componentName)
                    )
                    searchView.setOnQueryTextListener(this)
                    searchView.setIconifiedByDefault(false)
                    searchView.isIconified = false
                    // The view is not focusable and focus is cleared, so the keyboard does not
                    // open on entry.
                    searchView.isFocusable = false
                    searchView.clearFocus()

                    searchView.queryHint = searchView.resources.getString(R.string.search_input_hint)
                    // Focus gained hides the pager and may show suggestions; focus lost does the
                    // reverse.
                    searchView.setOnQueryTextFocusChangeListener { _, queryTextFocused ->
                        updateAutocompleteVisibility(visible = !queryTextFocused)
                    }
                }
            }
            .also { this.searchView = it }

        (view.findViewById<ProgramTagLayout>(R.id.popular_tag_container))
            .also { it.setTagClickListener(tagClickListener) }
            .also { this.popularTagLayout = it }

        (view.findViewById<ProgramTagLayout>(R.id.history_tag_container))
            .also { it.setMaxCount(10) }
            .also { it.setTagClickListener(tagClickListener) }
            .also { this.historyTagLayout = it }

        // Clears the memory list and the tags; preferences are updated at the next onPause. The
        // history container stays visible.
        view.findViewById<ImageButton>(R.id.search_history_clear).setOnClickListener {
            searchHistory.clear()
            historyTagLayout?.removeAllTags()
        }

        pagerGroup = view.findViewById(R.id.group_pager)
        resultTabLayout = view.findViewById(R.id.result_tab_layout)
        resultViewPager = view.findViewById<ViewPager>(R.id.result_viewpager).also {
            // Keeps two pages on each side of the current tab alive.
            it.offscreenPageLimit = 2
        }
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            trackResultPage(pageIndex = position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }
    }

    /**
     * The source is chosen by whether the clicked view's parent is the history layout; any other
     * parent counts as popular.
     */
    private val tagClickListener = ProgramTagLayout.ITagClickListener { tagLayout, keyword ->
        // Used by history
        // Used by popular
        searchFrom =
            if (tagLayout.parent == historyTagLayout) SearchFrom.HistoryClicked else SearchFrom.PopularClicked
        setQuery(keyword.toString())
    }

    companion object {
        /**
         * A null value is stored as "a", which onCreate maps to initial page 0.
         */
        fun getInstance(searchFrom: String?): SearchPagerFragment =
            SearchPagerFragment().apply {
                arguments =
                    Bundle(1).apply {
                        putString("key_search_from", searchFrom ?: "a")
                    }
            }
    }
}
