package net.lantetix.phone.widget.interfaces

import net.lantetix.module.common.widget.IAdapterData

/**
 * A card of the small-card hub (weather, invoice, horoscope, tarot) with its loading state.
 */
interface IWidgetItem : IAdapterData {

    var loadingState: LoadingState
}
