/*
 * Handles clicks on the cover ad screen: variant 0 opens the activity's cover ad content, and any
 * other variant closes the activity.
 */
package net.lantetix.phone.app.view.activity

internal class CoverAdClickListener(
    private val activity: CoverAdActivity,
    private val variant: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (variant) {
            0 -> {
                // With no cover ad loaded, the click does nothing.
                activity.coverAd?.let { coverAd ->
                    net.lantetix.phone.helper.EtLauncher.showAdContent(
                        activity,
                        coverAd
                    )
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
