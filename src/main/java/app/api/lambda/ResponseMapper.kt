/*
 * Converts API responses and database entities into beans, choosing the conversion by an integer
 * kind fixed at construction. invoke casts its argument to the type that kind expects, runs the
 * matching conversion and casts the result to R, so the kind and R must agree. The companion
 * object supplies one instance per kind with R already set to match, plus two typed mappers and a
 * nullable video helper.
 */
package app.api.lambda

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.NEChannelBean
import net.lantetix.phone.app.model.data.bean.NEInfoBean
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEPhotoListBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.RegionCodeBean
import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.NEVoteRecordBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.NEVideoListBean
import net.lantetix.phone.app.model.data.responsevo.DailyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.LiveNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberRealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.MonthlyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.NEChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.NEInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NEParticipantListRespVo
import net.lantetix.phone.app.model.data.responsevo.NEParticipantRespVo
import net.lantetix.phone.app.model.data.responsevo.NEPhotosRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.NEVoteRecordRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo
import net.lantetix.phone.app.model.data.responsevo.RelatedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.SubChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotResultRespVo
import net.lantetix.phone.app.model.data.responsevo.WeeklyHoroscopeRespVo
import net.lantetix.phone.app.model.data.responsevo.toBeanList
import net.lantetix.phone.app.model.data.responsevo.toChannels
import net.lantetix.phone.app.model.data.responsevo.toEntry
import net.lantetix.phone.app.model.data.responsevo.toEvent
import net.lantetix.phone.app.model.data.responsevo.toHoroscopeList
import net.lantetix.phone.app.model.data.responsevo.toLiveInfoBean
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.app.model.data.responsevo.toParticipant
import net.lantetix.phone.app.model.data.responsevo.toPhotoList
import net.lantetix.phone.app.model.data.responsevo.toRegionCodeList
import net.lantetix.phone.app.model.data.responsevo.toSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toTabList
import net.lantetix.phone.app.model.data.responsevo.toTarotEntry
import net.lantetix.phone.app.model.data.responsevo.toTarotResultList
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.utils.EtAppController

/**
 * 依 [kind] 選擇對應的轉換
 */
class ResponseMapper<R>(
        private val kind: Int
) : (Any?) -> R {

    /**
     * These casts cannot be checked fully: generic element types are erased, and the closing as R
     * is unchecked. A list of the wrong element type, or a kind paired with the wrong R, fails
     * with ClassCastException later where the caller reads the value, while a wrong outer type
     * fails here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?): R = when (kind) {

        // daily horoscope list
        0 -> (data as List<DailyHoroscopeRespVo>).toHoroscopeList()

        // Converts a single entry object, while kinds 0, 2 and 4 around it convert lists.
        1 -> (data as HoroscopeEntryRespVo).toEntry()

        // monthly horoscope list
        2 -> (data as List<MonthlyHoroscopeRespVo>).toHoroscopeList()

        // A tab menu whose subMenu is null throws NullPointerException here rather than giving an
        // empty tab list.
        3 -> (data as TabMenuRespVo).subMenu!!.toTabList(5)

        // weekly horoscope list
        4 -> (data as List<WeeklyHoroscopeRespVo>).toHoroscopeList()

        // NEChannel
        5 -> (data as NEChannelRespVo).toChannels()

        // NEEvent
        6 -> (data as NEInfoRespVo).toEvent()

        // LiveInfoList
        7 -> (data as List<NELiveInfoRespVo>).map { it.toLiveInfoBean() }

        // NEParticipant
        8 -> (data as NEParticipantRespVo).toParticipant()

        // NEPhotoList
        9 -> (data as NEPhotosRespVo).toPhotoList()

        // NE video list
        10 -> (data as NEVideosRespVo).toVideoList()

        // Live news goes through its own toVideoList and, as liveNewsVideoMapper shows, yields a
        // plain List<VideoBean>, whereas kind 10 yields an NEVideoListBean.
        11 -> (data as LiveNewsRespVo).toVideoList()

        // NewsQuickView content
        12 -> (data as NewsContentRespVo).toNewsContent()

        // SubmenuList, only supported sub channel types
        13 -> (data as List<SubChannelRespVo>).toSubChannelList().filter {
            // Filtering runs after conversion and uses each bean's type. Unsupported sub channels
            // are dropped, so the result can be shorter than the response, or empty.
            EtAppController.isSubChannelTypeSupported(it.type)
        }

        // region code list
        14 -> (data as List<RegionCodeRespVo>).toRegionCodeList()

        // member real time list
        15 -> (data as List<MemberRealTimeRespVo>).toBeanList()
                .sortedBy { it.sort }

        // related videos
        16 -> (data as RelatedVideosRespVo).toVideoList()

        17 -> (data as TarotEntryRespVo).toTarotEntry()

        // toList copies the array into a new list, so later changes to the array do not show in
        // the mapped result.
        18 -> (data as Array<String>).toList()

        19 -> (data as List<TarotResultRespVo>).toTarotResultList()

        // Kinds 20 to 22 convert one bookmark entity each, and 23 to 25 apply the same toBookmark
        // to every entity of a list, keeping its order.
        20 -> (data as NewsBookmarkEntity).toBookmark()
        21 -> (data as SubcategoryBookmarkEntity).toBookmark()
        22 -> (data as VideoBookmarkEntity).toBookmark()

        23 -> (data as List<NewsBookmarkEntity>).map { it.toBookmark() }
        24 -> (data as List<SubcategoryBookmarkEntity>).map { it.toBookmark() }
        25 -> (data as List<VideoBookmarkEntity>).map { it.toBookmark() }

        // This is a test, not a conversion: it gives true for any ad type other than 0 and false
        // for 0, which is why adTypeFilter is typed Boolean.
        26 -> (data as AdBean).adType != 0

        // toMutableList returns a new list, so callers may add or remove items without touching
        // the CoverageBean's own news.
        27 -> (data as CoverageBean).news.toMutableList()

        // normal list
        28 -> data as List<*>

        else -> (data as NEVideoListBean).videoList
    } as R

    /**
     * Instances hold nothing but their kind, so one shared instance per kind serves every caller.
     * Use these rather than ResponseMapper(n), since each pairs the kind with the R its branch
     * produces.
     */
    companion object {
        /**
         * Kinds 0, 2 and 4 give the same List<HoroscopeBean> type, from daily, monthly and weekly
         * responses in turn.
         */
        val dailyHoroscopeListMapper: ResponseMapper<List<HoroscopeBean>> = ResponseMapper(0)
        val horoscopeEntryMapper: ResponseMapper<HoroscopeEntryBean> = ResponseMapper(1)
        val monthlyHoroscopeListMapper: ResponseMapper<List<HoroscopeBean>> = ResponseMapper(2)
        val tabMenuMapper: ResponseMapper<List<TabBean>> = ResponseMapper(3)
        val weeklyHoroscopeListMapper: ResponseMapper<List<HoroscopeBean>> = ResponseMapper(4)
        val neChannelMapper: ResponseMapper<List<NEChannelBean>> = ResponseMapper(5)
        val neEventMapper: ResponseMapper<NEInfoBean> = ResponseMapper(6)
        val liveInfoListMapper: ResponseMapper<List<NELiveInfoBean>> = ResponseMapper(7)
        val neParticipantMapper: ResponseMapper<NEParticipantBean> = ResponseMapper(8)
        val nePhotoListMapper: ResponseMapper<NEPhotoListBean> = ResponseMapper(9)
        /**
         * This kind yields the NEVideoListBean itself, while videoListExtractor (kind 29) pulls
         * its videoList out as a List<VideoBean>.
         */
        val neVideoListMapper: ResponseMapper<NEVideoListBean> = ResponseMapper(10)
        val liveNewsVideoMapper: ResponseMapper<List<VideoBean>> = ResponseMapper(11)
        val newsContentMapper: ResponseMapper<NewsContentBean> = ResponseMapper(12)
        val subChannelListMapper: ResponseMapper<List<SubChannelBean>> = ResponseMapper(13)
        val regionCodeListMapper: ResponseMapper<List<RegionCodeBean>> = ResponseMapper(14)
        val memberRealTimeListMapper: ResponseMapper<List<MemberRealTimeBean>> = ResponseMapper(15)
        val relatedVideoListMapper: ResponseMapper<List<VideoBean>> = ResponseMapper(16)
        val tarotEntryMapper: ResponseMapper<TarotEntryBean> = ResponseMapper(17)
        val stringArrayToListMapper: ResponseMapper<List<String>> = ResponseMapper(18)
        val tarotResultListMapper: ResponseMapper<List<TarotResultBean>> = ResponseMapper(19)
        val newsBookmarkMapper: ResponseMapper<MemberXBookmarkNewsBean> = ResponseMapper(20)
        val subcategoryBookmarkMapper: ResponseMapper<MemberXBookmarkSubcategoryBean> = ResponseMapper(21)
        val videoBookmarkMapper: ResponseMapper<MemberXBookmarkVideoBean> = ResponseMapper(22)
        val newsBookmarkListMapper: ResponseMapper<List<MemberXBookmarkNewsBean>> = ResponseMapper(23)
        val subcategoryBookmarkListMapper: ResponseMapper<List<MemberXBookmarkSubcategoryBean>> = ResponseMapper(24)
        val videoBookmarkListMapper: ResponseMapper<List<MemberXBookmarkVideoBean>> = ResponseMapper(25)
        val adTypeFilter: ResponseMapper<Boolean> = ResponseMapper(26)
        val coverageNewsListMapper: ResponseMapper<MutableList<CoverageNewsBean>> = ResponseMapper(27)
        /**
         * Checks only that the value is a List and returns it unchanged; its elements are neither
         * checked nor converted.
         */
        val listPassthrough: ResponseMapper<List<*>> = ResponseMapper(28)
        /**
         * No branch matches 29, so this instance reaches else, which takes videoList from an
         * NEVideoListBean; any other unlisted kind would land there too.
         */
        val videoListExtractor: ResponseMapper<List<VideoBean>> = ResponseMapper(29)

        /**
         * These two take typed inputs, so the argument type is checked where they are called
         * rather than by a cast at run time.
         */
        val participantListMapper: (NEParticipantListRespVo) -> List<NEParticipantBean> = ParticipantListMapper
        val voteRecordMapper: (NEVoteRecordRespVo) -> NEVoteRecordBean = VoteRecordMapper

        /** A missing response or an id of 0 means the video does not exist, and gives null. */
        fun maybeGetNeVideoInfoBean(respVo: NEVideoInfoRespVo?): VideoBean? =
                if (respVo == null || respVo.id == 0L) null else respVo.toVideo()
    }
}
