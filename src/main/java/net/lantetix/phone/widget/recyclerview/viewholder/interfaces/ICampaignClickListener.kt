/*
 * Callback a campaign item invokes with its clicked view and campaign id.
 */
package net.lantetix.phone.widget.recyclerview.viewholder.interfaces

import android.view.View

interface ICampaignClickListener {
    fun onCampaignClick(view: View, campaignId: Long)
}
