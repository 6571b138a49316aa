package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.common.constant.EtShowcaseAction;
import net.lantetix.phone.utils.ShowcaseUtils;

public interface IShowcase {

    void performShowcase(EtShowcaseAction etShowcaseAction,
                         ShowcaseUtils.IShowcaseListener iShowcaseListener);

    void performShowcase(EtShowcaseAction etShowcaseAction);

}
