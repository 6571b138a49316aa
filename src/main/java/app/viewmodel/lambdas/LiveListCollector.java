/*
 * Turns a live list response into an error state, an empty state, or a processed live list passed
 * on to a reminder check on the live list view model.
 */
package app.viewmodel.lambdas;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.model.data.bean.LiveBean;
import net.lantetix.phone.app.model.data.bean.LiveListBean;
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel;

import app.text.StringUtils;

public final class LiveListCollector implements FlowCollector {
    public final LiveListViewModel viewModel;

    public LiveListCollector(LiveListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object t, Continuation continuation) {
        LiveListBean liveListBean = (LiveListBean) t;
        // If the return code does not match "ok" in this comparison, the result is the Error
        // state, and the sub-menu is never read.
        if (StringUtils.equals(liveListBean.getReturnCode(), "ok", true)) {
            // A successful response with an empty sub-menu publishes the Empty state instead of
            // processing anything.
            if (!liveListBean.getSubMenu().isEmpty()) {
                List<LiveBean> subMenu = liveListBean.getSubMenu();
                // The sub-menu is processed first. Both the processed result and the raw sub-menu
                // then go to the reminder check. Unlike the Empty and Error branches, this branch
                // sets no list state directly.
                LiveListViewModel._access$checkLiveReminders(viewModel, LiveListViewModel._access$processLiveList(viewModel, subMenu), subMenu);
            } else
                viewModel.getLiveList().setValue(ILiveListViewModel.LiveListState.Empty.INSTANCE);
        } else
            viewModel.getLiveList().setValue(ILiveListViewModel.LiveListState.Error.INSTANCE);
        return Unit.INSTANCE;
    }
}
