/*
 * Closed set of data request outcomes: loading, empty, success, cancelled, or an error carrying
 * its message.
 */
package net.lantetix.phone.app.model.repository.repositories.state

sealed class DataResponseState {
    object Loading : DataResponseState()

    object Empty : DataResponseState()

    object Success : DataResponseState()

    data class Error(val msg: String) : DataResponseState()

    object Cancelled : DataResponseState()
}
