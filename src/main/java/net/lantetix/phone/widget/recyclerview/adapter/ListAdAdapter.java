/*
 * Tracks a loading state for a list adapter and reports every state change to an optional
 * listener. loadData clears data and moves to PROGRESSING unless a load is already running.
 * setList then settles the state as READY, EMPTY or ERROR from the list it receives, and
 * cancelData ends a running load as READY or CANCEL depending on whether any items are shown.
 * getItem also binds have-read state onto each item it returns, once a have-read model has been
 * set.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import java.util.List;

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel;
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel;
import net.lantetix.phone.common.adapterdata.AdapterData;
import net.lantetix.phone.module.imageloader.EtImageLoader;

public abstract class ListAdAdapter<BEAN extends AdapterData,
        VH extends RecyclerAdapterBase.ViewHolder<BEAN>> extends PlayerListAdapter<BEAN, VH> {

    /**
     * The state is UNSET before any load and PROGRESSING while loading, and it moves to one of
     * READY, EMPTY, ERROR or CANCEL when the load ends.
     */
    public enum LOADING_STATE {
        UNSET,
        PROGRESSING,
        READY,
        EMPTY,
        ERROR,
        CANCEL;

        public boolean isCancelled() {
            return this == CANCEL;
        }

        public boolean isEmpty() {
            return this == EMPTY;
        }

        public boolean isError() {
            return this == ERROR;
        }

        /**
         * READY, ERROR and EMPTY count as completed, while UNSET, PROGRESSING and CANCEL do not.
         */
        public boolean isLoadCompleted() {
            return isReady() || isError() || isEmpty();
        }

        public boolean isProgressing() {
            return this == PROGRESSING;
        }

        public boolean isReady() {
            return this == READY;
        }
    }

    public interface IDataLoadListener {
        /**
         * Called after the field has already changed; both arguments may be equal, since setState
         * does not compare them.
         */
        void onNotifyDataUpdate(final LOADING_STATE oldState, final LOADING_STATE newState);
    }


    public String listType;


    protected IHaveReadIdModel haveReadIdModel;

    public ListAdAdapter(EtImageLoader loader) {
        super(loader);
    }


    /**
     * Acts only during PROGRESSING: if getItemCount reports any rows they stay shown as READY, and
     * with zero rows the state becomes CANCEL.
     */
    public void cancelData() {
        if (loadingState.isProgressing()) {
            if (getItemCount() > 0) {
                setState(LOADING_STATE.READY);
            } else {
                setState(LOADING_STATE.CANCEL);
            }
        }
    }


    public String getListType(){
        return listType;
    }

    public final LOADING_STATE getState() {
        return loadingState;
    }

    /**
     * A second call during a running load returns at once, so clearData runs at most once per
     * load.
     */
    public void loadData() {
        if (loadingState.isProgressing()) {
            return;
        }
        clearData();
        setState(LOADING_STATE.PROGRESSING);
    }

    public void setDataLoadListener(final IDataLoadListener listener) {
        dataLoadListener = listener;
    }


    public final void setHaveReadIdModel(final IHaveReadIdModel haveReadIdModel) {
        this.haveReadIdModel = haveReadIdModel;
    }


    @Override
    public void setList(List<BEAN> list) {
        // The list is stored before the state changes, so a listener notified by setState already
        // sees the new items.
        super.setList(list);
        if (list == null) {
            setState(LOADING_STATE.ERROR);
        } else if (list.size() > 0) {
            setState(LOADING_STATE.READY);
        } else {
            setState(LOADING_STATE.EMPTY);
        }
    }


    public void setListType(String listType){
        this.listType = listType;
    }

    /**
     * The listener is notified even when newState equals the old state.
     */
    public void setState(final LOADING_STATE newState) {
        final LOADING_STATE oldState = loadingState;
        loadingState = newState;
        if (dataLoadListener != null) {
            dataLoadListener.onNotifyDataUpdate(oldState, newState);
        }
    }

    /**
     * Returns the item at the position and, when a HaveReadIdModel is set,
     * binds its have-read state.
     *
     * @param position
     *      the position of the item.
     * @return
     *      AdapterData at the position
     */
    @Override
    public BEAN getItem(final int position) {
        final BEAN item = super.getItem(position);
        // The binding runs on every lookup, so an item's have-read state reflects the model at the
        // time it is read.
        if (haveReadIdModel != null && item instanceof HaveReadIdModel.IHaveReadAccess) {
            haveReadIdModel.bindHaveRead((HaveReadIdModel.IHaveReadAccess) item);
        }

        return item;
    }

    /**
     * Hook that loadData runs before switching to PROGRESSING; it is empty here.
     */
    public void clearData(){

    }

    /**
     * UNSET is neither progressing nor completed, so the first loadData always proceeds.
     */
    public LOADING_STATE loadingState = LOADING_STATE.UNSET;
    public IDataLoadListener dataLoadListener;
}
