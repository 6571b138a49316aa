/*
 * Recycler row for the weather widget: a shared card frame (title, reload text, header icon,
 * footer buttons) wraps a WeatherLargeHolder inflated from a ViewStub. onPreBind stores the
 * WeatherWidgetBean and forwards it to the content holder, then onBind binds the content and lets
 * WidgetFrameViewHolder update the header and footer for the bean's loading state. Clicks from the
 * header, footer and content rows are turned into ReloadEvent, WeatherLocationEvent or
 * WeatherMoreInfoEvent and sent to itemViewClickListener.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherWidgetBean
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherLocationEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetItem

class WeatherWidgetViewHolder(
        itemView: View,
        private val inflater: LayoutInflater
) : EtRecyclerViewHolder(itemView), LifecycleObserver {

    /**
     * Set by the owner; while it is null every click handler in this row does nothing.
     */
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    private val frameViewHolder = WidgetFrameViewHolder(itemView)
    private val weatherViewGroup: WeatherLargeHolder

    private var weatherListBean: WeatherWidgetBean? = null
    /**
     * Given to the content holder; only a valid DailyWeatherBean sends
     * WeatherLocationEvent(false), any other item type returns early.
     */
    private var weatherViewClickListener = RecyclerAdapterBase.OnItemViewClickListener { _, _, adapterData ->
        itemViewClickListener?.let { listener ->
            val weatherBean = adapterData as? DailyWeatherBean ?: return@OnItemViewClickListener
            if (weatherBean.isValid()) {
                listener.onClick(WeatherLocationEvent(false))
            }
        }
    }

    init {
        val res = itemView.resources

        frameViewHolder.headerTitle.setText(R.string.widget_weather)
        // 80: weather widget adapter data type
        frameViewHolder.headerReloadText.setOnClickListener {
            itemViewClickListener?.onClick(ReloadEvent(80))
        }
        // opens the location when loaded, otherwise reloads
        frameViewHolder.headerIconBtn.setOnClickListener {
            itemViewClickListener?.let { listener ->
                if (weatherListBean?.loadingState is ItemSuccess) {
                    // When loaded but the first daily entry is missing or invalid, the tap does
                    // nothing; any other state, including no bean yet, sends a reload.
                    if (weatherListBean?.data?.getOrNull(0)?.isValid() == true) {
                        listener.onClick(WeatherLocationEvent(true))
                    }
                } else {
                    listener.onClick(ReloadEvent(80))
                }
            }
        }

        // The layout resource must be set before inflate(), which replaces the stub with the
        // inflated view.
        val container = itemView.findViewById<ViewStub>(R.id.container).apply {

            layoutResource = R.layout.list_item_weather_large_content
        }.inflate()
        // Passes the same inflater so the content holder can inflate its own children.
        weatherViewGroup = WeatherLargeHolder(container, inflater).apply {
            itemViewClickListener = weatherViewClickListener
        }

        val footerView = itemView.findViewById<ViewStub>(R.id.footer_view).apply {

            layoutResource = R.layout.list_item_button_footer
        }.inflate() as LinearLayout

        // Applies the same padding to left and right while keeping the existing vertical padding.
        val horizontalPadding = res.getDimensionPixelSize(R.dimen.widget_footer_one_btn_horizontal_padding)
        footerView.findViewById<View>(R.id.linear_layout).apply {

            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        }
        //only first btn
        footerView.findViewById<TextView>(R.id.first_btn)?.apply {
            setText(R.string.widget_weather_more_info)
            setOnClickListener {
                itemViewClickListener?.onClick(WeatherMoreInfoEvent)
            }
        }.also {
            // Handing the button to the frame lets onBind enable or disable it by loading state.
            frameViewHolder.footerFirstBtn = it
        }
        //hidden
        footerView.findViewById<TextView>(R.id.second_btn).apply {
            visibility = View.GONE
        }.also {
            // Although hidden, the button is still registered so its enabled flag follows the
            // loading state like the first one.
            frameViewHolder.footerSecondBtn = it
        }
    }

    /**
     * Uses the bean saved in onPreBind, so onPreBind must run first; otherwise the frame gets null
     * and shows the error state.
     */
    override fun onBind() {
        weatherViewGroup.onBind()
        frameViewHolder.onBind(weatherListBean)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        if (data != null) {
            // Data of any other type leaves the previous bean in place; type 80 data that isn't a
            // WeatherWidgetBean sets it to null.
            if (data.adapterDataType == 80) {
                weatherViewGroup.onPreBind(data)
                this.weatherListBean = data as? WeatherWidgetBean
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        frameViewHolder.onUnbind()
        weatherViewGroup.onUnbind()
    }

    /**
     * Payloads always go to the content holder; a full rebind follows only if one is a
     * PLWidgetItem, e.g. [PLWidgetItem] binds the content twice, once with payloads and once
     * fully.
     */
    override fun onBind(payloads: MutableList<Any>) {
        weatherViewGroup.onBind(payloads)

        val widgetPayloads = payloads.filterIsInstance<PLWidgetItem>()
        if (widgetPayloads.isNotEmpty()) {
            onBind()
        }
    }

    companion object {
        const val LAYOUT_ID = R.layout.list_item_widget_container

        /**
         * Inflates without attaching so the RecyclerView can attach the row itself.
         */
        fun create(parent: ViewGroup): WeatherWidgetViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val itemView = layoutInflater.inflate(LAYOUT_ID, parent, false)
            return WeatherWidgetViewHolder(itemView, layoutInflater)
        }
    }
}
