package net.lantetix.module.common.widget

/**
 * An item of an Et list adapter: a diffable item ([IDiffDataHook]) whose [adapterDataType] picks
 * its view type.
 */
interface IAdapterData : IDiffDataHook {
    val adapterDataType: Int

    /** The data a holder binds; an item that wraps other data returns that, any other item itself. */
    val bean: Any?
        get() = this
}
