/*
 * Builds the leaderboard tab list from a tab menu response. It keeps only the tabs that are not
 * web tabs and publishes either success or error on the view model.
 */
package app.viewmodel.lambdas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.app.model.data.bean.TabMenuBean;
import net.lantetix.phone.app.view.viewmodel.TabListState;
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel;

public final class TabListCollector implements FlowCollector {
    public final LeaderboardViewModel viewModel;

    public TabListCollector(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        Iterable subMenu = ((TabMenuBean) t).getSubMenu();
        // Web tabs are left out of the leaderboard tabs
        Collection nativeTabs = new ArrayList();
        // The original order is kept. For example, a sub-menu of native A, web B and native C
        // yields A then C.
        for (Object element : subMenu) {
            TabBean tab = (TabBean) element;
            if (!tab.isWeb()) {
                nativeTabs.add(element);
            }
        }
        List<TabBean> tabs = (List) nativeTabs;
        // If the sub-menu is empty, or every tab is a web tab, the result is Error rather than an
        // empty Success.
        viewModel.getTabBeanList().setValue(tabs.isEmpty() ? (TabListState) TabListState.Error.INSTANCE : new TabListState.Success(tabs));
        return Unit.INSTANCE;
    }
}
