package debug.coroutines;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.jvm.Volatile;

/**
 * Holds a long counter that is changed atomically through the shared static updater.
 */
public final class SequenceCounter
{
    // Accessed only through the updater, which finds it by name
    @Volatile
    private volatile long sequenceNumber;
    public static final AtomicLongFieldUpdater sequenceNumberUpdater;
    static{
        // The name must match the field exactly, or class loading fails.
        AtomicLongFieldUpdater<SequenceCounter> updater=AtomicLongFieldUpdater.newUpdater(SequenceCounter.class,"sequenceNumber");
        sequenceNumberUpdater=updater;
    }
}
