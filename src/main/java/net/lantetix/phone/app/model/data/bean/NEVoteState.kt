/*
 * Pairs a target state with an optional previous one, which may be null.
 */
package net.lantetix.phone.app.model.data.bean

data class NEVoteState(val from: Int?, val to: Int)
