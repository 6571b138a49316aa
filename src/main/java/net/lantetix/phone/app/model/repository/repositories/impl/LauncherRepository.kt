/*
 * Supplies launcher start-up data by delegating to the entry API model's rx() interface and to the
 * member repository, both resolved lazily through Koin with the log tag. The properties are
 * getters, so each read builds a fresh Single from the delegate rather than returning a stored
 * one.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.EtNewsAdUtils
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class LauncherRepository(
        logTag: String
) : BaseRepository(
        logTag
),
        ILauncherRepository {

    private val entryApiModel by inject<IEntryApiModel> { parametersOf(logTag) }

    private val memberXRepository by inject<IMemberXRepository> { parametersOf(logTag) }

    private val appData by inject<IEtAppData>()

    /**
     * Each read asks memberXRepository again; nothing is cached here.
     */
    override val chSubscription: Single<MemberXChannelSubscriptionBean>
        get() {
            return memberXRepository.channelSubscription
        }

    override val appConfig: Single<ConfigBean>
        get() {
            return entryApiModel.rx().getAppConfigRx()
        }

    override fun getApiList(url: String): Single<ApiListBean> {
        return entryApiModel.rx().getApiListRx(url)
    }

    override val preRollConfig: Single<PreRollConfigBean>
        get() {
            return entryApiModel.rx().getPreRollConfigRx()
        }

    /**
     * await suspends until the advertisement id Single emits, and an error from that Single is
     * thrown out of this function, so encryption runs only on a received id.
     */
    override suspend fun requestEncryptAdId(): String =
        EtNewsAdUtils.encryptAdvertisementId(appData.advertisementId.await())
}
