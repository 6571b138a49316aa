package net.lantetix.phone.testing

import net.lantetix.phone.BuildConfig
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/** Loads the API list from the back-end replacement into the app data, as the launcher does before any screen. */
fun loadApiList() {
    val entry = KoinJavaComponent.get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("test") }
    KoinJavaComponent.get<IEtAppData>(IEtAppData::class.java).apiList = entry.rx().getApiListRx(BuildConfig.API_URL).blockingGet()
}
