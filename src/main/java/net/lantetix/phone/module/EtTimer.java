/*
 * Repeating main-thread timer driven by the state field, where 2 is started, 3 running, 4 paused
 * and 5 stopped. start only stores the task and delay, so nothing runs until resume, which can run
 * the task at once and posts timerRunnable on the main-looper handler. pause and stop remove the
 * pending post and call task.cancel. stop is final: later pause and resume calls return early.
 */
package net.lantetix.phone.module;

import android.os.Handler;
import android.os.Looper;

public class EtTimer {

    public interface ITask {
        void doTask();

        void cancel();
    }

    public ITask task;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TimerTaskRunnable timerRunnable = new TimerTaskRunnable(this);

    public long delayMillis; // delay milliseconds
    public int state = 1; // 1:初始化, 2:started, 3:run, 4:pause, 5:stop

    public EtTimer() {
    }

    public void start(ITask task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
        this.state = 2; // started
    }

    public void pause() {
        if (this.state == 5) {
            // 已經停止的timer 就不能再改為 pause
            return;
        }
        this.state = 4;
        handler.removeCallbacks(timerRunnable);
        if (task != null) {
            task.cancel();
        }
    }

    public void resume(boolean runNow) {
        if (this.state == 3 || this.state == 5) {
            // 已經執行的timer, 或是已經停止的timer, 就不重新start
            return;
        }
        this.state = 3;
        if (task != null) {
            if (runNow) {
                task.doTask();
            }
            // If doTask paused or stopped this timer, state is no longer 3 and nothing is
            // scheduled. A delay of 0 or less runs the task at most once.
            if (this.state == 3 && delayMillis > 0) {
                // 執行完第一次後, 啟動排程
                handler.postDelayed(timerRunnable, delayMillis);
            }
        }
    }

    /** 強制停止 timer, 就算是 start/pause/resume, 也會被強制停止, 就不會再被執行 */
    public void stop() {
        this.state = 5;
        handler.removeCallbacks(timerRunnable);
        if (task != null) {
            task.cancel();
        }
    }
}
