/*
 * Runs Main's checkAndNavigateNext when posted; type 0 and every other type run that same call.
 */
package net.lantetix.phone.app.view.activity

class MainRunnable(
    private val main: Main,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> main.checkAndNavigateNext()
            else -> main.checkAndNavigateNext()
        }
    }
}
