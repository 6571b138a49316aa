/*
 * Converts a finished have-read query into content ids and passes them, with the read type and
 * subtype fixed at construction, to the view model.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.database.entity.toIdList

internal class HaveReadFinishedCallback(private val viewModel: HaveReadViewModel, private val readType: Short, private val readSubType: Short) : (List<HaveReadEntity>?, Throwable?) -> Unit {
    override fun invoke(haveRead: List<HaveReadEntity>?, t: Throwable?) {
        // A null list is passed on as null ids.
        val contentIds = haveRead?.toIdList()
        viewModel.handleHaveReadFinished(contentIds, readType, readSubType)
    }
}
