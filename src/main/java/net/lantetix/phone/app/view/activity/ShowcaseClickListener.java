/*
 * Handles clicks on the push showcase screen. Index 0 sends a tracking event to both trackers and
 * opens GenericSettingsActivity, while any other index opens MainPageActivity. Both branches start
 * the next screen through startActivityWithoutException with the activity's tag, then finish the
 * showcase.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.view.View;

import net.lantetix.phone.R;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.GATracker;

public final class ShowcaseClickListener implements View.OnClickListener {
    public final int index;
    public final PushShowcaseActivity activity;

    public ShowcaseClickListener(PushShowcaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                final int parentId = PushShowcaseActivity.DEFAULT_VALUE;
                GATracker.easySend(activity.getString(R.string.ga_showcase_goto_push_channels));
                activity.ga4PushShowcaseHelper.logEventChannelChoose();

                Intent pushIntent = new Intent(activity, GenericSettingsActivity.class);
                ActivityExtensionsKt.startActivityWithoutException(activity, activity.tag, pushIntent);
                // Finishing right after the start removes the showcase from the back stack, so
                // pressing Back on the next screen does not return to it.
                activity.finish();
                break;

            // Every index other than 0 lands here, and no tracking event is sent.
            default:
                final int mainParentId = PushShowcaseActivity.DEFAULT_VALUE;
                Intent mainIntent = new Intent(activity, MainPageActivity.class);
                ActivityExtensionsKt.startActivityWithoutException(activity, activity.tag, mainIntent);
                activity.finish();
                break;
        }
    }
}
