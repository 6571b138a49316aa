/*
 * Base RecyclerView adapter that keeps its rows in a list of diffable items and routes binding
 * through a ViewHolder hierarchy. setList hands each new list to a diff model obtained from Koin
 * with this adapter as its parameter, runs DiffUtil over the model's callback, and dispatches the
 * resulting change notifications before storing the list. Binding looks an item up with the
 * bounds-checked getItem and passes it to the holder's onBindData, with or without payloads.
 * onViewRecycled calls onUnbindData so that holders can undo what they set up. release clears the
 * listeners and empties the list through the same diff path.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel;
import net.lantetix.phone.common.adapterdata.AdapterData;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public abstract class RecyclerAdapterBase<DATA extends IDiffDataHook, VH extends RecyclerAdapterBase.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final String className = getClass().getSimpleName();
    /**
     * Set to true by release and exposed through isReleased; nothing in this class sets it back.
     */
    public boolean released = false;
    protected List<DATA> list;
    /**
     * Resolved from Koin at construction with this adapter passed as the injection parameter;
     * setList feeds it each new list and reads back the diff callback.
     */
    public final IDiffUtilModel diffUtilModel = KoinJavaComponent.get(IDiffUtilModel.class, null,
            () -> ParametersHolderKt.parametersOf(this));
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    protected OnItemViewClickListener itemViewClickListener;

    /**
     * Subclasses use the ordinals of these constants directly as view-type integers, so inserting
     * or reordering constants changes the numbers that getItemViewType and onCreateViewHolder
     * compare.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_AD,
        ITEM_TYPE_AD_BELOW_VIDEO,
        ITEM_TYPE_SMALL_IMAGE,
        ITEM_TYPE_SMALL_VIDEO,
        ITEM_TYPE_LARGE_IMAGE,
        ITEM_TYPE_LARGE_VIDEO,
        ITEM_TYPE_BOOKMARK,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_SEPARATOR,
        ITEM_TYPE_MEMBER,
        ITEM_TYPE_CH_ONTOP,
        ITEM_TYPE_CH_DISPLAYED,
        ITEM_TYPE_CH_HIDDEN,
        ITEM_TYPE_HEADER,
        ITEM_TYPE_BANNER,
        ITEM_TYPE_COVERAGE,
        ITEM_TYPE_COVERAGE_NEWS,
        ITEM_TYPE_WEATHER,
        ITEM_TYPE_TEXT,
        ITEM_TYPE_INPUT,
        ITEM_TYPE_ICON,
        ITEM_TYPE_PICKER,
        ITEM_TYPE_CUSTOM_VIEW,
        ITEM_TYPE_TV_WALL,
        ITEM_TYPE_TV_WALL_VIDEO,
        ITEM_TYPE_LIVE_VIDEO,
        ITEM_TYPE_ALBUM,
        ITEM_TYPE_PARTICIPANT,
        ITEM_TYPE_PARTICIPANT_VOTE,
        ITEM_TYPE_UNKNOWN;

        /**
         * Reverses ordinal(): for example, 7 gives ITEM_TYPE_CONTENT, while -1 or any value at or
         * past values().length gives ITEM_TYPE_UNKNOWN instead of throwing.
         */
        public static ITEM_TYPE valueOf(int value) {
            ITEM_TYPE type = ITEM_TYPE_UNKNOWN;

            ITEM_TYPE[] types = ITEM_TYPE.values();
            if (value >= 0 && value < types.length) {
                return types[value];
            } else {
                return type;
            }
        }
    }

    @Nullable
    public DATA getItem(int position) {
        // Returns null instead of throwing when there is no list or the position is out of range,
        // including RecyclerView.NO_POSITION (-1), so listeners can pass a raw binding position.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        // An IndexOutOfBoundsException that still escapes list.get is swallowed and reported as
        // null, like the checks above.
        try {
            return list.get(position);
        } catch (IndexOutOfBoundsException e) {
        }
        return null;
    }

    public List<DATA> getList() {
        return list;
    }

    public final boolean isReleased() {
        return released;
    }

    /**
     * Clicks arriving after release find the listeners null; setList(null) then pushes the empty
     * state through the diff model and dispatches its updates.
     */
    public void release() {
        released = true;
        itemClickListener = null;
        itemLongClickListener = null;
        itemViewClickListener = null;
        if (list != null) {
            setList(null);
        }
    }

    @SuppressWarnings("unchecked")
    public void setList(List<DATA> list) {
        // The model receives the new list before the diff is calculated, and this.list is replaced
        // only after dispatchUpdatesTo, so during dispatch getItem and getItemCount still reflect
        // the previous list.
        diffUtilModel.setList(list);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilModel.getDiffResult());
        diffResult.dispatchUpdatesTo(this);
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports -1 rather than 0; onBindViewHolder and
        // RelatedVideoAdapter.getRealItemCount check for that value.
        return list != null ? list.size() : -1;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // Lets holders release the images, observers and text they set in onBindData once
        // RecyclerView recycles them.
        holder.onUnbindData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (getItemCount() > 0) {
            DATA data = getItem(position);
            if (data != null) {
                holder.onBindData(data);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, RecyclerView.Adapter's default implementation forwards to the
        // two-argument onBindViewHolder for a full rebind; otherwise the holder gets the payloads
        // for a partial update.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (getItemCount() > 0) {
            DATA data = getItem(position);
            if (data != null) {
                holder.onBindData(data, payloads);
            }
        }
    }

    /**
     * Base holder that registers itself as the click and long-click handler of its item view and
     * implements java.util.Observer; every hook except onBindData(item) has a default, so
     * subclasses override only what they use.
     */
    public static abstract class ViewHolder<DATA extends IDiffDataHook> extends RecyclerView.ViewHolder implements Observer, View.OnClickListener, View.OnLongClickListener {
        private final String holderTag = getClass().getSimpleName();
        @Nullable
        protected OnItemClickListener onItemClickListener;
        @Nullable
        protected OnItemViewClickListener onItemViewClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public abstract void onBindData(@NonNull DATA item);

        /**
         * The adapter calls this only with a non-empty payloads list; the default ignores the
         * payload contents and performs a full onBindData(item).
         */
        public void onBindData(@NonNull DATA item, @NonNull List<Object> payloads) {
            getBindingAdapterPosition();
            payloads.get(0);
            onBindData(item);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
            this.onItemViewClickListener = onItemViewClickListener;
        }

        public void onUnbindData() {
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long click unconsumed, so the view's normal long-press
            // handling continues.
            return false;
        }

        @Override
        public void update(Observable o, Object arg) {

        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onLongClick(View view, int position);
    }

    public interface OnItemViewClickListener {
        void onClick(View view, int position, @NonNull AdapterData adapterData);
    }
}
