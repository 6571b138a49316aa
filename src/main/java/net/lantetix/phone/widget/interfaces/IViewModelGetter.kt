package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel

/**
 * 取得 [ViewModel] 的介面
 */
interface IViewModelGetter {

    /**
     * 取得 [IEventMainViewModel]
     */
    fun createEventMainViewModel(): IEventMainViewModel
}
