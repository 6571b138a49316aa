/*
 * Holds a mutable dialog click listener and a lazy value whose factory is taken from the Koin
 * definition factory's GA4 adult helper when the holder is built.
 */
package app.core;

import kotlin.Lazy;

import app.util.LazyFactory;
import net.lantetix.phone.app.view.activity.KoinDefinitionFactory;
import net.lantetix.phone.module.EtDialogManager;

public final class VideoDialogHolder
{
    public EtDialogManager.IDlgClickListener clickListener;
    public final Lazy lazyValue;
    public VideoDialogHolder(){
        lazyValue= LazyFactory.lazy(KoinDefinitionFactory.Companion.getGa4AdultHelperFactory());
    }
}
