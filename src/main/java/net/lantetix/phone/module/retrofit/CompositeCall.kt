package net.lantetix.phone.module.retrofit

import net.lantetix.module.common.utils.EtStringUtils

/**
 * Groups the [RetrofitCall]s attached to it (see [RetrofitCall.attachTo]) so an owner can cancel
 * them together or by request tag. A call leaves the group when it reports that it has finished.
 *
 * Calls are attached before their request tag is set, so tags are read only when asked.
 */
class CompositeCall : RetrofitCall.CallListener {

    private val calls = mutableListOf<RetrofitCall<*>>()

    override fun onAdded(call: RetrofitCall<*>) {
        synchronized(calls) { calls.add(call) }
    }

    override fun onFinished(call: RetrofitCall<*>) {
        synchronized(calls) { calls.remove(call) }
    }

    /**
     * True while a call with this request tag is attached and not finished.
     */
    fun isRunning(reqTag: String): Boolean {
        val tag = EtStringUtils.buildReqTag(reqTag)
        return synchronized(calls) { calls.any { it.requestTag == tag && !it.isCanceled } }
    }

    /**
     * Cancels and detaches the calls with this request tag.
     */
    fun cancel(reqTag: String) {
        val tag = EtStringUtils.buildReqTag(reqTag)
        val matched = synchronized(calls) {
            calls.filter { it.requestTag == tag }.also { calls.removeAll(it) }
        }
        matched.forEach { it.detach(); it.cancel() }
    }

    /**
     * Cancels and detaches every attached call.
     */
    fun cancelAll() {
        val all = synchronized(calls) { calls.toList().also { calls.clear() } }
        all.forEach { it.detach(); it.cancel() }
    }
}
