/*
 * Passes each value from an observed lifecycle source to the activity's cover ad check, cast to
 * AdBean, so a value of any other type throws ClassCastException.
 */
package net.lantetix.phone.app.view.activity;

import androidx.lifecycle.Observer;

import net.lantetix.phone.app.model.data.bean.AdBean;

/**
 * <p> Observer for cover Ad. </p>
 *
 */
public final class CoverAdObserver implements Observer {

    public final BaseActivity activity;

    public CoverAdObserver(BaseActivity activity) {
        this.activity                                = activity;
    }

    @Override public final void onChanged(Object t) {
        AdBean adBean                                = (AdBean) t;
        activity.checkCoverAd(adBean);
    }
}
