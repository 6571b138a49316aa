/*
 * Fetches the point task list from the URL configured in the app data and maps it into a task list
 * bean through an RxJava Single. The request tag is created once and reused for every call.
 */
package net.lantetix.phone.app.model.repository.api

import app.api.lambda.PointTaskListMapper
import app.dispatch2.HelperFactoryLambda
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PointTaskApiModel(private val logTag: String) : IPointTaskApiModel, KoinComponent {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()
    /**
     * The cast fails with a ClassCastException if the helper factory returns something other than
     * a String.
     */
    private val requestTag: Lazy<String> = lazy { HelperFactoryLambda.reqTagProvider() as String }

    override fun getTasks(): Single<PointTaskListBean> {
        val url = appData.value.apiList.apiPointTasks
        val reqTag = requestTag.value
        // The same tag goes into both the request and the logging setup.
        return retrofitApi.value.getPointTaskList(
            requestTag = reqTag,
            url = url
        ).setLogTag(logTag)
            .setRequestTag(reqTag)
            .toRxAble()
            .map(PointTaskListMapper)
    }
}
