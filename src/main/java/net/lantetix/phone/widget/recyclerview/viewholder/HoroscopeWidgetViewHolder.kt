/*
 * Wraps the horoscope content card in a shared widget frame. The constructor sets the header title
 * and click handlers, inflates the content stub with HoroscopeViewHolder's layout, keeps that
 * inner holder and inflates a one-button footer. onPreBind passes data to the inner holder and
 * keeps the bean, onBind gives the bean to the frame and then binds the inner holder, and onUnbind
 * clears both. Taps on the header, the footer and the inner content all go to
 * itemViewClickListener as event objects, and nothing is sent while it is null.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopeMoreInfoEvent
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter

/**
 * 首頁小工具 星座運勢 項目 ViewHolder
 *
 */
class HoroscopeWidgetViewHolder(itemView: View) : EtRecyclerViewHolder(itemView) {

    companion object {

        /**
         * 實作假的${HoroscopeWidgetViewHolder}點擊事件，點此點擊事件會分配給子項目
         *
         */
        private class CallbackDispatcher(
            private val holder: HoroscopeWidgetViewHolder
        ) : RecyclerAdapterBase.OnItemViewClickListener {
            /**
             * Ignores all three arguments and reads the status from the outer holder at tap time,
             * so it follows the latest bound bean, or sends a null status after unbind.
             */
            override fun onClick(view: View, position: Int, adapterData: AdapterData) {
                // a tap in the content picks the zodiac
                holder.itemViewClickListener?.onClick(HoroscopePickerEvent(false, holder.widgetBean?.status))
            }
        }

        /**
         * 建立${HoroscopeWidgetViewHolder}物件
         *
         * @param parent parent view
         * @return ${HoroscopeWidgetViewHolder}物件
         */
        fun create(parent: ViewGroup): HoroscopeWidgetViewHolder {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_widget_container,
                parent,
                false
            )
            return HoroscopeWidgetViewHolder(itemView)
        }
    }

    // ui
    private val frame = WidgetFrameViewHolder(itemView)
    /**
     * Assigned once inside init, in the let block after the content stub is inflated.
     */
    private val horoscopeHolder: HoroscopeViewHolder

    // data
    internal var widgetBean: HoroscopeWidgetBean? = null
        /**
         * Changed only by onPreBind and onUnbind, and read at tap time by the header icon and the
         * dispatcher.
         */
        private set

    // listener
    var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

    init {
        // Created before the inner holder, because the inner holder is given it as its item click
        // listener.
        val dispatcher = CallbackDispatcher(this)
        itemView.apply {
            val res = resources
            frame.headerTitle.setText(R.string.widget_horoscope)
            frame.headerReloadText.run {
                setOnClickListener {
                    // Sends the same 132 type code that onPreBind checks.
                    itemViewClickListener?.onClick(ReloadEvent(132))
                }
            }

            // picks the zodiac when loaded, otherwise reloads
            frame.headerIconBtn.setOnClickListener {
                if (widgetBean?.loadingState is ItemSuccess) {
                    itemViewClickListener?.onClick(HoroscopePickerEvent(true, widgetBean?.status))
                } else {
                    itemViewClickListener?.onClick(ReloadEvent(132))
                }
            }

            // 內容
            itemView.findViewById<ViewStub>(R.id.container).let { stubView ->
                stubView.layoutResource = HoroscopeViewHolder.LAYOUT_ID
                // The stub's inflate replaces the stub with the content layout and returns its
                // root, which becomes the inner holder's item view.
                HoroscopeViewHolder(stubView.inflate()).let {
                    it.itemViewClickListener = dispatcher
                    horoscopeHolder = it
                }
            }

            // footer
            itemView.findViewById<ViewStub>(R.id.footer_view)
                .also { stub ->
                    stub.layoutResource = R.layout.list_item_button_footer
                }
                .inflate()
                .let {
                    // Throws ClassCastException if the footer layout's root is not a LinearLayout.
                    it as LinearLayout
                }
                .apply {

                    // Only the horizontal padding is replaced; the current top and bottom padding
                    // are kept.
                    val oneBtnPaddingHorizontal = res.getDimensionPixelSize(
                        R.dimen.widget_footer_one_btn_horizontal_padding
                    )

                    findViewById<View>(R.id.linear_layout).apply {
                        setPadding(
                            oneBtnPaddingHorizontal,
                            paddingTop,
                            oneBtnPaddingHorizontal,
                            paddingBottom
                        )
                    }

                    frame.footerFirstBtn = findViewById<TextView>(R.id.first_btn).apply {
                        setText(R.string.widget_horoscope_more_info)
                        setOnClickListener {
                            itemViewClickListener?.onClick(HoroscopeMoreInfoEvent)
                        }
                    }

                    frame.footerSecondBtn = findViewById<TextView>(R.id.second_btn).apply {
                        // Only the first button stays visible, which is why the one-button padding
                        // is used above.
                        visibility = View.GONE
                    }
                }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 132: 星座運勢小工具的資料類型
        if (data != null && data.adapterDataType == 132) {

            // The inner holder repeats the type check itself and works out its own loading flag
            // from the same data.
            horoscopeHolder.onPreBind(data)
            // A matching type code that is not a HoroscopeWidgetBean sets null here; a
            // non-matching type code leaves the earlier bean in place.
            widgetBean = (data as? HoroscopeWidgetBean)
        }
    }

    override fun onBind() {
        // The frame gets the bean before the inner content is bound.
        frame.onBind(widgetBean)
        horoscopeHolder.onBind()
    }

    override fun onUnbind() {
        super.onUnbind()
        frame.onUnbind()
        horoscopeHolder.onUnbind()
        widgetBean = null
    }
}
