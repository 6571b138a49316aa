/*
 * Shows prize-matching results as pages in a ViewPager and links that pager to a tab bar owned by
 * the host activity. onCreate gets the tab bar, builds the adapter, fills it from the fragment
 * arguments along with the start page, and logs page 0. onCreateView attaches the listener,
 * adapter and tab bar to the new pager. onViewCreated shows or hides the tab bar and moves to the
 * start page, and onDestroyView undoes the listener and tab-bar links. trackPageScreen reports
 * each page position at most once per fragment instance.
 */
package net.lantetix.phone.app.view.fragment.invoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import net.lantetix.phone.R;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PrizeNumbersPagerHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.utils.GaUtils;
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;
import net.lantetix.phone.widget.interfaces.ITabBar;

import prizepager.PrizeNumbersPageChangeListener;
import prizepager.PrizeNumbersPagerAdapter;

/**
 * 發票號碼對獎結果
 */
public class PrizeNumbersPagerFragment extends Fragment {

    /**
     * Position logged from onCreate, before any view exists or any page has been selected.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;

    public ViewPager viewPager;
    public PrizeNumbersPagerAdapter pagerAdapter;
    public ITabBar tabBar;

    /**
     * Start page passed to setCurrentItem in onViewCreated; it stays 0 when the fragment has no
     * arguments.
     */
    public int InvoiceTerm;

    public final int matchTitleId = R.string.invoice_prize_match;

    /**
     * Positions already reported. The list is never cleared, not even in onDestroyView, so
     * recreating the view does not report a page again. The capacity of 2 is only a sizing hint.
     */
    public final ArrayList<Integer> loggedPages = new ArrayList<>(2);

    public final Ga4PrizeNumbersPagerHelper ga4Helper = new Ga4PrizeNumbersPagerHelper();

    /**
     * One listener object for the whole fragment, so the instance added in onCreateView is the
     * same one that removeOnPageChangeListener must receive in onDestroyView.
     */
    public final PrizeNumbersPageChangeListener pageChangeListener = new PrizeNumbersPageChangeListener(this);

    public PrizeNumbersPagerFragment() {
        super();
    }

    /**
     * Returns early when the fragment has no activity or the position is already in loggedPages.
     * Otherwise it records the position before sending, then sends two screen events. The first
     * uses a path built from the invoice screen string, the match title and the adapter's page
     * title; the second goes through the GA4 helper. Because it reads pagerAdapter, it must not
     * run before onCreate has created the adapter.
     */
    public final void trackPageScreen(int pagePosition) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (loggedPages.contains(pagePosition)) {
            return;
        }

        loggedPages.add(pagePosition);

        // ga3 screen
        GATracker.setCurrentScreen(
                activity,
                GaUtils.buildPath(
                        activity.getResources().getString(R.string.ga_invoice_screen),
                        activity.getResources().getString(matchTitleId),
                        pagerAdapter.getPageTitle(pagePosition)
                )
        );

        // ga4 screen
        ga4Helper.logScreenPrizeNumbersPager(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement IActivityListenerGetter; the tab bar belongs to the
        // activity and is shared with other screens.
        IActivityListenerGetter activityGetter = (IActivityListenerGetter) getActivity();
        tabBar = activityGetter.getITabBar();

        // The child fragment manager nests any page fragments under this fragment rather than the
        // activity.
        pagerAdapter = new PrizeNumbersPagerAdapter(this, getChildFragmentManager());


        Bundle arguments = getArguments();
        if (arguments != null) {
            // Replaces the adapter's list and refreshes it. Without arguments, neither dataList
            // nor InvoiceTerm is touched.
            ArrayList InvoiceDatas = arguments.getParcelableArrayList("net.lantetix.ETstar.DataBean");
            pagerAdapter.dataList = InvoiceDatas;
            pagerAdapter.notifyDataSetChanged();
            InvoiceTerm = arguments.getInt("net.lantetix.ETstar.InvoiceTerm");
        }

        // Runs after the list is loaded, so the page title for position 0 comes from the argument
        // data.
        trackPageScreen(DEFAULT_PAGE_INDEX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_prize_numbers_pager, container, false);

        viewPager = layout.findViewById(R.id.invoice_tab_pager);

        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPager.setAdapter(pagerAdapter);

        // The tab bar takes its tabs from the pager, so the adapter is set on the pager before
        // this call.
        tabBar.setupWithViewPager(viewPager);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the same listener and pager so the activity's tab bar stops pointing at a view
        // that is being destroyed.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        tabBar.releaseTargetViewPager(viewPager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab bar is shared, so both branches are needed: an empty adapter hides it, and
        // otherwise it is shown again in case an earlier screen hid it.
        if (pagerAdapter.getCount() == 0) {
            tabBar.hide();
        } else {
            tabBar.show();
        }

        // For example, InvoiceTerm 1 opens the second page. ViewPager clamps an index outside
        // 0..count-1 to the nearest valid page.
        viewPager.setCurrentItem(InvoiceTerm);
    }
}
