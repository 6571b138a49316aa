package net.lantetix.module.utils.extensions

import android.os.Bundle

/** A new ArrayList holding these items in order, or null when there is no collection. */
fun <T> Iterable<T>?.toArrayList(): ArrayList<T>? = this?.toCollection(ArrayList())

/** This bundle, or an empty one when it is null. */
fun Bundle?.getOrEmpty(): Bundle = this ?: Bundle()
