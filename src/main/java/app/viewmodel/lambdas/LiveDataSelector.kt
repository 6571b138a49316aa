/*
 * Maps a value to one of its properties, or runs a side effect, chosen by a fixed integer index,
 * so each shared selector instance can serve as a plain function. Casts are unchecked: passing a
 * value of the wrong type for the index throws ClassCastException. Several indexes give the same
 * result, and indexes with no case of their own fall back to reading responseState from a
 * PagedListing.
 */
package app.viewmodel.lambdas

import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.LiveProgramRepo
import net.lantetix.phone.app.model.repository.repositories.MainPageRequesting
import net.lantetix.phone.app.model.repository.repositories.SearchListing
import net.lantetix.phone.helper.IdlingResourceHelper
import net.lantetix.phone.module.paging.PagedListing

@Suppress("unchecked_cast")
class LiveDataSelector(val index: Int) : Function1<Any?, Any?> {

    /**
     * Example: selector17(listing) returns listing.pagedList and selector1(listing) returns
     * listing.responseState; selector29 has no case, so the else branch also returns
     * listing.responseState.
     */
    override operator fun invoke(p1: Any?): Any? = when (index) {

        // Indexes 6, 7, 8 and 10 to 13 each read one field of a MainPageRequesting.
        7 -> (p1 as MainPageRequesting).clickCampaign
        10 -> (p1 as MainPageRequesting).loadingState
        11 -> (p1 as MainPageRequesting).pageSelector
        12 -> (p1 as MainPageRequesting).shortcutList
        13 -> (p1 as MainPageRequesting).tabMessage
        6 -> (p1 as MainPageRequesting).menuList
        8 -> (p1 as MainPageRequesting).deepLaunchMenuType

        // Index 16 reads respInfo from an OtpVerificationBean.
        16 -> (p1 as OtpVerificationBean).respInfo

        // Ignores its input, increments the idling resource counter for subcategories and returns
        // Unit.
        20 -> {
            IdlingResourceHelper.increaseIdlingResources("subcategories")
            Unit
        }

        19 -> (p1 as SearchTaggedVideosRespVo).toVideoList()


        // Indexes 0, 4, 17, 24 and 27 all return pagedList; indexes 1, 5, 18 and 26 return
        // responseState.
        17 -> (p1 as PagedListing).pagedList
        18 -> (p1 as PagedListing).responseState
        4 -> (p1 as PagedListing).pagedList
        5 -> (p1 as PagedListing).responseState
        24 -> (p1 as PagedListing).pagedList
        26 -> (p1 as PagedListing).responseState
        27 -> (p1 as PagedListing).pagedList
        1 -> (p1 as PagedListing).responseState
        0 -> (p1 as PagedListing).pagedList
        3 -> {
            (p1 as PushChannelBean).title
        }

        // Indexes 21 and 22 read the result list and response state of a SearchListing.
        21 -> (p1 as SearchListing).resultList
        22 -> (p1 as SearchListing).responseState

        // Indexes 2, 14, 15, 25 and 28 swallow the throwable and return Unit.
        2 -> handleError(p1 as Throwable)
        14 -> handleError(p1 as Throwable)
        15 -> handleError(p1 as Throwable)
        25 -> handleError(p1 as Throwable)
        28 -> handleError(p1 as Throwable)

        9 -> {
            (p1 as LiveProgramRepo).livingState
        }


        23 -> {
            (p1 as IAdultStateRepository).maskShowingState
        }

        else -> (p1 as PagedListing).responseState
    }

    private fun handleError(e: Throwable) {
        // errors are ignored
    }

    /**
     * Shared instances for indexes 0 to 29; selector29 has no case of its own and so uses the else
     * branch.
     */
    companion object {
        val selector0 = LiveDataSelector(0)
        val selector1 = LiveDataSelector(1)
        val selector2 = LiveDataSelector(2)
        val selector3 = LiveDataSelector(3)
        val selector4 = LiveDataSelector(4)
        val selector5 = LiveDataSelector(5)

        val selector6 = LiveDataSelector(6)
        val selector7 = LiveDataSelector(7)
        val selector8 = LiveDataSelector(8)
        val selector9 = LiveDataSelector(9)
        val selector10 = LiveDataSelector(10)
        val selector11 = LiveDataSelector(11)
        val selector12 = LiveDataSelector(12)
        val selector13 = LiveDataSelector(13)
        val selector14 = LiveDataSelector(14)
        val selector15 = LiveDataSelector(15)

        val selector16 = LiveDataSelector(16)
        val selector17 = LiveDataSelector(17)
        val selector18 = LiveDataSelector(18)
        val selector19 = LiveDataSelector(19)
        val selector20 = LiveDataSelector(20)

        val selector21 = LiveDataSelector(21)
        val selector22 = LiveDataSelector(22)

        val selector23 = LiveDataSelector(23)
        val selector24 = LiveDataSelector(24)
        val selector25 = LiveDataSelector(25)
        val selector26 = LiveDataSelector(26)
        val selector27 = LiveDataSelector(27)
        val selector28 = LiveDataSelector(28)
        val selector29 = LiveDataSelector(29)

    }
}
