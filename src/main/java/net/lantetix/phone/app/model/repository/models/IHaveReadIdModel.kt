/*
 * Declares how read news ids are tracked: callers bind a HaveReadIdModel.IHaveReadAccess, register
 * java.util.Observer listeners, then release.
 */
package net.lantetix.phone.app.model.repository.models

import java.util.Observer
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel

/**
 * [IHaveReadIdModel] 管理已讀的新聞的id們，並實作已讀變色功能。
 */
interface IHaveReadIdModel {
    /**
     * 註冊[IHaveReadAccess]到這裡，然後這裡才會幫你變色喔。
     */
    fun bindHaveRead(data: HaveReadIdModel.IHaveReadAccess?)
    fun addObserver(observer: Observer)
    fun deleteObserver(observer: Observer)
    fun release()
}
