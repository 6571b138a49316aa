package app.provider

import net.lantetix.phone.EtApplication
import net.lantetix.phone.common.etprovider.EtConnectivityState

/**
 * Creates an [EtConnectivityState] for the application context.
 */
object ConnectivityStateFactory: () -> EtConnectivityState {
    /**
     * Each call builds a new instance rather than reusing one.
     */
    override fun invoke(): EtConnectivityState = EtConnectivityState(EtApplication.appContext)
}
