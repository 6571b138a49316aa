/*
 * Builds a new page for each entry of dataList, which is assigned from outside. getItem packs the
 * entry and its index into the page's arguments, and getPageTitle formats the term's year and
 * months with the owning fragment's context. The count, the pages and the titles all read
 * dataList, so it has to be set before the pager asks for them.
 */
package prizepager;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment;
import net.lantetix.phone.app.view.fragment.invoice.PrizeNumbersPagerFragment;
import net.lantetix.phone.module.InvoiceManager;

/**
 * The pages of the prize numbers pager: one CheckPrizeFragment per invoice term, titled with the
 * term.
 */
public final class PrizeNumbersPagerAdapter extends FragmentStatePagerAdapter {

    public final PrizeNumbersPagerFragment fragment;
    /** The invoice terms (InvoicePrizeBean.InvoiceBean); null shows no page. */
    public ArrayList dataList;

    public PrizeNumbersPagerAdapter(PrizeNumbersPagerFragment fragment, FragmentManager fm) {
        // With this behavior only the page being shown reaches RESUMED, and the pages beside it
        // stay STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, so the pager shows no pages.
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle arguments = new Bundle();
        // Each entry is cast to InvoiceBean, so an entry of any other type throws
        // ClassCastException here.
        arguments.putParcelable("net.lantetix.ETstar.DataBean", (InvoicePrizeBean.InvoiceBean) dataList.get(position));
        arguments.putInt("position", position);
        CheckPrizeFragment page = new CheckPrizeFragment();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context context = fragment.getContext();
        // A detached fragment, or a position outside the list, gives an empty title instead of
        // throwing. For example, with two terms, position 2 returns "".
        if (context == null || position < 0 || position >= getCount()) {
            return "";
        }
        InvoicePrizeBean.InvoiceBean bean = (InvoicePrizeBean.InvoiceBean) dataList.get(position);
        return InvoiceManager.getPrizeTermFormat(context, bean.getInvoYear(), bean.getInvoFirstMonth(), bean.getInvoSecondMonth());
    }
}
