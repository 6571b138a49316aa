/*
 * Builds a page from the adult_page layout that starts hidden (GONE) and has a click listener on
 * its root. Its positive and negative buttons are wired to listener objects that receive this
 * manager and the context. A caller-supplied IAdultButtonListener is kept in buttonListener, and
 * each instance holds its own Ga4AdultHelper.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import listeners.ClickListener;

import net.lantetix.phone.R;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;

public class AdultPageManager extends PageViewBase {

    public AdultPageManager(Context context) {
        super(context, R.layout.adult_page);
        getRootView().setVisibility(View.GONE);
        getRootView().setOnClickListener(new ClickListener(this, 10));

        Button positiveButton = (Button) getRootView().findViewById(R.id.adult_positive_btn);
        positiveButton.setOnClickListener(new AdultPositiveClickListener(this, context));

        Button negativeButton = (Button) getRootView().findViewById(R.id.adult_negative_btn);
        negativeButton.setOnClickListener(new AdultNegativeClickListener(this, context));
    }

    /**
     * Null until setButtonClickListener is called.
     */
    public IAdultButtonListener buttonListener;

    public interface IAdultButtonListener {
        void onClickPositive();

        void onClickNegative();
    }

    public void setButtonClickListener(IAdultButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public final Ga4AdultHelper ga4Helper = new Ga4AdultHelper();
}
