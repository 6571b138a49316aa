/*
 * Tracks which promotion types are active as bits in a single byte and notifies listeners only
 * when a call actually flips a bit. An external launch from component 1 sets PUSH and one from
 * component 3 sets DEEP_LINK; leaveExternalLaunch clears both. Queries either test for any of the
 * given types or for any active type outside an exclusion set.
 */
package net.lantetix.phone.app.view.activity;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import net.lantetix.phone.widget.interfaces.IPromotion;

public final class PromotionState implements IPromotion {
    public final BaseActivity activity;
    /**
     * Each PROMOTION_TYPE contributes the bits of its getValue() to this byte.
     */
    public byte promotionFlags;
    public final ArrayList<IStateChangedListener> listeners;

    public PromotionState(BaseActivity activity) {
        this.activity = activity;
        promotionFlags = 0;
        listeners = new ArrayList<>();
    }

    @Override
    public void addStateChangedListener(@Nullable IStateChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void checkExternalLaunch(int component) {
        // Any other component value leaves the flags unchanged.
        if (component == 1) {
            setInPromotion(PROMOTION_TYPE.PUSH, true);
        } else if (component == 3) {
            setInPromotion(PROMOTION_TYPE.DEEP_LINK, true);
        }
    }

    @Override
    public boolean hasPromotionType(PROMOTION_TYPE... type) {
        // Called with no types, the loop finds nothing and the result is false.
        for (PROMOTION_TYPE promotionType : type) {
            if ((promotionFlags & promotionType.getValue()) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInPromotion(PROMOTION_TYPE... excludeTypes) {
        byte checkValue = 0;
        for (PROMOTION_TYPE type : excludeTypes) {
            checkValue |= type.getValue();
        }
        // For example, with only PUSH set and PUSH excluded, the mask clears PUSH and the result
        // is false. With no exclusions, any set bit gives true.
        return (promotionFlags & ~checkValue) != 0;
    }

    @Override
    public void leaveExternalLaunch() {
        setInPromotion(PROMOTION_TYPE.PUSH, false);
        setInPromotion(PROMOTION_TYPE.DEEP_LINK, false);
    }

    @Override
    public void removeStateChangedListener(@Nullable IStateChangedListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setInPromotion(PROMOTION_TYPE type, boolean is_enable) {
        byte lastValue = promotionFlags;


        if (is_enable) {
            promotionFlags = (byte) (promotionFlags | type.getValue());
        } else
            promotionFlags = (byte) (promotionFlags & ~type.getValue());

        // Setting a bit that is already set, or clearing one that is already clear, changes
        // nothing, so listeners hear only real transitions. They receive the requested type and
        // the new enabled value.
        if (lastValue != promotionFlags) {
            BaseActivity.readLogTag(activity);
            int n = listeners.size();
            // Listeners run in the order they were added. Because add does not remove duplicates,
            // a listener added twice is called twice.
            for (int i = 0; i < n; i++) {
                IStateChangedListener listener = listeners.get(i);
                listener.onStateChanged(type, is_enable);
            }
        }

    }
}
