/*
 * Acts as the per-value step for PetMemberProfileViewModelUpdateMemberInfoMap; emit suspends until
 * the downstream collector has taken the bean, so the upstream waits on the downstream.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Emits the given response downstream for every upstream value.
 */
internal class PetMemberProfileViewModelUpdateMemberInfoMapCollector<T>(
        private val collector: FlowCollector<MemberXResponseBean>,
        private val bean: MemberXResponseBean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(bean)
    }
}
