package net.lantetix.phone.module.videoadapter

import android.view.ViewGroup

import net.lantetix.phone.app.model.data.bean.VideoBean

interface VideoHolderProvider {

  fun getFirstAvailableHolder(): Holder?

  fun isAvailable(videoHolder: Holder): Boolean

  interface Holder {

    /**
     * A negative value means the holder has no adapter position, and both list providers then
     * reject it. A function, so that RecyclerView.ViewHolder's final getAdapterPosition() serves
     * for it.
     */
    fun getAdapterPosition(): Int

    val isViewNeedUpdate: Boolean

    val isViewRemoved: Boolean

    val videoBean: VideoBean?

    val videoContainer: ViewGroup
  }
}
