/*
 * Pairs an observable live state with a callback that takes the next live time.
 */
package net.lantetix.phone.app.model.repository.repositories

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.state.LiveState

data class LiveProgramRepo(
        val livingState: LiveData<LiveState>,
        val updateNextLiveTime: (next: Long) -> Unit)
