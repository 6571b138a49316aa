/*
 * Runs one tick of an EtTimer and schedules the next one, so repeated ticks form a loop on the
 * timer's handler.
 */
package net.lantetix.phone.module;

public final class TimerTaskRunnable implements Runnable {

    public final EtTimer timer;

    public TimerTaskRunnable(EtTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (timer.state == 3) {

            EtTimer.ITask task = timer.task;
            if (task == null) {
                return;
            }

            task.doTask();

            // State is read again because the task may have changed it; a zero or negative delay
            // ends the loop.
            if (timer.state == 3) {
                long period = timer.delayMillis;
                if (period > 0) {
                    timer.handler.postDelayed(timer.timerRunnable, period);
                }
            }
        }
    }
}
