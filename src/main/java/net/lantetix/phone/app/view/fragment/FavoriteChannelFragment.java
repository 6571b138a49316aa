/*
 * Lets the user pick favorite news channels from a grid and saves the picks both to the member
 * service and to the local channel list. On first show it loads the app menu, finds the news menu
 * by id, then loads that menu's sub menu, whose entries become the grid items; a load error or an
 * empty list leaves the screen. loadState moves from STATE_LOAD to STATE_SAVE while the update
 * request runs, then to STATE_FINISH. selectedIds keeps the picked ids in pick order and survives
 * recreation through the saved state bundle.
 */
package net.lantetix.phone.app.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.app.model.data.bean.MenuBean;
import net.lantetix.phone.app.model.data.responsevo.MenuRespVoKt;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo;
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVoKt;
import net.lantetix.phone.app.model.repository.api.IEntryApiModel;
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.common.constant.EtShowcaseAction;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.helper.ChannelSubscriptionHelper;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.viewpager.ChannelSubscription;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.etview.IFavoriteChannelFragmentView;
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride;
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration;

import org.koin.java.KoinJavaComponent;

/**
 * A fragment to show recommended channel
 */
public class FavoriteChannelFragment extends Fragment implements IFavoriteChannelFragmentView, IOnBackPressedOverride {

    public RecyclerView recyclerView;
    public FavoriteChannelAdapter adapter;
    public ProgressBar progressBar;

    /**
     * Groups the retrofit calls started here so that onDestroy can cancel them together.
     */
    public CompositeCall compositeCall;
    public final IEntryApiModel entryApiModel;
    public final IMemberXApiModel memberXApiModel;
    public final IEtPreference preference;

    /**
     * STATE_LOAD allows a save to start, STATE_SAVE means the update request is in flight, and
     * STATE_FINISH means the screen may close.
     */
    static final int STATE_LOAD = 1;
    static final int STATE_SAVE = 2;
    static final int STATE_FINISH = 3;
    public int loadState = STATE_LOAD;
    public Disposable subscription;
    /**
     * Picks are capped at one per frame in NEWS_CHANNEL_SELECTED_FRAMES.
     */
    public final int maxSelectCount = EtConst.NEWS_CHANNEL_SELECTED_FRAMES.size();
    /**
     * Ordered list in which each id's index is the frame index shown on its cell.
     */
    public final ArrayList<Long> selectedIds = new ArrayList<>();
    /**
     * Passed to Koin as the injection parameter for both API models.
     */
    public final String tag = FavoriteChannelFragment.class.getSimpleName();
    public final ChannelClickListener itemClickListener = new ChannelClickListener(this);

    public FavoriteChannelFragment() {
        // Dependencies are resolved through Koin at construction, before any lifecycle callback
        // runs.
        preference = KoinJavaComponent.<IEtPreference>get(IEtPreference.class);
        memberXApiModel = KoinJavaComponent.<IMemberXApiModel>get(
                IMemberXApiModel.class, null, new ParamsProviderFactory(this, 0));
        entryApiModel = KoinJavaComponent.<IEntryApiModel>get(IEntryApiModel.class, null, new ParamsProviderFactory(this, 1));
    }

    /**
     * First loading step, reached through MenuCallback type 0; it returns silently when the
     * activity is gone or finishing, or when the fragment is being removed.
     */
    public static void onMenuLoaded(FavoriteChannelFragment fragment, ArrayList menuList, Throwable error) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || fragment.isRemoving()) {
            return;
        }
        if (error != null || menuList == null) {
            fragment.onChannelError();
            return;
        }
        // find the news menu, its sub menu holds the channels
        long newsMenuId = EtAppController.INSTANCE.getNewsMenuId();
        MenuBean newsMenu = null;
        // Converts the raw response to menu beans and takes the first bean whose id matches; no
        // match is handled the same way as a failed request.
        for (MenuBean bean : (List<MenuBean>) MenuRespVoKt.toMenuList(menuList)) {
            if (bean.getId() == newsMenuId) {
                newsMenu = bean;
                break;
            }
        }
        if (newsMenu == null) {
            fragment.onChannelError();
            return;
        }
        // The second request's result arrives in onChannelTabLoaded through MenuCallback type 1.
        fragment.entryApiModel.getTabMenu(newsMenu.getSubMenuUrl(), "sub_menu", fragment.compositeCall,
                new MenuCallback(fragment, 1));
    }

    public static void onChannelTabLoaded(FavoriteChannelFragment fragment, TabMenuRespVo tabMenu, Throwable error) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || fragment.isRemoving()) {
            return;
        }
        if (error != null || tabMenu == null) {
            fragment.onChannelError();
            return;
        }
        List<FavoriteChannelBean> channels = TabMenuRespVoKt.toEditableFavoriteChannelList(tabMenu);
        // An empty channel list leaves the screen directly, without going through onChannelError.
        if (channels.size() == 0) {
            fragment.onLeaveView();
            return;
        }
        for (FavoriteChannelBean channel : channels) {
            // Frames follow the current selection order, so a channel missing from selectedIds
            // gets index -1, while ids restored from saved state keep their frames.
            channel.setFrameResId(ChannelSubscriptionHelper.getNewsChannelFrameResId(
                    fragment.selectedIds.indexOf(channel.getId())));
        }
        fragment.onChannelLoaded(channels);
    }

    @Override
    public void onChannelLoaded(List<FavoriteChannelBean> editableFavoriteChannels) {
        hideProgressLoading();
        // The list is dropped if the view or the adapter has already been torn down.
        if (recyclerView == null || adapter == null || adapter.isReleased()) {
            return;
        }
        adapter.setList2(editableFavoriteChannels);

        // send showcase message
        FragmentActivity activity = getActivity();
        // The showcase runs only when the host activity implements the showcase getter.
        if (activity instanceof IActivityListenerGetter) {
            ((IActivityListenerGetter) activity).getIShowcase()
                    .performShowcase(EtShowcaseAction.SCFavoriteChannelAction.INSTANCE);
        }
    }

    @Override
    public void onChannelError() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || isRemoving()) {
            return;
        }
        hideProgressLoading();
        onLeaveView();
    }

    @Override
    public boolean onChildActionBackPressed() {
        return onChildBackPressed();
    }

    @Override
    public boolean onChildBackPressed() {
        // Each press tries to start a save; the result stays true while loadState is STATE_LOAD or
        // STATE_SAVE and turns false once it is STATE_FINISH, including when nothing changed and
        // the save finished at once.
        saveChannelSelection(true);
        return loadState != STATE_FINISH;
    }

    @Override
    public void onChannelUpdated(FavoriteChannelBean channel) {
        hideProgressLoading();
        if (recyclerView == null || adapter == null || adapter.isReleased()) {
            return;
        }
        adapter.updateChannel(channel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the done action.
        setHasOptionsMenu(true);
        compositeCall = new CompositeCall();

        // The adapter and its listener are created once per fragment instance; onDestroyView
        // releases the adapter, and later callers check isReleased before using it.
        adapter = new FavoriteChannelAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(Menu.NONE, R.id.et_action_done, Menu.NONE, R.string.done);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_channel, container, false);
    }

    @Override
    public void onDestroy() {
        // Pending menu requests are cancelled and the update subscription is disposed before
        // super.onDestroy.
        compositeCall.cancelAll();
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onLeaveView() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || isRemoving()) {
            return;
        }
        // loadState is set before onBackPressed, so a later onChildBackPressed returns false and
        // saveChannelSelection returns at once.
        loadState = STATE_FINISH;
        activity.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.et_action_done) {
            // Done saves the user's own picks; if nothing changed, the state is already
            // STATE_FINISH and the screen closes here, otherwise SubscriptionResultConsumer closes
            // it when the request ends.
            saveChannelSelection(false);
            if (loadState == STATE_FINISH) {
                onLeaveView();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only in STATE_LOAD, so repeated taps or back presses while a request is running do
     * nothing.
     */
    public final void saveChannelSelection(boolean fromBackPressed) {
        if (loadState != STATE_LOAD) {
            return;
        }
        showProgressLoading();

        // 從本地取現有的頻道管理設定
        final long menuId = EtAppController.INSTANCE.getNewsMenuId();
        // Ids currently stored on the device for the news menu.
        final List<Long> currentSelectedIds = ChannelSubscription.PrefChSubscription.getIdList(menuId, false);

        // 用最新的頻道管理設定更新上次選取的清單
        if (fromBackPressed) {
            // On back press the picks are rebuilt from every listed channel minus those already
            // stored, e.g. listed ids 1, 2, 3 with stored id 2 give added ids 1 and 3.
            selectedIds.clear();
            List<FavoriteChannelBean> channels = adapter.getList();
            if (channels != null && channels.size() > 0) {
                for (FavoriteChannelBean channel : channels) {
                    selectedIds.add(channel.getId());
                }
                selectedIds.removeAll(currentSelectedIds);
            }
        } else if (currentSelectedIds.size() > 0 && selectedIds.size() > 0) {
            // On done, stored ids that were picked again are dropped, leaving only stored ids that
            // were not picked as removals, e.g. stored 4 and 5 with picks 5 and 6 give removed 4
            // and added 5 and 6.
            currentSelectedIds.removeAll(selectedIds);
        }

        final boolean hadFavoriteChannelsSelected = selectedIds.size() > 0; // 是否有新加入的項目
        final boolean hadFavoriteChannelsUnselected = currentSelectedIds.size() > 0;    // 是否有被移除的項目

        final Activity activity = getActivity();
        if (activity != null && !isRemoving()) {
            ChannelSubscriptionHelper.setMemberIdForFinishedFavoriteChs();

            // With nothing added and nothing removed, no request is sent and the flow finishes at
            // once.
            if (!hadFavoriteChannelsSelected && !hadFavoriteChannelsUnselected) {
                loadState = STATE_FINISH;
                hideProgressLoading();
            } else {
                loadState = STATE_SAVE;
                // The request runs on the io scheduler and reports on the main thread, where
                // either consumer sets STATE_FINISH and leaves the screen.
                subscription = memberXApiModel.updateNewsChannelSubscription(selectedIds, currentSelectedIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubscriptionResultConsumer(this, 0), new SubscriptionResultConsumer(this, 1));
            }
        }
        // the local channel list is merged whether or not the update is sent
        ChannelSubscription.getInstance().mergeWithLocalChannelList(selectedIds, currentSelectedIds);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("selected_id_list", selectedIds);
        // The channel list is saved only when it has items, so a restore without it triggers a
        // fresh load in onActivityCreated.
        if (adapter.getItemCount() > 0) {
            //noinspection unchecked
            outState.putSerializable("sub_menu_list", new ArrayList<FavoriteChannelBean>(adapter.getList()));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();
        // Four-column vertical grid, with common_m4 spacing between items and on two of the edges.
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 4);
        ((GridLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        final float itemSpacing = context.getResources().getDimension(R.dimen.common_m4);
        final EtItemDecoration decoration = new EtItemDecoration();
        decoration.setEdgeSpacing(itemSpacing, 0, itemSpacing, 0);
        decoration.setItemSpacing(itemSpacing);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);

        progressBar = view.findViewById(R.id.progress_bar);
        // The bar starts hidden and is shown only while a save is running.
        progressBar.setVisibility(View.INVISIBLE);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            GATracker.setCurrentScreen(activity, getString(R.string.ga_screen_recommend_news));
        }
    }

    @Override
    public void showProgressLoading() {
        // Both progress methods can be called before the view exists, when progressBar is still
        // null.
        if (progressBar == null) {
            return;
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgressLoading() {
        if (progressBar == null) {
            return;
        }
        if (progressBar.getVisibility() != View.INVISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ids are restored before the list, so later taps toggle against the saved pick order, and
        // restored beans already carry their frame ids.
        if (savedInstanceState != null) {
            //noinspection unchecked
            ArrayList<Long> restoreSelectedIds = (ArrayList<Long>) savedInstanceState.getSerializable("selected_id_list");
            if (restoreSelectedIds != null) {
                selectedIds.addAll(restoreSelectedIds);
            }
            //noinspection unchecked
            ArrayList<FavoriteChannelBean> restoreSubMenuList = (ArrayList<FavoriteChannelBean>) savedInstanceState.getSerializable("sub_menu_list");
            if (restoreSubMenuList != null) {
                onChannelLoaded(restoreSubMenuList);
            }
        }
        // The network load runs only when the adapter is still empty, as on a first show or when
        // no list was restored.
        if (adapter.getItemCount() <= 0) {
            entryApiModel.getMenu("menu", compositeCall, new MenuCallback(this, 0));
        }
    }

}
