/*
 * Registers the app's model, storage and monitor definitions with a Koin module so they can be
 * injected by type. ModelModule is itself a function of a Module: invoking it adds every
 * declaration below to the module passed in, so it has to run while that module is being built,
 * before anything resolves these types. The definition lambdas come from ModelDefinitions,
 * AppDefinitions and two single-purpose definition objects. This file only chooses the key type
 * for each one and whether Koin shares it (single) or calls its definition again on every request
 * (factory).
 */
package app.di

import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.app.model.repository.models.IAddressModel
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.INEVoteModel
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
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.module.TaskMonitor
import org.koin.core.module.Module
import org.koin.dsl.bind

@Suppress("MemberVisibilityCanBePrivate", "ClassName", "ObjectPropertyName", "ObjectPropertyNaming")
object ModelModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            // Only the point-task model in this group is a single, so every consumer in the same
            // Koin container receives one shared instance. The storage and monitor definitions run
            // again for each injection.
            single<PetMemberPointTaskModel>(definition = ModelDefinitions.petMemberPointTaskModel)
            factory<PetMemberTaskStorage>(definition = ModelDefinitions.petMemberTaskStorage)
            factory<PetMemberTaskMonitor>(definition = ModelDefinitions.petMemberTaskMonitor)

            factory<IBookmarkModel>(definition = ModelDefinitions.bookmarkModel)
            factory<IDiffUtilModel>(definition = ModelDefinitions.diffUtilModel)
            factory<IEtDataSortModel>(definition = ModelDefinitions.etDataSortModel)
            // Koin keys definitions by class, and generic arguments are erased at runtime. A
            // request for any parameterisation of IHashMapCacheModel therefore resolves to this
            // one factory, and the caller gets whatever key and value types the definition builds.
            factory<IHashMapCacheModel<*, *>>(definition = HashMapCacheDefinition.instance)
            factory<IEtPrerollAdModel>(definition = ModelDefinitions.etPrerollAdModel)
            factory<IAdCoverModel>(definition = ModelDefinitions.adCoverModel)
            // This is keyed by the interface and is separate from the PetMemberPointTaskModel
            // single above, so Koin keeps a distinct singleton for each of the two keys.
            single<IMemberPointTaskModel>(definition = AppDefinitions.memberPointTaskModel)
            factory<IMemberTaskStorage>(definition = AppDefinitions.memberTaskStorage)
            // The member task monitor is also handed out as the ITaskMonitor member screens ask for.
            factory<TaskMonitor>(definition = AppDefinitions.taskMonitor) bind ITaskMonitor::class
            factory<INEVoteModel>(definition = AppDefinitions.neVoteModel)
            factory<INEventModel>(definition = ModelDefinitions.neventModel)
            factory<IVideoPrerollAdModel>(definition = ModelDefinitions.videoPrerollAdModel)
            factory<IVideoThumbInfoModel>(definition = ModelDefinitions.videoThumbInfoModel)
            factory<IVideoTrackModel>(definition = ModelDefinitions.videoTrackModel)
            // These two are registered under their concrete classes rather than an interface.
            // Injection sites must ask for HaveReadIdModel or MultiHaveReadIdModel exactly,
            // because a request for a supertype will not match them.
            factory<HaveReadIdModel>(definition = ModelDefinitions.haveReadIdModel)
            factory<MultiHaveReadIdModel>(definition = ModelDefinitions.multiHaveReadIdModel)
            factory<IAddressModel>(definition = ModelDefinitions.addressModel)
            factory<IDayPeriodModel>(definition = ModelDefinitions.dayPeriodModel)
            factory<IWeatherModel>(definition = ModelDefinitions.weatherModel)
            factory<IWeatherUiModel>(definition = ModelDefinitions.weatherUiModel)
            // The empty and the working weather control sit side by side under their own concrete
            // types, so a caller picks one or the other by the type it requests.
            factory<EmptyWeatherControl>(definition = ModelDefinitions.emptyWeatherControl)
            factory<WeatherControl>(definition = ModelDefinitions.weatherControl)
            factory<IViewStyleModel>(definition = ModelDefinitions.viewStyleModel)
            factory<INotificationModel>(definition = ModelDefinitions.notificationModel)
            // The definition comes from CommentCacheDefinition rather than ModelDefinitions, but
            // it is still a factory, so it runs on every injection.
            factory<ICommentCacheModel>(definition = CommentCacheDefinition.instance)
        }
    }
}
