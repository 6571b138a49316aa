/*
 * Drives a subcategory video page: it resolves the subcategory, loads its videos, syncs bookmark
 * state and reports each outcome to the ISubcategoryView. refreshList either uses a bean given
 * through setDataBean or, with only a nonzero id, fetches the tab list under the bobuting_003 tag
 * and picks the matching tab, then loads the bobuting_004 video list and looks up the bookmark.
 * Retrofit calls are tracked by tag in compositeCall and Rx subscriptions in compositeDisposable,
 * and each Rx field is passed to dispose before it is replaced. mDataBean is shared state that the
 * response handlers write and the bookmark methods read.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import static org.koin.core.parameter.ParametersHolderKt.parametersOf;
import static org.koin.java.KoinJavaComponent.get;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.Lazy;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVoKt;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing004RespVoKt;
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel;
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository;
import net.lantetix.phone.app.model.state.MemberApiException;
import net.lantetix.phone.app.oldmvp.presenter.ISubcategoryPresenter;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.entity.HaveReadEntityKt;
import net.lantetix.phone.helper.EtCompositeDisposable;
import net.lantetix.phone.module.DateTimeManager;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.widget.etview.ISubcategoryView;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubcategoryPresenterImpl implements ISubcategoryPresenter {
    private ISubcategoryView mView;
    private final String logTag = SubcategoryPresenterImpl.class.getSimpleName();
    private CompositeCall compositeCall;
    private EtCompositeDisposable compositeDisposable;
    private SubcategoryBean mDataBean;
    /**
     * Zero means no id was given; refreshList then does nothing while mDataBean is also null.
     */
    private long mSubId;
    /**
     * Null means the subcategory is not bookmarked; unBookmarkSubcategory needs its favorite id
     * and returns early without it.
     */
    private MemberXBookmarkSubcategoryBean bookmarkBean = null;
    /**
     * requestBookmarkDisposable is shared by add and delete, so starting either one passes the
     * other's pending subscription to dispose first.
     */
    private Disposable checkBookmarkDisposable = null, requestBookmarkDisposable = null;
    private Disposable updateBookmarkDisposable = null;
    private Disposable haveReadDisposable = null;

    public SubcategoryPresenterImpl(ISubcategoryView mView) {
        this.mView = mView;
        compositeCall = new CompositeCall();
        compositeDisposable = new EtCompositeDisposable(new CompositeDisposable(), null);
    }

    private void checkSubcategoryExistence() {
        // Without a bean there is no id to look up.
        if (null == mDataBean) return;
        compositeDisposable.dispose(checkBookmarkDisposable);
        // Lookup runs on the io scheduler and delivers on the main thread because the callbacks
        // touch the view.
        checkBookmarkDisposable = bookmarkRepository.getSubcategoryBookmarkBean(mDataBean.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bookmarkSubcategoryBean -> {
                            // setBookmark must run first so updateSubcategoryBookmark sees the
                            // fresh bookmarkBean; when that is null the update returns without
                            // writing.
                            setBookmark(bookmarkSubcategoryBean);
                            updateSubcategoryBookmark();
                        },
                        throwable -> EtLog.e(logTag, "[checkSubcategoryExistence] error:", throwable));
        compositeDisposable.add(checkBookmarkDisposable);
    }

    /**
     * Field initializers run before the constructor body and after logTag above, so the parameter
     * lambda reads an already set logTag; moving these above logTag would hand Koin null.
     */
    private IBoBuTingApiModel boBuTingApiModel = get(
            IBoBuTingApiModel.class,
            null,
            () -> parametersOf(logTag));
    /**
     * Resolved lazily; the DAO is looked up on the first getValue call in getHaveReadIds.
     */
    private Lazy<HaveReadDao> haveReadDao = KoinJavaComponent.inject(HaveReadDao.class);
    private IEtStringRes stringRes = get(IEtStringRes.class);
    private IBookmarkRepository bookmarkRepository = get(
            IBookmarkRepository.class,
            null,
            () -> parametersOf(logTag));

    private SubcategoryBean findSubcategory(List<FrBoBuTing003RespVo.Item> list) {
        // A null or empty list yields null, which handleFrBoBuTing003Response reports as an error.
        if (null == list || list.isEmpty()) return null;
        for (FrBoBuTing003RespVo.Item item : list) {
            Long id = item.getId();
            // The null check must come first because id == mSubId unboxes the Long and compares as
            // long; an item with id 12 matches when mSubId is 12.
            if (null != id && id == mSubId) {
                return FrBoBuTing003RespVoKt.toSubcategory(item);
            }
        }
        return null;
    }

    private void getChannelCategoryList() {
        mView.onSubcategoryStart();
        // onStop cancels only the bobuting_004 tag, so this call keeps running until onDestroy
        // calls cancelAll.
        boBuTingApiModel.getSubTabs("bobuting_003", compositeCall, new Callback<FrBoBuTing003RespVo>() {
            @Override
            public void onResponse(Call<FrBoBuTing003RespVo> call, Response<FrBoBuTing003RespVo> response) {
                // body() is null for a non-success HTTP response, so that case is handled like a
                // failure.
                handleFrBoBuTing003Response(response.body(), null);
            }

            @Override
            public void onFailure(Call<FrBoBuTing003RespVo> call, Throwable t) {
                handleFrBoBuTing003Response(null, t);
            }
        });
    }

    private void getHaveReadIds() {
        compositeDisposable.dispose(haveReadDisposable);
        // The result rows are turned into an id list for the view to mark read items.
        haveReadDisposable = haveReadDao.getValue().getAll((short) 2, (short) 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> mView.onHaveReadLoaded(HaveReadEntityKt.toIdList(list)),
                        throwable -> EtLog.e(logTag, "[getHaveReadIds] error:", throwable));
        compositeDisposable.add(haveReadDisposable);
    }

    private void getVideoList() {
        mView.onVideoListStart();
        // Requires mDataBean to be non-null, which both callers ensure; its URL selects the video
        // list to fetch.
        boBuTingApiModel.getSubVideos(mDataBean.getUrl(), "bobuting_004", compositeCall, new Callback<FrBoBuTing004RespVo>() {
            @Override
            public void onResponse(Call<FrBoBuTing004RespVo> call, Response<FrBoBuTing004RespVo> response) {
                handleFrBoBuTing004Response(response.body(), null);
            }

            @Override
            public void onFailure(Call<FrBoBuTing004RespVo> call, Throwable t) {
                handleFrBoBuTing004Response(null, t);
            }
        });
    }

    private void handleBookmarkError(int code, Throwable t) {
        // Auth failures open the login dialog with the request code so the view can tell add from
        // delete; any other error shows its message.
        if (t instanceof MemberApiException.AuthFailException) {
            mView.showLoginDialog(code);
        } else {
            mView.showErrorMessageDialog(t.getMessage());
        }
    }

    private void handleFrBoBuTing003Response(FrBoBuTing003RespVo respVo, Throwable t) {
        if (null != t || null == respVo) {
            // Clearing the bean on failure makes the next refreshList fetch the tab list again
            // instead of reusing an old bean.
            this.mDataBean = null;
        } else {
            this.mDataBean = findSubcategory(respVo.getTabs());
        }
        if (null == mDataBean) {
            mView.onSubcategoryError();
        } else {
            mView.onSubcategoryLoaded(mDataBean);
            // Both start only once a bean exists, since each reads mDataBean.
            getVideoList();
            checkSubcategoryExistence();
        }
    }

    private void handleFrBoBuTing004Response(FrBoBuTing004RespVo respVo, Throwable t) {
        if (null != t || null == respVo) {
            // On failure the bean and the showcase fields stay as they were.
            mView.onVideoListError();
        } else {
            List<VideoBean> list = FrBoBuTing004RespVoKt.toVideoList(respVo);
            // An empty list is reported as an error, yet the showcase fields below are still
            // applied.
            if (list.size() == 0) {
                mView.onVideoListError();
            } else {
//            Bookmark 存入的是最新影片的更新時間
                mDataBean.setFirstVideoUpdateTime(list.get(0).getDate());
                mView.onVideoListLoaded(list);
            }
            // The same response carries the subcategory's showcase; it is copied onto mDataBean
            // field by field, so the bean keeps its id and URL before the UI is redrawn.
            SubcategoryBean showcaseBean = FrBoBuTing004RespVoKt.toSubcategoryBean(respVo);
            mDataBean.setImg(showcaseBean.getImg());
            mDataBean.setDescription(showcaseBean.getDescription());
            mDataBean.setIcon(showcaseBean.getIcon());
            mDataBean.setTitle(showcaseBean.getTitle());
            mView.updateSubcategoryUI();
        }
    }

    private void setBookmark(MemberXBookmarkSubcategoryBean bookmarkSubcategoryBean) {
        this.bookmarkBean = bookmarkSubcategoryBean;
        // The view gets true exactly when a bookmark bean is held.
        mView.onSubcategoryExistenceChecked(this.bookmarkBean != null);
    }

    private void updateSubcategoryBookmark() {
        // No bookmark means nothing to update.
        if (null == bookmarkBean) return;
        compositeDisposable.dispose(updateBookmarkDisposable);
        // Writes the first video time now held by mDataBean to the existing favorite; the result
        // is ignored and errors are only logged.
        updateBookmarkDisposable = bookmarkRepository.updateBookmark(
                bookmarkBean.getFavoriteId(),
                mDataBean.getFirstVideoUpdateTime())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> { },
                        throwable -> EtLog.e(logTag, "[updateSubcategoryBookmark] error:", throwable));
        compositeDisposable.add(updateBookmarkDisposable);
    }

    @Override
    public void bookmarkSubcategory() {
        // The bean supplies both the id and the first video time sent below.
        if (null == mDataBean) return;
        compositeDisposable.dispose(requestBookmarkDisposable);
        // The current time is passed as the third argument; the emitted bean gives bookmarkBean
        // the favorite id that unBookmarkSubcategory later needs.
        requestBookmarkDisposable = bookmarkRepository.addSubcategoryWithCheck(
                mDataBean.getId(),
                mDataBean.getFirstVideoUpdateTime(),
                DateTimeManager.getCurrentTimeInMillis())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        added -> {
                            // The bookmark state is stored before the confirmation toast.
                            setBookmark(added);
                            mView.showToast(stringRes.toString(R.string.subscription));
                        },
                        throwable -> {
                            EtLog.e(logTag, "[bookmarkSubcategory] error:", throwable);
                            // Routed with the add request code so a login dialog can resume the
                            // right action.
                            handleBookmarkError(EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY, throwable);
                        });
        compositeDisposable.add(requestBookmarkDisposable);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Cancels every tagged Retrofit call, then releases the Rx container so pending work stops
        // after the view is gone.
        compositeCall.cancelAll();
        compositeDisposable.release();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Each resume reloads the list and the read ids, so read marks refresh when the page
        // returns to the foreground.
        refreshList();
        getHaveReadIds();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Only the video list call is cancelled here; the tab list call and the Rx work continue.
        compositeCall.cancel("bobuting_004");
    }

    @Override
    public void refreshList() {
        // A bean takes precedence over the id; the id path runs only when no bean is held.
        if (null != mDataBean) {
            getVideoList();
            checkSubcategoryExistence();
        } else if (0 != mSubId) {
            getChannelCategoryList();
        }
    }

    @Override
    public void setDataBean(SubcategoryBean dataBean) {
        // Passing null together with a nonzero id makes refreshList fetch the tab list instead.
        this.mDataBean = dataBean;
    }

    @Override
    public void setSubcategoryId(long subId) {
        this.mSubId = subId;
    }

    @Override
    public void unBookmarkSubcategory() {
        if (null == bookmarkBean) return;
        compositeDisposable.dispose(requestBookmarkDisposable);
        // Deletes under the controller's subcategory campaign, using the favorite id of the held
        // bookmark.
        requestBookmarkDisposable = bookmarkRepository.delete(
                EtAppController.INSTANCE.getBookmarkSubcategoryCampaign(),
                bookmarkBean.getFavoriteId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        cleared -> {
                            // Local state is cleared and the view told directly, without looking
                            // the bookmark up again.
                            this.bookmarkBean = null;
                            mView.showToast(stringRes.toString(R.string.cancelled_subscription));
                            mView.onSubcategoryExistenceChecked(false);
                        },
                        throwable -> {
                            EtLog.e(logTag, "[unBookmarkSubcategory] error:", throwable);
                            handleBookmarkError(EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY, throwable);
                        });
        compositeDisposable.add(requestBookmarkDisposable);
    }
}
