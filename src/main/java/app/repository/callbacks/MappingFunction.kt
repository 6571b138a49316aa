/*
 * Defines thirty shared function objects that each turn one untyped callback input into a result
 * or a side effect, fixed by the number each was built with. Every call goes through invoke, which
 * routes on mapperCondition to a branch that casts the input to the bean, entity or list it
 * expects, then reads a field, converts, filters, copies or passes it on. Branches that only act,
 * such as merging channel subscriptions or storing a registration id, yield Unit. Every branch
 * except 26 throws on null input.
 */
package app.repository.callbacks

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.NEChannelBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEVideoListBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.getTodayWeather
import net.lantetix.phone.app.model.data.bean.initRanking
import net.lantetix.phone.app.model.data.bean.toVideoChannelCategoryList
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.database.entity.toLiveReminder
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.viewpager.ChannelSubscription

class MappingFunction(val mapperCondition : Int) : (Any?) -> Any? {
    companion object {
        /**
         * There is one preset instance for each condition from 0 to 29, and callers must pass the
         * input type that the matching branch in invoke casts to.
         */
        val rankingInitA = MappingFunction(0)
        val rankingInitB = MappingFunction(1)
        val rankingInitC = MappingFunction(2)
        val videoListGetter = MappingFunction(3)
        val coverageListGetter = MappingFunction(4)
        val todayWeatherA = MappingFunction(5)
        val filterAliveVideos = MappingFunction(6)
        val liveReminderMapper = MappingFunction(7)
        val extendKeyIgnorer = MappingFunction(8)
        val channelSubscriptionMerger = MappingFunction(9)
        val rewardedTaskGetter = MappingFunction(10)
        val videoCategoryMapper = MappingFunction(11)


        val todayWeatherB = MappingFunction(12)

        val mutableListCopyA = MappingFunction(13)
        val mutableListCopyB = MappingFunction(14)

        val booleanSinkA = MappingFunction(15)
        val floatSinkA = MappingFunction(16)
        val booleanSinkB = MappingFunction(17)
        val booleanSinkC = MappingFunction(18)
        val intSinkA = MappingFunction(19)
        val booleanSinkD = MappingFunction(20)
        val intSinkB = MappingFunction(21)
        val booleanSinkE = MappingFunction(22)
        val floatSinkB = MappingFunction(23)
        val intSinkC = MappingFunction(24)
        val intSinkD = MappingFunction(25)
        val registrationIdSaver = MappingFunction(26)
        val bookmarkListMapperA = MappingFunction(27)
        val bookmarkListMapperB = MappingFunction(28)
        val loadStateGetter = MappingFunction(29)
    }

    /**
     * This has a Unit result, so all three ranking conditions return Unit rather than a list.
     */
    private fun applyRanking(obj: Any) {
       return (obj as List<NEParticipantBean>).initRanking()
    }
    private fun pickVideoListFromVideoList(obj: Any) = (obj as NEVideoListBean).videoList

    private fun pickCoverageListsFromFocus(obj: Any) = (obj as NewsFocusBean).coverageLists

    private fun pickTodayWeather(obj:Any): DailyWeatherBean {
        return (obj as List<DailyWeatherBean>).getTodayWeather()
    }
    /**
     * Builds a new list that keeps only the beans whose isVideoAlive returns true, in their
     * original order, so an empty input gives an empty list.
     */
    private fun filterOutNotAliveVideoBeans(obj : Any) : List<VideoBean> {
        return (obj as List<VideoBean>).filter { it.isVideoAlive() }
    }
    inline private fun  videoChannelCategoryConverter(obj: Any) = (obj as List<NEChannelBean>).toVideoChannelCategoryList()
    private fun pickRewardedTaskListFromBean(obj: Any) = (obj as RewardedTaskListBean).rewardedTaskList

    /**
     * This only checks that the input is a MemberXExtendKeyBean: any other type throws, and
     * otherwise condition 8 returns Unit.
     */
    private fun ignoreExtendKey(obj: Any) {
        obj as MemberXExtendKeyBean
    }
    private fun receiveSubscriptions(obj: Any) {
        (obj as MemberXChannelSubscriptionBean)
            .let {
                // Hands the sort and hidden values to the shared ChannelSubscription instance to
                // be merged with the local channel list.
                ChannelSubscription.getInstance().mergeWithLocalChannelList(it.sort,it.hidden)
            }
    }
    inline private fun mapEntity2Reminder(obj:Any) = (obj as LiveReminderEntity).toLiveReminder()
    inline private fun mapEntity2Bookmark(obj:Any) = (obj as  NewsBookmarkEntity).toBookmark()
    inline private fun mapEntity2VideoBookmark(obj: Any) = (obj as VideoBookmarkEntity).toBookmark()

    private fun bookmarkMapper(obj : Any) = (obj as List<NewsBookmarkEntity>).map { mapEntity2Bookmark(it) }
   private fun videoBookmarkMapper(obj: Any) = (obj as List<VideoBookmarkEntity>).map { mapEntity2VideoBookmark(it) }
    override fun invoke(p1: Any?): Any? {
        // Conditions outside 0 to 28, negatives included, reach the else branch, which reads
        // dataLoadState from a PagedListing.
        return when (mapperCondition) {
            0, 1, 2 -> applyRanking(p1!!)
            3 -> pickVideoListFromVideoList(p1!!)
            4 -> pickCoverageListsFromFocus(p1!!)
            5 -> pickTodayWeather(p1!!)
            6 -> filterOutNotAliveVideoBeans(p1!!)
            7 -> mapEntity2Reminder(p1!!)
            8 -> ignoreExtendKey(p1!!)
            9 -> receiveSubscriptions(p1!!)
            10 -> pickRewardedTaskListFromBean(p1!!)
            11 -> videoChannelCategoryConverter(p1!!)
            // Condition 12 runs the same helper as condition 5.
            12   -> pickTodayWeather(p1!!)
            // Conditions 13 and 14 each return a fresh MutableList holding the same elements, so
            // changing the copy leaves the input list untouched.
            13 -> (p1 as List<*>).toMutableList()

            14 -> (p1 as List<*>).toMutableList()
            // The value is only unboxed; nothing is done with it
            15 -> { p1 as Boolean; Unit }
            // Any Number is accepted here, so an Int 3 becomes 3.0f, and the branch still returns
            // Unit; a Boolean or null input makes the cast throw.
            16 -> { (p1 as Number).toFloat(); Unit }
            17 -> { p1 as Boolean; Unit }
            18 -> { p1 as Boolean; Unit }
            19 -> { (p1 as Number).toInt(); Unit }
            20 -> { p1 as Boolean; Unit }
            21 -> { (p1 as Number).toInt(); Unit }
            22 -> { p1 as Boolean; Unit }
            23 -> { (p1 as Number).toFloat(); Unit }
            24 -> { (p1 as Number).toInt(); Unit }
            25 -> { (p1 as Number).toInt(); Unit }
            26 -> {
                // A null input becomes the empty string, and blank text such as spaces is not
                // stored, so only a non-blank id reaches CMPrefManager.
                val id = p1 as String? ?: ""
                val cmPrefMng = CMPrefManager
                if (!id.isBlank()) {
                    cmPrefMng.setRegistrationId(id)
                }
                Unit
            }
            // Condition 27 converts video bookmark entities and condition 28 converts news
            // bookmark entities, and each yields a new list of the same length and order.
            27 -> videoBookmarkMapper(p1!!)
            28 -> bookmarkMapper(p1!!)
            else -> (p1 as PagedListing<*>).dataLoadState
        }
    }
}
