/*
 * Fetches the pet point task list as a Flow: getTasks calls the Koin-injected Retrofit API with a
 * fixed request tag and a URL from app data, passes the response stream through
 * setupForResponseBody with the log tag, request tag and URL, then maps each response to a
 * PointTaskListBean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.responsevo.toPointTaskList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PetPointTaskApiModel(private val logTag: String) : IPetPointTaskApiModel, KoinComponent {

    private val petRetrofitApi: IPetRetrofitApi by inject()

    private val appData: IEtAppData by inject()

    override fun getTasks(): Flow<PointTaskListBean> {
        val requestTag = REQUEST_TAG_PET_POINT_TASK_LIST
        // Read on every call, so a changed API list applies to the next request.
        val requestUrl = appData.apiList.apiPetPointTasks

        return petRetrofitApi.getPetPointTaskListFlow(requestTag, requestUrl)
            .setupForResponseBody(logTag, requestTag, requestUrl)
            .map { it.toPointTaskList() }

    }

    companion object {
        private const val REQUEST_TAG_PET_POINT_TASK_LIST = "pet_point_tasks"
    }
}
