/*
 * Holds one page of photo results: a list of photos with a page number and a total. Each photo
 * carries its text, publish time, image, share link and a participant record.
 */
package net.lantetix.phone.app.model.data.bean

data class NEPhotoListBean(var photos: List<NEPhotoBean>,
                           var page: Int,
                           var total: Int) {

    data class NEPhotoBean(var id: Long,
                           var title: String,
                           var description: String,
                           var publishTime: Long,
                           var img: String,
                           var shareLink: String,
                           var participant: NEParticipantBean)
}
