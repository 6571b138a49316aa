/*
 * Drives a per-article reading countdown on the footer bar and credits the article as read when
 * the countdown finishes. play or resume arms the countdown for one article id, held in
 * pendingNewsId, and the listener's onEnd marks that id read through the task monitor and
 * refreshes the shown count. Every public call except setStartedContent and release does nothing
 * unless reading is supported and the member is logged in. An article is counted only after
 * setStartedContent(id, true).
 */
package net.lantetix.phone.module

import android.util.LongSparseArray
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.WebFooterBar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * News reading count manager
 *
 */
class NewsReadManager(
    private val countDownAnimation: WebFooterBar.ICountDownAnimation,
    private val taskMonitor: ITaskMonitor
) : KoinComponent {
    /**
     * 0 means no article is armed, and onEnd then ignores the finished countdown.
     */
    private var pendingNewsId: Long = 0L
    private val memberLazy: Lazy<IEtMemberX> = inject()
    /**
     * A missing entry and a false entry both block play and resume for that id.
     */
    private val startedContents = LongSparseArray<Boolean?>() // 判斷是否曾經初始化過的內文

    private val canRead: Boolean
        get() = EtAppController.isNewsReadSupported() && memberLazy.value.isLogin

    init {
        countDownAnimation.setReadCount(taskMonitor.newsReadCount)
        countDownAnimation.setCountDownListener(object : WebFooterBar.ICountDownListener {
            override fun onEnd() {
                if (!canRead) {
                    return
                }
                if (pendingNewsId == 0L) {
                    return
                }
                taskMonitor.markNewsRead(pendingNewsId)
                countDownAnimation.setReadCount(taskMonitor.newsReadCount)
            }

            override fun onCancel() {
                pendingNewsId = 0L
            }
        })
    }

    /**
     * cancel count down
     */
    fun cancel() {
        if (!canRead) {
            return
        }
        pendingNewsId = 0L
        countDownAnimation.cancel()
    }

    /**
     * pause count down animation and reading count down
     */
    fun pause() {
        if (!canRead) {
            return
        }
        countDownAnimation.pause()
    }

    /**
     * play/replay count down animation and reading count down
     *
     * @param newsId the id of news
     */
    fun play(newsId: Long) {
        if (!canRead) {
            return
        }
        // An article that is already read stops any running countdown and shows the read state
        // instead of counting again.
        if (taskMonitor.isNewsRead(newsId)) {
            cancel()
            countDownAnimation.setHaveRead(true)
            return
        }
        if (startedContents[newsId] != true) {
            return
        }
        pendingNewsId = newsId
        countDownAnimation.setReadCount(taskMonitor.newsReadCount)
        countDownAnimation.setHaveRead(false)
        countDownAnimation.play()
    }

    /**
     * Release resource
     */
    fun release() {
        // Clearing the listener first means a countdown that ends later cannot mark anything read.
        countDownAnimation.setCountDownListener(null)
        cancel()
        startedContents.clear()
    }

    /**
     * resume count-down
     *
     * @param newsId the id of news
     */
    fun resume(newsId: Long) {
        if (!canRead) {
            return
        }
        val newsReadCount = taskMonitor.newsReadCount
        countDownAnimation.setReadCount(newsReadCount)
        if (taskMonitor.isNewsRead(newsId)) {
            cancel()
            countDownAnimation.setHaveRead(true)
            return
        }
        if (startedContents[newsId] != true) {
            return
        }
        // For the same article the paused countdown continues. For another article, play restarts
        // the full countdown and checks the read and started state again.
        if (pendingNewsId == newsId) {
            countDownAnimation.resume()
        } else {
            play(newsId)
        }
    }

    /**
     * 註記內文已經初始化過
     *
     * @param newsId  新聞ID
     * @param started true: 該新聞內文已初始化過
     */
    fun setStartedContent(newsId: Long, started: Boolean) {
        startedContents.put(newsId, started)
    }
}
