package prizepager;

import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment;

/**
 * Logs the screen of each prize numbers page the member turns to.
 */
public final class PrizeNumbersPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final PrizeNumbersPagerFragment fragment;

    public PrizeNumbersPageChangeListener(PrizeNumbersPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.trackPageScreen(position);
    }
}
