/*
 * Forwards player lifecycle events to one AdInAdapterController. Pause and resume calls pass
 * straight through. Each row view is reported to the controller when it attaches to or detaches
 * from the window, after the superclass has handled the event.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.module.videoadapter.AdInAdapterController;

public abstract class PlayerListAdapter<DATA extends IDiffDataHook, VH extends RecyclerAdapterBase.ViewHolder<DATA>>
        extends EtImageRequestAdapter<DATA, VH> {
    public final AdInAdapterController adInController = new AdInAdapterController();

    public PlayerListAdapter(EtImageLoader loader) {
        super(loader);
    }


    public void pausePlayer() {
        adInController.onPause();
    }

    public void resumePlayer() {
        adInController.onResume();
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        adInController.onAttached(holder.itemView);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        adInController.onDetached(holder.itemView);
    }
}
