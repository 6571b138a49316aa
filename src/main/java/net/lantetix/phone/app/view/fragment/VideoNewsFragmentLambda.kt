/*
 * Factory for the video news fragment in which type selects the result. Type 1 builds a loading
 * progress dialog. Type 3 fetches the root fragment's NewsChannelPagerViewModel. Type 5 requests
 * video info for the current position and returns true. Types 0, 2, 4, 6 and any other type return
 * Koin parameters.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.module.EtProgressDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class VideoNewsFragmentLambda(private val fragment: VideoNewsFragment, private val type: Int) : () -> Any? {
    /**
     * 依種類建立注入用的參數
     */
    private fun createParameters(): ParametersHolder {
        return when (type) {
            0 -> parametersOf(fragment.logTag)
            // Type 2 passes arguments through getOrEmpty, and unlisted types pass a new empty
            // Bundle when arguments is null.
            2 -> parametersOf(fragment.arguments.getOrEmpty())
            4 -> parametersOf(fragment.logTag)
            6 -> parametersOf(fragment.logTag)
            else -> parametersOf(fragment.arguments ?: Bundle())
        }
    }

    override fun invoke(): Any? {
        return when (type) {
            // requireContext throws if the fragment is not attached.
            1 -> fragment.requireContext().run {
                EtProgressDialog.newSimple(this, R.string.progress_loading2).create()
            }
            // Returns null when there is no root fragment.
            3 -> fragment.rootFragment?.getViewModel<NewsChannelPagerViewModel>()
            5 -> {
                fragment.videoNewsViewModel.getVideoInfo(fragment.currentPosition)
                true
            }
            else -> createParameters()
        }
    }
}
