/*
 * Locks the view pager against page swipes while the user drags the seek bar, and unlocks it when
 * the drag ends. Progress updates are ignored.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.player.ui.IEtPlayerView

/**
 * 影音新聞的 ViewPager 要在使用者操作 SeekBar 的時候禁止切換頁面.
 */
class VideoNewsFragmentSeekBarCallback(
        val fragment: VideoNewsFragment,
        fragment1: VideoNewsFragment
) : IEtPlayerView.ISeekBarStatusCallback {
    override fun onSeekBarProgressChange(progress: Int, isFromUser: Boolean) {}
    override fun onSeekBarStart() {
        // Nothing is locked if the pager is null, and the matching release in onSeekBarEnd is then
        // skipped too.
        fragment.viewPager?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onSeekBarEnd() {
        fragment.viewPager?.requestDisallowInterceptTouchEvent(false)
    }
}
