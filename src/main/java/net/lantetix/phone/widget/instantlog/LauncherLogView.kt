/*
 * Shows live log lines in a RecyclerView, where an Epoxy controller builds one text row per entry.
 * attachTo adds the view to a parent once and initialises LauncherLogHelper. listen then suspends
 * while draining the helper's channel and passes each string to addData. addData copies the list,
 * appends to it, reassigns it so the controller rebuilds, and scrolls to the newest row. Call
 * attachTo before listen, because listen returns at once while the helper has no channel.
 */
package net.lantetix.phone.widget.instantlog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.AsyncEpoxyController

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.epoxymodel.TextItemModel_

/**
 * 即時 log 顯示畫面
 */
class LauncherLogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val recyclerView: RecyclerView
    private val confirmButton: TextView
    private val controller: LauncherLogController

    class LauncherLog(val id: Int, val log: String) : IAdapterData {

        override val identifier: Long = id.toLong()

        override val adapterDataType: Int
            get() = 160
    }

    class LauncherLogController : AsyncEpoxyController() {

        var dataList: List<LauncherLog> = emptyList()
            set(value) {
                field = value
                // Only a reassignment triggers a rebuild, so callers must pass a new list rather
                // than change the old one.
                requestModelBuild()
            }

        override fun buildModels() {
            for ((index, data) in dataList.withIndex()) {
                add(TextItemModel_().apply {
                    // Model ids are list positions, and rows are only ever appended, so existing
                    // ids stay stable across rebuilds.
                    id(index)
                    title(data.log)
                    layoutResId(R.layout.list_item_instant_log)
                })
            }
        }
    }

    init {
        val view = inflate(context, R.layout.layout_launcher_log_view, this)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        confirmButton = view.findViewById(R.id.tv_confirm)

        controller = LauncherLogController()
        recyclerView.adapter = controller.adapter
    }

    fun attachTo(rootView: ViewGroup) {
        if (rootView.indexOfChild(this) == -1) {
            rootView.addView(this)
            LauncherLogHelper.init()
        }
    }

    suspend fun listen() {
        LauncherLogHelper.onReceive { data ->
            addData(data)
        }
    }

    internal fun addData(log: String) {
        val list = controller.dataList.toMutableList()
        // The new id equals the old size: with two entries, lastIndex is 1, so the new id is 2.
        list.add(LauncherLog(list.lastIndex + 1, log))
        controller.dataList = list
        recyclerView.scrollToPosition(list.lastIndex)
    }

    fun release() {
        LauncherLogHelper.release()
        confirmButton.setOnClickListener(null)
    }

    fun setupConfirmButton(onClick: () -> Unit) {
        confirmButton.visibility = View.VISIBLE
        confirmButton.setOnClickListener { onClick() }
    }
}
