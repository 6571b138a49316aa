/*
 * Handles a tap on the positive button of the adult-content prompt. It reports the tap to the page
 * manager's button listener, then logs it to both trackers with the over-18 label and true.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.view.View;

import net.lantetix.phone.R;
import net.lantetix.phone.utils.GATracker;

public final class AdultPositiveClickListener implements View.OnClickListener {

    public final AdultPageManager pageManager;
    public final Context context;

    public AdultPositiveClickListener(AdultPageManager pageManager, Context context) {
        this.pageManager = pageManager;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read on each tap, so one set later is used; when it is null, only the
        // tracking runs.
        AdultPageManager.IAdultButtonListener listener = pageManager.buttonListener;
        if (listener != null) {
            listener.onClickPositive();
        }
        GATracker.easySend(
                context.getString(R.string.ga_action_adult_article),
                context.getString(R.string.ga_label_adult_over_18));
        pageManager.ga4Helper.logEventRestrictedAlert(true);
    }
}
