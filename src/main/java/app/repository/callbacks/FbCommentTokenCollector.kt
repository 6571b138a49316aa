/*
 * Subscribes to the Facebook comment token flow exposed by the repository's API model. Upstream
 * errors go to a reset action, and each token goes to a collector built with code 11. The call
 * suspends until the flow completes or is cancelled.
 */
package app.repository.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

import androidx.activity.p_2
import app.coroutine.actions.ResetActionLambda

import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository

/**
 * 收集 Facebook 留言 token 的 flow.
 */
class FbCommentTokenCollector (private val repository: FbCommentRepository) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		repository.commonApiModel
			.flow()
			.fbCommentTokenFlow
			.catch (ResetActionLambda(1, repository))
			.collect(p_2(repository, 11))
	}
}
