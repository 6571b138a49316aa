/*
 * Maps Koin view model definitions to constructors: each instance carries a fixed index, and
 * invoke switches on it to build one view model per index. Most branches pull keyed values out of
 * the caller's arguments and substitute defaults where a key is absent. A few instead take values
 * by position from the parameter holder, or resolve repositories and models from the same scope
 * before constructing. The companion holds one shared instance for each index from 0 to 29.
 * Nothing changes after construction, so a single instance can serve any number of calls.
 */
package app.di

import android.appwidget.AppWidgetManager
import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.view.activity.BundleParametersLambda
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SeeAllViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.callbacks.ParametersFactoryLambda

/**
 * Koin view model definitions; [jumpTable] selects which view model is created.
 */
class ViewModelFactories(idx: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Fixed at construction and never reassigned, so an instance always builds the same view
     * model. Values 0 to 28 select their own branch; every other value, including the 29 used by
     * newsPagerFactory, falls to the else branch.
     */
    @JvmField
    val jumpTable: Int = idx

    /**
     * Called by Koin for each definition that uses this factory. Most branches read the arguments
     * the caller passes ([arguments]: its Bundle, or the fragment itself); the others read params
     * by position, so the caller must pass the values at the expected positions and with the
     * expected types. A missing value or a different type fails before any view model is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        when (jumpTable) {
            // Position 0 must hold an Int, taken through component1. Positions 1 and 2 are cast to
            // whatever types the PointTaskListViewModel constructor expects, so passing fewer than
            // three values, or passing them in another order, fails here.
            0 -> {
                val (uniqueId: Int) = params
                PointTaskListViewModel(uniqueId, params.component2(), params.component3())
            }
            // Branches that read nothing ignore params entirely, so anything the caller passes to
            // them goes unused.
            1 -> RewardViewModel()
            2 -> LiveFrameViewModel()
            3 -> SeeAllViewModel()
            4 -> {
                val arguments = params.arguments()
                // A missing list becomes an empty mutable list, so the view model never receives
                // null.
                SubscriptionListViewModel(arguments.getParcelableArrayList<SubcategoryBean>("net.lantetix.ETstar.DataList") ?: mutableListOf())
            }
            5 -> {
                // The page index the search list passes, else its arguments' page; Bundle.getInt
                // returns 0 when the key is absent.
                val searchPage = params.getOrNull<Int>() ?: params.arguments().getInt("net.lantetix.ETstar.SearchPage")
                SearchListViewModel(searchPage)
            }
            6 -> {
                val arguments = params.arguments()
                val category = arguments.getString("net.lantetix.ETstar.TabName")
                val eventId = arguments.getLong("net.lantetix.ETstar.EventId")
                // The constructor takes the id before the category, the reverse of the read order.
                // An absent id reads as 0 and an absent tab name as null.
                VideoChannelCategoryViewModel(eventId, category)
            }
            7 -> {
                val arguments = params.arguments()

                // Falls back to a channel converted from default values when the Bundle has no
                // channel bean.
                val singleChannelBean = arguments.getParcelable<SingleChannelBean>("net.lantetix.ETstar.SingleChannelBean")
                    ?: SingleChannelDefaultVo().toSingleChannel()
                // -1 marks an absent position, unlike the two ids below, which default to 0. For
                // example, a Bundle holding only m2_position=3 yields position 3, rootId 0 and
                // viewPagerId 0.
                val position = arguments.getInt("m2_position", -1)
                val rootId = arguments.getInt("net.lantetix.ETstar.RootId", 0)
                val viewPagerId = arguments.getInt("net.lantetix.ETstar.ViewPagerId", 0)

                VideoNewsViewModel(
                    singleChannelBean,
                    position,
                    rootId,
                    viewPagerId
                )
            }
            8 -> VideoPlayerViewModel()
            9 -> {
                val arguments = params.arguments()

                val resolver = BundleParametersLambda(7, arguments)

                // The repository is resolved from the same scope with parameters built from this
                // Bundle, and the Bundle itself is also handed to the view model unchanged.
                val horoscopeRepository: IHoroscopeRepository = scope.get(parameters = resolver)

                HoroscopeChannelViewModel(
                    arguments,
                    horoscopeRepository
                )
            }
            10 -> {
                val arguments = params.arguments()
                TarotChannelViewModel(arguments)
            }
            11 -> {
                val sharedArgs = params.arguments()
                val eventId = sharedArgs.getLong("net.lantetix.ETstar.EventId")
                val participantId = sharedArgs.getLong("net.lantetix.ETstar.ParticipantId")
                val tabName = sharedArgs.getString("net.lantetix.ETstar.TabName")
                // dataBean stays null when the Bundle lacks it, and both ids read as 0 when
                // absent.
                val dataBean = sharedArgs.getParcelable<NEParticipantBean>("net.lantetix.ETstar.DataBean")

                EventAlbumViewModel(eventId, participantId, tabName, dataBean)
            }
            // As in branch 11, an absent EventId reads as 0 and an absent TabName as null, so this
            // branch and branches 13, 14, 15 and 17 build a view model even from an empty Bundle.
            12 -> {
                val sharedArgs = params.arguments()
                val eventId = sharedArgs.getLong("net.lantetix.ETstar.EventId")
                val category = sharedArgs.getString("net.lantetix.ETstar.TabName")

                EventBookmarkViewModel(eventId, category)
            }
            13 -> {
                val sharedArgs = params.arguments()
                val id = sharedArgs.getLong("net.lantetix.ETstar.EventId")

                EventMainViewModel(id)
            }
            14 -> {
                val sharedArgs = params.arguments()
                val category = sharedArgs.getString("net.lantetix.ETstar.TabName")

                EventParticipantFrameViewModel(category)
            }
            15 -> {
                val sharedArgs = params.arguments()
                val eventId = sharedArgs.getLong("net.lantetix.ETstar.EventId")
                val category = sharedArgs.getString("net.lantetix.ETstar.TabName")

                EventParticipantViewModel(eventId, category)
            }
            16 -> {
                PetMemberMergeAccountViewModel()
            }
            17 -> {
                val sharedArgs = params.arguments()
                val id = sharedArgs.getLong("net.lantetix.ETstar.EventId")
                val category = sharedArgs.getString("net.lantetix.ETstar.TabName")

                EventVideosViewModel(id, category)
            }
            18 -> {
                val sharedArgs = params.arguments()
                // The repository is resolved unless the flag is explicitly false. An absent key
                // defaults to true, so a Bundle without ShowLauncherScreen still gets one.
                val repository = if (sharedArgs.getBoolean("net.lantetix.ETstar.ShowLauncherScreen", true)) {
                    // kind 0 supplies the launch screen cache directory as parameters
                    scope.get<ILauncherScreenRepository>(
                        parameters = ScopeLifecycleAction(scope, 0) as () -> ParametersHolder
                    )
                } else {
                    // With the flag false, nothing is resolved and LauncherViewModel receives a
                    // null repository.
                    null
                }
                LauncherViewModel("LauncherViewModel", repository)
            }
            19 -> MainPageViewModel()
            20 -> {
                val arguments = params.arguments()

                BookmarkViewModel(arguments)
            }
            21 -> {
                val arguments = params.arguments()
                // An absent widget id becomes AppWidgetManager.INVALID_APPWIDGET_ID rather than
                // the id of a real widget.
                val widgetId = arguments.getInt("net.lantetix.ETstar.WidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
                // The weather model is resolved first because the same instance is handed both to
                // the weather repository's parameters and to the view model.
                val weatherModel =
                    scope.get<IWeatherModel>(
                        parameters = ParametersFactoryLambda("WidgetViewModel", 10)
                    )
                val weatherRepo =
                    scope.get<IWeatherRepository>(
                        parameters = ExtraDataParametersLambda(7, "WidgetViewModel", scope, weatherModel)
                    )
                val horoscopeRepo =
                    scope.get<IHoroscopeRepository>(
                        parameters = ParametersFactoryLambda("WidgetViewModel", 9)
                    )
                WidgetViewModel(
                    widgetId,
                    weatherRepo,
                    horoscopeRepo,
                    weatherModel
                )
            }
            22 -> {
                val arg = params.arguments()
                MetadataViewModel(arg)
            }
            23 -> {
                val arguments = params.arguments()
                CoverageViewModel(arguments)
            }
            24 -> {
                val arguments = params.arguments()
                // Branches 24 and 25 also pass the application taken from the scope's Android
                // context, so they fail if Koin was started without one.
                SingleChannelViewModel(
                    scope.androidApplication(),
                    arguments
                )
            }
            25 -> {
                val arguments = params.arguments()
                ChannelViewModel(
                    scope.androidApplication(),
                    arguments
                )
            }
            26 -> PetMemberRegisterViewModel()
            27 -> {
                // Positional: index 0 must be an INewsMoodCachedModel and index 1 an
                // ITopNewsMoodCountRepository. Unlike the else branch, nothing is built or
                // resolved here when the caller omits them, and the call fails instead.
                val arguments: INewsMoodCachedModel = params.component1()
                val newsMoodModel: INewsMoodCachedModel = arguments
                val newsMoodRepository: ITopNewsMoodCountRepository = params.component2()
                NewsContentViewModel(
                    newsMoodModel,
                    newsMoodRepository
                )
            }
            28 -> NewsChannelPagerViewModel()
            else -> {
                val arguments = params.arguments()
                // Reached by any index outside 0 to 28. Each call creates a new
                // NewsMoodCachedModel rather than taking one from the scope.
                val newsPagerModel = NewsMoodCachedModel()
                // Reading value right after inject resolves the repository at once, just as get
                // would.
                val newsMoodRepository: ITopNewsMoodCountRepository = scope.inject<ITopNewsMoodCountRepository>().value

                NewsPagerViewModel(
                    arguments,
                    newsPagerModel,
                    newsMoodRepository
                )
            }
        }

    companion object {
        @JvmField
        val pointTaskListFactory = ViewModelFactories(0)
        @JvmField
        val rewardFactory = ViewModelFactories(1)
        @JvmField
        val liveFrameFactory = ViewModelFactories(2)
        @JvmField
        val seeAllFactory = ViewModelFactories(3)
        @JvmField
        val subscriptionListFactory = ViewModelFactories(4)
        @JvmField
        val searchListFactory = ViewModelFactories(5)
        @JvmField
        val videoChannelCategoryFactory = ViewModelFactories(6)
        @JvmField
        val videoNewsFactory = ViewModelFactories(7)
        @JvmField
        val videoPlayerFactory = ViewModelFactories(8)
        @JvmField
        val horoscopeChannelFactory = ViewModelFactories(9)
        @JvmField
        val tarotChannelFactory = ViewModelFactories(10)
        @JvmField
        val eventAlbumFactory = ViewModelFactories(11)
        @JvmField
        val eventBookmarkFactory = ViewModelFactories(12)
        @JvmField
        val eventMainFactory = ViewModelFactories(13)
        @JvmField
        val eventParticipantFrameFactory = ViewModelFactories(14)
        @JvmField
        val eventParticipantFactory = ViewModelFactories(15)
        @JvmField
        val petMemberMergeAccountFactory = ViewModelFactories(16)
        @JvmField
        val eventVideosFactory = ViewModelFactories(17)
        @JvmField
        val launcherFactory = ViewModelFactories(18)
        @JvmField
        val mainPageFactory = ViewModelFactories(19)
        @JvmField
        val bookmarkFactory = ViewModelFactories(20)
        @JvmField
        val widgetFactory = ViewModelFactories(21)
        @JvmField
        val metadataFactory = ViewModelFactories(22)
        @JvmField
        val coverageFactory = ViewModelFactories(23)
        @JvmField
        val singleChannelFactory = ViewModelFactories(24)
        @JvmField
        val channelFactory = ViewModelFactories(25)
        @JvmField
        val petMemberRegisterFactory = ViewModelFactories(26)
        @JvmField
        val newsContentFactory = ViewModelFactories(27)
        @JvmField
        val newsChannelPagerFactory = ViewModelFactories(28)
        @JvmField
        val newsPagerFactory = ViewModelFactories(29)
    }
}
