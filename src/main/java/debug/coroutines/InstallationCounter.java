package debug.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.Volatile;

/**
 * Holds an int counter that is changed atomically through the shared static updater.
 */
public final class InstallationCounter
{
    // Accessed only through the updater, which finds it by name
    @Volatile
    private volatile int installations;
    public static final AtomicIntegerFieldUpdater installationsUpdater;
    static{
        // The name must match the field exactly; otherwise the updater fails when the class loads.
        AtomicIntegerFieldUpdater<InstallationCounter> updater=AtomicIntegerFieldUpdater.newUpdater(InstallationCounter.class,"installations");
        installationsUpdater=updater;
    }
}
