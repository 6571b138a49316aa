package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.common.constant.EtShowcaseAction;
import net.lantetix.phone.utils.ShowcaseUtils;

public interface IShowcase {

    void performShowcase(EtShowcaseAction etShowcaseAction,
                         ShowcaseUtils.IShowcaseListener iShowcaseListener);

    void performShowcase(EtShowcaseAction etShowcaseAction);

    /**
     * Told when the showcase has shown its last item and closed.
     */
    interface ShowcaseCallback extends ShowcaseUtils.IShowcaseListener {

        void onShowcaseFinished();

        /**
         * The showcase view leaves the window when its last item is done.
         */
        @Override
        default void detachedFromWindow() {
            onShowcaseFinished();
        }
    }
}
