/*
 * A VideoHolderProvider that offers no holder and rejects every holder passed to it, so no holder
 * is ever selected or kept.
 */
package net.lantetix.phone.module.videoadapter

class EmptyHolderProvider : VideoHolderProvider {

  override fun getFirstAvailableHolder(): VideoHolderProvider.Holder? {
    return null
  }

  override fun isAvailable(videoHolder: VideoHolderProvider.Holder): Boolean {
    return false
  }
}
