/*
 * Holds the Koin definition bodies for the app's repositories, Retrofit API views and view models.
 * Each invoke pulls its constructor values out of the ParametersHolder or, for the APIs, out of
 * the scope. Values are read in several ways: logTag for the tag, get<T>() for a value found by
 * type, filterIsInstance for the event album's pair of ids, and destructuring for a value at
 * position 0. The pet and comment API definitions resolve the IEtRetrofitApi binding, so that
 * binding has to be reachable from the scope they run in.
 */
package app.di

import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.repository.repositories.AudioRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventAlbumRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventMainRepository
import net.lantetix.phone.app.model.repository.repositories.impl.EventParticipantRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NoAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TopNewsMoodCountRepository
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragmentArgs
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PasswordResetFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs
import net.lantetix.phone.app.view.viewmodel.impl.ConnectivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.retrofit.EtRetrofitApi
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each object is a stateless Koin definition body, so one instance serves every registration.
 * The first parameter is the caller's log tag ([logTag]); the event ids are found by type after
 * it, and the other parameters are read by position, so the order callers give parametersOf must
 * match the order declared here. Definitions without parameters ignore whatever holder they
 * receive.
 */
sealed class ModuleDefinitions : Function2<Scope, ParametersHolder, Any> {

    /**
     * The mood count repository is built with no tag, unlike the mood API repository below.
     */
    object topNewsMoodCountDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return TopNewsMoodCountRepository()
        }
    }

    object moodApiDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return MoodApiRepository(parametersHolder.logTag())
        }
    }

    object liveReminderDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return LiveReminderRepository(parametersHolder.logTag())
        }
    }

    /**
     * The audio repository also takes nothing from the holder.
     */
    object audioDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return AudioRepository()
        }
    }

    object noAdDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return NoAdRepository(parametersHolder.logTag())
        }
    }

    object searchListDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // The search page is the Int passed, with or without the tag in front.
            return SearchListRepository(parametersHolder.logTag(), parametersHolder.get<Int>())
        }
    }

    object coverAdDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return CoverAdRepository(parametersHolder.logTag())
        }
    }

    /**
     * Example: parametersOf(tag, 12L, 34L) filters down to [12, 34], giving activityId 12 and
     * memberId 34. Longs after the second are ignored. With fewer than two Longs, the list
     * destructuring throws IndexOutOfBoundsException.
     */
    object eventAlbumDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // The event id and the participant id are the first and second Long passed, with or
            // without the tag in front; passing them swapped builds a repository for the wrong ids.
            val (activityId: Long, memberId: Long) = parametersHolder.values.filterIsInstance<Long>()
            return EventAlbumRepository(parametersHolder.logTag(), activityId, memberId)
        }
    }

    /**
     * Each of the next three repositories gets the event id as the Long found by get<Long>(). A
     * parametersOf call that holds no Long throws when the definition runs.
     */
    object eventBookmarkDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return EventBookmarkRepository(parametersHolder.logTag(), parametersHolder.get<Long>())
        }
    }

    object eventMainDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return EventMainRepository(parametersHolder.logTag(), parametersHolder.get<Long>())
        }
    }

    object eventParticipantDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return EventParticipantRepository(parametersHolder.logTag(), parametersHolder.get<Long>())
        }
    }

    object etRetrofitApiDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // androidContext() reads the context given to Koin at start-up and throws if none was
            // given. The API object comes from EtRetrofitApi.getInstance rather than from a
            // constructor call here.
            return EtRetrofitApi.getInstance(scope.androidContext())
        }
    }

    object petRetrofitApiDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // Pet calls go through whatever object the IEtRetrofitApi definition yields. If that
            // object does not also implement IPetRetrofitApi, the cast throws ClassCastException
            // when this is resolved.
            return scope.get<IEtRetrofitApi>() as IPetRetrofitApi
        }
    }

    object commentRetrofitApiDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // The comment API uses the same cast. It only succeeds while the IEtRetrofitApi
            // binding also implements ICommentRetrofitApi.
            return scope.get<IEtRetrofitApi>() as ICommentRetrofitApi
        }
    }

    object petPointTaskListDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // Destructuring calls component1, which takes the value at position 0. The task list
            // must therefore be the first value passed; a tag placed before it would be read in
            // its place.
            val (taskList: List<MemberTaskBean>) = parametersHolder
            return PetPointTaskListViewModel(taskList)
        }
    }

    object petMemberCenterDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return PetMemberCenterViewModel()
        }
    }

    object petRewardDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return PetRewardViewModel()
        }
    }

    /**
     * These view models take nothing from the holder, so any parameters passed to them are
     * dropped.
     */
    object haveReadDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return HaveReadViewModel()
        }
    }

    object connectivityDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return ConnectivityViewModel()
        }
    }

    object scalableFrameDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return ScalableFrameViewModel()
        }
    }

    object coverAdViewModelDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // Unlike the cover ad repository definition above, this view model receives only the
            // tag. No repository is resolved from the scope here.
            return CoverAdViewModel(parametersHolder.logTag())
        }
    }

    object memberCenterDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // The task monitor is read by position, not by type. It has to be the first value
            // passed, with no tag in front, unlike the tagged definitions.
            val (taskMonitor: ITaskMonitor) = parametersHolder
            return MemberCenterViewModel(taskMonitor)
        }
    }

    object memberFindPasswordDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return MemberFindPasswordViewModel()
        }
    }

    object memberInfoDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // Like the login, password reset, phone input and phone verification definitions
            // below, this reads the screen's args object from position 0. The args are handed to
            // the view model whole.
            val (args: MemberInfoFragmentArgs) = parametersHolder
            return MemberInfoViewModel(args)
        }
    }

    object searchPagerDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            return SearchPagerViewModel()
        }
    }

    object memberLoginDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            val (args: MemberLoginFragmentArgs) = parametersHolder
            return MemberLoginViewModel(args)
        }
    }

    object memberPasswordResetDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            val (args: PasswordResetFragmentArgs) = parametersHolder
            return MemberPasswordResetViewModel(args)
        }
    }

    object memberPhoneInputDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            val (args: PhoneInputFragmentArgs) = parametersHolder
            // This is the only view model definition here that also takes the Application from the
            // scope. androidApplication() throws if Koin was not started with an Application
            // context.
            return MemberPhoneInputViewModel(scope.androidApplication(), args)
        }
    }

    object memberPhoneVerificationDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            val (args: PhoneVerificationFragmentArgs) = parametersHolder
            return MemberPhoneVerificationViewModel(args)
        }
    }

    object profileDefinition : ModuleDefinitions() {
        override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
            // The profile view model needs nothing from the holder or the scope.
            return ProfileViewModel()
        }
    }
}
