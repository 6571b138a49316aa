/*
 * Calls listen on Main's launcher log view from a suspending collect, and does nothing when that
 * view is null.
 */
package net.lantetix.phone.app.view.activity

class MainLauncherLogCollector(
    private val main: Main
) {

    suspend fun collect() {
        main.launcherLogView?.listen()
    }
}
