/*
 * Handles a tap on the negative button of the adult-content prompt. It reports the tap to the page
 * manager's button listener, then logs it to both trackers with the under-18 label and false.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.view.View;

import net.lantetix.phone.R;
import net.lantetix.phone.utils.GATracker;

public final class AdultNegativeClickListener implements View.OnClickListener {

    public final AdultPageManager pageManager;
    public final Context context;

    public AdultNegativeClickListener(AdultPageManager pageManager, Context context) {
        this.pageManager = pageManager;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read on each tap, so one set later is used; when it is null, only the
        // tracking runs.
        AdultPageManager.IAdultButtonListener listener = pageManager.buttonListener;
        if (listener != null) {
            listener.onClickNegative();
        }
        GATracker.easySend(
                context.getString(R.string.ga_action_adult_article),
                context.getString(R.string.ga_label_adult_under_18));
        pageManager.ga4Helper.logEventRestrictedAlert(false);
    }
}
