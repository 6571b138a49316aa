package net.lantetix.phone.module;

import android.util.SparseBooleanArray;

/**
 * Record check status of each item.
 */
public class ItemCheckRecorder {

    /**
     * Keyed by item position; a missing key means the position was never recorded.
     */
    public final SparseBooleanArray checkStates;
    public int itemCount;

    public ItemCheckRecorder() {
        checkStates = new SparseBooleanArray();
    }

    public ItemCheckRecorder(int amount) {
        checkStates = new SparseBooleanArray(amount);
        this.itemCount = amount;
    }

    public boolean exists(int position) {
        return checkStates.indexOfKey(position) >= 0;
    }

    public boolean get(int position) {
        // Positions never set read as checked; use exists to tell them apart.
        return checkStates.get(position, true);
    }

    /**
     * Returns false only when every one of the counted items has been recorded as checked.
     */
    public boolean hasUncheckItem() {
        return checkStates.size() != itemCount || checkStates.indexOfValue(false) >= 0;
    }

    /**
     * Keeps itemCount, so afterwards hasUncheckItem is true unless itemCount is 0.
     */
    public void reset() {
        checkStates.clear();
    }

    public void set(int position, boolean checked) {
        checkStates.put(position, checked);
    }

    public void setCount(int count) {
        itemCount = count;
    }
}
