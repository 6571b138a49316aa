/*
 * Each isAtLeast check also holds in every later state; for example, a resumed owner counts as
 * both started and created.
 */
package net.lantetix.module.common.extensions

import androidx.lifecycle.Lifecycle

fun Lifecycle.isAtLeastCreated(): Boolean = currentState.isAtLeast(Lifecycle.State.CREATED)

fun Lifecycle.isAtLeastStarted(): Boolean = currentState.isAtLeast(Lifecycle.State.STARTED)

fun Lifecycle.isAtLeastResumed(): Boolean = currentState.isAtLeast(Lifecycle.State.RESUMED)

/** True once the owner has been destroyed. */
val Lifecycle.isAtDestroyed: Boolean
    get() = currentState == Lifecycle.State.DESTROYED
