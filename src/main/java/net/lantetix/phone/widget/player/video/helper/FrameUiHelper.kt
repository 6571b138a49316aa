/*
 * Manages two overlays drawn over the body container inside the frame ConstraintLayout: a progress
 * bar and a tag search view. Each is created on first show, inserted into the frame and pinned to
 * the body's edges by constrainToBody. A main-looper handler delays hiding the system UI and posts
 * body transition animations. release clears everything pending on that handler and drops the held
 * views and context. showTagSearchView(true) must run once before bind or refresh have anything to
 * update, since the adapter is created together with the view.
 */
package net.lantetix.phone.widget.player.video.helper

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.helper.EtSystemUiHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.TagSearchView
import net.lantetix.phone.widget.recyclerview.adapter.RelatedVideoAdapter

class FrameUiHelper(rootView: View, @IdRes bodyId: Int) : IFrameUiHelper {

    private val hideDelayMillis = 3000L
    internal val frameContainer = rootView.findViewById<ConstraintLayout>(R.id.frame)
    private val bodyContainer = rootView.findViewById<FrameLayout>(bodyId)
    private var context = rootView.context
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var toast: Toast? = null
    private var progressBar: ProgressBar? = null

    private var tagSearchView: TagSearchView? = null
    private var onReload: ((Int) -> Unit) = {}
    private var onClose: () -> Unit = {}
    private var relatedVideoAdapter: RelatedVideoAdapter? = null

    internal var systemUiHelper: EtSystemUiHelper? = null
    override var enableAutoHideStatusBar: Boolean = true

    /**
     * Does nothing until setSystemUiHelper has supplied a helper.
     */
    private val hideStatusBarTask = Runnable {
        systemUiHelper?.hideSystemUi()
    }

    /**
     * Clones the frame's current constraints so other children keep theirs, then pins all four
     * edges of the view to the body's edges. Passing 0 (match constraint) for both sizes makes the
     * view cover the body, while WRAP_CONTENT centres it on the body.
     */
    private fun constrainToBody(view: View, width: Int, height: Int) {
        frameContainer.run {
            ConstraintSet().also {
                it.clone(this)
                val bodyId = bodyContainer.id
                it.constrainWidth(view.id, width)
                it.constrainHeight(view.id, height)
                it.connect(view.id, ConstraintSet.TOP, bodyId, ConstraintSet.TOP)
                it.connect(view.id, ConstraintSet.BOTTOM, bodyId, ConstraintSet.BOTTOM)
                it.connect(view.id, ConstraintSet.LEFT, bodyId, ConstraintSet.LEFT)
                it.connect(view.id, ConstraintSet.RIGHT, bodyId, ConstraintSet.RIGHT)
                it.applyTo(this)
            }
        }
    }

    override fun bindVideosToTagSearchView(videos: List<VideoBean>?, haveReadIdModel: HaveReadIdModel, onItemClick: (VideoBean) -> Unit) {
        // Returns silently until showTagSearchView(true) has created both the view and the
        // adapter.
        val tagView = tagSearchView ?: return
        val adapter = relatedVideoAdapter ?: return

        adapter.list = videos
        adapter.haveReadIdModel = haveReadIdModel
        adapter.setOnItemClickListener { _, position -> adapter.getItem(position)?.let(onItemClick) }

        tagView.showListViewIfNeed()
        // A realItemCount of -1 selects page type 3, 0 selects 2, and any other count selects 1.
        val pageType = when (adapter.realItemCount) {
            -1 -> 3
            0 -> 2
            else -> 1
        }
        tagView.showPageView(pageType)
        tagView.showPageProgress(false)
    }

    override fun hideStatusBarIfShown(visibility: Int) {
        // The infix `and` binds tighter than ==, so this tests whether the fullscreen flag is
        // cleared. Only then is the hide task queued to run 3000 ms later.
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            handler.postDelayed(hideStatusBarTask, hideDelayMillis)
        }
    }

    override fun refreshTagSearchView(videoList: List<VideoBean>?) {
        // Unlike the bind call, this keeps the adapter's read-state model and click listener and
        // leaves the page progress unchanged. The same count mapping picks the page.
        val adapter = relatedVideoAdapter ?: return

        adapter.list = videoList
        tagSearchView?.showListViewIfNeed()
        tagSearchView?.showPageView(
            when (adapter.realItemCount) {
                -1 -> 3
                0 -> 2
                else -> 1
            }
        )
    }

    override fun release() {
        frameContainer.removeView(progressBar)
        context = null
        toast = null
        progressBar = null
        tagSearchView?.setReloadButtonClickListener(null)
        tagSearchView?.setCloseButtonClickListener(null)

        enableAutoHideStatusBar = false
        // Clearing with a null token also drops a pending status-bar hide and any transition
        // animation that was posted but has not yet started.
        handler.removeCallbacksAndMessages(null)
        handler.removeCallbacks(hideStatusBarTask)
    }

    override fun setProgressBarVisible(lifecycle: Lifecycle, isVisible: Boolean) {
        // Shows only while the lifecycle is at least resumed. A hide request does nothing if the
        // bar was never created.
        if (isVisible && lifecycle.isAtLeastResumed()) {
            // The bar is created once, given the id body_progress, added on top of the frame and
            // centred on the body. Later calls reuse it.
            progressBar = (progressBar ?: frameContainer.run {
                ProgressBar(this@FrameUiHelper.context).also {
                    it.id = R.id.body_progress
                    frameContainer.addView(it)
                    constrainToBody(it,
                        ConstraintSet.WRAP_CONTENT,
                        ConstraintSet.WRAP_CONTENT)
                }
            }).run {
                setVisible(true)
                this
            }
        } else {
            progressBar?.setVisible(false)
        }
    }

    override fun setSystemUiHelper(helper: EtSystemUiHelper) {
        systemUiHelper = helper
    }

    override fun setTagSearchViewListener(onReload: (Int) -> Unit, onClose: () -> Unit) {
        this.onReload = onReload
        this.onClose = onClose
    }

    override fun setTagSearchViewVisible(isVisible: Boolean) {
        tagSearchView?.setVisible(isVisible)
    }

    override fun showTagSearchView(isVisible: Boolean, searchTag: String?) {
        // On first show the view is built with the onReload and onClose held at that moment. A
        // later setTagSearchViewListener does not reach a view that already exists.
        if (isVisible) {
            (tagSearchView ?: onReload.let { reloadListener ->
                onClose.let { closeListener ->
                    TagSearchView(context).also { tag ->
                        tag.elevation = tag.resources.getDimension(R.dimen.tag_search_view_elevation)

                        tag.id = R.id.tag_search_view
                        relatedVideoAdapter = RelatedVideoAdapter(EtImageLoader.with(tag))
                        tag.setListAdapter(relatedVideoAdapter)
                        tag.setEmptyText(R.string.search_no_results)
                        tag.setErrorText(R.string.something_error)
                        tag.showPageView(1)
                        // Reload hands on the style of the page shown.
                        tag.setReloadButtonClickListener(object : WarningPageView.OnButtonClickListener {
                            override fun onButtonClicked(pageStyle: Int) {
                                reloadListener(pageStyle)
                            }
                        })
                        tag.setCloseButtonClickListener { closeListener() }
                        frameContainer.run {
                            // Inserting at the index after the body container places the tag view
                            // directly above the body in drawing order, but below any children
                            // added later.
                            val targetIndex = indexOfChild(bodyContainer).inc()
                            addView(tag, targetIndex)
                        }
                        // A width and height of 0 mean match constraint, so the view fills the
                        // body bounds.
                        constrainToBody(tag, 0, 0)

                        tagSearchView = tag
                    }
                }
            }).run {
                // Every show reuses the same view, starts its page progress and sets the new
                // search tag, which may be null.
                tagSearchView = this
                show(true)
                showPageProgress(true)
                setSearchTag(searchTag)
            }
        } else {
            // Hiding also empties the adapter and drops its read-state model and click listener,
            // so a later bind must supply them again.
            tagSearchView?.hide(true)
            tagSearchView?.showPageProgress(false)
            relatedVideoAdapter?.let {
                it.list = null
                it.haveReadIdModel = null
                it.setOnItemClickListener(null)
            }
        }
    }

    override fun showToast(msg: String) {
        // Cancels the previous toast so a new message replaces it instead of queuing behind it.
        toast?.cancel()
        toast = context.showToast(msg)
    }

    override fun startTransitionAnim(isEnter: Boolean, onAnimEnd: (() -> Unit)?) {
        // The X offsets are fractions of the body's own width. Entering slides from 1 to 0,
        // leaving slides from 0 to 1, and Y stays at 0. For a body 1080 px wide, entry starts 1080
        // px to the right.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF,
            if (isEnter) 1f else 0f,
            Animation.RELATIVE_TO_SELF,
            if (isEnter) 0f else 1f,
            Animation.ABSOLUTE,
            0f,
            Animation.ABSOLUTE,
            0f)

        animation.apply {
            duration = 300
            interpolator = DecelerateInterpolator()

            // The listener is attached only when a callback is given, and it runs that callback
            // once the 300 ms decelerating slide ends.
            onAnimEnd?.let {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        it()
                    }
                })
            }
        }.let {
            // The animation is posted rather than started directly, so release can still cancel it
            // before it begins.
            handler.post { bodyContainer.startAnimation(it) }
        }
    }
}
