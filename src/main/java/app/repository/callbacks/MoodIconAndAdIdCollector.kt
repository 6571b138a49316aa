/*
 * Flow collector whose branch number chooses what is done with each emitted value. Branch 0 takes
 * a list of reactions as the mood icon list; any other branch passes a string to the
 * advertisement-id encryption.
 */
package app.repository.callbacks

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.utils.EtNewsAdUtils

class MoodIconAndAdIdCollector (
    private val branch: Int
    ) : FlowCollector<Any?> {

     override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                // Only the List type can be checked at runtime; the element type is not checked.
                @Suppress("UNCHECKED_CAST")
                MoodIconHelper.setMoodIconList(value as List<ReactionBean>)
            }
            else -> {
                value as String
                EtNewsAdUtils.encryptAdvertisementId(value)
            }
        }
    }
    
    /**
     * Shared instances, one for each branch, so callers can reuse a collector instead of creating
     * a new one each time.
     */
    companion object {

        val moodIconCollector: MoodIconAndAdIdCollector = MoodIconAndAdIdCollector(0)

        val adIdCollector: MoodIconAndAdIdCollector = MoodIconAndAdIdCollector(1)
    }
    
}
