/*
 * Tracks which ad and sudden-live rows of a RecyclerView are on screen and reports changes in
 * their visibility. initialize registers two listeners. A child attach listener wraps each newly
 * attached row of those two item types in a VideoViewWrapper and keeps it in a list. A scroll
 * listener runs on every scroll change and marks only the first listed wrapper with any visible
 * area as visible, and every other wrapper as not visible. release drops the list, both listeners
 * and all held references.
 */
package net.lantetix.phone.module.videoadapter

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.widget.ETAdInRead

/**
 * 監聽 Adapter 中廣告與突發直播型別的 item view 的可見狀態
 *
 * < Initialize > => [initialize]
 * 1. 監聽滾動事件與 item view 的附加分離狀態，並於分離時移除對應的 VideoViewWrapper
 *
 * < Event > => [scrollChangedListener]
 * 1. 滾動時檢查所有影片項目，找出第一個可見的影片，並更新所有影片項目的可見狀態
 *
 * < Lifecycle Methods for Caller >
 * 1. Destroy => [release] :
 *    釋放所有監聽資源。
 *
 * @property rootView          負責監聽滾動事件的根物件
 * @property mainView          來源的主要的 RecyclerView
 * @property shortcutContainer 需要被調整的周邊快捷
 * @property onVisibleStateChanged 影片顯示狀態改變
 */
class VideoVisibleStateMonitor(

        var rootView: View? = null,
        var mainView: RecyclerView? = null,
        var shortcutContainer: View? = null,
        var onVisibleStateChanged: ((VideoViewWrapper) -> Unit)? = null

) {

    /**
     * VideoViewWrapper 列表
     */
    private val videoViewWrappers = mutableListOf<VideoViewWrapper>()

    /**
     *  更新快捷列的佈局
     */
    private val shortcutLayoutUpdater: () -> Unit by lazy {
        {
            // This runs after every scroll change, whether or not any visibility flipped; with no
            // shortcut container it does nothing.
            shortcutContainer?.requestLayout()
        }
    }

    /**
     * 可重複使用的掃描範圍
     */
    private val visibleRect = Rect()

    /**
     * 監聽開啟事件
     */
    fun initialize() {

        /* 滾動監聽 */
        rootView
                ?.viewTreeObserver
                ?.addOnScrollChangedListener(this.scrollChangedListener)

        /* 掛載監聽 */
        mainView?.addOnChildAttachStateChangeListener(
                this.childAttachStateListener
        )

    }

    /**
     * 釋放所有監聽資源
     */
    fun release() {

        /* 釋放 VideoViewWrapper */
        videoViewWrappers.clear()

        /* 滾動監聽 */
        rootView
                ?.viewTreeObserver
                ?.removeOnScrollChangedListener(this.scrollChangedListener)
        // The reference is cleared only after the listener is removed, because removal goes
        // through this same reference; mainView below follows the same order.
        rootView = null

        /* 掛載監聽 */
        mainView?.removeOnChildAttachStateChangeListener(
                this.childAttachStateListener
        )
        mainView = null

        /* Else */
        shortcutContainer = null
        onVisibleStateChanged = null

    }

    /**
     * 滾動時更新影片項目的可見狀態
     */
    private val scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {

        /* 第一個可見的影片項目 */
        val visibleVideoViewWrapper: VideoViewWrapper? =
                videoViewWrappers.firstOrNull { videoViewWrapper ->
                    videoViewWrapper.view.getGlobalVisibleRect(this.visibleRect)
                }

        /* 更新可見狀態 */
        videoViewWrappers.forEach { videoViewWrapper ->
            val visible = videoViewWrapper == visibleVideoViewWrapper
            // visible comes from firstOrNull above, which checks wrappers in attach order, so at
            // most one wrapper is visible even when several are on screen. Only a wrapper whose
            // state flips is reported: with A visible and now only B showing any area, A turns
            // false and B true, giving two callbacks.
            if (videoViewWrapper.isVisible == visible) return@forEach
            videoViewWrapper.isVisible = visible
            onVisibleStateChanged?.invoke(videoViewWrapper)
        }

        /* 更新快捷列的佈局 */
        shortcutLayoutUpdater.invoke()

    }

    /**
     * 單純監聽影片的叫出，方便進行可見狀態的檢查
     */
    private val childAttachStateListener =
            object : RecyclerView.OnChildAttachStateChangeListener {

                override fun onChildViewAttachedToWindow(view: View) {
                    // With no mainView the holder is null, so the when falls to else and nothing
                    // is tracked; any other row type is ignored the same way.
                    mainView?.findContainingViewHolder(view).let { holder ->
                        when (holder?.itemViewType) {
                            R.layout.news_item_et_ad -> {
                                // The in-read video state is read once, at attach time, from an
                                // ad_view child that is an ETAdInRead; a missing view or another
                                // view type leaves it false.
                                var isInReadVideoLoaded = false
                                holder?.itemView?.let { itemView ->
                                    itemView.findViewById<View>(
                                            R.id.ad_view
                                    )
                                }?.let { view ->
                                    isInReadVideoLoaded =
                                            (view as? ETAdInRead)?.isVideoShowing() == true
                                }
                                VideoViewWrapper.Ad(view, isInReadVideoLoaded)
                            }
                            R.layout.news_item_suddenly_live -> {
                                VideoViewWrapper.SuddenlyLive(view)
                            }
                            else -> null
                        }?.let { videoViewWrapper ->
                            this@VideoVisibleStateMonitor.videoViewWrappers.add(
                                    videoViewWrapper
                            )
                        }
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    // A wrapper is matched by view equality and removed, and it is reported only
                    // if it was visible, now as not visible.
                    this@VideoVisibleStateMonitor.videoViewWrappers.find { videoViewWrapper ->
                        videoViewWrapper.view == view
                    }?.let { videoViewWrapper ->
                        this@VideoVisibleStateMonitor.videoViewWrappers.remove(videoViewWrapper)
                        if (videoViewWrapper.isVisible) {
                            videoViewWrapper.isVisible = false
                            onVisibleStateChanged?.invoke(videoViewWrapper)
                        }
                    }
                }

            }

}
