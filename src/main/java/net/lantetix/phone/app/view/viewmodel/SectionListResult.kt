/*
 * Result of loading feature-tutorial sections: either the item list or an error with no data.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.widget.recyclerview.adapter.FeatureTutorialAdapter

sealed class SectionListResult {
    data class Success(val sections: List<FeatureTutorialAdapter.ItemData>) : SectionListResult()
    object Error : SectionListResult()
}
