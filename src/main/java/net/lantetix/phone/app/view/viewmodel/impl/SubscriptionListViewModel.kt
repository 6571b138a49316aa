/*
 * Keeps the subcategories shown on a subscription screen, marks which ones are bookmarked, and
 * adds or removes bookmarks through the bookmark repository. The constructor list is published at
 * once. Each time the owner resumes, locally stored bookmarks are read and their favorite ids are
 * copied onto the beans, and the list is republished. Add and delete run on the io scheduler and
 * report back on the main thread, switching bookmarkLoading and publishing the changed bean. Every
 * failure goes through handleBookmarkError, which raises either a login alert or an error alert.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ISubscriptionListViewModel
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.kotlin.extension.ifExist
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SubscriptionListViewModel(dataList: MutableList<SubcategoryBean>) : ViewModel(),
    ISubscriptionListViewModel {

    val etLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance("SubscriptionListViewModel")

    val stringRes: IEtStringRes by inject()

    /**
     * Koin creates the repository lazily on first use and passes it this view model's fixed-tag
     * log.
     */
    private val repository: IBookmarkRepository by inject {
        parametersOf(etLog)
    }

    internal val list = MutableLiveData<MutableList<SubcategoryBean>>()

    override val updatedSubcategoryBean = SingleLiveData<SubcategoryBean>()

    override val bookmarkLoading = SingleLiveData<Int>()

    override val toastMessage = SingleLiveData<String>()

    override val loginAlert = SingleLiveData<RequestActionBean>()

    override val errorAlert = SingleLiveData<String>()

    /**
     * Read once at construction; when false, add, delete and the list refresh return without
     * contacting the repository.
     */
    private val isSupportedGetAllSubcategories = EtAppController.isGetAllSubcategoriesSupported()

    /**
     * The list refresh and bookmark requests have separate disposables, so a new request cancels
     * only a pending one of its own kind.
     */
    private var subscribeDisposable: Disposable? = null

    private var requestBookmarkDisposable: Disposable? = null

    init {
        list.value = dataList
    }

    override fun addSubcategoryBookmark(bean: SubcategoryBean) {
        // Disposing before the support check means even an unsupported call cancels a pending add
        // or delete.
        requestBookmarkDisposable?.dispose()

        if (!isSupportedGetAllSubcategories) {
            return
        }

        // 1 marks a request in progress and 0 marks it finished, whether it succeeded or failed.
        bookmarkLoading.value = 1

        val timeInMillis = DateTimeManager.getCurrentTimeInMillis()

        requestBookmarkDisposable = repository.addSubcategoryWithCheck(
            bean.id, bean.firstVideoUpdateTime,
            timeInMillis
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { added ->
                    bookmarkLoading.value = 0
                    // The saved bookmark's id is what a later delete passes back as favoriteId.
                    bean.favoriteId = added.favoriteId
                    updatedSubcategoryBean.value = bean
                },
                {
                    // Loading is cleared before the error is routed, so the indicator is reset
                    // even when an alert follows.
                    bookmarkLoading.value = 0
                    handleBookmarkError(REQUEST_CODE_ADD_BOOKMARK, bean, it)
                }
            )
    }

    override fun deleteSubcategoryBookmark(bean: SubcategoryBean) {
        requestBookmarkDisposable?.dispose()

        if (!isSupportedGetAllSubcategories) {
            return
        }

        bookmarkLoading.value = 1

        requestBookmarkDisposable = repository.delete(
            EtAppController.bookmarkSubcategoryCampaign,
            bean.favoriteId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bookmarkLoading.value = 0
                    // A favoriteId of 0 is what marks the bean as not bookmarked.
                    bean.favoriteId = 0L
                    updatedSubcategoryBean.value = bean
                },
                {
                    bookmarkLoading.value = 0
                    handleBookmarkError(REQUEST_CODE_DELETE_BOOKMARK, bean, it)
                }
            )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Bookmark state is re-read from local storage on every resume, and onStop cancels the
        // read if it is still pending.
        requestSubscribeList()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        subscribeDisposable?.dispose()
    }

    // Copies the favorite id of each locally bookmarked subcategory onto its bean.
    private fun List<SubcategoryBean>.bindList(bookmarkList: List<SubcategoryBookmarkEntity>) {
        // map is used only for its side effect, and its result is discarded. For bean ids 5 and 7
        // and one entity with id 5 and favoriteId 42, the beans get 42 and 0.
        map { bean ->
            bookmarkList.firstOrNull { it.id == bean.id }
                .ifExist {
                    bean.favoriteId = favoriteId
                }
                .others {
                    bean.favoriteId = 0L
                }
        }
    }

    private fun requestSubscribeList() {
        subscribeDisposable?.dispose()

        // A null or empty list skips the request and leaves the favorite ids as they were.
        list.value
            ?.takeIf {
                it.isNotEmpty() && isSupportedGetAllSubcategories
            }
            ?.let { subcategories ->
                subscribeDisposable = repository.getLocalSubcategoryList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            handleBookmarkError(REQUEST_CODE_SUBSCRIBE_LIST, null, it)
                        },
                        onSuccess = { bookmarks ->
                            subcategories.bindList(bookmarks)
                            list.value = subcategories
                        }
                    )
            }
    }

    /**
     * Each code is the Int hash of its own name and travels in RequestActionBean, so the login
     * alert's receiver can tell which request failed.
     */
    private companion object {

        private val REQUEST_CODE_ADD_BOOKMARK = "REQUEST_CODE_ADD_BOOKMARK".hashCode()

        private val REQUEST_CODE_DELETE_BOOKMARK = "REQUEST_CODE_DELETE_BOOKMARK".hashCode()

        private val REQUEST_CODE_SUBSCRIBE_LIST = "REQUEST_CODE_SUBSCRIBE_LIST".hashCode()
    }

    /**
     * An auth failure yields a login prompt with the request code and bean, which is null for the
     * list refresh. Any other error, including null, publishes its message, which may itself be
     * null.
     */
    fun handleBookmarkError(
        requestCode: Int,
        bean: SubcategoryBean?,
        error: Throwable?
    ) {
        when (error) {
            is MemberApiException.AuthFailException -> {
                loginAlert.value = RequestActionBean(requestCode, bean)
            }

            else -> {
                errorAlert.value = error?.message
            }
        }
    }

    /**
     * Returns the same LiveData instance as list, so updates to list reach observers of this
     * property.
     */
    override val subcategoryList: MutableLiveData<MutableList<SubcategoryBean>>
        get() = list
}
