/*
 * Drives an ImageView that first shows a default image and then a master image, for an item that
 * scrolls in a RecyclerView, and keeps any animated WebP in it running only while bound and not
 * settling. bind and unbind bracket each use of the view, and setScrollState passes in the list's
 * scroll state. loadImage fetches defaultUrl at high priority, and that target then posts
 * loadMasterImage, which fetches masterUrl at low priority without the memory cache. currentTarget
 * holds the latest request, so new loads wait for it and stale posted callbacks drop out.
 * updateWebpAnimation runs after each image is set and on every state change.
 */
package net.lantetix.phone.helper

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.kotlin.extension.EmptyExistCallback
import net.lantetix.phone.kotlin.extension.NotExistCallback
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.BaseImageViewTarget

@StabilityInferred(parameters = 0)
class EtAnimatedWebpHelper(
        private val view: ImageView,
        private val imageLoader: EtImageLoader
) {
    var logInfo: Any? = null

    /**
     * Loaded only while bound and the scroll state is idle or dragging; unbind resets it, like
     * defaultUrl, to empty.
     */
    var masterUrl: String = ""

    var defaultUrl: String = ""

    /**
     * Master image options: low priority and the memory cache skipped, unlike the high-priority
     * default image options.
     */
    private val lowPriorityOptions = RequestOptions()
            .centerCrop()
            .priority(Priority.LOW)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Target of the latest request. isRequestRunning reads it, and the default target's posted
     * callback compares against it to see whether it was replaced; unbind sets it to null.
     */
    private var currentTarget: BaseImageViewTarget<ImageView, Drawable>? = null
    /**
     * Default image options, rebuilt only when the cache-only flag has to change.
     */
    private var currentOptions: RequestOptions = createDefaultOptions()
    private var bound = false

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private fun createDefaultOptions() = RequestOptions()
            .centerCrop()
            .priority(Priority.HIGH)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    /**
     * Returns true only when the view holds a WebpDrawable with at least one frame. It then starts
     * that drawable if bound and the scroll state is idle or dragging, and stops it otherwise, for
     * example while settling. False means any other drawable or none, which tells loadImage it
     * still has work to do.
     */
    private fun updateWebpAnimation(): Boolean {
        val currentDrawable = (view.drawable as? WebpDrawable)?.takeIf { it.frameCount > 0 }

        return if (currentDrawable == null) {
            // 不是 webp 或沒有 webp 動畫
            NotExistCallback()
            false
        } else {
            val shouldRunning = bound && when (scrollState) {
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> true
                else -> false
            }
            if (shouldRunning) {
                if (!currentDrawable.isRunning) {
                    currentDrawable.start()
                }
            } else {
                if (currentDrawable.isRunning) {
                    currentDrawable.stop()
                }
            }
            EmptyExistCallback()
            true
        }
    }

    fun bind() {
        bound = true
        loadImage()
    }

    /**
     * False when there is no target or the target holds no request.
     */
    private fun isRequestRunning(): Boolean {
        return currentTarget?.request?.isRunning ?: false
    }

    /**
     * Skipped during a fling (settling) and while the latest request still runs; a later loadImage
     * on idle or dragging tries again.
     */
    private fun loadMasterImage(url: String) {
        if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            return
        }
        if (isRequestRunning()) {
            return
        }

        val masterTarget = object : BaseImageViewTarget<ImageView, Drawable>(view) {
            override fun onResourceCleared(resource: Drawable?) {
                view.setImageDrawable(null)
            }

            override fun setResource(resource: Drawable?) {
                resource?.let {
                    view.setImageDrawable(it)
                    updateWebpAnimation()
                }
            }
        }
        imageLoader.load(url)
                .apply(lowPriorityOptions)
                .into(masterTarget)
        // Stored so later calls see this request as running, and so a pending default-image
        // callback sees it has been replaced.
        currentTarget = masterTarget
    }

    /**
     * Example: bound and idle, masterUrl "m", defaultUrl "d", empty view. Master is not blank, but
     * the view is empty and a default exists, so "d" loads first and its target then posts the "m"
     * load. Once the view holds a drawable, the same state goes straight to loadMasterImage. When
     * not visible, the local masterUrl is empty, so only the default path can run.
     */
    fun loadImage() {
        if (isRequestRunning()) {
            return
        }
        // A WebP already in the view only has its animation updated; nothing is reloaded.
        if (!updateWebpAnimation()) {
            val visible = bound && when (scrollState) {
                RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> true
                else -> false
            }
            val masterUrl = if (visible) {
                masterUrl
            } else {
                // 如果不可見，就不載入 masterUrl
                ""
            }
            if (!masterUrl.isBlank() && (view.drawable != null || defaultUrl.isBlank())) {
                // 已經有圖片了 或 沒有預設圖片
                loadMasterImage(masterUrl)
            } else if (!defaultUrl.isBlank()) {
                // 先顯示預設圖片
                val defaultTarget = object : BaseImageViewTarget<ImageView, Drawable>(view) {
                    override fun onResourceCleared(resource: Drawable?) {
                    }

                    // Checks the drawable already in the view first: if it is a WebP, its
                    // animation state is updated and this resource is not set.
                    override fun setResource(resource: Drawable?) {
                        // 記得要先更新 WebpDrawable 狀態, 這樣才不會跑到 stop 的流程
                        if (updateWebpAnimation()) {
                            // 如果這個是 webp 就不執行後續流程
                            return
                        }
                        resource?.let {
                            view.setImageDrawable(it)
                            updateWebpAnimation()
                        }
                        val target = this
                        // Runs as a later message on the view's thread; by then unbind or a newer
                        // request may have replaced this target, and the check drops the call. The
                        // masterUrl used is the local value captured when loadImage ran.
                        view.post {
                            if (!bound || currentTarget !== target) {
                                return@post
                            }
                            loadMasterImage(masterUrl)
                        }
                    }
                }
                // Starting the animation is left to updateWebpAnimation, which setResource calls.
                defaultTarget.setAutoStartAnimation(false)
                // While settling, the default image is taken only from cache, so a fling starts no
                // new fetch. The options object is reused as long as the flag stays the same.
                val onlyFromCache = scrollState == RecyclerView.SCROLL_STATE_SETTLING
                if (onlyFromCache != currentOptions.onlyRetrieveFromCache) {
                    currentOptions = createDefaultOptions()
                            .onlyRetrieveFromCache(onlyFromCache)
                }
                imageLoader.load(defaultUrl)
                        .apply(currentOptions)
                        .into(defaultTarget)
                currentTarget = defaultTarget
            }
        }
    }

    /**
     * Repeated states are ignored. Idle or dragging runs loadImage, which resumes the animation or
     * loads images; settling only calls updateWebpAnimation, which stops a running WebP.
     */
    fun setScrollState(newState: Int) {
        if (scrollState == newState) {
            return
        }
        scrollState = newState
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE, RecyclerView.SCROLL_STATE_DRAGGING -> {
                loadImage()
            }
            else -> updateWebpAnimation()
        }
    }

    /**
     * Cancels any unfinished request and drops currentTarget so pending posted loads return. It
     * then stops the WebP and empties the view and both URLs so the view can be reused.
     */
    fun unbind() {
        bound = false
        if (isRequestRunning()) {
            // 如果還有 request 未完成, 清除
            imageLoader.clear(currentTarget)
        }
        currentTarget = null
        // Clear webp animation from WebpDrawable
        ((view.drawable as? WebpDrawable)?.takeIf { it.frameCount > 0 })?.let { webp ->
            if (webp.isRunning) {
                webp.stop()
            }
        }
        view.setImageDrawable(null)
        masterUrl = ""
        defaultUrl = ""
    }
}
