/*
 * Adapts a flow of member info into a flow of one fixed response bean, emitted once per upstream
 * value; the upstream is collected only when this flow is collected.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

internal class PetMemberProfileViewModelUpdateMemberInfoMap(
        private val flow: Flow<PetMemberInfoBean>,
        private val bean: MemberXResponseBean
) : Flow<MemberXResponseBean> {
    override suspend fun collect(collector: FlowCollector<MemberXResponseBean>) {
        // The collector discards each upstream value.
        flow.collect(PetMemberProfileViewModelUpdateMemberInfoMapCollector(collector, bean))
    }
}
