package net.lantetix.module.common.model.state

/** The kinds of profile row; the ordinal is the row's view type. */
enum class ProfileItemType {
    INPUT,
    PICKER,
    NOTE,
    BUTTON
}
