/*
 * Holds three untyped fields, primary, secondary and isActive, whose roles depend on which
 * constructor built the instance. The roles are a text buffer flushed as lines into a LineReader,
 * a switch for an audio-becoming-noisy receiver, a locked queue of task completion listeners, a
 * type constructor equality check, and success and failure callbacks that update an entry and hand
 * it to a manager. Each method casts the fields to the types its own constructor stored. Calling
 * it on an instance from another constructor fails with ClassCastException.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import com.google.android.gms.internal.ads.zzfjw
import com.google.android.gms.internal.ads.zzfkh
import com.google.android.gms.internal.ads.zzgax
import com.google.android.gms.tasks.Task
import com.google.common.io.LineReader
import java.util.ArrayDeque
import java.util.Queue
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import va.TaskCompletionListener

class PlayerEventHelper : zzgax, KotlinTypeChecker.TypeConstructorEquality {

    /** The primary object serves as the lock for the listener queue. */
    constructor() {
        // Only this constructor leaves secondary null; enqueue creates the queue on first use.
        this.primary = Any()
    }

    constructor(messageLineReporter: LineReader) {
        this.secondary = messageLineReporter
        // Empty buffer that flushLine turns into one line of messageLineReporter.
        this.primary = StringBuilder()
    }

    constructor(context: Context, handler: Handler, receiver: AudioEventListener) {
        this.primary = context.applicationContext
        // The receiver is only created here; nothing listens until
        // setNoisyReceiverRegistered(true) registers it with this same application context.
        this.secondary = AudioNoisyReceiver(this, handler, receiver, 0)
    }

    /**
     * isForeground is stored as isActive, which zza and zzb read to decide whether to also call
     * the manager's zzg().
     */
    constructor(manager: zzfkh, entry: zzfjw, isForeground: Boolean) {
        this.primary = manager
        this.secondary = entry
        this.isActive = isForeground
    }

    /**
     * isErrorTypeEqualsToAnything is passed unchanged to areTypeParametersEquivalent by equals.
     */
    constructor(first: CallableDescriptor, second: CallableDescriptor, isErrorTypeEqualsToAnything: Boolean) {
        this.isActive = isErrorTypeEqualsToAnything
        this.primary = first
        this.secondary = second
    }

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Means "receiver registered", "drain in progress", the error-type rule or the foreground
     * flag, depending on the constructor; flushLine clears it.
     */
    @JvmField
    var isActive: Boolean = false

    /**
     * Adds the buffer's text as a line even when it is empty, then starts a new buffer.
     */
    fun flushLine(flush: Boolean) {
        val line = (primary as StringBuilder).toString()
        (secondary as LineReader).lines.add(line)
        primary = StringBuilder()
        isActive = false
    }

    fun setNoisyReceiverRegistered(register: Boolean) {
        // Tracking registration in isActive makes repeated calls with the same value do nothing,
        // so the receiver is never registered twice or unregistered when not registered.
        if (register && !isActive) {
            (primary as Context).registerReceiver(secondary as AudioNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
            isActive = true
        } else if (!register && isActive) {
            (primary as Context).unregisterReceiver(secondary as AudioNoisyReceiver)
            isActive = false
        }
    }

    fun enqueue(listener: TaskCompletionListener<Any?>) {
        synchronized(primary!!) {
            if (secondary == null) {
                secondary = ArrayDeque<TaskCompletionListener<Any?>>()
            }
            (secondary as Queue<TaskCompletionListener<Any?>>).add(listener)
        }
    }

    /**
     * Runs every queued listener with task, removing each one as it goes; isActive lets only one
     * caller drain at a time, and a second call made meanwhile returns at once.
     */
    fun drainQueue(task: Task<Any?>) {
        synchronized(primary!!) {
            // Returns without work when nothing was ever enqueued or another drain is running.
            if (secondary != null && !isActive) {
                isActive = true
            } else {
                return
            }
        }
        // Listeners run outside the lock, so other threads can enqueue meanwhile and the running
        // loop picks their listeners up. With A and B queued, A then B get the task, then the
        // empty poll ends the loop.
        while (true) {
            val nextListener: TaskCompletionListener<Any?>
            synchronized(primary!!) {
                nextListener = (secondary as Queue<TaskCompletionListener<Any?>>).poll()
                        ?: run {
                            isActive = false
                            return
                        }
            }
            nextListener.onComplete(task)
        }
    }

    /**
     * Identical constructors are equal; otherwise both must be type parameters that
     * areTypeParametersEquivalent accepts, so any other differing pair returns false.
     */
    override fun equals(first: TypeConstructor, second: TypeConstructor): Boolean {
        val errorTypeEqualsToAnything = isActive
        val firstDecl = primary as CallableDescriptor
        val secondDecl = secondary as CallableDescriptor

        if (first == second) return true

        val firstDeclDescriptor = first.declarationDescriptor
        val secondDeclDescriptor = second.declarationDescriptor

        return firstDeclDescriptor is TypeParameterDescriptor && secondDeclDescriptor is TypeParameterDescriptor
                && DescriptorEquivalenceForOverrides.areTypeParametersEquivalent(firstDeclDescriptor, secondDeclDescriptor,
                errorTypeEqualsToAnything) { x, y ->
            // the two compared callables count as equivalent to each other
            x == firstDecl && y == secondDecl
        }
    }

    /**
     * Does nothing unless entry.zzj() is true; it then calls zzg(error) and zzf(false) on the
     * entry before passing it to the manager.
     */
    override fun zza(error: Throwable) {
        val entry = secondary as zzfjw
        if (entry.zzj()) {
            val manager = primary as zzfkh
            entry.zzg(error)
            entry.zzf(false)
            manager.zza(entry)
            if (isActive) {
                (primary as zzfkh).zzg()
            }
        }
    }

    /**
     * Unlike zza, this runs without checking zzj() and calls zzf(true).
     */
    override fun zzb(result: Any?) {
        val entry = secondary as zzfjw
        entry.zzf(true)
        (primary as zzfkh).zza(entry)
        if (isActive) {
            (primary as zzfkh).zzg()
        }
    }
}
