/*
 * Lets the user reorder widgets by dragging rows, starting from an id order passed as an int array
 * extra. onCreate turns each id that has a name into a row and connects the adapter to an
 * ItemTouchHelper through ItemDragCallback. When the user leaves through the back key or the
 * action-bar back, saveSortOrder runs once. If the order changed, it sends the comma-joined names
 * to GA and GA4 and stores the new id order with WidgetUtils.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.WidgetSettingBean
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetSettingHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.itemtouchhelper.ItemDragCallback
import net.lantetix.phone.widget.recyclerview.adapter.WidgetSettingAdapter

/**
 * 排序設定 Activity
 */
class WidgetSettingActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private var itemTouchHelper: ItemTouchHelper? = null
    private val adapter = WidgetSettingAdapter()
    /**
     * The id order received in the intent; saveSortOrder compares the adapter's final order
     * against it.
     */
    private var initialOrder = listOf<Int>()
    private val ga4Helper by lazy { Ga4WidgetSettingHelper() }

    private var orderSaved = false

    /**
     * 排序結束，儲存排序
     */
    private fun saveSortOrder() {
        //prevent multiple calls
        if (orderSaved) {
            return
        }

        // Set before the comparison, so an unchanged order also counts as saved and any later call
        // returns at once.
        orderSaved = true
        //取得新排序,送至 GA
        adapter.list?.map { bean ->
            bean.widgetId
        }?.takeUnless { orderList ->
            orderList == initialOrder
        }?.apply {
            // For three ids whose names are N1, N2 and N3, the result is "N1,N2,N3"; the comma is
            // skipped at index size - 1.
            val orderString = StringBuilder().also { sb ->
                forEachIndexed { i, id ->
                    sb.append(WidgetUtils.getNameById(id))
                    if (i != size - 1) {
                        sb.append(',')
                    }
                }
            }.toString()
            GATracker.easySend(
                getString(R.string.ga_action_widget_setting_last_order),
                orderString
            )
            ga4Helper.logEventOrderList(orderString)

            // Stores the ids in their new order, since this is the List<Int> mapped from the
            // adapter.
            WidgetUtils.setSortList(this)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.run {
            val titleText = resources.getString(R.string.widget_setting_title)
            setTitle(titleText)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Both back paths save after the default handling; the orderSaved flag keeps a second call
     * from logging or saving again.
     */
    override fun onActionBackPressed() {
        super.onActionBackPressed()

        //儲存排序
        saveSortOrder()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        //儲存排序
        saveSortOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_setting)

        //GA
        GATracker.setCurrentScreen(
            this,
            GaUtils.buildPath(
                getString(R.string.ga_member_center), getString(R.string.ga_widget),
                getString(R.string.ga_order_setting)
            )
        )
        ga4Helper.logScreenOrderSetting(this)

        initActionBar()

        //view
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The callback gets the adapter, so dragging a row moves the adapter's items.
        val callback: ItemTouchHelper.Callback = ItemDragCallback(adapter)

        itemTouchHelper = ItemTouchHelper(callback).also {
            it.attachToRecyclerView(recyclerView)
        }

        //listener
        adapter.setOnStartDragListener { viewHolder ->
            itemTouchHelper?.startDrag(viewHolder)
        }

        //init
        initialOrder = intent?.getIntArrayExtra("net.lantetix.ETstar.WidgetSettingSortArray")?.toList().orEmpty()
        val list = mutableListOf<WidgetSettingBean>()
        for (widgetId in initialOrder) {
            // Ids with no name are left out of the rows, so the saved order then no longer equals
            // initialOrder and is stored.
            WidgetUtils.getNameById(widgetId)?.run {
                list.add(WidgetSettingBean(widgetId, this))
            }
        }
        adapter.submitList(list)
    }
}
