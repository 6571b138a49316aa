/*
 * Maps the deserialized photo-list response into NEPhotoListBean, dropping photos with no
 * participant and converting each participant and its vote counts into their bean types.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.NEPhotoListBean
import net.lantetix.phone.app.model.data.bean.NEVotesBean

/**
 * The !! calls here cannot throw, because the getters for photos, page and total return an empty
 * list or 0 when the field is null.
 */
fun NEPhotosRespVo.toPhotoList(): NEPhotoListBean {
    return NEPhotoListBean(
        photos!!.toPhotoList(),
        page!!, total!!
    )
}

private fun List<NEPhotosRespVo.NEPhoto>.toPhotoList(): List<NEPhotoListBean.NEPhotoBean> {
    // The filter is what lets toPhoto use participant!!, since participant is the only photo field
    // whose getter supplies no default.
    return filter { it.participant != null }.map { it.toPhoto() }
}

private fun NEPhotosRespVo.NEPhoto.toPhoto(): NEPhotoListBean.NEPhotoBean {
    return NEPhotoListBean.NEPhotoBean(
        id!!, title!!,
        description!!, publishTime!!,
        img!!, shareLink!!,
        participant!!.toParticipant()
    )
}

private fun NEPhotosRespVo.NEParticipant.toParticipant(): NEParticipantBean {
    return NEParticipantBean(
        id!!, title!!, subtitle!!,
        displayNo!!, sort!!, description!!,
        icon!!, shareLink!!, votes?.toVotes(), emptyList(),
        isAdvance!!, false
    )
}

private fun NEPhotosRespVo.NEVotes.toVotes(): NEVotesBean {
    return NEVotesBean(votes!!.toInt(), etVotes!!.toInt(), mentorVotes!!.toInt())
}
