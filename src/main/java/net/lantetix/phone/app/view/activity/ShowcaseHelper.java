/*
 * Runs showcase guides for an activity through ShowcaseUtils, but drops the request while a deep
 * link, push or reward popup promotion is active.
 */
package net.lantetix.phone.app.view.activity;

import net.lantetix.phone.common.constant.EtShowcaseAction;
import net.lantetix.phone.utils.ShowcaseUtils;
import net.lantetix.phone.widget.interfaces.IPromotion;
import net.lantetix.phone.widget.interfaces.IShowcase;

public final class ShowcaseHelper implements IShowcase {

    public final BaseActivity activity;

    public ShowcaseHelper(BaseActivity activity) {
        this.activity                                = activity;
    }

    @Override public final void performShowcase(EtShowcaseAction action) {
        // The one-argument form runs the showcase with no listener.
        performShowcase(action, null);
    }

    @Override public final void performShowcase(EtShowcaseAction action, ShowcaseUtils.IShowcaseListener listener) {
        BaseActivity activity                        = this.activity;
        if (activity.getIPromotion()
            .isInPromotion(IPromotion.PROMOTION_TYPE.DEEP_LINK, IPromotion.PROMOTION_TYPE.PUSH,
                IPromotion.PROMOTION_TYPE.REWARD_POPUP)) {
            // Returning here means a given listener is never called.
            return;
        }

        ShowcaseUtils.INSTANCE
            .performShowcaseView(activity, activity.getIPromotion(), action, listener);
    }
}
