/*
 * Contract for a list controller of video and ads. The holder provider can be swapped at runtime,
 * and paired increase and decrease calls adjust the live and VIP view counts.
 */
package net.lantetix.phone.module.videoadapter

interface VideoAndAdInAdapterController {

  var videoHolderProvider: VideoHolderProvider

  fun increaseLiveViewCount()

  fun decreaseLiveViewCount()

  fun increaseVipViewCount()

  fun decreaseVipViewCount()

  fun setPlaybackCallback(callback: IPlayerStateCallback)

  fun hide()

  fun show()
}
