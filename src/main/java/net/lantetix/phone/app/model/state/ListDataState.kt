package net.lantetix.phone.app.model.state

/**
 * Whether a channel list has been loaded, and if so, whether it holds items.
 */
enum class ListDataState {
    NotSet,
    Empty,
    NonEmpty
}
