package app.alarm

import net.lantetix.phone.app.view.receiver.AlarmReceiver

class AlarmErrorLogger(
    private val receiver: AlarmReceiver,
    private val variant: Int
) : (Throwable) -> Unit {

    /**
     * Never rethrows, so the failure stops here without reaching the caller.
     */
    override fun invoke(throwable: Throwable) {
        // Nothing is written out; only the tag and the error text are evaluated.
        receiver.logTag
        throwable.toString()
    }
}
