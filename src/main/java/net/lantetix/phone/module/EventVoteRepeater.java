/*
 * Applies the held step to the event vote dialog's count, then reposts itself on the dialog's UI
 * handler 250 ms later. The count keeps changing until its callbacks are removed from that
 * handler.
 */
package net.lantetix.phone.module;

public final class EventVoteRepeater implements Runnable {

    final EtDialogManager.EventVoteDialog dialog;

    private int stepper;

    // The second argument is not used.
    public EventVoteRepeater(EtDialogManager.EventVoteDialog dialog, int ignored) {
        this(dialog);
    }

    private EventVoteRepeater(EtDialogManager.EventVoteDialog dialog) {
        this.dialog = dialog;
        this.stepper = 0;
    }

    @Override
    public void run() {
        EtDialogManager.EventVoteDialog.changeCount(dialog, this.stepper);
        EtDialogManager.EventVoteDialog.getUiHandler(dialog).postDelayed(this, 250L);
    }

    /**
     * Set before each post, so one shared repeater serves both +1 and -1.
     */
    public void setStepper(int step) {
        this.stepper = step;
    }
}
