package app.sequence

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.app.model.data.responsevo.AdListRespVo
import net.lantetix.phone.app.model.data.responsevo.BoBuTing009RespVo
import net.lantetix.phone.app.model.data.responsevo.ChannelMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing002RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.VideoMemberXBookmarkRespVo
import net.lantetix.phone.app.model.data.responsevo.toAdList
import net.lantetix.phone.app.model.data.responsevo.toBookmarkListBean
import net.lantetix.phone.app.model.data.responsevo.toSubcategoryList
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategoryList
import net.lantetix.phone.app.model.data.responsevo.toVideoList

/**
 * The Rx mappers of the API models: the object itself maps an ad list response to its ads, and
 * its members map the video, category and bookmark responses to their beans.
 */
object AdListMapper : Function<AdListRespVo, List<AdBean>> {

    override fun apply(vo: AdListRespVo): List<AdBean> = vo.toAdList()

    // RxJava emits no null, so the response is always there.
    fun toVideoChannelCategoryList(vo: BoBuTing009RespVo?): List<VideoChannelCategoryBean> =
        vo!!.toVideoChannelCategoryList()

    fun toVideo(vo: FrBoBuTing005RespVo): VideoBean = vo.toVideo()

    fun toVideoList(vo: FrBoBuTing002RespVo): MutableList<VideoBean> = vo.toVideoList().toMutableList()

    fun toCategoryList(vo: FrBoBuTing003RespVo): MutableList<SubcategoryBean> =
        vo.tabs.orEmpty().toSubcategoryList().toMutableList()

    val newsListMapper =
        Function<MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>, MemberXBookmarkNewsListBean> { it.toBookmarkListBean() }

    val videoListMapper =
        Function<MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>, MemberXBookmarkVideoListBean> { it.toBookmarkListBean() }

    val subcategoryListMapper =
        Function<MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>, MemberXBookmarkSubcategoryListBean> { it.toBookmarkListBean() }
}
