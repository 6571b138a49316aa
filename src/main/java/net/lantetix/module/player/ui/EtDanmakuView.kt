/*
 * A DanmakuView that prepares itself on construction and starts drawing once preparation
 * completes. Incoming messages are dropped while paused or hidden. In live mode they are built and
 * added on a dedicated HandlerThread; otherwise they are added on the caller's thread. Pausing or
 * hiding clears what is on screen. release tears down the thread, context and factory, and later
 * sends then do nothing.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process.THREAD_PRIORITY_FOREGROUND
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

import net.lantetix.module.player.R

/**
 * 繼承[DanmakuView]，實作[IEtDanmakuView]
 *
 */
class EtDanmakuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : DanmakuView(context, attrs, defStyleAttr), IEtDanmakuView {
    override var isLive = true
    private val logTag = "EtDanmakuView"
    /**
     * Built on first use. HandlerThread only has a looper after start, so the handler is created
     * after start.
     */
    private val danmakuHandlerThread: DanmakuHandlerThread by lazy {
        DanmakuHandlerThread(HANDLER_THREAD_NAME, THREAD_PRIORITY_FOREGROUND).apply {
            start()
            // 等到 Thread start 後才去生成 Handler
            initHandler()
        }
    }

    /**
     * Nullable so release can drop it; sendDanmaku returns early once this is null.
     */
    private var danmakuContext: DanmakuContext? = DanmakuContext.create()
    private var danmakuFactory: DanmakuFactory? = DanmakuFactory(context)

    /**
     * The view has no duplicate merging and a stroke style of width 5. Scroll speed and text scale
     * are 1.2. Right-to-left scrolling is capped at 10 lines, and overlap is prevented for both
     * scrolling and top-fixed items.
     */
    init {
        danmakuContext?.apply {
            setDuplicateMergingEnabled(false)
            setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 5f)
            setScrollSpeedFactor(1.2f)
            setScaleTextSize(1.2f)
            val maxLinesPair = HashMap<Int, Int>(1).apply {
                put(BaseDanmaku.TYPE_SCROLL_RL, 10)
            }
            setMaximumLines(maxLinesPair)
            val overlappingPair = HashMap<Int, Boolean>(2).apply {
                put(BaseDanmaku.TYPE_SCROLL_RL, true)
                put(BaseDanmaku.TYPE_FIX_TOP, true)
            }
            preventOverlapping(overlappingPair)

            // The proxy hooks do nothing, so no per-danmaku resources are prepared or freed.
            setCacheStuffer(SpannedCacheStuffer(), object : BaseCacheStuffer.Proxy() {
                override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
                    // do nothing
                }

                override fun releaseResource(danmaku: BaseDanmaku) {
                    // do nothing
                }
            })
        }

        setCallback(object : DrawHandler.Callback {
            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku) {
            }

            // The view starts drawing as soon as prepare completes.
            override fun prepared() {
                start()
            }

            override fun updateTimer(timer: DanmakuTimer) {
            }
        })


        // The parser returns an empty collection, so the view begins with nothing loaded and every
        // item arrives through sendDanmaku.
        prepare(object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                // 傳入空的實作
                return Danmakus()
            }
        }, danmakuContext)
    }

    /**
     * After the base release, this drops the callback, stops the handler thread and clears the
     * cache stuffer. It then nulls the context and factory, so later create calls return null.
     */
    override fun release() {
        super.release()

        setCallback(null)
        danmakuHandlerThread.release()
        danmakuContext?.setCacheStuffer(null, null)
        danmakuContext = null
        danmakuFactory = null
    }

    /**
     * In live mode the message is handed to the handler thread with isLive true. Otherwise it is
     * created at once with isLive false.
     */
    override fun sendDanmaku(message: String) {
        val isDanmakuShown = isShown
        if (isPaused || !isDanmakuShown) {
            return
        }

        if (danmakuContext == null) return

        if (isLive) {
            danmakuHandlerThread.send(true, message)
        } else {
            addDanmaku(danmakuFactory?.create(false, message))
        }
    }

    /**
     * Acts only when visibility actually changes. Hiding also clears the screen: live mode removes
     * only live danmakus, while non-live mode removes all of them.
     */
    override fun showDanmaku(isShow: Boolean) {
        if (isShow) {
            if (!isShown) {
                super.show()
            }
        } else {
            if (isShown) {
                super.hide()
                if (isLive) {
                    removeAllLiveDanmakus()
                } else {
                    removeAllDanmakus(true)
                }
            }
        }
    }

    /**
     * The guard keeps a second pause from clearing again. Clearing follows the same live or
     * non-live split as hiding.
     */
    override fun pause() {
        if (isPaused) {
            return
        }

        super.pause()
        if (isLive) {
            removeAllLiveDanmakus()
        } else {
            removeAllDanmakus(true)
        }
    }

    /**
     * Does nothing unless the view is paused.
     */
    override fun resume() {
        if (!isPaused) {
            return
        }

        super.resume()
    }

    /**
     * 彈幕處理的Thread
     *
     * @constructor
     *
     * @see HandlerThread
     */
    inner class DanmakuHandlerThread(name: String, priority: Int) : HandlerThread(name, priority) {
        /**
         * Stays null until initHandler runs; until then send returns false.
         */
        private var handler: Handler? = null

        fun initHandler() {
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    var isHandled = false
                    // Only WHAT_DANMAKU is handled here. Any other what goes to Handler's default
                    // handling.
                    when (msg.what) {
                        WHAT_DANMAKU -> {
                            isHandled = true
                            msg.data.apply {
                                val isLive = getBoolean(KEY_IS_LIVE, false)
                                val message = getString(KEY_MESSAGE, null)
                                // send always puts a non-null message, so the !! holds for
                                // messages from send. The danmaku is built on this thread, not on
                                // the caller's.
                                addDanmaku(danmakuFactory?.create(isLive, message!!))
                            }
                        }
                    }

                    if (!isHandled) {
                        super.handleMessage(msg)
                    }
                }
            }
        }

        /**
         * Pending danmaku messages are removed before quit, so queued items are not added after
         * release.
         */
        fun release() {
            handler?.apply {
                removeMessages(WHAT_DANMAKU)
            }
            quit()
        }

        /**
         * Returns false when the handler does not exist; otherwise it returns sendMessage's
         * result.
         */
        fun send(isLive: Boolean, message: String): Boolean {
            var isSuccess = false
            handler?.apply {
                val data = Bundle(2).apply {
                    putBoolean(KEY_IS_LIVE, isLive)
                    putString(KEY_MESSAGE, message)
                }
                val msg = Message.obtain().apply {
                    what = WHAT_DANMAKU
                    setData(data)
                }
                isSuccess = sendMessage(msg)
            }

            return isSuccess
        }
    }

    /**
     * 建立 [BaseDanmaku]的工廠類別
     *
     * @param context
     */
    inner class DanmakuFactory(val context: Context) {
        /**
         * 建立新的 danmaku
         *
         * @param isLive danmaku是否為Live的類型
         * @param message danmaku要顯示的訊息
         * @return [BaseDanmaku]
         */
        fun create(isLive: Boolean, message: String): BaseDanmaku? {
            // Returns null when the context or its factory is null, or when createDanmaku yields
            // nothing.
            danmakuContext?.mDanmakuFactory?.apply {
                createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext)?.let { danmaku ->
                    danmaku.isLive = isLive
                    danmaku.text = message
                    danmaku.padding = 18
                    danmaku.priority = 0
                    // delay 1200 ms
                    danmaku.time = getCurrentTime() + 1200
                    // Size and colours are read from resources on every create call.
                    danmaku.textSize = context.resources.getDimension(R.dimen.player_danmaku_text_size)
                    danmaku.textColor = ContextCompat.getColor(context, R.color.player_danmaku_text)
                    danmaku.textShadowColor = ContextCompat.getColor(context, R.color.player_danmaku_text_shadow)

                    return danmaku
                }
            }

            return null
        }
    }

    companion object {
        /**
         * The message what and the bundle keys are shared by send and handleMessage, so both must
         * use the same values.
         */
        private const val WHAT_DANMAKU = 1
        private const val KEY_MESSAGE = "key_message"
        private const val KEY_IS_LIVE = "key_is_live"

        /**
         * The thread is named after the inner class's simple name.
         */
        internal val HANDLER_THREAD_NAME = DanmakuHandlerThread::class.java.simpleName
    }
}
