/*
 * Shows one page of search results, either news or video, as a vertical list inside a parent
 * search fragment. The parent's pager view model supplies the keyword, which this page hands to
 * its own list view model. That view model's data and state then drive the adapter, the progress
 * bar and the warning page. A have-read id list from the parent's view model is copied into the
 * injected id model and pushed to visible rows as a partial-update payload. The page index read
 * from the arguments picks the row layout and the have-read source, and tags the item count
 * reported back to the pager.
 */
package net.lantetix.phone.app.view.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.ListSearching
import net.lantetix.phone.app.model.repository.repositories.ListSuccess
import net.lantetix.phone.app.model.repository.repositories.SearchResponseState
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchListViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PageCount
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import net.lantetix.phone.widget.recyclerview.viewholder.SearchNewsViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.SearchVideoViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchListFragment : Fragment() {

    companion object {
        private const val KEY_PAGE_INDEX = "net.lantetix.ETstar.SearchPage"

        /**
         * The index is stored in the arguments bundle so that it survives fragment re-creation;
         * onCreate reads it back before any view model that depends on it is created.
         */
        fun getInstance(pageIndex: Int): Fragment {
            val args = Bundle(1).apply {
                putInt(KEY_PAGE_INDEX, pageIndex)
            }

            return SearchListFragment()
                .apply { arguments = args }
        }

        /**
         * Static helper called from the LiveData observer with the fragment passed in. It
         * refreshes the shared id model first, so that rebinding rows can read the new ids.
         */
        private fun handleHaveReadIdChanged(
            fragment: SearchListFragment,
            list: ArrayList<Long>,
            start: Short,
            end: Short
        ) {
            fragment.haveReadIdModel.setIds(list, false)
            // Every row is notified with a PLInvalidHaveRead payload rather than a full change, so
            // holders can update only their have-read look. The start and end values are the page
            // index, for example 1 and 1 on the video page.
            fragment.adapter?.notifyItemRangeChanged(0, fragment.adapter?.itemCount ?: 0, PLInvalidHaveRead(start, end))
        }

        /**
         * A null list clears the adapter without scrolling. A non-null list replaces the contents
         * and jumps to the top, so a new keyword's results start at the first item.
         */
        private fun responseDataChanged(
            fragment: SearchListFragment,
            list: List<AdapterData>?
        ) {
            if (list == null) {
                fragment.adapter?.submitList(emptyList())
            } else {
                fragment.adapter?.submitList(list)
                fragment.recyclerView.scrollToPosition(0)
            }

            // After each submit, the pager view model receives this page's index with its current
            // item count, for example PageCount(0, 12) for twelve news results.
            fragment.adapter?.let{
                fragment.searchPagerViewModel?.pageListCount?.value = PageCount(fragment.pageIndex, it.itemCount)
            }
        }

        private fun responseStateChanged(
            fragment: SearchListFragment,
            state: SearchResponseState
        ) {
            when (state) {
                is ListSearching -> {
                    // While searching, the spinner shows unless the search was cancelled, which
                    // onPause triggers through cancel().
                    fragment.progressBar?.setVisible(!state.isCancelled)
                }
                is ListSuccess -> {
                    // Each finished state hides the spinner with isInvisible, keeping its layout
                    // space, and switches the warning page to content, empty or error.
                    fragment.progressBar?.isInvisible = true
                    fragment.warningPage?.showContent()
                }
                is ListEmpty -> {
                    fragment.progressBar?.isInvisible = true
                    fragment.warningPage?.showEmpty()
                }
                is ListError -> {
                    fragment.progressBar?.isInvisible = true
                    fragment.warningPage?.showError()
                }
            }
        }
    }

    /**
     * Resolved lazily from the parent fragment, so the view model is shared with sibling pages. It
     * is null when the fragment has no parent, and the have-read and keyword hooks in onCreate are
     * then skipped.
     */
    private val haveReadViewModel: IHaveReadViewModel? by lazy {
        parentFragment?.getViewModel<HaveReadViewModel>()
    }

    private val searchPagerViewModel: ISearchPagerViewModel? by lazy {
        parentFragment?.getViewModel<SearchPagerViewModel>()
    }

    /**
     * The page index is captured when the view model is first created, so pageIndex must be
     * assigned in onCreate before this property is first read.
     */
    internal val searchListViewModel: ISearchListViewModel by viewModel<SearchListViewModel>(
        parameters = { parametersOf(pageIndex) }
    )

    /**
     * Scoped to the activity, so a scroll-to-top request from the main page reaches each search
     * page that is observing.
     */
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

    /**
     * Stays -1 when no arguments are set. getItemViewType maps -1 to view type 0.
     */
    private var pageIndex = -1

    private val haveReadIdModel: HaveReadIdModel by inject()

    private val listItemClickListener: RecyclerAdapterBase.OnItemClickListener =
        object : RecyclerAdapterBase.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                // getOrNull drops clicks on a position the current list no longer holds, for
                // example after a new list was submitted.
                val item = adapter?.list?.getOrNull(position) ?: return
                searchListViewModel.openItem(view.context, item)
            }
        }

    private val tag = "SearchListFragment"

    var adapter: SearchListAdapter? = null
    lateinit var recyclerView: RecyclerView
    var progressBar: ProgressBar? = null
    var warningPage: WarningPageView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // scroll the list back to the top when the main page asks for it
        mainPageViewModel.scrollToTop.observe(viewLifecycleOwner, Observer {
            recyclerView.smoothScrollToPosition(0)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede the observers below, because the keyword observer reaches
        // searchListViewModel, whose creation reads pageIndex.
        pageIndex = arguments?.getInt(KEY_PAGE_INDEX) ?: -1

        searchPagerViewModel?.keyword?.observe(this, Observer {
            it?.let {
                searchListViewModel.searchKeyword(it)
            }
        })

        haveReadViewModel?.let {
            // Only pages 0 (news images) and 1 (videos) subscribe to have-read ids. Any other
            // index gets no have-read updates.
            when (pageIndex) {
                0 -> {
                    it.newsImageList.observe(this, Observer { list ->
                        handleHaveReadIdChanged(this, list, 0, 0)
                    })
                }

                1 -> {
                    it.newsVideoList.observe(this, Observer { list ->
                        handleHaveReadIdChanged(this, list, 1, 1)
                    })
                }
            }
        }

        // These observers use the fragment's own lifecycle, not the view's, so they are removed
        // explicitly in onDestroy.
        searchListViewModel.responseData.observe(this, Observer { responseDataChanged(this, it) })
        searchListViewModel.responseState.observe(this, Observer { responseStateChanged(this, it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_news, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the injected id model that the view holders were given.
        haveReadIdModel.release()
        searchListViewModel.responseData.removeObservers(this)
        searchListViewModel.responseState.removeObservers(this)
        searchPagerViewModel?.keyword?.removeObservers(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        warningPage?.setButtonClickListener(null)
    }

    override fun onPause() {
        super.onPause()

        // Pausing cancels any running search. The resulting cancelled searching state keeps the
        // spinner hidden.
        searchListViewModel.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.pager_progressBar)

        // init warning page
        warningPage = view.findViewById<WarningPageView>(R.id.warning_page)
            .apply {
                // Both the empty and error styles are registered up front, so the show calls in
                // responseStateChanged only switch between them.
                setPageStyle(PageStyle.Empty(R.string.search_no_results))
                setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))

                showContent()

                setButtonClickListener(object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(style: Int) {
                        // Only button style value 0 triggers a reload of the last search.
                        if (style == 0) {
                            searchListViewModel.reload()
                        }
                    }
                })
            }

        recyclerView = view.findViewById<RecyclerView>(R.id.list)
            .apply {
                layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

                val edgeSpacing = view.context.resources.getDimension(R.dimen.list_edge_spacing)
                val listBottomSpace = view.context.resources.getDimension(R.dimen.common_m3)
                val decoration = EtItemDecoration().apply {
                    setEdgeSpacing(edgeSpacing, listBottomSpace, edgeSpacing, listBottomSpace)
                    setItemSpacing(view.context.resources.getDimension(R.dimen.list_group_spacing))
                }

                addItemDecoration(decoration)
            }

        adapter =
            SearchListAdapter(
                EtImageLoader.with(this)
            )
        recyclerView.adapter = adapter
    }

    inner class SearchListAdapter(
        private val imageLoader: EtImageLoader
    ) : EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {

        override fun getItemCount(): Int {
            // When no list has been submitted, this returns -1 instead of 0.
            return list?.size ?: -1
        }

        /**
         * Every row on a page gets the same view type, which is the page index, with -1 mapped to
         * 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (pageIndex == -1) {
                0
            } else {
                pageIndex
            }
        }

        /**
         * View type 1 builds video holders. Any other type builds news holders. Both share the
         * fragment's have-read id model and click listener, which is why this adapter is an inner
         * class.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            return when (viewType) {
                1 -> {
                    SearchVideoViewHolder.create(parent, imageLoader).apply {
                        this.haveReadIdModel = this@SearchListFragment.haveReadIdModel
                        itemClickListener = listItemClickListener
                    }
                }
                else -> {
                    SearchNewsViewHolder.create(parent, imageLoader).apply {
                        this.haveReadIdModel = this@SearchListFragment.haveReadIdModel
                        itemClickListener = listItemClickListener
                    }
                }
            }
        }
    }
}
