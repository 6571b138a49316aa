/*
 * Runs one of many unrelated deferred jobs through a single Runnable. The constructor stores a
 * target object and an integer selector, and run() switches on that selector, casts the target to
 * the type that branch expects and performs a short action on it. Most branches make one or two
 * calls. A few do more: they drain message queues until empty, keep an auto-scroll going by
 * reposting this same instance every animation frame, or loop a worker until it is stopped. Two
 * private helpers hold the locked work for selectors 15 and 27, and the second constructor fixes
 * the selector at 27.
 */
package android.support.v4.media;

import android.animation.ValueAnimator;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.graphics.drawable.DrawableContainerCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.core.widget.AutoScrollHelper;
import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.media.m0_2;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.ThreadUtil$BackgroundCallback;
import androidx.recyclerview.widget.ThreadUtil$MainThreadCallback;
import androidx.recyclerview.widget.TileList$Tile;
import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.w0_2;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.internal.ads.zzcbn;

import menu.ToolbarPresenterCallback;
import menu.ToolbarMenuCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import dispatch.MessageDispatcher;

import scroll.ScrollState;

/**
 * Each instance carries exactly one job. The pair (taskType, target) decides what run() does;
 * target is final, but taskType is public and may be changed before run() executes.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 have their own cases, and every other
     * value, negative ones included, falls to default, which expects a zzew target.
     */
    public int taskType;
    /**
     * Must be an instance of the type the selected case casts to. A mismatch is not detected at
     * construction and only appears as a ClassCastException when run() executes.
     */
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    /**
     * Locks this runnable's own monitor, not the group's, so it only excludes other code
     * synchronizing on this same instance.
     */
    private void clearGroupList() {
        synchronized (this) {
            ((PreferenceGroup) this.target).R_2.clear();
        }
    }

    private void flushQueue() {
        // The whole check-and-update runs while holding the monitor of the target's a field, which
        // also makes the notify() call below legal; notify() without owning that monitor throws
        // IllegalMonitorStateException.
        synchronized (((com.google.ads.conversiontracking.e_2) this.target).a) {
            // z ends up true only when the target's e flag is set and g_2.d(c) returns true;
            // either failing check leaves the method with no effect.
            boolean z = true;
            if (!((com.google.ads.conversiontracking.e_2) this.target).e || !com.google.ads.conversiontracking.g_2.d(((com.google.ads.conversiontracking.e_2) this.target).c)) {
                z = false;
            }
            // The d flag prevents repeating the transfer: while d stays true, later calls skip the
            // batch even if z is true.
            if (z && !((com.google.ads.conversiontracking.e_2) this.target).d) {
                ((com.google.ads.conversiontracking.e_2) this.target).b.addAll(((com.google.ads.conversiontracking.e_2) this.target).f.a(100L));
                com.google.ads.conversiontracking.g_2.c(((com.google.ads.conversiontracking.e_2) this.target).c);
                ((com.google.ads.conversiontracking.e_2) this.target).d = true;
                ((com.google.ads.conversiontracking.e_2) this.target).a.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                common.StringFormatter.check(this.target);
                throw null;
            case 1:
                try {
                    // Only an IllegalStateException carrying exactly this message is swallowed, so
                    // a call that lands after instance state was saved is silently dropped while
                    // any other failure is rethrown to the caller.
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                }
            case 2:
                androidx.appcompat.app.d appDelegate = (androidx.appcompat.app.d) this.target;
                // a0 is treated as a bit mask and each bit is checked independently. For example,
                // a0 = 4097 has both bit 1 and bit 4096 set, so n(0) and then n(108) both run.
                if ((appDelegate.a0 & 1) != 0) {
                    appDelegate.n(0);
                }
                if ((appDelegate.a0 & 4096) != 0) {
                    appDelegate.n(108);
                }
                // Clearing Z and a0 afterwards means the next scheduling starts from an empty
                // mask, and bits set before this run are not handled twice.
                appDelegate.Z = false;
                appDelegate.a0 = 0;
                return;
            case 3:
                androidx.appcompat.app.g_2 toolbarBar = (androidx.appcompat.app.g_2) this.target;
                Window.Callback callback = toolbarBar.b;
                // The e flag makes the menu callbacks get installed only on the first run, not on
                // every rebuild.
                if (!toolbarBar.e) {
                    toolbarBar.a.setMenuCallbacks(new ToolbarPresenterCallback(toolbarBar), new ToolbarMenuCallback(toolbarBar));
                    toolbarBar.e = true;
                }
                Menu menu = toolbarBar.a.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                // Item-change dispatch is paused while the menu is cleared and refilled, so
                // observers see one update. The finally block restarts dispatch even if a panel
                // callback throws.
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either panel callback declines, the menu is emptied again so a partly
                    // built menu is never shown.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            case 4:
                DrawableContainerCompat drawableContainerCompat = (DrawableContainerCompat) this.target;
                drawableContainerCompat.a(true);
                drawableContainerCompat.invalidateSelf();
                return;
            case 5:
                AutoScrollHelper autoScrollHelper = (AutoScrollHelper) this.target;
                // o acts as the running flag. Returning without reposting is the only way this
                // self-repeating job stops.
                if (autoScrollHelper.o) {
                    // On the first frame after a start request, ScrollState is initialised:
                    // startTime and deltaTime become the current time, stopTime becomes -1
                    // (meaning no stop yet) and stopValue becomes 0.5.
                    if (autoScrollHelper.m) {
                        autoScrollHelper.m = false;
                        ScrollState scrollState = autoScrollHelper.a;
                        scrollState.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentAnimationTimeMillis;
                        scrollState.stopTime = -1;
                        scrollState.deltaTime = currentAnimationTimeMillis;
                        scrollState.stopValue = 0.5f;
                    }
                    ScrollState scrollState2 = autoScrollHelper.a;
                    // Expiry is possible only after a stop time has been recorded (stopTime > 0)
                    // and the ramp-down period past it has elapsed.
                    boolean expired = scrollState2.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState2.stopTime + ((long) scrollState2.effectiveRampDown);
                    if (expired || !autoScrollHelper.e()) {
                        autoScrollHelper.o = false;
                        return;
                    }
                    // Once per scroll, an ACTION_CANCEL event (action 3) is sent to the target
                    // view so it abandons its own handling of the current gesture before content
                    // starts moving.
                    if (autoScrollHelper.n) {
                        autoScrollHelper.n = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        autoScrollHelper.c.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A zero deltaTime means the start block never ran for this state, so a delta
                    // cannot be derived and the exception is thrown.
                    if (scrollState2.deltaTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollState2.getValueAt(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scrollState2.deltaTime;
                        scrollState2.deltaTime = currentAnimationTimeMillis2;
                        // The factor is elapsed × 4v(1−v), which peaks at v = 0.5. For example,
                        // with v = 0.5 and 16 ms elapsed the scale is 16, and a deltaX of 2
                        // scrolls 32 px; with v = 0.25 the factor drops to 0.75 × 16 = 12.
                        float scale = ((float) elapsed) * ((value * 4.0f) + ((-4.0f * value) * value));
                        autoScrollHelper.scrollTargetBy((int) (((float) scrollState2.deltaX) * scale), (int) (scale * ((float) scrollState2.deltaY)));
                        // Reposting this same instance on the next animation frame keeps the loop
                        // running until o is cleared above.
                        ViewCompat.postOnAnimation(autoScrollHelper.c, this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                } else {
                    return;
                }
            case 6:
                ((ViewDragHelper) this.target).k(0);
                return;
            case 7:
                androidx.drawerlayout.widget.b_2 drawerCallback = (androidx.drawerlayout.widget.b_2) this.target;
                int peekedEdgeSize = drawerCallback.b.getEdgeSize();
                // An a value of 3 is treated as the left edge (Gravity.LEFT); anything else uses
                // the drawer at 5 (Gravity.RIGHT).
                boolean leftEdge = drawerCallback.a == 3;
                DrawerLayout drawerLayout = drawerCallback.d;
                View drawer = leftEdge ? drawerLayout.c(3) : drawerLayout.c(5);
                // The target x position leaves only the edge size visible. On the left, a 300 px
                // drawer with a 20 px edge targets -280; on the right, a 1080 px wide layout
                // targets 1060.
                int width = leftEdge ? (drawer != null ? -drawer.getWidth() : 0) + peekedEdgeSize : drawerLayout.getWidth() - peekedEdgeSize;
                // The slide happens only if the drawer is currently less exposed than the peek
                // position and its lock mode is 0, which is unlocked.
                if (drawer != null && ((leftEdge && drawer.getLeft() < width) || (!leftEdge && drawer.getLeft() > width))) {
                    int childIndex = 0;
                    if (drawerLayout.getDrawerLockMode(drawer) == 0) {
                        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                        drawerCallback.b.smoothSlideViewTo(drawer, width, drawer.getTop());
                        layoutParams.b = true;
                        drawerLayout.invalidate();
                        // The drawer on the opposite edge is closed so that two drawers are never
                        // peeking or open at once.
                        View otherDrawer = drawerCallback.a == 3 ? drawerLayout.c(5) : drawerLayout.c(3);
                        if (otherDrawer != null) {
                            drawerLayout.closeDrawer(otherDrawer);
                        }
                        // The r flag ensures the cancel event is sent to all children only once,
                        // no matter how many later peeks occur.
                        if (!drawerLayout.r) {
                            long uptimeMillis2 = SystemClock.uptimeMillis();
                            MotionEvent drawerCancelEvent = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            while (childIndex < childCount) {
                                drawerLayout.getChildAt(childIndex).dispatchTouchEvent(drawerCancelEvent);
                                childIndex++;
                            }
                            drawerCancelEvent.recycle();
                            drawerLayout.r = true;
                            return;
                        }
                        return;
                    }
                }
                return;
            case 8:
                common.StringFormatter.check(this.target);
                SystemClock.uptimeMillis();
                throw null;
            case 9:
                Object pendingValue;
                // The pending value is read and f is reset to LiveData.k under the lock, while
                // setValue runs after the lock is released. Values posted during the swap
                // therefore land in f for a later run rather than being lost.
                synchronized (((LiveData) this.target).a_3) {
                    pendingValue = ((LiveData) this.target).f;
                    ((LiveData) this.target).f = LiveData.k;
                }
                ((LiveData) this.target).setValue(pendingValue);
                return;
            case 10:
                androidx.media.h_2 removeTask = (androidx.media.h_2) this.target;
                // Removes the entry keyed by the KeyHolder's key from the e collection of i.
                removeTask.i.e.remove(((keys.KeyHolder) removeTask.f).getKey());
                return;
            case 11:
                ((androidx.mediarouter.media.c0_2) this.target).f();
                return;
            case 12:
                ((m0_2) this.target).a();
                return;
            case 13:
                ViewGroup viewGroup = ((PreferenceFragment) this.target).c;
                // Calls focusableViewAvailable on the fragment's own container, passing the
                // container itself as the view.
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 14:
                ViewGroup viewGroup2 = ((PreferenceFragmentCompat) this.target).c;
                viewGroup2.focusableViewAvailable(viewGroup2);
                return;
            case 15:
                clearGroupList();
                return;
            case 16:
                ((PreferenceGroupAdapter) this.target).d();
                return;
            case 17:
                androidx.recyclerview.widget.c0_2 scroller = (androidx.recyclerview.widget.c0_2) this.target;
                // Only states 1 and 2 lead to a fade. State 1 first cancels the running animator;
                // state 2 starts directly; any other state returns without change.
                int animationState = scroller.A;
                ValueAnimator valueAnimator = scroller.z;
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                scroller.A = 3;
                // The animator runs from its current animated value to 0 over 500 ms. Because that
                // value is read after cancel(), a fade that interrupts an animation continues from
                // the point where it stopped.
                valueAnimator.setFloatValues(new float[]{((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f});
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 18:
                MessageDispatcher messageDispatcher = (MessageDispatcher) this.target;
                // Drains the queue until next() returns null, handling what codes 1
                // (updateItemCount), 2 (addTile) and 3 (removeTile). Any other code is logged and
                // skipped, not thrown.
                w0_2 item = ((MessageQueue) messageDispatcher.queue).next();
                while (item != null) {
                    int what = item.b;
                    if (what == 1) {
                        ((ThreadUtil$MainThreadCallback) messageDispatcher.callback).updateItemCount(item.c, item.d);
                    } else if (what != 2) {
                        if (what != 3) {
                            Log.e("ThreadUtil", "Unsupported message, what=" + item.b);
                        } else {
                            ((ThreadUtil$MainThreadCallback) messageDispatcher.callback).removeTile(item.c, item.d);
                        }
                    } else {
                        ((ThreadUtil$MainThreadCallback) messageDispatcher.callback).addTile(item.c, (TileList$Tile) item.h);
                    }
                    item = ((MessageQueue) messageDispatcher.queue).next();
                }
                return;
            case 19:
                v0_2 backgroundProxy = (v0_2) this.target;
                while (true) {
                    w0_2 backgroundItem = ((MessageQueue) backgroundProxy.a_3).next();
                    if (backgroundItem != null) {
                        int backgroundWhat = backgroundItem.b;
                        int position = backgroundItem.c;
                        // For a refresh, the other queued refresh messages are removed first, so
                        // several queued refreshes collapse into one call.
                        if (backgroundWhat == 1) {
                            ((MessageQueue) backgroundProxy.a_3).removeMessages(1);
                            ((ThreadUtil$BackgroundCallback) backgroundProxy.e).refresh(position);
                        } else if (backgroundWhat == 2) {
                            ((MessageQueue) backgroundProxy.a_3).removeMessages(2);
                            ((MessageQueue) backgroundProxy.a_3).removeMessages(3);
                            ((ThreadUtil$BackgroundCallback) backgroundProxy.e).updateRange(position, backgroundItem.d, backgroundItem.e, backgroundItem.f, backgroundItem.g);
                        } else if (backgroundWhat == 3) {
                            ((ThreadUtil$BackgroundCallback) backgroundProxy.e).loadTile(position, backgroundItem.d);
                        } else if (backgroundWhat != 4) {
                            Log.e("ThreadUtil", "Unsupported message, what=" + backgroundItem.b);
                        } else {
                            ((ThreadUtil$BackgroundCallback) backgroundProxy.e).recycleTile((TileList$Tile) backgroundItem.h);
                        }
                    } else {
                        ((AtomicBoolean) backgroundProxy.c).set(false);
                        return;
                    }
                }
            case 20:
                RecyclerView recyclerView = (RecyclerView) this.target;
                // Nothing happens unless v is true and no layout is already pending. Then, if t is
                // false a full layout is requested; otherwise, if y is true, x is set, and in the
                // remaining case k() runs immediately.
                if (recyclerView.v && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.t) {
                        recyclerView.requestLayout();
                        return;
                    } else if (recyclerView.y) {
                        recyclerView.x = true;
                        return;
                    } else {
                        recyclerView.k();
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                ((StaggeredGridLayoutManager) this.target).n();
                return;
            case 22:
                ViewPager viewPager = (ViewPager) this.target;
                // Sets the pager to scroll state 0 (idle) before calling o().
                viewPager.setScrollState(0);
                viewPager.o();
                return;
            case 23:
                FragmentStateAdapter fragmentStateAdapter = (FragmentStateAdapter) this.target;
                // j is cleared before b() runs, so b() sees the flag already reset.
                fragmentStateAdapter.j = false;
                fragmentStateAdapter.b();
                return;
            case 24:
                ((AHBottomNavigation) this.target).requestLayout();
                return;
            case 25:
                RequestManager requestManager = (RequestManager) this.target;
                // Registers the request manager itself as a listener on its a field.
                requestManager.a.addListener(requestManager);
                return;
            case 26:
                tasks.TaskWorker taskWorker = (tasks.TaskWorker) this.target;
                // The loop exits through stopped, or when an interrupt arrives while taking from
                // the queue; the thread's interrupt status is then restored and the job returns.
                while (!taskWorker.stopped) {
                    try {
                        // Items are processed one at a time in the order remove() returns them.
                        // stopped is checked only between items, so an item already being
                        // processed finishes first.
                        taskWorker.process((tasks.TaskItem) taskWorker.queue.remove());
                    } catch (InterruptedException interrupted) {
                        // Restoring the interrupt flag lets code further up the thread still
                        // observe the interruption after this job returns.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                return;
            case 27:
                flushQueue();
                return;
            case 28:
                // The listener is notified with zze(1) only if present, and a null listener makes
                // this case a no-op. A RemoteException is logged and not rethrown.
                zzbh listener = ((ads.AdHolder) this.target).client.a;
                if (listener != null) {
                    try {
                        listener.zze(1);
                        return;
                    } catch (RemoteException remoteException) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", remoteException);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Does the same as case 28, but reads the listener from a zzew target; every
                // selector outside 0 through 28 ends here.
                zzbh defaultListener = ((zzew) this.target).a;
                if (defaultListener != null) {
                    try {
                        defaultListener.zze(1);
                        return;
                    } catch (RemoteException defaultException) {
                        zzcbn.zzk("Could not notify onAdFailedToLoad event.", defaultException);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Fixes the selector at 27, so run() executes flushQueue on the given tracker.
     */
    public TaskRunnable(com.google.ads.conversiontracking.e_2 tracker) {
        this(tracker, 27);
    }
}
