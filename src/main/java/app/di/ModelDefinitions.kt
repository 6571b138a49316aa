/*
 * Turns KoinDefinitionLambda entries into Koin definitions, each typed for the model interface or
 * class its callers ask for, through the typed() cast declared below. No model is built here. Each
 * property only holds its entry, and Koin runs that entry with the requesting scope and parameters
 * when the model is resolved. Because the cast is erased, a property whose entry builds some other
 * type still compiles and loads, and the mismatch shows up only later.
 */
package app.di

import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.app.model.repository.models.IAddressModel
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.INEventModel
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.app.model.repository.models.IVideoPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.models.IVideoTrackModel
import net.lantetix.phone.app.model.repository.models.IViewStyleModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.module.PetMemberTaskMonitor
import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions of the models, typed for [ModelModule]. Each one builds its instance through the
 * matching [KoinDefinitionLambda] entry.
 */
object ModelDefinitions {

    /**
     * The type here is the implementation class rather than an interface, so a lookup has to name
     * PetMemberPointTaskModel itself to match this definition.
     */
    val petMemberPointTaskModel: Definition<PetMemberPointTaskModel> = KoinDefinitionLambda.PET_MEMBER_POINT_TASK_MODEL.typed()
    /**
     * Internal like the next line, so only code compiled in the same module can reach these two
     * definitions and register them.
     */
    internal val petMemberTaskStorage: Definition<PetMemberTaskStorage> = KoinDefinitionLambda.PET_MEMBER_TASK_STORAGE.typed()
    internal val petMemberTaskMonitor: Definition<PetMemberTaskMonitor> = KoinDefinitionLambda.PET_MEMBER_TASK_MONITOR.typed()
    val bookmarkModel: Definition<IBookmarkModel> = KoinDefinitionLambda.BOOKMARK_MODEL.typed()
    val diffUtilModel: Definition<IDiffUtilModel> = KoinDefinitionLambda.DIFF_UTIL_MODEL.typed()
    val etDataSortModel: Definition<IEtDataSortModel> = KoinDefinitionLambda.ET_DATA_SORT_MODEL.typed()
    val etPrerollAdModel: Definition<IEtPrerollAdModel> = KoinDefinitionLambda.ET_PREROLL_AD_MODEL.typed()
    val adCoverModel: Definition<IAdCoverModel> = KoinDefinitionLambda.AD_COVER_MODEL.typed()
    /**
     * The property name and the entry name differ (neventModel, NEW_EVENT_MODEL), so a search for
     * either name will not find the other.
     */
    val neventModel: Definition<INEventModel> = KoinDefinitionLambda.NEW_EVENT_MODEL.typed()
    val videoPrerollAdModel: Definition<IVideoPrerollAdModel> = KoinDefinitionLambda.VIDEO_PREROLL_AD_MODEL.typed()
    val videoThumbInfoModel: Definition<IVideoThumbInfoModel> = KoinDefinitionLambda.VIDEO_THUMB_INFO_MODEL.typed()
    val videoTrackModel: Definition<IVideoTrackModel> = KoinDefinitionLambda.VIDEO_TRACK_MODEL.typed()
    /**
     * This and the next definition are keyed by their concrete classes, as are the two weather
     * controls below, so a lookup must name those classes.
     */
    val haveReadIdModel: Definition<HaveReadIdModel> = KoinDefinitionLambda.HAVE_READ_ID_MODEL.typed()
    val multiHaveReadIdModel: Definition<MultiHaveReadIdModel> = KoinDefinitionLambda.MULTI_HAVE_READ_ID_MODEL.typed()
    val addressModel: Definition<IAddressModel> = KoinDefinitionLambda.ADDRESS_MODEL.typed()
    val dayPeriodModel: Definition<IDayPeriodModel> = KoinDefinitionLambda.DAY_PERIOD_MODEL.typed()
    val weatherModel: Definition<IWeatherModel> = KoinDefinitionLambda.WEATHER_MODEL.typed()
    val weatherUiModel: Definition<IWeatherUiModel> = KoinDefinitionLambda.WEATHER_UI_MODEL.typed()
    /**
     * Declared under its own class beside WeatherControl, so a lookup for WeatherControl does not
     * pick this definition.
     */
    val emptyWeatherControl: Definition<EmptyWeatherControl> = KoinDefinitionLambda.EMPTY_WEATHER_CONTROL.typed()
    /**
     * ExtraDataParametersLambda resolves this through scope.get<WeatherControl> with
     * parametersOf(tag), so the entry receives the caller's log tag as its only parameter.
     */
    val weatherControl: Definition<WeatherControl> = KoinDefinitionLambda.WEATHER_CONTROL.typed()
    val viewStyleModel: Definition<IViewStyleModel> = KoinDefinitionLambda.VIEW_STYLE_MODEL.typed()
    val notificationModel: Definition<INotificationModel> = KoinDefinitionLambda.NOTIFICATION_MODEL.typed()
}

/**
 * Views an untyped definition body (scope and parameters in, instance out) as a Koin [Definition]
 * of [T]. Koin keeps instances untyped, so the instance is only checked where it is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ((Scope, ParametersHolder) -> Any?).typed(): Definition<T> =
    this as Definition<T>
