package net.lantetix.phone.app.model.data.bean

import java.io.Serializable

import net.lantetix.module.common.widget.IDiffDataHook

/**
 * Equality covers all three mutable fields, so changing one changes its hash.
 */
data class FavoriteChannelBean(
    var id: Long,
    var frameResId: Int,
    var title: String
) : Serializable, IDiffDataHook {

    // Fixed to the id given at construction; later changes to id do not affect it
    override val identifier: Long = id
}
