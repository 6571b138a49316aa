/*
 * Snaps a SeekBar to multiples of 30 when the user lets go, then redraws the FontSizeSeekView and
 * reports the step index to its listener; moves during a drag are ignored.
 */
package net.lantetix.phone.widget;

import android.widget.SeekBar;

public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FontSizeSeekView seekView;

    public FontSizeSeekListener(FontSizeSeekView seekView) {
        this.seekView = seekView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int index;

        // snap the progress to the nearest step of 30
        int progress = seekBar.getProgress();
        int remain = progress % 30;
        // Remainders above 15 round up: 50 gives a remainder of 20, index 2 and progress 60.
        // Exactly 15 rounds down, so 45 gives index 1.
        if (remain > 15) {
            index = (progress / 30) + 1;
        } else {
            index = progress / 30;
        }

        if (remain != 0) {
            seekBar.setProgress(index * 30);
        }

        seekView.invalidate();
        FontSizeSeekView.OnSeekBarChangeListener listener = seekView.seekChangeListener;
        if (listener != null) {
            listener.onStopTrackingTouch(index);
        }
    }
}
