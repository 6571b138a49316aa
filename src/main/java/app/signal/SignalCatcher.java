/*
 * Handles each delivered sun.misc signal by doing nothing with it.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class SignalCatcher implements SignalHandler {

    @Override
    public void handle(Signal signal) {
    }

}
