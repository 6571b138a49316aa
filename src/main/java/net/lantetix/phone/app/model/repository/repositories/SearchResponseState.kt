package net.lantetix.phone.app.model.repository.repositories

/**
 * State of a search list request: [ListSearching], [ListSuccess], [ListEmpty] or [ListError].
 */
sealed class SearchResponseState
