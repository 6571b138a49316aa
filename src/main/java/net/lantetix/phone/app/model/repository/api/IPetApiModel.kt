/*
 * Provides the pet list and the promotional banner list, each delivered as a Kotlin Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.BannerPromoBean
import net.lantetix.phone.app.model.data.bean.PetBean

interface IPetApiModel {
    fun getPetList(): Flow<List<PetBean>>
    fun getBannerList(): Flow<List<BannerPromoBean>>
}
