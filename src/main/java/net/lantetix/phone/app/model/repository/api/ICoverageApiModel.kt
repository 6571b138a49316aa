/*
 * Fetches one CoverageBean as an RxJava Single, either by numeric id or by URL.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.CoverageBean

internal interface ICoverageApiModel {
    fun getCoverage(id: Long): Single<CoverageBean>
    fun getCoverage(url: String): Single<CoverageBean>
}
