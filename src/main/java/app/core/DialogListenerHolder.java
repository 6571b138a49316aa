/*
 * Holds a mutable dialog click listener next to a lazy value built from the ADULT_HELPER factory
 * entry.
 */
package app.core;

import kotlin.Lazy;

import app.util.LazyFactory;
import net.lantetix.phone.module.EtDialogManager;

public final class DialogListenerHolder
{
    public EtDialogManager.IDlgClickListener clickListener;
    public final Lazy lazyValue= LazyFactory.lazy(AppLazyFactory.ADULT_HELPER);
}
