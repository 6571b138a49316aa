package app.viewmodel.lambdas

import androidx.fragment.app.FragmentFactory
import app.di.CEventChannelViewModelFactory
import app.di.ChannelDefinition
import app.di.EventPlayerViewModelFactory
import app.di.HoroscopeChannelRepositoryFactory
import app.di.KoinDefinitionLambda
import app.di.ModuleDefinitions
import app.di.NewsPagerDefinition
import app.di.RecNewsListDefinition
import app.di.RecNewsPagerDefinition
import app.di.RepositoryDefinitions
import app.di.SingleChannelDefinition
import app.di.TarotRepositoryFactory
import app.di.ViewModelFactories
import app.di.ViewModelFactory
import app.di.boBuTingModelFactory
import app.di.commentDaoFactory
import app.di.commentModelFactory
import app.di.daoRepositoryFactory
import app.di.dongsenModelFactory
import app.di.haveReadDaoFactory
import app.di.hitPvModelFactory
import app.di.horoscopeModelFactory
import app.di.invoiceModelFactory
import app.di.leaderboardModelFactory
import app.di.listNewsDaoFactory
import app.di.liveReminderDaoFactory
import app.di.logTag
import app.di.moodModelFactory
import app.di.nEventModelFactory
import app.di.newsBookmarkDaoFactory
import app.di.permissionModelFactory
import app.di.petMemberModelFactory
import app.di.petMemberPointModelFactory
import app.di.petModelFactory
import app.di.petOtpModelFactory
import app.di.petPointTaskModelFactory
import app.di.searchModelFactory
import app.di.selectedNewsMoodDaoFactory
import app.di.subcategoryBookmarkDaoFactory
import app.di.typed
import app.di.videoBookmarkDaoFactory
import app.di.weatherModelFactory
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.AdApiModel
import net.lantetix.phone.app.model.repository.api.BookmarkApiModel
import net.lantetix.phone.app.model.repository.api.CommonApiModel
import net.lantetix.phone.app.model.repository.api.CoverageApiModel
import net.lantetix.phone.app.model.repository.api.DmpApiModel
import net.lantetix.phone.app.model.repository.api.EntryApiModel
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.IBookmarkApiModel
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.api.ICoverageApiModel
import net.lantetix.phone.app.model.repository.api.IDmpApiModel
import net.lantetix.phone.app.model.repository.api.IDongsenApiModel
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHoroscopeApiModel
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.model.repository.api.ILeaderboardApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.IMoodApiModel
import net.lantetix.phone.app.model.repository.api.INEventApiModel
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.api.IPermissionApiModel
import net.lantetix.phone.app.model.repository.api.IPetApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.model.repository.api.IPetPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.IPhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.IPointItemApiModel
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.api.ITarotApiModel
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.api.MemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.NaviApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.model.repository.api.OtpApiModel
import net.lantetix.phone.app.model.repository.api.PhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.PointItemApiModel
import net.lantetix.phone.app.model.repository.api.PointTaskApiModel
import net.lantetix.phone.app.model.repository.api.PushApiModel
import net.lantetix.phone.app.model.repository.api.RealTimeApiModel
import net.lantetix.phone.app.model.repository.api.TarotApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository
import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.model.repository.repositories.IEventAlbumRepository
import net.lantetix.phone.app.model.repository.repositories.IEventBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.IEventMainRepository
import net.lantetix.phone.app.model.repository.repositories.IEventParticipantRepository
import net.lantetix.phone.app.model.repository.repositories.IEventPlayerRepository
import net.lantetix.phone.app.model.repository.repositories.IEventVoteRepository
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoChannelCategoryRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository
import net.lantetix.phone.app.view.service.cloudmessage.ICMRegistrar
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventAlbumViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EventVideosViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SeeAllViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubscriptionListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoChannelCategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsAlarmViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtConnectivityState
import net.lantetix.phone.common.etprovider.IEtDataSourceFactory
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.dao.SubcategoryBookmarkDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration

/**
 * The bodies of the Koin modules of net.lantetix.phone.di.KoinModule. Each class the program asks
 * Koin for is declared once, under the type its callers ask for, with the definition bodies of
 * app.di (ModuleDefinitions, RepositoryDefinitions, ModelFactories, KoinDefinitionLambda,
 * ViewModelFactories, ViewModelFactory, …). The models are declared by app.di.ModelModule.
 */
object KoinModuleLambda {

    /**
     * The values the EtProvider holds (preferences, connectivity, DMP, strings, app data, members),
     * the preference groups asked for on their own, the cloud-message registrar and the image loader.
     */
    val preferenceBindingsDef: ModuleDeclaration = {
        single<IEtPreference>(definition = KoinDefinitionLambda.PREFERENCE.typed())
        single<IEtConnectivityState>(definition = KoinDefinitionLambda.CONNECTIVITY_STATE.typed())
        single<IEtDmpClient>(definition = KoinDefinitionLambda.DMP_CLIENT.typed())
        single<IEtStringRes>(definition = KoinDefinitionLambda.STRING_RES.typed())
        single<IEtAppData>(definition = KoinDefinitionLambda.APP_DATA.typed())
        single<IEtMemberX>(definition = RepositoryDefinitions.memberXProviderDefinition.typed())
        single<IEtPetMember>(definition = RepositoryDefinitions.petMemberProviderDefinition.typed())
        single<IEtDataSourceFactory>(definition = RepositoryDefinitions.etDataSourceFactoryDefinition.typed())
        factory<IEtBasePreference.IAppPref> { get<IEtPreference>().app() }
        factory<IEtBasePreference.IDevelopPref> { get<IEtPreference>().develop() }
        factory<IEtPreference.IPushPref> { get<IEtPreference>().push() }
        factory<IEtPreference.IPreRollAd> { get<IEtPreference>().preRollAd() }
        single<ICMRegistrar> { CMRegistrar(androidContext()) }
        factory<EtImageLoader> { EtImageLoader.with(androidContext()) }
    }

    /** The Retrofit API: one instance, also handed out as the pet and comment APIs. */
    val retrofitModuleDef: ModuleDeclaration = {
        single<IEtRetrofitApi>(definition = ModuleDefinitions.etRetrofitApiDefinition.typed())
        single<IPetRetrofitApi>(definition = ModuleDefinitions.petRetrofitApiDefinition.typed())
        single<ICommentRetrofitApi>(definition = ModuleDefinitions.commentRetrofitApiDefinition.typed())
    }

    /** The Room database (EtDataBase, version 13, with its migrations) and its DAOs. */
    val dataBaseModuleDef: ModuleDeclaration = {
        single<EtDataBase>(definition = daoRepositoryFactory.typed())
        factory<NewsBookmarkDao>(definition = newsBookmarkDaoFactory.typed())
        factory<VideoBookmarkDao>(definition = videoBookmarkDaoFactory.typed())
        factory<SubcategoryBookmarkDao>(definition = subcategoryBookmarkDaoFactory.typed())
        factory<HaveReadDao>(definition = haveReadDaoFactory.typed())
        factory<ListNewsDao>(definition = listNewsDaoFactory.typed())
        factory<LiveReminderDao>(definition = liveReminderDaoFactory.typed())
        factory<CommentDao>(definition = commentDaoFactory.typed())
        factory<SelectedNewsMoodDao>(definition = selectedNewsMoodDaoFactory.typed())
    }

    /** Every screen's view model, and the fragment factory. */
    val viewModelModuleDef: ModuleDeclaration = {
        // ModuleDefinitions
        viewModel<PetPointTaskListViewModel>(definition = ModuleDefinitions.petPointTaskListDefinition.typed())
        viewModel<PetMemberCenterViewModel>(definition = ModuleDefinitions.petMemberCenterDefinition.typed())
        viewModel<PetRewardViewModel>(definition = ModuleDefinitions.petRewardDefinition.typed())
        viewModel<HaveReadViewModel>(definition = ModuleDefinitions.haveReadDefinition.typed())
        viewModel<ConnectivityViewModel>(definition = ModuleDefinitions.connectivityDefinition.typed())
        viewModel<ScalableFrameViewModel>(definition = ModuleDefinitions.scalableFrameDefinition.typed())
        viewModel<CoverAdViewModel>(definition = ModuleDefinitions.coverAdViewModelDefinition.typed())
        viewModel<MemberCenterViewModel>(definition = ModuleDefinitions.memberCenterDefinition.typed())
        viewModel<MemberFindPasswordViewModel>(definition = ModuleDefinitions.memberFindPasswordDefinition.typed())
        viewModel<MemberInfoViewModel>(definition = ModuleDefinitions.memberInfoDefinition.typed())
        viewModel<SearchPagerViewModel>(definition = ModuleDefinitions.searchPagerDefinition.typed())
        viewModel<MemberLoginViewModel>(definition = ModuleDefinitions.memberLoginDefinition.typed())
        viewModel<MemberPasswordResetViewModel>(definition = ModuleDefinitions.memberPasswordResetDefinition.typed())
        viewModel<MemberPhoneInputViewModel>(definition = ModuleDefinitions.memberPhoneInputDefinition.typed())
        viewModel<MemberPhoneVerificationViewModel>(definition = ModuleDefinitions.memberPhoneVerificationDefinition.typed())
        viewModel<ProfileViewModel>(definition = ModuleDefinitions.profileDefinition.typed())
        // ViewModelFactories
        viewModel<PointTaskListViewModel>(definition = ViewModelFactories.pointTaskListFactory.typed())
        viewModel<RewardViewModel>(definition = ViewModelFactories.rewardFactory.typed())
        viewModel<LiveFrameViewModel>(definition = ViewModelFactories.liveFrameFactory.typed())
        viewModel<SeeAllViewModel>(definition = ViewModelFactories.seeAllFactory.typed())
        viewModel<SubscriptionListViewModel>(definition = ViewModelFactories.subscriptionListFactory.typed())
        viewModel<SearchListViewModel>(definition = ViewModelFactories.searchListFactory.typed())
        viewModel<VideoChannelCategoryViewModel>(definition = ViewModelFactories.videoChannelCategoryFactory.typed())
        viewModel<VideoNewsViewModel>(definition = ViewModelFactories.videoNewsFactory.typed())
        viewModel<VideoPlayerViewModel>(definition = ViewModelFactories.videoPlayerFactory.typed())
        viewModel<HoroscopeChannelViewModel>(definition = ViewModelFactories.horoscopeChannelFactory.typed())
        viewModel<TarotChannelViewModel>(definition = ViewModelFactories.tarotChannelFactory.typed())
        viewModel<EventAlbumViewModel>(definition = ViewModelFactories.eventAlbumFactory.typed())
        viewModel<EventBookmarkViewModel>(definition = ViewModelFactories.eventBookmarkFactory.typed())
        viewModel<EventMainViewModel>(definition = ViewModelFactories.eventMainFactory.typed())
        viewModel<EventParticipantFrameViewModel>(definition = ViewModelFactories.eventParticipantFrameFactory.typed())
        viewModel<EventParticipantViewModel>(definition = ViewModelFactories.eventParticipantFactory.typed())
        viewModel<PetMemberMergeAccountViewModel>(definition = ViewModelFactories.petMemberMergeAccountFactory.typed())
        viewModel<EventVideosViewModel>(definition = ViewModelFactories.eventVideosFactory.typed())
        viewModel<LauncherViewModel>(definition = ViewModelFactories.launcherFactory.typed())
        viewModel<MainPageViewModel>(definition = ViewModelFactories.mainPageFactory.typed())
        viewModel<BookmarkViewModel>(definition = ViewModelFactories.bookmarkFactory.typed())
        viewModel<WidgetViewModel>(definition = ViewModelFactories.widgetFactory.typed())
        viewModel<MetadataViewModel>(definition = ViewModelFactories.metadataFactory.typed())
        viewModel<CoverageViewModel>(definition = ViewModelFactories.coverageFactory.typed())
        viewModel<SingleChannelViewModel>(definition = ViewModelFactories.singleChannelFactory.typed())
        viewModel<ChannelViewModel>(definition = ViewModelFactories.channelFactory.typed())
        viewModel<PetMemberRegisterViewModel>(definition = ViewModelFactories.petMemberRegisterFactory.typed())
        viewModel<NewsContentViewModel>(definition = ViewModelFactories.newsContentFactory.typed())
        viewModel<NewsChannelPagerViewModel>(definition = ViewModelFactories.newsChannelPagerFactory.typed())
        viewModel<NewsPagerViewModel>(definition = ViewModelFactories.newsPagerFactory.typed())
        // ViewModelFactory
        viewModel<ChannelFrameViewModel>(definition = ViewModelFactory.ChannelFrame.typed())
        viewModel<TvNewsViewModel>(definition = ViewModelFactory.TvNews.typed())
        viewModel<CacheFileViewModel>(definition = ViewModelFactory.CacheFile.typed())
        viewModel<CommentPageViewModel>(definition = ViewModelFactory.CommentPage.typed())
        viewModel<CommentViewModel>(definition = ViewModelFactory.Comment.typed())
        viewModel<NewsContentPagerViewModel>(definition = ViewModelFactory.NewsContentPager.typed())
        viewModel<PetPhoneInputViewModel>(definition = ViewModelFactory.PetPhoneInput.typed())
        viewModel<LeaderboardViewModel>(definition = ViewModelFactory.Leaderboard.typed())
        viewModel<VoiceNewsListViewModel>(definition = ViewModelFactory.VoiceNewsList.typed())
        viewModel<VoiceNewsAlarmViewModel>(definition = ViewModelFactory.VoiceNewsAlarm.typed())
        viewModel<GenericSettingsViewModel>(definition = ViewModelFactory.GenericSettings.typed())
        viewModel<VideoTutorialViewModel>(definition = ViewModelFactory.VideoTutorial.typed())
        viewModel<FeatureTutorialViewModel>(definition = ViewModelFactory.FeatureTutorial.typed())
        viewModel<CheckPrizeViewModel>(definition = ViewModelFactory.CheckPrize.typed())
        viewModel<PushChannelViewModel>(definition = ViewModelFactory.PushChannel.typed())
        viewModel<InvoiceFrameViewModel>(definition = ViewModelFactory.InvoiceFrame.typed())
        viewModel<BarcodeViewModel>(definition = ViewModelFactory.Barcode.typed())
        viewModel<PetPhoneVerificationViewModel>(definition = ViewModelFactory.PetPhoneVerification.typed())
        viewModel<LiveListViewModel>(definition = ViewModelFactory.LiveList.typed())
        viewModel<PetMemberLoginViewModel>(definition = ViewModelFactory.PetMemberLogin.typed())
        viewModel<PetPasswordResetViewModel>(definition = ViewModelFactory.PetPasswordReset.typed())
        viewModel<PetMemberProfileViewModel>(definition = ViewModelFactory.PetMemberProfile.typed())
        single<FragmentFactory>(definition = ViewModelFactory.koinFragmentFactory.typed())
        // the event view models with their own factories
        viewModel<CEventChannelViewModel>(definition = CEventChannelViewModelFactory.instance.typed())
        viewModel<EventPlayerViewModel>(definition = EventPlayerViewModelFactory.typed())
    }

    /** The API models; each takes the caller's log tag as its first parameter (see [logTag]). */
    val apiModuleDefs: ModuleDeclaration = {
        factory<IHitPvApiModel>(definition = hitPvModelFactory)
        factory<IHoroscopeApiModel>(definition = horoscopeModelFactory)
        factory<IInvoiceApiModel>(definition = invoiceModelFactory)
        factory<IWeatherApiModel>(definition = weatherModelFactory)
        factory<ISearchApiModel>(definition = searchModelFactory)
        factory<IDongsenApiModel>(definition = dongsenModelFactory)
        factory<ICommentApiModel>(definition = commentModelFactory)
        factory<IMoodApiModel>(definition = moodModelFactory)
        factory<ILeaderboardApiModel>(definition = leaderboardModelFactory)
        factory<IPermissionApiModel>(definition = permissionModelFactory)
        factory<IPetMemberApiModel>(definition = petMemberModelFactory)
        factory<IPetOtpApiModel>(definition = petOtpModelFactory)
        factory<IPetApiModel>(definition = petModelFactory)
        factory<IPetPointTaskApiModel>(definition = petPointTaskModelFactory)
        factory<IPetMemberPointApiModel>(definition = petMemberPointModelFactory)
        factory<IBoBuTingApiModel>(definition = boBuTingModelFactory)
        factory<INEventApiModel>(definition = nEventModelFactory)
        factory<IAdApiModel> { AdApiModel(it.logTag()) }
        factory<IBookmarkApiModel> { BookmarkApiModel(it.logTag()) }
        factory<ICommonApiModel> { CommonApiModel(it.logTag()) }
        factory<ICoverageApiModel> { CoverageApiModel(it.logTag()) }
        factory<IDmpApiModel> { DmpApiModel(it.logTag()) }
        factory<IEntryApiModel> { EntryApiModel(it.logTag()) }
        factory<IMemberXApiModel> { MemberXApiModel(it.logTag()) }
        factory<IMemberXPointApiModel> { MemberXPointApiModel(it.logTag()) }
        factory<INaviApiModel> { NaviApiModel(it.logTag()) }
        factory<INewsApiModel> { NewsApiModel(it.logTag()) }
        factory<IOtpApiModel> { OtpApiModel(it.logTag()) }
        factory<IPhoneRegionApiModel> { PhoneRegionApiModel(it.logTag()) }
        factory<IPointItemApiModel> { PointItemApiModel(it.logTag()) }
        factory<IPointTaskApiModel> { PointTaskApiModel(it.logTag()) }
        factory<IPushApiModel> { PushApiModel(it.logTag()) }
        factory<IRealTimeApiModel> { RealTimeApiModel(it.logTag()) }
        factory<ITarotApiModel> { TarotApiModel(it.logTag()) }
    }

    /** The repositories, with the paged news repositories under their own classes. */
    val repositoryModuleDef: ModuleDeclaration = {
        // ModuleDefinitions
        factory<ITopNewsMoodCountRepository>(definition = ModuleDefinitions.topNewsMoodCountDefinition.typed())
        factory<IMoodApiRepository>(definition = ModuleDefinitions.moodApiDefinition.typed())
        factory<ILiveReminderRepository>(definition = ModuleDefinitions.liveReminderDefinition.typed())
        factory<IAudioRepository>(definition = ModuleDefinitions.audioDefinition.typed())
        factory<INoAdRepository>(definition = ModuleDefinitions.noAdDefinition.typed())
        factory<ISearchListRepository>(definition = ModuleDefinitions.searchListDefinition.typed())
        factory<ICoverAdRepository>(definition = ModuleDefinitions.coverAdDefinition.typed())
        factory<IEventAlbumRepository>(definition = ModuleDefinitions.eventAlbumDefinition.typed())
        factory<IEventBookmarkRepository>(definition = ModuleDefinitions.eventBookmarkDefinition.typed())
        factory<IEventMainRepository>(definition = ModuleDefinitions.eventMainDefinition.typed())
        factory<IEventParticipantRepository>(definition = ModuleDefinitions.eventParticipantDefinition.typed())
        // RepositoryDefinitions
        factory<IEventPlayerRepository>(definition = RepositoryDefinitions.eventPlayerRepositoryDefinition.typed())
        factory<IEventVoteRepository>(definition = RepositoryDefinitions.eventVoteRepositoryDefinition.typed())
        factory<ILiveProgramRepository>(definition = RepositoryDefinitions.liveProgramRepositoryDefinition.typed())
        factory<IVideoChannelCategoryRepository>(definition = RepositoryDefinitions.videoChannelCategoryRepositoryDefinition.typed())
        factory<IVideoNewsRepository>(definition = RepositoryDefinitions.videoNewsRepositoryDefinition.typed())
        factory<IVideoThumbRepository>(definition = RepositoryDefinitions.videoThumbRepositoryDefinition.typed())
        factory<IMemberCenterRepository>(definition = RepositoryDefinitions.memberCenterRepositoryDefinition.typed())
        factory<IMemberXRepository>(definition = RepositoryDefinitions.memberXRepositoryDefinition.typed())
        factory<IPointTaskRepository>(definition = RepositoryDefinitions.pointTaskRepositoryDefinition.typed())
        factory<IProfileRepository>(definition = RepositoryDefinitions.profileRepositoryDefinition.typed())
        factory<IPetMemberRepository>(definition = RepositoryDefinitions.petMemberRepositoryDefinition.typed())
        factory<IRegionCodeRepository>(definition = RepositoryDefinitions.regionCodeRepositoryDefinition.typed())
        factory<IMainPageRepository>(definition = RepositoryDefinitions.mainPageRepositoryDefinition.typed())
        factory<IAdultStateRepository>(definition = RepositoryDefinitions.adultStateRepositoryDefinition.typed())
        factory<ILauncherRepository>(definition = RepositoryDefinitions.launcherRepositoryDefinition.typed())
        factory<IAddressRepository>(definition = RepositoryDefinitions.addressRepositoryDefinition.typed())
        factory<IWeatherRepository>(definition = RepositoryDefinitions.weatherRepositoryDefinition.typed())
        factory<IHoroscopeRepository>(definition = RepositoryDefinitions.horoscopeRepositoryDefinition.typed())
        factory<IExtraDataRepository>(definition = RepositoryDefinitions.extraDataRepositoryDefinition.typed())
        factory<ICoverageRepository>(definition = RepositoryDefinitions.coverageRepositoryDefinition.typed())
        factory<IPetPointTaskRepository>(definition = RepositoryDefinitions.petPointTaskRepositoryDefinition.typed())
        factory<ILauncherScreenRepository>(definition = RepositoryDefinitions.launcherScreenRepositoryDefinition.typed())
        factory<ICEventChannelRepository>(definition = RepositoryDefinitions.cEventChannelRepositoryDefinition.typed())
        factory<IAppWidgetRepository>(definition = RepositoryDefinitions.appWidgetRepositoryDefinition.typed())
        factory<IFbCommentRepository>(definition = RepositoryDefinitions.fbCommentRepositoryDefinition.typed())
        factory<IBookmarkRepository>(definition = RepositoryDefinitions.bookmarkRepositoryDefinition.typed())
        factory<ICommentRepository>(definition = RepositoryDefinitions.commentRepositoryDefinition.typed())
        // paged news and channel repositories
        factory<ChannelRepository>(definition = ChannelDefinition)
        factory<NewsPagerRepository>(definition = NewsPagerDefinition)
        factory<RecNewsListRepository>(definition = RecNewsListDefinition)
        factory<RecNewsPagerRepository>(definition = RecNewsPagerDefinition)
        factory<ISingleChannelRepository>(definition = SingleChannelDefinition)
        factory<IHoroscopeChannelRepository>(definition = HoroscopeChannelRepositoryFactory.instance.typed())
        factory<ITarotRepository>(definition = TarotRepositoryFactory.instance.typed())
    }

    /** The DataStore preference repositories (news widget, Dongsen banner, invoice). */
    val preferenceModuleDef: ModuleDeclaration = {
        single<INewsWidgetPrefRepository>(definition = KoinDefinitionLambda.NEWS_WIDGET_PREF_REPOSITORY.typed())
        single<IDongsenPrefRepository>(definition = KoinDefinitionLambda.DONGSEN_PREF_REPOSITORY.typed())
        single<IInvoicePrefRepository>(definition = KoinDefinitionLambda.INVOICE_PREF_REPOSITORY.typed())
    }

    /** Hands the advertising id on as the DMP user id. */
    val adIdSingle: Function<String, SingleSource<String>> = Function { adId -> Single.just(adId) }
}
