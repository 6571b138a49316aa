/*
 * Forwards each Boolean emitted by the collected flow to the SavePhotosHelper callback as the save
 * result.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector

internal class SavePhotosResultCollector(private val helper: SavePhotosHelper, startTime: Long) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        helper.savePhotosCallback.onSavePhotosResult(value)
    }
}
