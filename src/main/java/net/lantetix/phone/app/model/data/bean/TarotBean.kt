package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * The tarot card shown in a channel: either the card picker or a drawn result.
 */
abstract class TarotBean : AdapterData {
    override val identifier: Long
        get() = adapterDataType.toLong()
}
