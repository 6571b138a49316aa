/*
 * Serves one event tab: it loads the tab's channel info, then the sub-channel list of the selected
 * inner tab, and lets the user follow or unfollow subcategories and refresh their bookmark state.
 * Loads run as coroutines that take the first value of a repository flow. Follow and unfollow run
 * as RxJava Singles sharing one disposable. Results, errors and loading flags go out through
 * LiveData fields. requestChannelInfo must fill channelBean before setCurrentSubChannel can pick a
 * tab, and updateBookmarkStatus works on the list that setCurrentSubChannel last stored.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CEventChannelBean
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelViewBean
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ICEventChannelViewModel
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.EtAppController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CEventChannelViewModel(internal val tabBean: CEventTabBean) : ViewModel(), ICEventChannelViewModel, KoinComponent {

    companion object {
        // request codes of the login dialog, so the action runs again after login
        const val REQ_CODE_FOLLOW_SUBCATEGORY = 4111
        const val REQ_CODE_UNFOLLOW_SUBCATEGORY = 4112
    }

    internal val TAG: String = CEventChannelViewModel::class.java.simpleName

    internal val stringRes by inject<IEtStringRes>()

    /**
     * Resolved lazily on first use, with tabBean passed to Koin as the parameter, so the
     * repository is built for this tab.
     */
    internal val repository by inject<ICEventChannelRepository> { parametersOf(tabBean) }

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    override val subChannelLoading: SingleLiveData<Boolean> = SingleLiveData<Boolean>()

    override val channelBean: SingleLiveData<CEventChannelBean> = SingleLiveData<CEventChannelBean>()

    /**
     * Fires once after each setCurrentSubChannel call ends, whether the list loaded, failed or the
     * position was out of range.
     */
    override val subChannelListHit: SingleCallLiveData = SingleCallLiveData()

    override val subChannelList: MutableLiveData<List<VideoChannelViewBean>?> =
        MutableLiveData<List<VideoChannelViewBean>?>()

    override val updatedSubcategoryBean: SingleLiveData<SubcategoryBean> = SingleLiveData<SubcategoryBean>()

    override val toastMessage: SingleLiveData<String> = SingleLiveData<String>()

    override val requestActionAlert: SingleLiveData<RequestActionBean> =
        SingleLiveData<RequestActionBean>()

    override val errorAlert: SingleLiveData<String> = SingleLiveData<String>()

    override val bookmarkLoading: SingleLiveData<Boolean> = SingleLiveData<Boolean>()

    /**
     * Read once at construction; when false, follow, unfollow and updateBookmarkStatus return at
     * once and do nothing.
     */
    private val allSubcategoriesSupported = EtAppController.isGetAllSubcategoriesSupported()

    /**
     * Shared by follow and unfollow: starting either one disposes the request still pending, so
     * only the latest one reports back.
     */
    private var subscription: Disposable? = null

    internal var job: Job? = null

    /**
     * doFinally clears the flag on success, error or disposal, so a request cut short by a newer
     * one does not leave isLoading stuck at true.
     */
    private fun <T> Single<T>.withLoading(): Single<T> =
        doOnSubscribe { isLoading.value = true }.doFinally { isLoading.value = false }

    // A rejected member session asks the user to act again; any other failure is shown as an error.
    internal fun handleBookmarkError(requestCode: Int, bean: SubcategoryBean, e: Throwable?) {
        if (e is MemberApiException.AuthFailException) {
            requestActionAlert.value = RequestActionBean(requestCode, bean)
        } else {
            // A null throwable, or one with no message, posts null to errorAlert.
            errorAlert.value = e?.message
        }
    }

    override fun requestChannelInfo() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                // Only the first emission of the flow is taken; the finally block clears isLoading
                // on success and failure alike.
                channelBean.value = repository.requestCEventChannel(tabBean.id).first()
            } catch (e: Exception) {
                errorAlert.value = e.message
            } finally {
                isLoading.value = false
            }
        }
    }

    override fun setCurrentSubChannel(position: Int) {
        // The lambda parameter tabBean shadows the constructor's one, so the url below is the
        // selected inner tab's. If channelBean is not loaded, has no tabs, or position is out of
        // range (for example position 3 with two tabs), the list is set empty and the hit still
        // fires.
        channelBean.value?.tabs?.getOrNull(position)?.let { tabBean ->
            var requestTimestamp = 0L
            viewModelScope.launch {
                subChannelLoading.value = true
                requestTimestamp = System.currentTimeMillis()
                try {
                    // On failure subChannelList keeps its previous value and only errorAlert
                    // changes.
                    subChannelList.value = repository.requestSubChannel(tabBean.url).first()
                } catch (e: Exception) {
                    errorAlert.value = e.message
                } finally {
                    subChannelLoading.value = false
                }
                subChannelListHit.call()
            }
        } ?: run {
            subChannelList.value = listOf()
            subChannelListHit.call()
        }
    }

    override fun followSubcategory(bean: SubcategoryBean) {
        if (!allSubcategoriesSupported) return
        subscription?.dispose()
        // On success the bean is posted again with the favoriteId that the repository returned.
        subscription = repository.followSubcategory(bean).async().withLoading()
            .subscribeBy(
                onSuccess = {
                    toastMessage.value = stringRes.toString(R.string.favorite_add_success)
                    updatedSubcategoryBean.value = bean.copy(favoriteId = it.favoriteId)
                },
                onError = {
                    handleBookmarkError(REQ_CODE_FOLLOW_SUBCATEGORY, bean, it)
                }
            )
    }

    override fun unfollowSubcategory(bean: SubcategoryBean) {
        if (!allSubcategoriesSupported) return
        subscription?.dispose()
        // Unfollow sends the bean's favoriteId; on success the posted copy has favoriteId 0L.
        subscription = repository.unfollowSubcategory(bean.favoriteId).async().withLoading()
            .subscribeBy(
                onSuccess = {
                    toastMessage.value = stringRes.toString(R.string.favorite_remove_success)
                    updatedSubcategoryBean.value = bean.copy(favoriteId = 0L)
                },
                onError = {
                    handleBookmarkError(REQ_CODE_UNFOLLOW_SUBCATEGORY, bean, it)
                }
            )
    }

    override fun updateBookmarkStatus() {
        if (!allSubcategoriesSupported) return
        // Returns when there is no list or it is empty. The local copy shadows the field, which is
        // why the assignment below names the outer instance.
        val subChannelList = subChannelList.value?.takeIf { 0 < it.count() } ?: return
        viewModelScope.launch {
            bookmarkLoading.value = true
            try {
                this@CEventChannelViewModel.subChannelList.value = repository.updateBookmarkStatus(subChannelList).first()
            } catch (e: Exception) {
                errorAlert.value = e.message
            } finally {
                bookmarkLoading.value = false
            }
        }
    }

    override fun onCleared() {
        // Disposes a pending follow or unfollow; the coroutines end with viewModelScope, which is
        // cancelled when the ViewModel is cleared.
        subscription?.dispose()
        super.onCleared()
    }
}
