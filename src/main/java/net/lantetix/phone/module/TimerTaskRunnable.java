package net.lantetix.phone.module;

public final class TimerTaskRunnable implements Runnable {

    public final EtTimer timer;

    public TimerTaskRunnable(EtTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        EtTimer etTimer = timer;
        // Only state 3 runs the task; any other state lets the scheduled run lapse.
        if (etTimer.state == 3) {

            EtTimer.ITask task = etTimer.task;
            if (task == null) {
                // With no task, nothing is rescheduled, so the repeating stops.
                return;
            }

            task.doTask();

            // The state is read again because doTask may change it, and a change must stop the
            // next run. A period of zero or less runs the task once.
            if (etTimer.state == 3) {
                long period = etTimer.delayMillis;
                if (period > 0) {
                    etTimer.handler.postDelayed(etTimer.timerRunnable, period);
                }
            }
        }
    }
}
