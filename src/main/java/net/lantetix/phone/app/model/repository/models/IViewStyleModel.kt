package net.lantetix.phone.app.model.repository.models

interface IViewStyleModel {
    /** Whether news lists show large items, as set in the preferences. */
    val isLargeNewsMode: Boolean
}
