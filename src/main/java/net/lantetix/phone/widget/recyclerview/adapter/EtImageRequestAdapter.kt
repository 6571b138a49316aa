/*
 * Base adapter that sends image loads and clears through a shared EtImageLoader, and does nothing
 * with them once isReleased() reports true. While attached to a RecyclerView it registers one
 * scroll listener and passes each scroll state change to the onReceiveScrollStateChanged hook,
 * which subclasses override.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.IDiffDataHook
import net.lantetix.phone.kotlin.extension.loadUrl
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * 管理 ImageRequest 的 adapter
 *
 */
abstract class EtImageRequestAdapter<BEAN : IDiffDataHook, HOLDER : RecyclerAdapterBase.ViewHolder<BEAN>>(
    val imageLoader: EtImageLoader
) : RecyclerAdapterBase<BEAN, HOLDER>() {

    /**
     * Kept in a field so that the same instance can be removed on detach.
     */
    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            this@EtImageRequestAdapter.onReceiveScrollStateChanged(newState)
        }
    }

    fun clearImage(view: View) {
        if (isReleased()) {
            return
        }
        imageLoader.clear(view)
    }

    /**
     * The shorter overloads default useThumb to true and placeHolder to 0.
     */
    fun loadUrl(image: ImageView, path: String) {
        loadUrl(image, path, true)
    }

    fun loadUrl(image: ImageView, path: String, useThumb: Boolean) {
        loadUrl(image, path, useThumb, 0)
    }

    fun loadUrl(image: ImageView, path: String, useThumb: Boolean, placeHolder: Int) {
        if (isReleased()) {
            return
        }
        imageLoader.loadUrl(image, path, useThumb, placeHolder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Does nothing by default; newState is one of the RecyclerView SCROLL_STATE values.
     */
    open fun onReceiveScrollStateChanged(newState: Int) {
    }
}
