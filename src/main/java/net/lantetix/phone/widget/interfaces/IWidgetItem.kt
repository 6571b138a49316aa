package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * A card of the small-card hub (weather, invoice, horoscope, tarot) with its loading state.
 */
interface IWidgetItem : AdapterData {

    var loadingState: LoadingState
}
