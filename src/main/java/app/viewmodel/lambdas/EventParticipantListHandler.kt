/*
 * Takes a success result, casts it to a list of NEParticipantBean, logs its size and publishes it
 * to the view model's participantList.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import text.StringFormatter

class EventParticipantListHandler(private val viewModel: EventParticipantViewModel) :
    (Any?) -> Unit {

    /**
     * 取得所有參加活動的角色
     */
    override fun invoke(p1: Any?) {
        // A null or non-list argument throws here; the element type is not checked by this cast.
        val list = p1 as List<NEParticipantBean>
        viewModel.etLog.d(StringFormatter.concat("[handleParticipantListOnSuccess]: ", list.size))

        viewModel.participantList.value = list
    }
}
