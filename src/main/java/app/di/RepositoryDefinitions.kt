package app.di

import android.location.Geocoder
import android.location.LocationManager

import androidx.paging.PagingConfig

import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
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

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions for the repositories, selected by [kind].
 */
class RepositoryDefinitions(
    val kind: Int
) : (Scope, ParametersHolder) -> Any? {

    /**
     * Builds the object for [kind] from the positional values in [holder]. Each branch reads them
     * by index, so callers must pass them in exactly the order and types listed, or resolution
     * fails when a value is cast. The result is Any?, so registering a kind under a type that does
     * not match it only fails at runtime.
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
        // Expects (dbName: String, keepNum: Long, eventId: Int). keepNum must be passed as a Long.
        // An Int such as 50 is boxed as Integer and does not cast to Long.
        3 -> {
            val dbName = holder.component1<String>()
            val keepNum: Long = holder.component2()
            val eventId: Int = holder.component3()
            EventPlayerRepository(dbName, keepNum, eventId)
        }
        // Expects (dbName: String, keepNum: Long), with the same Long rule as kind 3.
        4 -> {
            val dbName = holder.component1<String>()
            val keepNum: Long = holder.component2()
            EventVoteRepository(dbName, keepNum)
        }
        5 -> {
            val dbName = holder.component1<String>()
            LiveProgramRepository(dbName)
        }
        6 -> {
            val dbName = holder.component1<String>()
            val keepNum: Long = holder.component2()
            VideoChannelCategoryRepository(dbName, keepNum)
        }
        7 -> {
            val dbName = holder.component1<String>()
            VideoNewsRepository(dbName)
        }
        // The image loader is taken from the caller's parameters, not resolved from scope.
        8 -> {
            val dbName = holder.component1<String>()
            val imageLoader: EtImageLoader = holder.component2()
            VideoThumbRepository(dbName, imageLoader)
        }
        9 -> {
            val dbName = holder.component1<String>()
            MemberCenterRepository(dbName)
        }
        10 -> {
            val dbName = holder.component1<String>()
            MemberXRepository(dbName)
        }
        // Kinds 11, 16 and 23 ignore any parameters passed.
        11 -> PointTaskRepository()
        12 -> {
            val dbName = holder.component1<String>()
            ProfileRepository(dbName)
        }
        13 -> {
            val dbName = holder.component1<String>()
            PetMemberRepository(dbName)
        }
        14 -> {
            val dbName = holder.component1<String>()
            RegionCodeRepository(dbName)
        }
        15 -> {
            val dbName = holder.component1<String>()
            MainPageRepository(dbName)
        }
        16 -> AdultStateRepository()
        17 -> {
            val dbName = holder.component1<String>()
            LauncherRepository(dbName)
        }
        18 -> {
            val dbName = holder.component1<String>()
            AddressRepository(dbName)
        }
        // All five values must be supplied in this order. The location manager, geocoder and
        // weather objects come from the caller, not from scope.
        19 -> {
            val dbName = holder.component1<String>()
            val locationManager: LocationManager = holder.component2()
            val geocoder: Geocoder = holder.component3()
            val weatherControl: IWeatherControl = holder.component4()
            val weatherModel: IWeatherModel = holder.component5()
            WeatherRepository(dbName, locationManager, geocoder, weatherControl, weatherModel)
        }
        20 -> {
            val dbName = holder.component1<String>()
            // The second value's type is inferred from the HoroscopeRepository constructor, so
            // whatever is passed must match that parameter.
            HoroscopeRepository(dbName, holder.component2())
        }
        // The weather and horoscope repositories arrive already built as the third and fourth
        // values. This branch does not resolve them itself.
        21 -> {
            val dbName = holder.component1<String>()
            val configBean: ExtraDataConfigBean = holder.component2()
            val weatherRepository: IWeatherRepository = holder.component3()
            val horoscopeRepository: IHoroscopeRepository = holder.component4()
            ExtraDataRepository(dbName, configBean, weatherRepository, horoscopeRepository)
        }
        22 -> {
            val dbName = holder.component1<String>()
            CoverageRepository(dbName)
        }
        23 -> PetPointTaskRepository()
        24 -> {
            val dbName = holder.component1<String>()
            LauncherScreenRepository(dbName)
        }
        25 -> {
            val dbName = holder.component1<String>()
            CEventChannelRepository(dbName)
        }
        26 -> {
            val dbName = holder.component1<String>()
            AppWidgetRepository(dbName)
        }
        27 -> {
            val dbName = holder.component1<String>()
            FbCommentRepository(dbName)
        }
        28 -> {
            val dbName = holder.component1<String>()
            BookmarkRepository(dbName)
        }
        // any other kind builds the comment repository
        else -> {
            // This branch serves kind 29 and any number not matched above. A new kind therefore
            // needs its own branch, or it silently builds a comment repository.
            val dbName = holder.component1<String>()
            val pagingConfig: PagingConfig = holder.component2()
            val startPubTime: Long = holder.component3()
            // The fourth value is the comment target, which the repository needs.
            val targetBean: CommentTargetBean = holder.component4()
            CommentRepository(dbName, pagingConfig, startPubTime, targetBean)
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
