package app.di

import net.lantetix.phone.app.model.repository.api.BoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.DongsenApiModel
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.HoroscopeApiModel
import net.lantetix.phone.app.model.repository.api.InvoiceApiModel
import net.lantetix.phone.app.model.repository.api.LeaderboardApiModel
import net.lantetix.phone.app.model.repository.api.MoodApiModel
import net.lantetix.phone.app.model.repository.api.NEventApiModel
import net.lantetix.phone.app.model.repository.api.PermissionApiModel
import net.lantetix.phone.app.model.repository.api.PetApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import net.lantetix.phone.app.model.repository.api.PetPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.SearchApiModel
import net.lantetix.phone.app.model.repository.api.WeatherApiModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.MemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.impl.MemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.NEVoteModel
import net.lantetix.phone.common.etprovider.EtDaoRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.module.TaskMonitor
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Bodies of Koin factory and single declarations.

val hitPvModelFactory: Scope.(ParametersHolder) -> HitPvApiModel = { (api: String) -> HitPvApiModel(api) }

/**
 * The destructured api is the first parameter passed to get or inject. Callers must supply a
 * String there or resolution fails. Every factory below that destructures (api: String) follows
 * the same rule.
 */
val horoscopeModelFactory: Scope.(ParametersHolder) -> HoroscopeApiModel = { (api: String) -> HoroscopeApiModel(api) }

val invoiceModelFactory: Scope.(ParametersHolder) -> InvoiceApiModel = { (api: String) -> InvoiceApiModel(api) }

val weatherModelFactory: Scope.(ParametersHolder) -> WeatherApiModel = { (api: String) -> WeatherApiModel(api) }
val searchModelFactory: Scope.(ParametersHolder) -> SearchApiModel = { (api: String) -> SearchApiModel(api) }
val dongsenModelFactory: Scope.(ParametersHolder) -> DongsenApiModel = { (api: String) -> DongsenApiModel(api) }

val commentModelFactory: Scope.(ParametersHolder) -> CommentApiModel = { (api: String) -> CommentApiModel(api) }

val moodModelFactory: Scope.(ParametersHolder) -> MoodApiModel = { (api: String) -> MoodApiModel(api) }

val leaderboardModelFactory: Scope.(ParametersHolder) -> LeaderboardApiModel = { (api: String) -> LeaderboardApiModel(api) }

val permissionModelFactory: Scope.(ParametersHolder) -> PermissionApiModel = { (api: String) -> PermissionApiModel(api) }

val petMemberModelFactory: Scope.(ParametersHolder) -> PetMemberApiModel = { (api: String) -> PetMemberApiModel(api) }

val petOtpModelFactory: Scope.(ParametersHolder) -> PetOtpApiModel = { (api: String) -> PetOtpApiModel(api) }

val petModelFactory: Scope.(ParametersHolder) -> PetApiModel = { (api: String) -> PetApiModel(api) }

val petPointTaskModelFactory: Scope.(ParametersHolder) -> PetPointTaskApiModel = { (api: String) -> PetPointTaskApiModel(api) }

val petMemberPointModelFactory: Scope.(ParametersHolder) -> PetMemberPointApiModel = { (api: String) -> PetMemberPointApiModel(api) }

val boBuTingModelFactory: Scope.(ParametersHolder) -> BoBuTingApiModel = { (api: String) -> BoBuTingApiModel(api) }

val nEventModelFactory: Scope.(ParametersHolder) -> NEventApiModel = { (api: String) -> NEventApiModel(api) }

// Used as a single definition.
val daoRepositoryFactory: Scope.(ParametersHolder) -> Any = { EtDaoRepository.getInstance(androidContext()) }

/**
 * Each DAO comes from the EtDataBase resolved in the calling scope, so EtDataBase must also have a
 * Koin definition. No parameters are read.
 */
val newsBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().newsBookmarkDao() }

val videoBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().videoBookmarkDao() }

val subcategoryBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().subcategoryBookmarkDao() }

val haveReadDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().haveReadDao() }

val listNewsDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().listNewsDao() }

val liveReminderDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().liveReminderDao() }

val commentDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().commentDao() }

val selectedNewsMoodDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().selectedNewsMoodDao() }

// Used as a single definition.
val memberPointTaskFactory: Scope.(ParametersHolder) -> MemberPointTaskModel = {
    MemberPointTaskModel(get<IMemberTaskStorage>(), get<IEtMemberX>())
}

/**
 * No parameters are read here. memberPointTaskFactory asks for IMemberTaskStorage by type, so some
 * definition must provide that interface, such as this one.
 */
val memberTaskStorageFactory: Scope.(ParametersHolder) -> MemberTaskStorage = { MemberTaskStorage() }

/**
 * Unlike memberPointTaskFactory, TaskMonitor and NEVoteModel take their api string from the first
 * parameter, the same way as the API model factories.
 */
val taskMonitorFactory: Scope.(ParametersHolder) -> TaskMonitor = { (api: String) -> TaskMonitor(api) }

val nEVoteModelFactory: Scope.(ParametersHolder) -> NEVoteModel = { (api: String) -> NEVoteModel(api) }
