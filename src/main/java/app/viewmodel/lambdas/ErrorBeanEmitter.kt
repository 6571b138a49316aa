/*
 * Emits the PointInfoBean.ERROR_BEAN constant into the given collector in place of a real result.
 */
package app.viewmodel.lambdas

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.PointInfoBean

class ErrorBeanEmitter(
    private val collector: FlowCollector<PointInfoBean>
) {

    suspend fun execute() {
        collector.emit(PointInfoBean.ERROR_BEAN)
    }

}
