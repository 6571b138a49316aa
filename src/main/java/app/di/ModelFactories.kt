/*
 * Holds the creation lambdas that Koin declarations run when a dependency is resolved. Each lambda
 * gets the resolving Scope as receiver and the caller's ParametersHolder as its argument. The api
 * models, TaskMonitor and NEVoteModel use only the log tag taken from those parameters. The DAO
 * lambdas and the member point task lambda ignore the parameters and pull what they need from the
 * scope through get, so those types must be declared before these lambdas run. The DAO repository
 * comes from EtDaoRepository.getInstance with the Android context Koin was started with, which has
 * to be set through androidContext at startup.
 */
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

val hitPvModelFactory: Scope.(ParametersHolder) -> HitPvApiModel = { HitPvApiModel(it.logTag()) }

/**
 * The api model's log tag is the first parameter passed to get or inject ([logTag]): the caller's
 * tag, or the caller itself standing for its class name. Every api model factory below reads it so.
 */
val horoscopeModelFactory: Scope.(ParametersHolder) -> HoroscopeApiModel = { HoroscopeApiModel(it.logTag()) }

/**
 * Like every api model lambda in this group, it leaves the Scope receiver unused and passes only
 * the log tag to the constructor, so these models get no other injected dependency. Each run of
 * the lambda builds a new model.
 */
val invoiceModelFactory: Scope.(ParametersHolder) -> InvoiceApiModel = { InvoiceApiModel(it.logTag()) }

val weatherModelFactory: Scope.(ParametersHolder) -> WeatherApiModel = { WeatherApiModel(it.logTag()) }
val searchModelFactory: Scope.(ParametersHolder) -> SearchApiModel = { SearchApiModel(it.logTag()) }
val dongsenModelFactory: Scope.(ParametersHolder) -> DongsenApiModel = { DongsenApiModel(it.logTag()) }

val commentModelFactory: Scope.(ParametersHolder) -> CommentApiModel = { CommentApiModel(it.logTag()) }

val moodModelFactory: Scope.(ParametersHolder) -> MoodApiModel = { MoodApiModel(it.logTag()) }

val leaderboardModelFactory: Scope.(ParametersHolder) -> LeaderboardApiModel = { LeaderboardApiModel(it.logTag()) }

val permissionModelFactory: Scope.(ParametersHolder) -> PermissionApiModel = { PermissionApiModel(it.logTag()) }

val petMemberModelFactory: Scope.(ParametersHolder) -> PetMemberApiModel = { PetMemberApiModel(it.logTag()) }

val petOtpModelFactory: Scope.(ParametersHolder) -> PetOtpApiModel = { PetOtpApiModel(it.logTag()) }

val petModelFactory: Scope.(ParametersHolder) -> PetApiModel = { PetApiModel(it.logTag()) }

val petPointTaskModelFactory: Scope.(ParametersHolder) -> PetPointTaskApiModel = { PetPointTaskApiModel(it.logTag()) }

val petMemberPointModelFactory: Scope.(ParametersHolder) -> PetMemberPointApiModel = { PetMemberPointApiModel(it.logTag()) }

val boBuTingModelFactory: Scope.(ParametersHolder) -> BoBuTingApiModel = { BoBuTingApiModel(it.logTag()) }

val nEventModelFactory: Scope.(ParametersHolder) -> NEventApiModel = { NEventApiModel(it.logTag()) }

// Used as a single definition.
val daoRepositoryFactory: Scope.(ParametersHolder) -> Any = { EtDaoRepository.getInstance(androidContext()) }

/**
 * Each DAO lambda resolves EtDataBase from the same scope on every run and returns one of its
 * DAOs. If EtDataBase is not declared, Koin throws instead of returning a value. The declared
 * result type is Any, so code holding these lambdas sees no DAO type at compile time.
 */
val newsBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().newsBookmarkDao() }

val videoBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().videoBookmarkDao() }

val subcategoryBookmarkDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().subcategoryBookmarkDao() }

val haveReadDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().haveReadDao() }

val listNewsDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().listNewsDao() }

val liveReminderDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().liveReminderDao() }

val commentDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().commentDao() }

/**
 * Last of the DAO lambdas; it follows the same rule as newsBookmarkDaoFactory: parameters are
 * ignored and only EtDataBase is looked up.
 */
val selectedNewsMoodDaoFactory: Scope.(ParametersHolder) -> Any = { get<EtDataBase>().selectedNewsMoodDao() }

// Used as a single definition.
val memberPointTaskFactory: Scope.(ParametersHolder) -> MemberPointTaskModel = {
    MemberPointTaskModel(get<IMemberTaskStorage>(), get<IEtMemberX>())
}

/**
 * Ignores both the scope and the parameters: each run returns a new MemberTaskStorage built with
 * no arguments. The member point task lambda asks the scope for IMemberTaskStorage, not for this
 * concrete type.
 */
val memberTaskStorageFactory: Scope.(ParametersHolder) -> MemberTaskStorage = { MemberTaskStorage() }

/**
 * Unlike memberPointTaskFactory, TaskMonitor and NEVoteModel take their log tag from the first
 * parameter, the same way as the API model factories.
 */
val taskMonitorFactory: Scope.(ParametersHolder) -> TaskMonitor = { TaskMonitor(it.logTag()) }

/**
 * Each run builds a new NEVoteModel from the log tag alone; nothing else is resolved from the
 * scope.
 */
val nEVoteModelFactory: Scope.(ParametersHolder) -> NEVoteModel = { NEVoteModel(it.logTag()) }
