package support

/**
 * Holds one value that is set after the holder is handed on (see app.callbacks.CallbackRunner).
 */
class ResultHolder(var value: Any? = null)
