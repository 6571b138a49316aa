package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Overwrites existing arguments; the key must match applyEntryArgs and getEntryArgs.
 */
fun <T : Fragment> T.applyArgs(args: Parcelable): T {
    arguments = bundleOf("net.lantetix.ETstar.EntryArgs" to args)
    return this
}

fun Intent.applyEntryArgs(args: Parcelable): Intent {
    putExtra("net.lantetix.ETstar.EntryArgs", args)
    return this
}

/**
 * Throws if the bundle is null or the key is absent.
 */
fun <T : Parcelable> Bundle?.getEntryArgs(): T =
    this?.getParcelable<T>("net.lantetix.ETstar.EntryArgs")
        ?: throw Exception("The entry arguments is required")

/** The entry arguments put by applyArgs or applyEntryArgs, or null if there are none. */
@get:JvmName("entryArgsOrNull")
val Bundle?.entryArgs: Parcelable?
    get() = this?.getParcelable("net.lantetix.ETstar.EntryArgs")

/** This fragment's entry arguments (see applyArgs); throws if they are missing. */
fun <T : Parcelable> Fragment.getArgs(): T = arguments.getEntryArgs()
