package net.lantetix.phone.widget.etview

/**
 * A web page that can be told to load another address in place.
 */
interface IWebViewHook {

    fun onLoadNewWeb(target: String)
}
