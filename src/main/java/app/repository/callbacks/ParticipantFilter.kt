/*
 * RxJava combiner that picks, from a full participant list, the beans whose ids appear in an id
 * list, keeping the id list's order.
 */
package app.repository.callbacks

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

class ParticipantFilter : BiFunction<List<Number>, List<NEParticipantBean>, List<NEParticipantBean>> {

    override fun apply(
        ids: List<Number>,
        all: List<NEParticipantBean>
    ): List<NEParticipantBean> {
        val result = ArrayList<NEParticipantBean>()
        for (id in ids) {
            // Ids are compared after toLong, so 7.9 matches id 7. An id with no match is skipped,
            // and a repeated id adds its bean again.
            val item = all.find {
                it.id == id.toLong()
            }
            if (item != null) {
                result.add(item)
            }
        }
        return result
    }
}
