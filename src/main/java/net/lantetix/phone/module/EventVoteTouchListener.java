/*
 * Turns presses on the event vote dialog's step buttons into count changes, using the dialog's
 * shared repeater and UI handler. A press arms the repeater to start after 250 ms, with +1 for the
 * view whose id is increase and -1 for any other. Leaving the view's bounds, lifting or cancelling
 * removes the repeater. A lift within 250 ms that never left the view applies one step itself.
 */
package net.lantetix.phone.module;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import net.lantetix.phone.R;

public final class EventVoteTouchListener implements View.OnTouchListener {

    final EtDialogManager.EventVoteDialog dialog;

    /**
     * Id of the pointer that began the current press, or -1 while no press is tracked.
     */
    private int pointerId;
    private int stepper;
    private Rect rect;
    /**
     * Set once the finger leaves the view and cleared only by the next press; while set, it blocks
     * the single step on release.
     */
    private boolean isOutOfRange;
    private long startTime;

    public EventVoteTouchListener(EtDialogManager.EventVoteDialog dialog) {
        this.dialog = dialog;
        isOutOfRange = false;
        stepper = 0;
        pointerId = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int pointerIndex = event.getActionIndex();
        // Only the pointer that started the press is tracked; events from other pointers, except
        // the final release or a cancel, are consumed and ignored.
        if (pointerId != -1 && pointerId != event.getPointerId(pointerIndex)
                && event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                stepper = (view.getId() == R.id.increase) ? 1 : -1;
                isOutOfRange = false;
                rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                startTime = System.currentTimeMillis();

                EtDialogManager.EventVoteDialog.getRepeatRunnable(dialog).setStepper(this.stepper);
                EtDialogManager.EventVoteDialog.getUiHandler(dialog).postDelayed(EtDialogManager.EventVoteDialog.getRepeatRunnable(dialog), 250L);
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view, so adding left and top puts them in
                // rect's parent frame. For example, left 100 and x 130 give 230, which lies
                // outside a rect whose right edge is 200.
                if (!rect.contains(view.getLeft() + (int) event.getX(),
                        view.getTop() + (int) event.getY())) {
                    EtDialogManager.EventVoteDialog.getUiHandler(dialog).removeCallbacks(EtDialogManager.EventVoteDialog.getRepeatRunnable(dialog));
                    isOutOfRange = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                EtDialogManager.EventVoteDialog.getUiHandler(dialog).removeCallbacks(EtDialogManager.EventVoteDialog.getRepeatRunnable(dialog));

                if (!isOutOfRange) {
                    // A hold longer than 250 ms was already handled by the repeater, whose first
                    // run is at 250 ms, so only shorter taps add a step here. For example, a
                    // release at 600 ms keeps just the repeater's steps at 250 and 500 ms.
                    if (System.currentTimeMillis() - startTime <= 250L) {
                        EtDialogManager.EventVoteDialog.changeCount(dialog, stepper);
                    }
                }

                pointerId = -1;
                break;
            default:
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
