/*
 * Forwards the outcome of a news request to the repository's handleNewsResponse, together with the
 * stored reload flag. Kind 0 treats the argument as a Throwable and passes a null response. Any
 * other kind treats it as a retrofit Response and passes a null error.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import retrofit2.Response

// repository: RecNewsDbRepository, reload: Boolean, kind: Int
class NewsResponseHandler(
        private val repository: RecNewsDbRepository,
        private val reload: Boolean,
        private val kind: Int
) : (Any?) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(it: Any?) {
		when (kind) {
			0 -> repository.handleNewsResponse(reload, null, it as Throwable)
			else -> repository.handleNewsResponse(reload, it as Response<NewsListWrapper>, null)
		}
	}

}
