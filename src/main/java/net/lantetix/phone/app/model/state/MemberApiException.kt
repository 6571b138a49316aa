package net.lantetix.phone.app.model.state

/**
 * Errors of the member APIs (member, pet member, OTP). The message is the server's message, or a
 * default one, and is what the screens show.
 */
sealed class MemberApiException(override val message: String) : Exception(message) {

    /** error -1: the login is no longer valid; the member was logged out. */
    class AuthFailException(message: String) : MemberApiException(message)

    /** Any other error code; [messageCode] is the server's msgCode. */
    class LogicFailException(val messageCode: String, message: String) : MemberApiException(message)

    /** The response holds no info (or it could not be mapped). */
    class EmptyInfoException(message: String) : MemberApiException(message)

    /** The member data lacks what the app needs, so it is not stored. */
    class InsufficientMemberInfoException(message: String) : MemberApiException(message)
}
