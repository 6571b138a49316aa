/*
 * Shows a horoscope card with daily, weekly and monthly tabs, a data-source line and a screenshot
 * button, and hands the inner horoscope content to a HoroscopeViewHolder built on the same
 * itemView. onPreBind keeps the channel bean, onBind fills the views from it, and onUnbind
 * detaches the tab listener, clears the icon load and drops the bean. Taps are reported through
 * itemViewClickListener with a position code and the bean. A tab tap sends a copy of the bean with
 * the chosen type, so the stored bean is left unchanged.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

/**
 * 星座運勢(三大運勢的大圖)
 */
class HoroscopeLargeViewHolder(itemView: View) :
    EtRecyclerViewHolder(itemView) {

    companion object {
        const val TAB_INIT_POSITION = 0   // 初始index

        /** Position code of a tap on the data source (the bean's entry holds the partner list url). */
        const val ITEM_CLICK_HOROSCOPE_OPEN_PARTNER_LIST = 1001

        /** Position code of a tap on the screenshot button. */
        const val ITEM_CLICK_HOROSCOPE_SCREENSHOT = 1002
        /**
         * Inflates without attaching to parent, so the RecyclerView can add the view itself.
         */
        fun create(parent: ViewGroup): HoroscopeLargeViewHolder{
            return  HoroscopeLargeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_horoscope_large, parent, false)
            )
        }

        @LayoutRes
        const val LAYOUT_ID: Int = R.layout.list_item_horoscope_large
    }

    /**
     * Public so LoadLinkIconTarget can set the icon drawable on it.
     */
    val textSource: TextView = itemView.findViewById(R.id.text_source)
    private val tabLayout: TabLayout = itemView.findViewById(R.id.tab_layout)
    private val screenshotButton: TextView = itemView.findViewById(R.id.screenshot_btn)

    // Tab定位
    private val tabs = listOf(
        Pair(0, R.string.daily_horoscope),// 日運
        Pair(1, R.string.weekly_horoscope),// 週運
        Pair(2, R.string.monthly_horoscope)// 月運
    )

    /**
     * Shares this itemView, so it binds the inner views of the same card.
     */
    private val horoscopeHolder = HoroscopeViewHolder(itemView)

    private val imageLoader = EtImageLoader.with(itemView.context)
    val resources = itemView.resources

    private var channelBean: HoroscopeChannelBean? = null
    private var linkIconTarget: LoadLinkIconTarget? = null

    /**
     * The setter passes the listener on to horoscopeHolder, so both holders report to the same
     * receiver.
     */
    var itemViewClickListener: RecyclerAdapterBase.OnItemViewClickListener? = null
        set(listener) {
            field = listener
            horoscopeHolder.itemViewClickListener = listener
        }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Returns when nothing is bound.
            val channelBean = this@HoroscopeLargeViewHolder.channelBean?.deepCopy() ?: return
            // 點擊後抓取 該tab 的type
            val type = tabs[tab?.position?: 0].first
            channelBean.data.type = type
            // Reports code 1000 with the modified copy.
            itemViewClickListener?.onClick(tabLayout, 1000, channelBean)
        }

    }

    init {
        // 建立運勢分頁
        with(tabLayout) {
            // Tabs are added in list order, so tab positions index straight into tabs.
            tabs.forEach { addTab(newTab().setText(it.second)) }
        }

        // 資料來源
        textSource.setOnClickListener {
            val bean = channelBean ?: return@setOnClickListener

            // 打開資料來源列表
            itemViewClickListener?.onClick(it, ITEM_CLICK_HOROSCOPE_OPEN_PARTNER_LIST, bean)
        }


        screenshotButton.setOnClickListener {
            // 判斷當前的狀態、星座
            val status = channelBean?.data?.status ?: HoroscopeStatus.Error
            val zodiac = channelBean?.data?.data?.zodiac ?: Zodiac.Unknown

            // A missing bean falls back to Error and Unknown, so it is also ignored.
            if (status is HoroscopeStatus.Error || zodiac is Zodiac.Unknown) {
                return@setOnClickListener
            } else {
                itemViewClickListener?.onClick(it, ITEM_CLICK_HOROSCOPE_SCREENSHOT, channelBean?: return@setOnClickListener)
            }
        }
    }

    override fun onBind() {
        horoscopeHolder.onBind()

        val dataSource = this.channelBean?.entryBean?.dataSource
        // The line is hidden only when both dataSource and linkUrl are null or empty; with an
        // empty dataSource but a linkUrl, the generic data_source text is shown.
        val empty = dataSource.isNullOrEmpty() && this.channelBean?.entryBean?.linkUrl.isNullOrEmpty()
        textSource.visibility = if (empty) View.GONE else View.VISIBLE
        if (textSource.visibility == View.VISIBLE) {
            val resources = this.resources
            textSource.text = if (dataSource.isNullOrEmpty()) resources.getString(R.string.data_source) else dataSource
            val linkIcon = this.channelBean?.entryBean?.linkIcon
            if (!linkIcon.isNullOrEmpty() && linkIcon.isNotEmpty()) {
                // 設定小圖式樣
                val size = resources.getDimensionPixelSize(R.dimen.common_m4)
                // The target is kept so onUnbind can clear this load; the icon is square at
                // common_m4 pixels.
                val target = LoadLinkIconTarget(size, this)
                val options = RequestOptions().centerInside().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                imageLoader.load(linkIcon).apply(options).into(target).also { linkIconTarget = target }
            }
        }

        // If type is null or matches no tab, the daily tab at index 0 stays selected; type 2
        // selects index 2, monthly.
        var currentTab = 0

        // 設定TAB位置
        val type = this.channelBean?.data?.type

        // 送過來要顯示的運勢類型位置
        tabs.forEachIndexed { index, pair ->
            if (pair.first == type) {
                currentTab = index
            }
        }

        // 都沒東西則顯示預設
        tabLayout.getTabAt(currentTab)?.select()

        // Added after the select call, so choosing the initial tab does not report a click.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        val status = this.channelBean?.data?.status ?: HoroscopeStatus.Error
        val zodiac = this.channelBean?.data?.data?.zodiac ?: Zodiac.Unknown

        // Same rule as the screenshot click handler.
        screenshotButton.isEnabled = !(status is HoroscopeStatus.Error || zodiac is Zodiac.Unknown)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        data?.let {
            // Only adapter data type 140 is read; for any other type channelBean keeps its
            // previous value.
            if (it.adapterDataType == 140) {
                // Either safe cast failing leaves channelBean null.
                channelBean = (data as?  ExtraAdapterDataBean)?.data as? HoroscopeChannelBean
                horoscopeHolder.onPreBind(channelBean?.data)
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        horoscopeHolder.onUnbind()
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        // Clearing the target also removes the icon through its onResourceCleared.
        imageLoader.clear(linkIconTarget)
        channelBean = null
    }

}
