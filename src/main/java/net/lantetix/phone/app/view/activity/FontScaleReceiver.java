/*
 * Receives local broadcasts for one activity and, on a font scale change, reads the stored scale
 * from preferences and applies it to that activity's font settings. Events whose hash code extra
 * matches this activity are skipped, since the sender has already applied the change.
 */
package net.lantetix.phone.app.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <p> A {@link BroadcastReceiver} that monitors events when font scale
 * has changed. </p>
 *
 */
public final class FontScaleReceiver extends BroadcastReceiver {

    public final BaseActivity activity;

    public FontScaleReceiver(BaseActivity activity) {
        this.activity                                = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final int hashCode                           = intent.getIntExtra("key_hash_code", 0);
        BaseActivity activity                        = this.activity;
        // A missing extra reads as 0, so a broadcast without it counts as sent by another screen.
        if (hashCode == activity.hashCode()) {
            // event fired from this activity
            return;
        }

        final String action                          = intent.getAction();
        BaseActivity.readLogTag(activity);

        if ("event_id_font_scale_changed".equals(action)) {
            // Font size has changed, update
            int fontScale                            = BaseActivity.getPreference(activity).app().getFontSizeScale();
            BaseActivity.getFontSettingsOf(activity).setFontScale(fontScale);
        }
    }
}
