/*
 * Emits a reload signal to the news pages every five minutes for as long as this ViewModel lives.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import org.koin.core.component.KoinComponent

/**
 *  動新聞 VM
 */
class TvNewsViewModel : ViewModel(), ITvNewsViewModel, KoinComponent {

	private val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("TvNewsViewModel")

	override val invalidate: SingleCallLiveData = SingleCallLiveData()

	init {
		// Tells the pages to reload every AUTOMATIC_REFRESH_DURATION while the pager lives.
		viewModelScope.launch {
			// The loop has no exit of its own; it ends when viewModelScope is cancelled as the
			// ViewModel is cleared, because delay is cancellable.
			while (true) {
				delay(AUTOMATIC_REFRESH_DURATION)
				log.d("[invalidate]")
				invalidate.call()
			}
		}
	}

	/**
	 * Five minutes in whole milliseconds gives 300000, the Long value passed to delay.
	 */
	companion object {
		/**
		 * 動新聞自動刷新所有頁籤內容的間隔時間(毫秒)
		 */
		val AUTOMATIC_REFRESH_DURATION = 5.minutes.inWholeMilliseconds
	}

}
