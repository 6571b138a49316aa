/*
 * Shows a titled list of SimpleItemBean entries that arrive in an intent extra, with optional
 * click handling and search. onCreate reads the EntryArgs, sets up the action bar, then creates an
 * Epoxy controller whose dataList setter triggers a model rebuild. The RecyclerView takes the
 * controller's adapter. When search is on, each query change replaces dataList with a filtered
 * copy of the original list, so every filter starts from the full list.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AsyncEpoxyController
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.TextItemModel_

/**
 * A simple list activity with [RecyclerView] to show the given items.
 */
class SimpleListActivity : BaseActivity() {

    class SimpleListController : AsyncEpoxyController() {

        /**
         * Stays null unless the activity was opened with isClickable set.
         */
        var itemClickListener: ((SimpleItemBean) -> Unit)? = null
        var dataList = emptyList<SimpleItemBean>()
            set(value) {
                field = value
                // Without this rebuild, assigning a new list would not refresh the shown rows.
                requestModelBuild()
            }

        override fun buildModels() {
            // Ids come from the position in the current list, so filtering [a, b, c] down to [c]
            // gives c the id 0.
            dataList.forEachIndexed { index, item ->
                TextItemModel_()
                    .id(index)
                    .title(item.text)
                    .layoutResId(R.layout.list_item_simple_list)
                    .onItemClicked(SimpleItemClickAction(this, item))
                    .addTo(this)
            }
        }
    }

    /**
     * isClickable and isSearchable default to false, so a plain read-only list needs only a title
     * and items.
     */
    @Parcelize
    class EntryArgs(
        val title: String,
        val list: List<SimpleItemBean>,
        val isClickable: Boolean = false,
        val isSearchable: Boolean = false
    ) : Parcelable

    companion object {
        @JvmStatic
        fun newIntent(context: Context, args: EntryArgs): Intent = Intent(context, SimpleListActivity::class.java)
            .putExtra("net.lantetix.ETstar.EntryArgs", args)
    }

    private lateinit var entryArgs: EntryArgs
    private lateinit var controller: SimpleListController

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            title = entryArgs.title
            setCustomHomeIndicatorResId(R.drawable.main_ic_simple_list_dark_close)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_list)
        // This must run before initActionBar, which reads entryArgs.title.
        entryArgs = intent.extras.getEntryArgs()
        initActionBar()
        controller = SimpleListController().apply {
            dataList = entryArgs.list
            if (entryArgs.isClickable) {
                itemClickListener = SimpleItemResultHandler(this@SimpleListActivity)
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@SimpleListActivity)
            addItemDecoration(EtItemDecoration().apply {
                setItemSpacing(context.resources.getDimension(R.dimen.item_divider))
                setDividerColor(ContextCompat.getColor(context, R.color.common_brand_opt20))
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The search menu is only inflated when isSearchable is set and a menu exists; otherwise
        // the superclass result is returned unchanged.
        if (entryArgs.isSearchable && menu != null) {
            menuInflater.inflate(R.menu.dev_search, menu)
            (menu.findItem(R.id.appSearchBar).actionView as SearchView).apply {
                queryHint = "Search"
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Returning false leaves submit handling to the SearchView's default behavior.
                    override fun onQueryTextSubmit(query: String): Boolean = false
                    override fun onQueryTextChange(newText: String): Boolean {
                        // Case-insensitive filter over the full list passed in the entry args
                        controller.dataList = entryArgs.list.filter { it.text.contains(newText, true) }
                        // An empty query matches every item, because contains("") is true, so
                        // clearing the search restores the full list.
                        return true
                    }
                })
            }
        }
        return super.onCreateOptionsMenu(menu)
    }
}
