/*
 * Hosts a nested two-column grid of point-shop items inside one outer list row. The holder builds
 * a RecyclerView in code and gives it a vertical grid layout, spacing decoration and a
 * MemberCenterPointShopListAdapter that receives this holder. At construction it also works out
 * the pixel width left for price text in each cell. onPreBind stores the shop bean, onBind hands
 * its infoList to the adapter, and onUnbind submits an empty list and drops the bean, so the inner
 * grid is emptied before the row is reused.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.utils.WindowSizeUtil
import net.lantetix.phone.R
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.interfaces.IMemberCenterClickEventListener
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterPointShopBean
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

class MemberCenterPointShopListViewHolder(
    itemView: View,
    val imageLoader: EtImageLoader
) : EtRecyclerViewHolder(itemView) {
    companion object {
        fun create(
            parent: ViewGroup,
            imageLoader: EtImageLoader
        ): MemberCenterPointShopListViewHolder {
            // The view is a bare RecyclerView with no layout params; the id lets the init block
            // look it up again, and its layout params are set there.
            val view = RecyclerView(parent.context).apply {
                id = R.id.grid_list
            }
            return MemberCenterPointShopListViewHolder(view, imageLoader)
        }
    }

    private val adapter: MemberCenterPointShopListAdapter
    private var shopBean: MemberCenterPointShopBean? = null

    var breakLineHelper: EtBreakLineHelper? = null
    var eventClickListener: IMemberCenterClickEventListener? = null

    /**
     * Pixel width available to the price texts inside one grid cell, computed once in init from
     * the window width.
     */
    internal val maxWidthForPrice: Int

    init {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.grid_list).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Two columns, so each cell gets roughly half the row width, which the width math below
        // assumes.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 2).apply {
            orientation = GridLayoutManager.VERTICAL
        }

        // getDimension returns a float for the decoration, while the width math below truncates it
        // with toInt().
        val itemSpacing = itemView.resources.getDimension(R.dimen.common_m4)
        val itemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(itemSpacing, 0f, itemSpacing, 0f)
            setItemSpacing(itemSpacing)
        }

        recyclerView.addItemDecoration(itemDecoration)

        // The adapter is given this holder, so it can reach the holder's state, such as
        // maxWidthForPrice and the listeners.
        adapter = MemberCenterPointShopListAdapter(this)
        recyclerView.adapter = adapter

        // 這邊需要計算出TextView容許的最大框度
        val windowWidth = WindowSizeUtil.getWindowWidth(itemView)
        // Three spacing widths are subtracted for the two-column row before halving, e.g. window
        // 1080 and spacing 16 gives (1080 - 48) / 2 = 516.
        val itemWidth = (windowWidth - itemSpacing.toInt() * 3) / 2

        val resources = itemView.resources
        val horizontalMargin =
            resources.getDimensionPixelSize(R.dimen.member_center_shop_item_content_margin_horizontal)
        val priceMarginLeft =
            resources.getDimensionPixelSize(R.dimen.member_center_shop_item_price_margin_left)
        val coinSize =
            resources.getDimensionPixelSize(R.dimen.member_center_point_image_size)

        // Two cells' worth of margins plus one coin icon come off the cell width, e.g. margins 12
        // and 4 with coin 20 give 516 - ((12 + 4) * 2 + 20) = 464.
        maxWidthForPrice =
            itemWidth - ((horizontalMargin + priceMarginLeft) * 2 + coinSize)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        data?.also { bean ->
            if (bean.adapterDataType == 116) {
                // Only data of type 116 is stored; for any other type the previous bean is kept,
                // and a null bean is accepted by the nullable cast.
                shopBean = (bean.bean as MemberCenterPointShopBean?)
            }
        }
    }

    override fun onUnbind() {
        super.onUnbind()

        // Clears the inner grid so a recycled row shows no items from its previous binding.
        adapter.submitList(emptyList())

        shopBean = null
    }

    override fun onBind() {
        // A missing bean or missing infoList both become an empty list, so the adapter always gets
        // a non-null list.
        val dataList = shopBean?.infoList.orEmpty()

        adapter.submitList(dataList)
    }
}
