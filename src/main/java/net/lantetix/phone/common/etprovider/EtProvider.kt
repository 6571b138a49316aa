/*
 * Holds process-wide instances of the common-layer services, each built on first access by its
 * factory from app.provider. With PUBLICATION mode, callers racing on first access may each run
 * the factory, but only the first result is stored and returned to everyone, so a factory must
 * tolerate running more than once.
 */
package net.lantetix.phone.common.etprovider

import app.provider.AppDataFactory
import app.provider.ConnectivityStateFactory
import app.provider.DmpClientFactory
import app.provider.MemberXFactory
import app.provider.PetMemberFactory
import app.provider.PreferenceFactory
import app.provider.StringResFactory
import kotlin.LazyThreadSafetyMode
import net.lantetix.module.common.interfaces.IEtStringRes

/**
 * Serving core interface instance for common layer
 */
object EtProvider {

    private val mode = LazyThreadSafetyMode.PUBLICATION

    val preference: IEtPreference by lazy(mode, PreferenceFactory)

    val connectivityState: IEtConnectivityState by lazy(mode, ConnectivityStateFactory)

    val dmpClient: IEtDmpClient by lazy(mode, DmpClientFactory)

    val stringRes: IEtStringRes by lazy(mode, StringResFactory)

    val appData: IEtAppData by lazy(mode, AppDataFactory)

    val memberX: IEtMemberX by lazy(mode, MemberXFactory)

    val petMember: IEtPetMember by lazy(mode, PetMemberFactory)
}
