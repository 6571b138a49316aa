package net.lantetix.phone.widget.etview.impl

// Default callback that ignores the toggled state.
private val SetListenerLambda1: (Boolean) -> Unit = { }
