package net.lantetix.phone.widget.etview.impl

// Default callback that always returns true.
private val SetListenerLambda2 = { _: Boolean -> true }
