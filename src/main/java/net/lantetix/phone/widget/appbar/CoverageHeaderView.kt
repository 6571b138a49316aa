/*
 * Builds a header for a collapsing toolbar, made of a backdrop image, a description line pushed
 * below the status bar and a horizontal list of tags. It registers itself with the given lifecycle
 * when constructed and unregisters when that lifecycle is destroyed, clearing any pending backdrop
 * load. Callers insert it with attachToView, which also sets the toolbar's title styles, fill it
 * through setBackdrop, setDescription and setTagList, and take it out with detachFromView, which
 * also resets its content. Tag clicks reach the caller through onItemClickListener.
 */
package net.lantetix.phone.widget.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.TagBean
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.recyclerview.adapter.CoverageTagAdapter
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration

/**
 * 放在 CollapsingToolbarLayout 內的 Header，含背圖、文字說明與標籤列表
 */
@SuppressLint("ViewConstructor")
class CoverageHeaderView(
    context: Context,
    val lifecycle: Lifecycle
) : ConstraintLayout(context), DefaultLifecycleObserver {

    /** 點擊事件 */
    var onItemClickListener: (TagBean) -> Unit = {}

    private val backdrop: ImageView
    private val toolbarDescription: TextView
    private val listView: RecyclerView
    private val tagAdapter: CoverageTagAdapter
    private val imageLoader: EtImageLoader

    init {
        inflate(context, R.layout.appbar_taglist, this)
        // Registered here so that onDestroy below runs when the given lifecycle ends, and
        // onDestroy then removes the observer itself.
        lifecycle.addObserver(this)

        backdrop = findViewById(R.id.backdrop)
        // The cast throws ClassCastException if the inflated layout gives this view parameters
        // without margins.
        toolbarDescription = findViewById<TextView>(R.id.toolbarDescription).apply {
            // 讓說明文字避開狀態列
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = SystemBarsUtil.getStatusBarHeight(this.context)
        }

        listView = findViewById(R.id.listView)
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // getDimension returns pixels as a float; the m4 value is passed as edge spacing and the
        // m2 value as item spacing.
        val edgeSpacing = resources.getDimension(R.dimen.common_m4)
        val itemDecoration = EtItemDecoration().apply {
            setEdgeSpacing(edgeSpacing)
            setItemSpacing(resources.getDimension(R.dimen.common_m2))
        }
        listView.addItemDecoration(itemDecoration)

        tagAdapter = CoverageTagAdapter().apply {
            tagTextColor = ContextCompat.getColor(context, android.R.color.white)
        }
        listView.adapter = tagAdapter

        imageLoader = EtImageLoader.with(this)

        // The cast throws if an item's bean is not a TagBean.
        tagAdapter.setOnItemViewClickListener { _, _, adapterData ->
            onItemClickListener(adapterData.bean as TagBean)
        }
    }

    /**
     * Call once per attach. addView throws if this view already has a parent, so detachFromView
     * must run before attaching to another layout.
     */
    fun attachToView(collapsingToolbarLayout: CollapsingToolbarLayout) {
        collapsingToolbarLayout.apply {
            collapsedTitleGravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            setCollapsedTitleTextAppearance(R.style.EtExpandToolbarTitleStyle)

            expandedTitleGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            expandedTitleMarginTop = this@CoverageHeaderView.resources.getDimensionPixelOffset(R.dimen.coverage_appbar_title_margin_top)
            setExpandedTitleTextAppearance(R.style.EtCollapsingToolbarTitleStyle)

            isTitleEnabled = true

            val lp = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With parallax mode and a multiplier of 0.8, the header moves at a reduced rate
            // relative to the toolbar's scroll while collapsing.
            lp.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
            lp.parallaxMultiplier = 0.8f
            this@CoverageHeaderView.layoutParams = lp
            // Index 0 puts the header first in child order, so it is drawn beneath the children
            // added later, such as the toolbar.
            addView(this@CoverageHeaderView, 0)
        }
    }

    /**
     * The description keeps its old text and is only hidden. Passing null to setList empties the
     * tag list, and the pending image request is cancelled before the drawable is dropped.
     */
    fun clearViews() {
        toolbarDescription.visibility = View.GONE
        tagAdapter.setList(null)
        imageLoader.clear(backdrop)
        backdrop.setImageDrawable(null)
    }

    fun detachFromView(collapsingToolbarLayout: CollapsingToolbarLayout) {
        // The header is removed only when the given layout is its current parent; otherwise only
        // the content is reset.
        if (parent == collapsingToolbarLayout) {
            collapsingToolbarLayout.removeView(this)
        }
        clearViews()
    }

    /**
     * Cancels the backdrop load so it cannot complete after the owner is gone, then stops
     * observing so the lifecycle drops its reference to this view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        imageLoader.clear(backdrop)
        lifecycle.removeObserver(this)
    }

    /**
     * 設定背圖
     * @param imageUrl 圖片網址
     */
    fun setBackdrop(imageUrl: String) {
        // The previous request is cleared first so that an earlier, slower load cannot finish into
        // the view after a newer URL. A blank URL, including one of only spaces, leaves an empty
        // image.
        imageLoader.clear(backdrop)
        if (imageUrl.isBlank()) {
            backdrop.setImageDrawable(null)
        } else {
            // The placeholder shows while loading, the image is center-cropped, and only the
            // decoded, transformed result is cached on disk.
            val options = RequestOptions()
                .placeholder(R.drawable.sample_avatar)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            imageLoader.load(imageUrl)
                .apply(options)
                .into(backdrop)
        }
    }

    /**
     * 設定文字說明
     */
    fun setDescription(description: String) {
        // Only null or "" hides the line, so a description of only spaces is still shown.
        if (TextUtils.isEmpty(description)) {
            toolbarDescription.visibility = View.GONE
        } else {
            toolbarDescription.text = description
            toolbarDescription.visibility = View.VISIBLE
        }
    }

    /**
     * 設定標籤列表
     * @param tags 要顯示的標籤列表
     */
    fun setTagList(tags: List<TagBean>) {
        // Replaces the current list rather than appending to it.
        tagAdapter.setList(tags)
    }
}
