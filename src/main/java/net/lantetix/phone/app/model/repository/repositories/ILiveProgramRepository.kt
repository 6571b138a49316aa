package net.lantetix.phone.app.model.repository.repositories

/**
 * Whether a live program is on.
 */
interface ILiveProgramRepository {
    /** Starts a check, or with [isCancelRequest] cancels the running one. */
    fun checkLiveState(isCancelRequest: Boolean)

    fun setUpRepo(): LiveProgramRepo
}
