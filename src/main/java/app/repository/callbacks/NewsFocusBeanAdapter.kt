/*
 * Adapts a four-argument combining function to RxJava's Function4 and casts its result to
 * NewsFocusBean, for use where four sources are combined.
 */
package app.repository.callbacks

import io.reactivex.functions.Function4

import app.repository.functions.CombineFunction4
import net.lantetix.phone.app.model.data.bean.NewsFocusBean

class NewsFocusBeanAdapter(val combiner: CombineFunction4) : Function4<Any, Any, Any, Any, NewsFocusBean> {
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any): NewsFocusBean = combiner.invoke(t1, t2, t3, t4) as NewsFocusBean
}
