/*
 * Holds already-read id lists for news images, news videos and lemon images as mutable LiveData.
 * The lists are fetched either by menu type or by HaveReadKind, and each fetch registers work on
 * the caller's EtCompositeDisposable.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.helper.EtCompositeDisposable

interface IHaveReadViewModel {

    val newsImageList: MutableLiveData<ArrayList<Long>>
    val newsVideoList: MutableLiveData<ArrayList<Long>>

    val lemonImageList: MutableLiveData<ArrayList<Long>>

    /**
     * Each kind fixes a cid and type pair: NormalImage and LemonImage both use cid 1 but differ in
     * type (1 versus 5), so both fields are needed to tell them apart.
     */
    sealed class HaveReadKind(val cid: Short, val type: Short)
    object NormalImage : HaveReadKind(1, 1)
    object NormalVideo : HaveReadKind(2, 1)
    object LemonImage : HaveReadKind(1, 5)

    fun fetchIds(menuType: String, compositeDisposable: EtCompositeDisposable)
    fun fetchIds(list: List<HaveReadKind>, compositeDisposable: EtCompositeDisposable)
}
