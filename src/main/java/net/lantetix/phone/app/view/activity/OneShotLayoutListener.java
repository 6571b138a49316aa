/*
 * On the bubble view's first layout change, posts a DeferredTask built from this listener and the
 * position, then unregisters itself from the bubble view. Each registration therefore fires at
 * most once.
 */
package net.lantetix.phone.app.view.activity;

import android.view.View;

import app.task.DeferredTask;

public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final ShortcutController owner;
    public final int position;

    public OneShotLayoutListener(ShortcutController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // post queues the task on the UI thread, so it runs after this layout callback has
        // returned.
        v.post(new DeferredTask(this, position, 3));
        BaseActivity.getBubbleView(owner.activity).removeOnLayoutChangeListener(this);
    }
}
