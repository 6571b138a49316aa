/*
 * Immutable holder for a reaction's id, name, logo and color, all kept as strings.
 */
package net.lantetix.phone.app.model.data.bean

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class ReactionBean(
    val id: String,
    val name: String,
    val logo: String,
    val color: String
)
