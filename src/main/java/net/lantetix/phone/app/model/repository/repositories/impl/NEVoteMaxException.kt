package net.lantetix.phone.app.model.repository.repositories.impl

/**
 * A vote refused because the member has used up the votes allowed.
 */
class NEVoteMaxException(message: String? = null) : Exception(message)
