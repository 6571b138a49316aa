/*
 * Four singleton states. Since each has exactly one instance, compare them with is or ==.
 */
package net.lantetix.phone.widget.recyclerview.adapter

/**
 * States of loading a list.
 */
sealed class LoadingState {

    object ItemSuccess : LoadingState()

    object ItemError : LoadingState()

    object ItemEmpty : LoadingState()

    object ItemReloading : LoadingState()
}
