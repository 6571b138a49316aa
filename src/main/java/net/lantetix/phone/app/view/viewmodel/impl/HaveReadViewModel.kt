/*
 * Loads stored ids of read items for a category and type pair from HaveReadDao and publishes them
 * as LiveData lists for news images, lemon images and news videos. queryHaveRead runs the DAO
 * query on the io scheduler, switches to the main thread, and subscribes a
 * HaveReadFinishedCallback built from this view model and the same cat and type.
 * handleHaveReadFinished routes a finished list to the matching LiveData. Each subscription goes
 * into the caller's composite disposable, so the caller decides when pending queries are
 * cancelled.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.helper.EtCompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.viewmodel.lambdas.HaveReadFinishedCallback

class HaveReadViewModel : ViewModel(), IHaveReadViewModel, KoinComponent {
    override val newsImageList = MutableLiveData<ArrayList<Long>>()
    override val lemonImageList = MutableLiveData<ArrayList<Long>>()
    override val newsVideoList = MutableLiveData<ArrayList<Long>>()

    private val haveReadDao by inject<HaveReadDao>()

    // Publishes the read ids to the list matching the given category and type
    internal fun handleHaveReadFinished(list: ArrayList<Long>?, cat: Short, type: Short) {
        // Type 1 with cat 1 goes to newsImageList, while type 1 with any other cat, such as 2,
        // goes to newsVideoList. Type 5 goes to lemonImageList whatever the cat, and any other
        // type yields null, so the list is dropped.
        val liveData = when (type.toInt()) {
            1 -> if (cat.toInt() == 1) newsImageList else newsVideoList
            5 -> lemonImageList
            else -> null
        }
        // Setting value directly only works on the main thread.
        liveData?.value = list
    }

    fun queryHaveRead(cat: Short, type: Short, compositeDisposable: EtCompositeDisposable) {
        val disposable = haveReadDao.getAll(cat, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HaveReadFinishedCallback(this, cat, type))
        // Without this, the subscription could not be cancelled through the caller's composite.
        compositeDisposable.add(disposable)
    }

    override fun fetchIds(menuType: String, compositeDisposable: EtCompositeDisposable) {
        // For "j" no query runs, so the lists keep whatever they last held.
        when (menuType) {
            "j" -> {
                //do nothing
            }
            else -> {
                // These three pairs each feed one list: (1,1) news images, (1,5) lemon images,
                // (2,1) news videos.
                queryHaveRead(1, 1, compositeDisposable)
                queryHaveRead(1, 5, compositeDisposable)
                queryHaveRead(2, 1, compositeDisposable)
            }
        }
    }

    override fun fetchIds(list: List<IHaveReadViewModel.HaveReadKind>, compositeDisposable: EtCompositeDisposable) {
        // Each kind is queried separately. A duplicated kind runs twice, and the list published
        // later overwrites the earlier one.
        list.forEach {
            queryHaveRead(it.cid, it.type, compositeDisposable)
        }
    }

}
