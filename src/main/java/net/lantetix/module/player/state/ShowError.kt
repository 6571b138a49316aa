/*
 * An action with an integer error type and an optional message defaulting to null.
 */
package net.lantetix.module.player.state

data class ShowError(val errorType: Int, val errorMsg: String? = null) : Action()
