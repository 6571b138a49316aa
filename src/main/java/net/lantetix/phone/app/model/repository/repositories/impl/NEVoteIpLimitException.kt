package net.lantetix.phone.app.model.repository.repositories.impl

/**
 * A vote refused because too many votes came from the same IP address.
 */
class NEVoteIpLimitException(message: String? = null) : Exception(message)
