/*
 * Loads all videos of one event through the injected API model and publishes them in videoList.
 * loadingState moves from 0 to 1 to 2 around each request, and the single subscription is disposed
 * in onCleared.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.view.viewmodel.IEventVideosViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EventVideosViewModel(private val eventId: Long, override val tabName: String?) : ViewModel(), IEventVideosViewModel {
  /**
   * 視頻列表
   */
  override val videoList: MutableLiveData<List<VideoBean>> = MutableLiveData()

  /**
   * 視頻列表取得狀態
   */
  override val loadingState: MutableLiveData<Int> = MutableLiveData()
  /**
   * Resolved lazily on first use, which comes after construction, so logTag, declared below, is
   * already set by then.
   */
  private val eventApiModel: INEventApiModel by inject { parametersOf(logTag) }
  init {
    loadingState.value = 0
  }
  internal val logTag: String = "EventVideosViewModel"
  private var disposable: Disposable? = null
  override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
  override fun requestVideoList() {
        loadingState.value = 1
        // A request still in flight is not restarted; loadingState is set to 1 anyway, and that
        // request's pending doFinally later sets 2.
        if (disposable == null || disposable?.isDisposed == true) {
            // doFinally runs after success or error, so 2 marks completion either way; an error
            // shows an empty list.
            disposable = eventApiModel.getAllVideoListRx(eventId)
                    .doFinally { loadingState.value = 2 }
                    .subscribeBy(
                            onError = { videoList.value = emptyList() },
                            onSuccess = { videoList.value = it.videoList }
                    )
        }
    }
}
