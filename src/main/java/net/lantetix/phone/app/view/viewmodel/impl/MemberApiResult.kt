package net.lantetix.phone.app.view.viewmodel.impl

/**
 * Loading states that end a member api request (1 means the request is running).
 */
object MemberApiResult {
    const val SUCCESS = 2
    const val FAIL = 3
}
