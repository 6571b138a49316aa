/*
 * Wraps LocalBroadcastManager for in-process events whose intent actions are the string constants
 * here. The companion groups those actions into arrays naming the events a given screen listens
 * for. registerLocalReceiver turns such an array into one IntentFilter. sendLocalBroadcast stamps
 * the sender identifier into the intent before dispatch. A receiver registered through a context
 * is removed with unregisterLocalReceiver.
 */
package net.lantetix.phone.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.jvm.JvmField

class LocalBroadcastHelper {

    companion object {
        const val LEVENT_ID_FONT_SCALE_CHANGED = "event_id_font_scale_changed"
        const val LEVENT_ID_NEWS_LAYOUT_CHANGED = "event_id_news_layout_changed"
        const val LEVENT_ID_CM_TOKEN_REGISTERED = "event_id_cm_token_registered"
        const val LEVENT_ID_INTO_FOREGROUND = "event_id_into_foreground"
        const val LEVENT_ID_GO_TO_TOP = "event_id_go_to_top"
        const val LEVENT_ID_CLOSE_ADULT_MASK = "event_id_close_adult_mask"
        const val LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY = "event_id_close_adult_mask_temporarily"
        const val LEVENT_ID_SETTINGS_PERMISSION = "event_id_settings_permission"
        const val LEVENT_ID_RESET_SHORTCUT_MEMBER_ICON = "event_reset_shortcut_member_icon"

        /**
         * JvmField exposes each array to Java as a plain static field; arrays are mutable, so
         * writing into one changes it for every screen that uses it.
         */
        @JvmField
        val LEVENTS_OF_BASE = arrayOf(
            LEVENT_ID_FONT_SCALE_CHANGED
        )
        @JvmField
        val LEVENTS_OF_NEWS_PAGER = arrayOf(
            LEVENT_ID_CLOSE_ADULT_MASK,
            LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY,
            LEVENT_ID_FONT_SCALE_CHANGED
        )
        /**
         * Holds the same actions as the pull-refresh set below.
         */
        @JvmField
        val LEVENTS_OF_BASE_LIST_FRAGMENT = arrayOf(
            LEVENT_ID_INTO_FOREGROUND,
            LEVENT_ID_GO_TO_TOP,
            LEVENT_ID_NEWS_LAYOUT_CHANGED
        )
        @JvmField
        val LEVENTS_OF_PULL_REFRESH_FRAGMENT_BASE = arrayOf(
            LEVENT_ID_INTO_FOREGROUND,
            LEVENT_ID_GO_TO_TOP,
            LEVENT_ID_NEWS_LAYOUT_CHANGED
        )
        @JvmField
        val LEVENTS_OF_NEWS_CONTENT_FRAGMENT = arrayOf(
            LEVENT_ID_CLOSE_ADULT_MASK,
            LEVENT_ID_CLOSE_ADULT_MASK_TEMPORARILY,
            LEVENT_ID_FONT_SCALE_CHANGED
        )
        @JvmField
        val LEVENTS_OF_GENERIC_SETTINGS_FRAGMENT = arrayOf(
            LEVENT_ID_CM_TOKEN_REGISTERED
        )
        @JvmField
        val LEVENTS_OF_BARCODE_FRAGMENT = arrayOf(
            LEVENT_ID_SETTINGS_PERMISSION
        )
        @JvmField
        val LEVENTS_OF_MAIN_PAGE_ACTIVITY = arrayOf(
            LEVENT_ID_RESET_SHORTCUT_MEMBER_ICON
        )
    }
}

/**
 * Extra holding the [sendLocalBroadcast] caller's identifier, so a receiver can tell who sent it.
 */
const val EXTRA_LOCAL_BROADCAST_SENDER = "net.lantetix.ETstar.LocalBroadcastSender"

/**
 * Sends [intent] to the receivers registered with [registerLocalReceiver] in this process.
 * [uniqueIdentifier] identifies the sender (usually its hashCode).
 */
@JvmName("sendLocalBroadcastFrom")
fun Context.sendLocalBroadcast(intent: Intent, uniqueIdentifier: Int) {
    // Writes into the caller's intent, so a reused intent carries the last identifier.
    intent.putExtra(EXTRA_LOCAL_BROADCAST_SENDER, uniqueIdentifier)
    // Only receivers whose filter holds the intent's action get it, so the action must match an
    // event that a receiver registered.
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Non-extension forms forward to the extension functions and take the context as a parameter.
 */
fun sendLocalBroadcast(context: Context, intent: Intent, uniqueIdentifier: Int) =
    context.sendLocalBroadcast(intent, uniqueIdentifier)

/**
 * Registers [receiver] for the local broadcast actions [events]; pair it with
 * [unregisterLocalReceiver].
 */
@JvmName("registerLocalReceiverFor")
fun Context.registerLocalReceiver(events: Array<String>, receiver: BroadcastReceiver) {
    // Each event becomes one action of a single filter, so one receiver handles all listed events;
    // an empty array registers a filter that never matches.
    val filter = IntentFilter()
    events.forEach { filter.addAction(it) }
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
}

/**
 * Because events is a vararg, the receiver must be passed as a named argument.
 */
@JvmName("registerLocalReceiverForEvents")
fun Context.registerLocalReceiver(vararg events: String, receiver: BroadcastReceiver) =
    registerLocalReceiver(arrayOf(*events), receiver)

fun registerLocalReceiver(context: Context, events: Array<String>, receiver: BroadcastReceiver) =
    context.registerLocalReceiver(events, receiver)

@JvmName("unregisterLocalReceiverFrom")
fun Context.unregisterLocalReceiver(receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
}

fun unregisterLocalReceiver(context: Context, receiver: BroadcastReceiver) =
    context.unregisterLocalReceiver(receiver)
