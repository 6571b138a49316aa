/*
 * Shows a horizontal, scrollable row of image items by wrapping a RecyclerView that is fed by an
 * asynchronous Epoxy controller. Data passed to setList goes to the controller, which rebuilds one
 * model per item in the background; click listeners are forwarded the same way. On every measure
 * pass the bar works out the edge spacing and the spacing between items from the item count and
 * the maxVisibleCount attribute. It then pushes both values into the first item decoration and
 * invalidates the decorations so the new offsets are applied.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.FlowBarItemModel_
import kotlin.math.max

/**
 * 橫向流暢列表顯示
 */
class FlowBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                        defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Item contract; buildModels uses title as the Epoxy model id, so each title acts as the
     * item's identity.
     */
    interface IFlowBarData : AdapterData {
        val title: String
        val imageUrl: String
    }

    /**
     * 點擊事件
     */
    interface IOnItemClickListener {
        fun onItemClick(data: IFlowBarData)
    }

    private val recyclerView: RecyclerView
    private val controller: FlowBarController
    private val itemSizeRes = R.dimen.flow_bar_item_size
    private val minItemSpacing = resources.getDimension(R.dimen.flow_bar_min_item_spacing)
    /**
     * Starts at the minimum and is recomputed in onMeasure, where it is never set below
     * minItemSpacing.
     */
    private var itemSpacing: Float = minItemSpacing
    /**
     * Overwritten in onMeasure: centred for a single item, reset to the default for several.
     */
    private var edgeSpacing: Float = resources.getDimension(R.dimen.flow_bar_default_edge_spacing)

    /**
     * The setter forwards to the controller, whose click lambdas read the listener only when a
     * click happens, so setting it before or after the list has the same effect.
     */
    var itemClickListener: IOnItemClickListener? = null
        set(value) {
            field = value
            controller.itemClickListener = value
        }

    /**
     * 畫面一次出現個數
     */
    private var maxVisibleCount: Int = Int.MAX_VALUE

    /**
     * 圖片來源
     */
    val list: List<IFlowBarData>?
        get() = controller.dataList

    /**
     * Assigning triggers an asynchronous model rebuild in the controller.
     */
    fun setList(list: List<IFlowBarData>) {
        controller.dataList = list
    }

    init {
        recyclerView = RecyclerView(context)
        recyclerView.layoutParams = LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val etImageLoader = EtImageLoader.with(context)

        // 讀取參數
        context.obtainStyledAttributes(attrs, R.styleable.FlowBar, defStyleAttr, 0).also {
            // Without the attribute, the default Int.MAX_VALUE keeps every list on the "all items
            // fit" spacing branch.
            maxVisibleCount = it.getInteger(R.styleable.FlowBar_maxVisibleCount, Int.MAX_VALUE)
        }.recycle()

        // onMeasure casts getItemDecorationAt(0) to EtItemDecoration, so this must remain the
        // first decoration added.
        recyclerView.addItemDecoration(EtItemDecoration())
        addView(recyclerView)

        controller = FlowBarController(etImageLoader)
        recyclerView.adapter = controller.adapter
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With zero items the previous spacing values are kept and only re-applied.
        controller.adapter.itemCount.takeIf {
            it > 0
        }?.also {
            val itemSize = resources.getDimensionPixelSize(itemSizeRes)
            when {
                // One item is centred, e.g. width 1080 and item size 200 give an edge spacing of
                // (1080 - 200) / 2 = 440.
                it <= 1 -> {
                    // 只有一個的時候 貼齊中間
                    edgeSpacing = (measuredWidth - itemSize) / 2f
                    itemSpacing = minItemSpacing
                }
                else -> {
                    // 回復原本邊距
                    edgeSpacing = resources.getDimension(R.dimen.flow_bar_default_edge_spacing)
                    // If all items fit, the leftover width is shared between the gaps, e.g. (1080
                    // - 4*200 - 2*40) / 3 ≈ 66.7. Otherwise the last visible item is shown half
                    // cut at the right edge, so only the left edge counts: with max 4, (1080 -
                    // 3.5*200 - 40) / 3 ≈ 113.3.
                    val calculateSpacing = if (it <= maxVisibleCount) {
                        (measuredWidth - (itemSize * it) - (edgeSpacing * 2)) / (it - 1)
                    } else if (maxVisibleCount > 1) {
                        // 算出maxVisibleCount的最後一個半顯位置
                        (measuredWidth - (itemSize * (maxVisibleCount - 0.5f)) - edgeSpacing) / (maxVisibleCount - 1)
                    } else {
                        // A maxVisibleCount of 1 or less with more items than that has no gap to
                        // divide by, so the minimum is used.
                        minItemSpacing
                    }
                    // 只取大的
                    itemSpacing = max(minItemSpacing, calculateSpacing)
                }
            }
        }
        (recyclerView.getItemDecorationAt(0) as EtItemDecoration).also { itemDecoration ->
            // 設定間距位置
            itemDecoration.setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, 0f)
            itemDecoration.setItemSpacing(itemSpacing)
        }
        // Forces the RecyclerView to re-query the offsets; this runs on each measure pass.
        recyclerView.invalidateItemDecorations()
    }

    /**
     * EpoxyController
     */
    class FlowBarController(private val imageLoader: EtImageLoader) : AsyncEpoxyController() {

        /**
         * A null list builds no models; each assignment requests a new build.
         */
        var dataList: List<IFlowBarData>? = null
            set(value) {
                field = value
                requestModelBuild()
            }

        var itemClickListener: IOnItemClickListener? = null

        override fun buildModels() {
            dataList?.forEach { model ->
                FlowBarItemModel_(imageLoader).also {
                    it.id(model.title)
                    it.data(model)
                    // The listener is read when the click happens, not when the model is built.
                    it.onItemClicked { data -> itemClickListener?.onItemClick(data) }
                }.let { this.add(it) }
            }
        }

    }

}
