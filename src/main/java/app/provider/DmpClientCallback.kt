package app.provider

import net.lantetix.phone.common.etprovider.EtDmpClientImpl

/**
 * Kind 0 receives a failure and ignores it; any other kind stores the received user id.
 */
class DmpClientCallback(val impl: EtDmpClientImpl, val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 0 needs a Throwable and other kinds a non-null String, or the cast throws.
     */
    override fun invoke(p1: Any?) {
        when (kind) {

                0 -> {
                    val it = p1 as Throwable
                    val tag = impl.logTag
                }
                else -> impl.userId = p1 as String
        }

    }

}
