/*
 * Stand-in for tw.invictus.palumu.FloatingViewHelper, of the palumu floating-player library, which is
 * not served here (small working replacement). It lays a floating view (a player) over the listener's
 * target view in a list and keeps it there while the list scrolls or lays out: same size, same place
 * on screen, cut at the top and bottom borders (screen y of the list's top, height kept free at the
 * bottom) and hidden while the listener calls the target over-covered. The floating view goes in the
 * window's content frame; stop() takes it out again.
 */
package tw.invictus.palumu;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingViewHelper {

    private View floatingView;
    private RecyclerView recyclerView;
    private FloatingViewListener listener;
    private int topBorder;
    private int bottomBorder;
    private RecyclerView following;
    /** The content frame the floating view was put in. */
    private ViewGroup container;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            follow();
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::follow;

    public View getFloatingView() {
        return floatingView;
    }

    public void setFloatingView(View floatingView) {
        this.floatingView = floatingView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public FloatingViewListener getListener() {
        return listener;
    }

    public void setListener(FloatingViewListener listener) {
        this.listener = listener;
    }

    public int getTopBorder() {
        return topBorder;
    }

    public void setTopBorder(int topBorder) {
        this.topBorder = topBorder;
    }

    public int getBottomBorder() {
        return bottomBorder;
    }

    public void setBottomBorder(int bottomBorder) {
        this.bottomBorder = bottomBorder;
    }

    /** Puts the floating view in the window's content frame (out of any other parent). */
    public void attachFloatingView() {
        if (floatingView == null || recyclerView == null) {
            return;
        }
        container = recyclerView.getRootView().findViewById(android.R.id.content);
        if (container == null || floatingView.getParent() == container) {
            return;
        }
        if (floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        container.addView(floatingView, new ViewGroup.LayoutParams(0, 0));
        follow();
    }

    /** Follows the target on every scroll and layout of the list from now on. */
    public void start() {
        if (recyclerView == null || following == recyclerView) {
            return;
        }
        stopFollowing();
        following = recyclerView;
        following.addOnScrollListener(scrollListener);
        following.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        follow();
    }

    /** Stops following and takes the floating view out of the content frame. */
    public void stop() {
        stopFollowing();
        if (container != null && floatingView != null && floatingView.getParent() == container) {
            container.removeView(floatingView);
        }
    }

    /** Lets the floating view fill the parent it is put in next, uncut. */
    public void enterFullScreen() {
        if (floatingView == null) {
            return;
        }
        floatingView.setTranslationX(0f);
        floatingView.setTranslationY(0f);
        floatingView.setClipBounds(null);
        floatingView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Gives [floatingView] the size and screen place of [targetView], cut at the borders. */
    public void moveFloatingView(View floatingView, View targetView) {
        if (floatingView == null || targetView == null || !(floatingView.getParent() instanceof View)) {
            return;
        }
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        ViewGroup.LayoutParams params = floatingView.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            floatingView.setLayoutParams(params);
        }
        int[] target = new int[2];
        int[] parent = new int[2];
        targetView.getLocationOnScreen(target);
        ((View) floatingView.getParent()).getLocationOnScreen(parent);
        floatingView.setTranslationX(target[0] - parent[0]);
        floatingView.setTranslationY(target[1] - parent[1]);

        int screenBottom = floatingView.getResources().getDisplayMetrics().heightPixels - bottomBorder;
        int clipTop = Math.max(0, topBorder - target[1]);
        int clipBottom = Math.min(height, screenBottom - target[1]);
        boolean hidden = clipBottom <= clipTop || (listener != null && listener.isViewOverCovered(targetView));
        floatingView.setClipBounds(hidden ? new Rect() : new Rect(0, clipTop, width, clipBottom));
    }

    private void follow() {
        if (listener == null || floatingView == null) {
            return;
        }
        View target = listener.getTargetView();
        if (target != null) {
            moveFloatingView(floatingView, target);
        }
    }

    private void stopFollowing() {
        if (following != null) {
            following.removeOnScrollListener(scrollListener);
            following.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            following = null;
        }
    }
}
