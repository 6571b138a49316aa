/*
 * Handles the result of the channel subscription update for FavoriteChannelFragment, with type 0
 * as the success consumer and type 1 as the error consumer. Both set STATE_FINISH, hide the
 * progress bar and leave the screen, so a failed update still closes it. STATE_FINISH is set
 * before onLeaveView so that a later save attempt returns at once.
 */
package net.lantetix.phone.app.view.fragment;

import io.reactivex.functions.Consumer;

public final class SubscriptionResultConsumer implements Consumer {
    public final int type;
    public final FavoriteChannelFragment fragment;

    public SubscriptionResultConsumer(FavoriteChannelFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        if (i == 0) {
            // subscription updated
            this.fragment.loadState = FavoriteChannelFragment.STATE_FINISH;
            this.fragment.hideProgressLoading();
            this.fragment.onLeaveView();
        } else {
            // update failed, leave anyway
            this.fragment.loadState = FavoriteChannelFragment.STATE_FINISH;
            this.fragment.hideProgressLoading();
            this.fragment.onLeaveView();
        }
    }
}
