/*
 * Emits a single default value into a flow collector after a failure; type picks the value, from 0
 * or an empty list up to false for unknown types, and the throwable is never read.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.toAddressItem

/**
 * Emits a default value of the kind selected by [type] when a flow fails.
 */
class FallbackFlowEmitter(private val type: Int) {
    suspend fun emitFallback(collector: FlowCollector<Any?>, throwable: Throwable) {
        when (type) {
            0 -> collector.emit(0)
            1 -> collector.emit(emptyList<Any>())
            2 -> collector.emit(MemberXResponseBean())
            3 -> {
                // A default-constructed response is converted so the emitted value is an address
                // item.
                val bean: AddressItemBean = FrCommon001RespVo().toAddressItem()
                collector.emit(bean)
            }
            else -> collector.emit(false)
        }
    }
}
