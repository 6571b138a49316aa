/*
 * Because onTouch returns true, Android treats each event as handled and does not pass it on to
 * the view's own onTouchEvent.
 */
package net.lantetix.phone.app.view.activity;

import android.view.MotionEvent;
import android.view.View;

import net.lantetix.phone.widget.PopupWeb;

// Consumes every touch event, whatever the kind.
public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int kind;

    public ConsumeTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every case, including default, returns true, so the value of kind never changes the
        // result.
        switch (kind) {
            case 1: {
                PopupWeb.Companion companion = PopupWeb.Companion;
                return true;
            }
            case 0: {
                EventAlbumActivity.Companion companion = EventAlbumActivity.Companion;
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
