package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FbCommentRepository(private val tag: String) : IFbCommentRepository, KoinComponent {

    internal val className = FbCommentRepository::class.java.simpleName
    private val commonApiModel: ICommonApiModel by inject { parametersOf(tag) }
    internal val appData: IEtAppData by inject()
    private var tokenJob: Job? = null

    override suspend fun getFbCommentCountFlow(
            scope: CoroutineScope,
            url: String,
            response: (count: Int) -> Unit
    ) {
        // Starts the token request if needed and waits for it, so the token is read only once the
        // request has finished.
        withContext(Dispatchers.IO) {
            requestFbCommentTokenIfNeeded(false).second?.join()
        }

        // No count request is made without a token; callers get 0 instead.
        if (appData.fbCommentToken.isBlank()) { // 排除token空值的request
            response.invoke(0)
            return
        } else {
            commonApiModel.flow()
                    .getFbCommentCountFlow(
                            url = url,
                            token = appData.fbCommentToken)
                    .catch {
                        // Any request error is reported as a count of 0 rather than thrown.
                        response.invoke(0)
                    }
                    .collect {
                        response.invoke(it?.ogObject?.comments?.summary?.totalCnt ?: 0)
                    }
        }
    }

    /**
     * Request Facebook comment token
     * 1. Return true if getToken coroutine is running.
     * 2. Return false if token exist and no need to update.
     * 3. Request facebook token then return true.
     *
     * @param forceUpadte do not check if token exist
     *
     * @return true if getToken coroutine started.
     */
    override fun requestFbCommentTokenIfNeeded(forceUpadte: Boolean): Pair<Boolean, Job?> {
        return when {
            // An active job is returned as-is even when forceUpadte is true, so overlapping calls
            // share one request.
            tokenJob?.isActive == true -> {
                /** Already updating token **/
                true to tokenJob
            }
            forceUpadte -> {
                // GlobalScope keeps the request running after the caller's scope is cancelled.
                // A failed request leaves the stored token as it is; uncaught, it would end the app.
                tokenJob = GlobalScope.launch { commonApiModel.flow().getFbCommentTokenFlow().catch { }.collect { appData.setFbCommnetToken(it) } }

                /** Force update token **/
                true to tokenJob
            }
            !appData.fbCommentToken.isBlank() -> {
                /** Determine that if need to request token by checking if local token is blank **/
                false to null
            }
            else -> {
                tokenJob = GlobalScope.launch { commonApiModel.flow().getFbCommentTokenFlow().catch { }.collect { appData.setFbCommnetToken(it) } }

                /** Local token is blank **/
                true to tokenJob
            }
        }
    }
}
