/*
 * Routes read-id tracking to one HaveReadIdModel per (cid, type) pair. Models for cid 1 live in
 * the image map and models for any other cid in the video map. Models are fetched from Koin when
 * the create methods run. Observer, release and id calls reach only the models that exist at call
 * time.
 */
package net.lantetix.phone.app.model.repository.models.impl

import java.util.HashMap
import java.util.Observer
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MultiHaveReadIdModel : IHaveReadIdModel, KoinComponent {

    private val imageModels = HashMap<Short, HaveReadIdModel>()
    private val videoModels = HashMap<Short, HaveReadIdModel>()

    /**
     * Observers reach only models that already exist, so createImageModel or createVideoModel must
     * run before this.
     */
    override fun addObserver(observer: Observer) {
        imageModels.values.forEach {
            it.addObserver(observer)
        }
        videoModels.values.forEach {
            it.addObserver(observer)
        }
    }

    /**
     * Does nothing when data, its haveReadBean, or the matching model is null.
     */
    override fun bindHaveRead(data: HaveReadIdModel.IHaveReadAccess?) {
        data?.haveReadBean?.let {
            getModel(it.cid, it.newsType)
        }?.bindHaveRead(data)
    }

    fun createImageModel(vararg types: Short) {
        for (type in types) {
            // A repeated type replaces the earlier model for that type.
            imageModels.set(type, get())
        }
    }

    fun createVideoModel(vararg types: Short) {
        for (type in types) {
            videoModels.set(type, get())
        }
    }

    override fun deleteObserver(observer: Observer) {
        imageModels.values.forEach {
            it.deleteObserver(observer)
        }
        videoModels.values.forEach {
            it.deleteObserver(observer)
        }
    }

    fun getModel(cid: Short, type: Short): HaveReadIdModel? {
        // cid 1 holds the image models, every other cid the video models
        return (if (cid == 1.toShort()) imageModels else videoModels)[type]
    }

    override fun release() {
        imageModels.values.forEach {
            it.release()
        }
        videoModels.values.forEach {
            it.release()
        }
    }

    /**
     * Returns false when no model exists for the pair; otherwise returns the model's own result.
     */
    fun setId(cid: Short, type: Short, id: Long, shouldNotify: Boolean): Boolean {
        return getModel(cid, type)?.setId(id, shouldNotify)?:false
    }

    fun setIds(cid: Short, type: Short, ids: List<Long>, shouldNotify: Boolean) {
        getModel(cid, type)?.setIds(ids, shouldNotify)
    }
}
