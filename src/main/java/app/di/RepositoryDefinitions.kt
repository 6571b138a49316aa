package app.di

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager

import androidx.paging.PagingConfig

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AppWidgetRepository
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CEventChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventPlayerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventVoteRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LauncherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ProfileRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RegionCodeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoChannelCategoryRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoThumbRepository
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.common.etprovider.EtDataSourceFactoryImpl
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.module.imageloader.EtImageLoader
import java.util.Locale

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Koin definitions for the repositories, selected by [kind].
 */
class RepositoryDefinitions(
    val kind: Int
) : (Scope, ParametersHolder) -> Any? {

    /**
     * Builds the object for [kind] from the values in [holder]. The first is the caller's log tag
     * ([logTag]); the others are read by index, or by type where the comment says so, so callers
     * must pass them in exactly the order and types listed, or resolution fails when a value is
     * cast. The result is Any?, so registering a kind under a type that does not match it only
     * fails at runtime.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder
    ): Any? = when (kind) {
        // Kinds 0 and 1 take no parameters and return what EtProvider supplies instead of building
        // a repository here.
        0 -> {
            EtProvider.memberX
        }
        1 -> {
            EtProvider.petMember
        }
        // Needs the Android context registered with Koin. If androidContext was not set at
        // startup, this branch throws.
        2 -> {
            EtDataSourceFactoryImpl(
                scope.androidContext()
            )
        }
        // Expects the event id as a Long and the video type as an Int, found by type after the
        // tag. An event id passed as an Int such as 50 is boxed as Integer and is not a Long.
        3 -> {
            val logTag = holder.logTag()
            val eventId: Long = holder.get()
            val eventVideoType: Int = holder.get()
            EventPlayerRepository(logTag, eventId, eventVideoType)
        }
        // Expects the event id as a Long, with the same Long rule as kind 3.
        4 -> {
            val logTag = holder.logTag()
            val eventId: Long = holder.get()
            EventVoteRepository(logTag, eventId)
        }
        5 -> {
            val logTag = holder.logTag()
            LiveProgramRepository(logTag)
        }
        6 -> {
            val logTag = holder.logTag()
            val eventId: Long = holder.get()
            VideoChannelCategoryRepository(logTag, eventId)
        }
        7 -> {
            val logTag = holder.logTag()
            VideoNewsRepository(logTag)
        }
        // The image loader is taken from the caller's parameters, not resolved from scope.
        8 -> {
            val logTag = holder.logTag()
            val imageLoader: EtImageLoader = holder.get()
            VideoThumbRepository(logTag, imageLoader)
        }
        9 -> {
            val logTag = holder.logTag()
            MemberCenterRepository(logTag)
        }
        10 -> {
            val logTag = holder.logTag()
            MemberXRepository(logTag)
        }
        // Kinds 11, 16 and 23 ignore any parameters passed.
        11 -> PointTaskRepository()
        12 -> {
            val logTag = holder.logTag()
            ProfileRepository(logTag)
        }
        13 -> {
            val logTag = holder.logTag()
            PetMemberRepository(logTag)
        }
        14 -> {
            val logTag = holder.logTag()
            RegionCodeRepository(logTag)
        }
        15 -> {
            val logTag = holder.logTag()
            MainPageRepository(logTag)
        }
        16 -> AdultStateRepository()
        17 -> {
            val logTag = holder.logTag()
            LauncherRepository(logTag)
        }
        18 -> {
            val logTag = holder.logTag()
            AddressRepository(logTag)
        }
        // The location manager, geocoder and weather objects come from the caller, found by type.
        // A caller that hands only itself and the application gets what the news channels use:
        // the system location manager, a Taiwan geocoder, no weather control, and a weather model
        // under its tag.
        19 -> {
            val logTag = holder.logTag()
            val context = scope.androidContext()
            val locationManager: LocationManager = holder.getOrNull()
                ?: context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val geocoder: Geocoder = holder.getOrNull() ?: Geocoder(context, Locale.TAIWAN)
            val weatherControl: IWeatherControl = holder.getOrNull() ?: EmptyWeatherControl()
            val weatherModel: IWeatherModel = holder.getOrNull() ?: scope.get<IWeatherModel> { parametersOf(logTag) }
            WeatherRepository(logTag, locationManager, geocoder, weatherControl, weatherModel)
        }
        20 -> {
            val logTag = holder.logTag()
            // The preloaded horoscope list, if the caller passes one.
            HoroscopeRepository(logTag, holder.getOrNull())
        }
        // The weather and horoscope repositories arrive already built, found by type; a caller
        // without one of them passes none or null. This branch does not resolve them itself.
        21 -> {
            val logTag = holder.logTag()
            val configBean: ExtraDataConfigBean = holder.get()
            val weatherRepository: IWeatherRepository? = holder.getOrNull()
            val horoscopeRepository: IHoroscopeRepository? = holder.getOrNull()
            ExtraDataRepository(logTag, configBean, weatherRepository, horoscopeRepository)
        }
        22 -> {
            val logTag = holder.logTag()
            CoverageRepository(logTag)
        }
        23 -> PetPointTaskRepository()
        24 -> {
            val logTag = holder.logTag()
            LauncherScreenRepository(logTag)
        }
        25 -> {
            val logTag = holder.logTag()
            CEventChannelRepository(logTag)
        }
        26 -> {
            val logTag = holder.logTag()
            AppWidgetRepository(logTag)
        }
        27 -> {
            val logTag = holder.logTag()
            FbCommentRepository(logTag)
        }
        28 -> {
            val logTag = holder.logTag()
            BookmarkRepository(logTag)
        }
        // any other kind builds the comment repository
        else -> {
            // This branch serves kind 29 and any number not matched above. A new kind therefore
            // needs its own branch, or it silently builds a comment repository.
            val logTag = holder.logTag()
            val pagingConfig: PagingConfig = holder.component2()
            val startPubTime: Long = holder.component3()
            // The fourth value is the comment target, which the repository needs.
            val targetBean: CommentTargetBean = holder.component4()
            CommentRepository(logTag, pagingConfig, startPubTime, targetBean)
        }
    }

    companion object {

        @JvmField
        val memberXProviderDefinition = RepositoryDefinitions(0)
        @JvmField
        val petMemberProviderDefinition = RepositoryDefinitions(1)
        @JvmField
        val etDataSourceFactoryDefinition = RepositoryDefinitions(2)
        @JvmField
        val eventPlayerRepositoryDefinition = RepositoryDefinitions(3)
        @JvmField
        val eventVoteRepositoryDefinition = RepositoryDefinitions(4)
        @JvmField
        val liveProgramRepositoryDefinition = RepositoryDefinitions(5)
        @JvmField
        val videoChannelCategoryRepositoryDefinition = RepositoryDefinitions(6)
        @JvmField
        val videoNewsRepositoryDefinition = RepositoryDefinitions(7)
        @JvmField
        val videoThumbRepositoryDefinition = RepositoryDefinitions(8)
        @JvmField
        val memberCenterRepositoryDefinition = RepositoryDefinitions(9)
        @JvmField
        val memberXRepositoryDefinition = RepositoryDefinitions(10)
        @JvmField
        val pointTaskRepositoryDefinition = RepositoryDefinitions(11)
        @JvmField
        val profileRepositoryDefinition = RepositoryDefinitions(12)
        @JvmField
        val petMemberRepositoryDefinition = RepositoryDefinitions(13)
        @JvmField
        val regionCodeRepositoryDefinition = RepositoryDefinitions(14)
        @JvmField
        val mainPageRepositoryDefinition = RepositoryDefinitions(15)
        @JvmField
        val adultStateRepositoryDefinition = RepositoryDefinitions(16)
        @JvmField
        val launcherRepositoryDefinition = RepositoryDefinitions(17)
        @JvmField
        val addressRepositoryDefinition = RepositoryDefinitions(18)
        @JvmField
        val weatherRepositoryDefinition = RepositoryDefinitions(19)
        @JvmField
        val horoscopeRepositoryDefinition = RepositoryDefinitions(20)
        @JvmField
        val extraDataRepositoryDefinition = RepositoryDefinitions(21)
        @JvmField
        val coverageRepositoryDefinition = RepositoryDefinitions(22)
        @JvmField
        val petPointTaskRepositoryDefinition = RepositoryDefinitions(23)
        @JvmField
        val launcherScreenRepositoryDefinition = RepositoryDefinitions(24)
        @JvmField
        val cEventChannelRepositoryDefinition = RepositoryDefinitions(25)
        @JvmField
        val appWidgetRepositoryDefinition = RepositoryDefinitions(26)
        @JvmField
        val fbCommentRepositoryDefinition = RepositoryDefinitions(27)
        @JvmField
        val bookmarkRepositoryDefinition = RepositoryDefinitions(28)
        /**
         * 29 has no branch of its own and reaches CommentRepository through else.
         */
        @JvmField
        val commentRepositoryDefinition = RepositoryDefinitions(29)
    }
}
