package mappers

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

/**
 * Keeps the tarot entry fetched from the server in [repository], so later fetches skip the request.
 */
class TarotEntryFirstLambda(private val repository: TarotRepository) : Function<TarotEntryBean, TarotEntryBean> {
    override fun apply(entry: TarotEntryBean): TarotEntryBean {
        repository.cachedEntryBean = entry
        return entry
    }
}
