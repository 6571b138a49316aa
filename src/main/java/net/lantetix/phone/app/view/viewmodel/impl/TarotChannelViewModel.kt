/*
 * Backs the tarot channel screen: it fetches the tab, turns it into the news source, then clears
 * stored items and requests a fresh paged listing. The list and responseState streams follow that
 * listing. Loading state for dialogs and background spinners goes out through loadingType, and the
 * cover ad code and time through coverAd2. Koin resolves the repository and view-style model
 * lazily, passing the screen's bundle as a parameter. Rx work is cancelled in onCleared, while
 * onDestroy releases the repository.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.Pair
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.repository.models.IViewStyleModel
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.view.viewmodel.ITarotChannelViewModel
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TarotChannelViewModel(
	val bundle: Bundle
) : ViewModel(),
	ITarotChannelViewModel,
	KoinComponent {

	val logTag = "TarotChannelViewModel"

	/**
	 * Resolved on first access with the bundle as its Koin parameter; the read-through properties
	 * below all use this one instance.
	 */
	val repository: ITarotRepository by inject {
		parametersOf(bundle)
	}

	private val viewStyleModel: IViewStyleModel by inject {
		parametersOf(bundle)
	}

	/**
	 * Set once in init and again on each checkNewsMode call; exposed read-only through
	 * isLargeViewStyle.
	 */
	private val largeViewStyle = MutableLiveData<Boolean>()

	/**
	 * Each new listing set here makes list and responseState switch to that listing's streams,
	 * dropping those of the previous one.
	 */
	val repoResult = MutableLiveData<PagedListing<IAdapterData>>()

	override val list: LiveData<PagedList<IAdapterData>> =
		repoResult.switchMap { it.pagedList }

	override val responseState: LiveData<PagedResponseState> =
		repoResult.switchMap { it.responseState }

	override val loadingType: SingleLiveData<Loading> = SingleLiveData()

	override val listAds: List<AdBean>?
		get() = repository.listAds

	override val newsSource: SingleChannelBean?
		get() = repository.newsSource

	override val coverAd2 = SingleLiveData<Pair<String, Long>>()

	private var disposables = CompositeDisposable()

	init {
		checkNewsMode()
	}

	override fun onCleared() {
		super.onCleared()

		// Cancels any unfinished delete-then-reload from refresh; the two single requests are held
		// apart and disposed separately.
		disposables.dispose()

		requestTabListDisposable?.dispose()
		loadTarotChooseDisposable?.dispose()
	}

	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
		repository.release()
	}

	override fun checkNewsMode() {
		largeViewStyle.value = viewStyleModel.isLargeNewsMode
	}

	fun updateMainList() {
		// The cover ad pair changes only when a source is set; the reload runs either way.
		repository.newsSource?.also {
			coverAd2.value = it.ad2Code to it.ad2Time
		}
		refresh()
	}

	override val isLargeViewStyle: LiveData<Boolean>
		get() = largeViewStyle


	override val questionList: List<String>
		get() = repository.currentQuestionList

	private var loadTarotChooseDisposable: Disposable? = null

	override fun loadTarotChoose() {
		// Disposing the previous request runs its doFinally, which hides the dialog before the new
		// subscription shows it again.
		loadTarotChooseDisposable?.dispose()
		loadTarotChooseDisposable = repository.loadTarotChoose()
			.async()
			.doOnSubscribe {
				loadingType.value = Loading.Dialog(true)
			}
			.doFinally {
				loadingType.value = Loading.Dialog(false)
			}
			.subscribe({

			}, {

			})
	}

	override fun loadTarotResult() {
		repository.loadTarotResult()
	}

	override fun refresh() {
		// Clearing first cancels an unfinished earlier refresh, so only the latest call sets
		// repoResult.
		disposables.clear()

		// The reload runs once the delete finishes, whether it succeeded or failed.
		val disposable = repository.deleteAllWithSingle()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { _, _ ->
				repoResult.value = repository.requestNewsList(null)
			}
		disposables.add(disposable)
	}

	private var requestTabListDisposable: Disposable? = null

	/**
	 * Requests the tab bean and reports the loading state
	 * @param isFirstTime is the request for the first time
	 */
	override fun requestTabList(isFirstTime: Boolean) {
		// Drops any earlier tab request so only the latest one updates loading state and the news
		// source.
		requestTabListDisposable?.dispose()
		requestTabListDisposable = repository.tabBean
			.onErrorReturn { TabMenuRespVo.TabRespVo().toTab(chsType = 6) }
			.async()
			.doOnSubscribe(TarotBackgroundLoadingLambda(this, isFirstTime))
			.subscribe { tabBean, _ ->
				loadingType.value = if (isFirstTime) Loading.Background(false) else Loading.Dialog(false)
				// The tab gives the news source of the list, which is then loaded.
				if (tabBean != null) {
					// The source must be set before updateMainList, which reads it for the cover
					// ad pair and the reload.
					repository.newsSource = tabBean.toSingleChannel()
					updateMainList()
				}
			}
	}

	override fun updatePickerText(text:String) {
		repository.updatePickerText(text)
	}

	override fun onAdItemClick(
		adBean: AdBean,
		toNextPage: (adBean: AdBean) -> Unit
	) {
		// Navigation is left wholly to the caller's callback; nothing is recorded here.
		toNextPage(adBean)
	}

}
