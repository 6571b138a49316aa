/*
 * Feeds search data into the search pager view model. Mode 0 handles popular search results, and
 * every other mode handles autocomplete suggestions.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.PopularSearchBean;
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel;

public final class PopularSearchCollector implements FlowCollector {
    public final SearchPagerViewModel viewModel;
    public final int mode;

    public PopularSearchCollector(SearchPagerViewModel viewCollector, int i) {
        this.mode = i;
        this.viewModel = viewCollector;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SearchPagerViewModel viewModel = this.viewModel;
        Object obj;
        switch (this.mode) {
            case 0:
                PopularSearchBean bean = (PopularSearchBean) value;
                // The whole bean is kept in app data, while only its keywords are published to the
                // popular keywords value.
                SearchPagerViewModel._access$getAppData(viewModel).setPopularSearchBean(bean);
                viewModel.getPopularKeywords().setValue(bean.getKeywords());
                obj = Unit.INSTANCE;
                break;
            default:
                // Any non-zero mode expects a List. Each emission replaces the previous
                // suggestions rather than adding to them.
                List suggestions = (List) value;
                viewModel.getSearchAutocompleteList().setValue(suggestions);
                obj = Unit.INSTANCE;
                break;
        }
        return obj;
    }
}
