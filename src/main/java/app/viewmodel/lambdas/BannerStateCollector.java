/*
 * Collects the leaderboard banner list and publishes a banner state built from the first banner's
 * image.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean;
import net.lantetix.phone.app.view.viewmodel.BannerState;
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel;

public final class BannerStateCollector implements FlowCollector {
    public final LeaderboardViewModel viewModel;

    public BannerStateCollector(LeaderboardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        List<LeaderboardBannerBean> banners = (List) t;
        // An empty list gives Fail. Otherwise only element 0's image URL is used, so a list of
        // three banners shows the first. A null list throws on isEmpty.
        viewModel.getBannerState().setValue(banners.isEmpty() ? (BannerState) BannerState.Fail.INSTANCE : new BannerState.Success(banners.get(0).getImageUrl()));
        return Unit.INSTANCE;
    }
}
