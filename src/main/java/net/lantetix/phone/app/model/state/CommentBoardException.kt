package net.lantetix.phone.app.model.state

/**
 * The comment board is not usable; [reason] is the total count the server gave
 * (-1: disabled, -2: overloaded).
 */
class CommentBoardException(val reason: Int) : Exception("comment board abnormal: $reason")
