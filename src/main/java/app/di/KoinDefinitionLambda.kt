/*
 * Builds the objects behind many Koin definitions from one class, where the integer index fixed at
 * construction picks a branch of invoke. The companion constants are the shared instances that
 * pair each index with a name, so a definition registered with WEATHER_MODEL always runs the
 * branch for 9. Branches 0 to 24 call a constructor on every invocation, taking their inputs from
 * the ParametersHolder by position or by type, or from the Koin scope. Indexes 25 and above hand
 * back properties of EtProvider instead of building anything.
 */
package app.di

import androidx.core.app.NotificationManagerCompat
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IPointTaskModel
import net.lantetix.phone.app.model.repository.models.impl.AdCoverModel
import net.lantetix.phone.app.model.repository.models.impl.AddressModel
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.app.model.repository.models.impl.DayPeriodModel
import net.lantetix.phone.app.model.repository.models.impl.DiffUtilModel
import net.lantetix.phone.app.model.repository.models.impl.EtDataSortModel
import net.lantetix.phone.app.model.repository.models.impl.EtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.NEventModel
import net.lantetix.phone.app.model.repository.models.impl.NotificationModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.VideoPrerollAdModelImpl
import net.lantetix.phone.app.model.repository.models.impl.VideoThumbInfoModel
import net.lantetix.phone.app.model.repository.models.impl.VideoTrackModelImpl
import net.lantetix.phone.app.model.repository.models.impl.ViewStyleModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.app.model.repository.models.impl.WeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherUiModel
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.getDongsenPrefDataStore
import net.lantetix.phone.common.etprovider.getInvoicePrefDataStore
import net.lantetix.phone.common.etprovider.getNewsWidgetPrefDataStore
import net.lantetix.phone.common.etprovider.preference.repository.DongsenPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.NewsWidgetPrefRepository
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition lambdas; the index selects which instance is built.
 */
class KoinDefinitionLambda(val index: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each constant's number must equal the branch in invoke that builds the named object;
     * renumbering one side without the other makes that definition return a different type, and a
     * duplicate number would make two names build the same thing.
     */
    companion object {
        val NEW_EVENT_MODEL = KoinDefinitionLambda(0)
        val VIDEO_PREROLL_AD_MODEL = KoinDefinitionLambda(1)
        val VIDEO_THUMB_INFO_MODEL = KoinDefinitionLambda(2)
        val VIDEO_TRACK_MODEL = KoinDefinitionLambda(3)
        val HAVE_READ_ID_MODEL = KoinDefinitionLambda(4)
        val MULTI_HAVE_READ_ID_MODEL = KoinDefinitionLambda(5)
        val PET_MEMBER_POINT_TASK_MODEL = KoinDefinitionLambda(6)
        val ADDRESS_MODEL = KoinDefinitionLambda(7)
        val DAY_PERIOD_MODEL = KoinDefinitionLambda(8)
        val WEATHER_MODEL = KoinDefinitionLambda(9)
        val WEATHER_UI_MODEL = KoinDefinitionLambda(10)
        val EMPTY_WEATHER_CONTROL = KoinDefinitionLambda(11)
        val WEATHER_CONTROL = KoinDefinitionLambda(12)

        val VIEW_STYLE_MODEL= KoinDefinitionLambda(13)
        val NOTIFICATION_MODEL= KoinDefinitionLambda(14)
        val PET_MEMBER_TASK_STORAGE = KoinDefinitionLambda(15)
        val PET_MEMBER_TASK_MONITOR = KoinDefinitionLambda(16)
        val BOOKMARK_MODEL = KoinDefinitionLambda(17)
        val DIFF_UTIL_MODEL = KoinDefinitionLambda(18)
        val ET_DATA_SORT_MODEL = KoinDefinitionLambda(19)
        val ET_PREROLL_AD_MODEL = KoinDefinitionLambda(20)
        val AD_COVER_MODEL = KoinDefinitionLambda(21)
        val NEWS_WIDGET_PREF_REPOSITORY = KoinDefinitionLambda(22)
        val DONGSEN_PREF_REPOSITORY = KoinDefinitionLambda(23)
        val INVOICE_PREF_REPOSITORY = KoinDefinitionLambda(24)

        val PREFERENCE = KoinDefinitionLambda(25) // from EtProvider
        val CONNECTIVITY_STATE = KoinDefinitionLambda(26)
        val DMP_CLIENT = KoinDefinitionLambda(27)
        val STRING_RES = KoinDefinitionLambda(28)
        /**
         * APP_DATA has no branch of its own: 29 is served by the else branch of invoke.
         */
        val APP_DATA = KoinDefinitionLambda(29)
    }

    /**
     * The first parameter is the caller's log tag ([logTag]); the others are read by position, so
     * callers must pass them in the order each branch reads them. A missing or mistyped parameter
     * fails when Koin resolves the definition.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The result is typed Any, so picking the wrong constant for a definition is not caught
        // here and only fails where the caller casts the result to its expected type.
        return when (index) {
            0 -> {
                // The tag is the only input for branches 0, 1, 3, 7, 8, 9, 12, 13 and 17 to 21, so
                // any extra parameters passed to them are ignored.
                val id: String = holder.logTag()
                NEventModel(id)
            }
            1 -> {
                val id: String = holder.logTag()
                VideoPrerollAdModelImpl(id)
            }
            2 -> {
                val id: String = holder.logTag()
                // The loader is read from the second position, so callers must pass the tag first
                // and the EtImageLoader second.
                val imageLoader: EtImageLoader = holder.component2()
                VideoThumbInfoModel(id, imageLoader)
            }
            3 -> {
                val id: String = holder.logTag()
                VideoTrackModelImpl(id)
            }
            4 -> {
                // Branches 4, 5, 6, 11 and 15 read no parameters at all and ignore any that are
                // passed.
                HaveReadIdModel()
            }
            5 -> {
                MultiHaveReadIdModel()
            }
            6 -> {
                PetMemberPointTaskModel()
            }
            7 -> {
                val id: String = holder.logTag()
                AddressModel(id)
            }
            8 -> {
                val id: String = holder.logTag()
                DayPeriodModel(id)
            }
            9 -> {
                val id: String = holder.logTag()
                WeatherModel(id)
            }
            10 -> {
                // The daily bean and the IDayPeriodModel are found by type, so callers may pass
                // them with or without the tag in front.
                val id: String = holder.logTag()
                val daily: DailyWeatherBean = holder.get()
                val dayPeriodModel: IDayPeriodModel = holder.get()
                // Both type lookups above throw if no parameter of that type was passed, whatever
                // the position.
                WeatherUiModel(id, daily, dayPeriodModel)
            }
            11 -> {
                EmptyWeatherControl()
            }
            12 -> {
                val id: String = holder.logTag()
                WeatherControl(id)
            }
            13 -> {
                ViewStyleModel(holder.logTag())
            }
            14 -> {
                // As in branch 2, the NotificationManagerCompat must sit in the second position,
                // right after the tag.
                NotificationModel(holder.logTag(), holder.component2<NotificationManagerCompat>())
            }
            15 -> {
                PetMemberTaskStorage()
            }
            16 -> {
                // Only the tag comes from the parameters; the pet member and the point task model
                // are resolved from the scope, so both must already be registered when this
                // definition is requested or resolution fails at this point.
                PetMemberTaskMonitor(
                    holder.logTag(),
                    scope.get<IEtPetMember>(),
                    scope.get<IPointTaskModel>(PetMemberPointTaskModel::class)
                )
            }
            17 -> {
                BookmarkModel(holder.logTag())
            }
            18 -> {
                DiffUtilModel(holder.logTag())
            }
            19 -> {
                EtDataSortModel(holder.logTag())
            }
            20 -> {
                EtPrerollAdModel(holder.logTag())
            }
            21 -> {
                AdCoverModel(holder.logTag())
            }
            22 -> {
                // Branches 22 to 24 need the Android context given to Koin at startup, because
                // androidContext() throws without it; each call builds a new repository around
                // what the matching extension returns for that context.
                NewsWidgetPrefRepository(scope.androidContext().getNewsWidgetPrefDataStore())
            }
            23 -> {
                DongsenPrefRepository(scope.androidContext().getDongsenPrefDataStore())
            }
            24 -> {
                InvoicePrefRepository(scope.androidContext().getInvoicePrefDataStore())
            }
            // Branches 25 to 28 and the else branch return EtProvider's current property value
            // rather than a new object, and casting to Any throws if that value is null; any index
            // not matched above, including 29, reaches the else branch and yields appData.
            25 -> {
                (EtProvider.preference as Any)
            }
            26 -> {
                (EtProvider.connectivityState as Any)
            }
            27 -> {
                (EtProvider.dmpClient as Any)
            }
            28 -> {
                (EtProvider.stringRes as Any)
            }
            else -> {
                (EtProvider.appData as Any)
            }

        }
    }
}
