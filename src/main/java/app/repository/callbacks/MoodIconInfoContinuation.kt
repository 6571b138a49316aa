/*
 * Calls requestMoodIconInfoListIfNeeded on the repository with false and null, returning its
 * result as Any?.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository

suspend fun MoodIconInfoContinuation(
    receiver: MoodApiRepository
): Any? = receiver.requestMoodIconInfoListIfNeeded(false, null)
