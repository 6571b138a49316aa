/*
 * Requests the member center can issue: a temp code fetch, optionally with member or pet-member
 * login, or saving a file to photos.
 */
package net.lantetix.phone.app.model.state

sealed class MemberCenterRequestEvent {

    object RequestTempCode : MemberCenterRequestEvent()

    object RequestMemberLoginAndTempCode : MemberCenterRequestEvent()

    object RequestPetMemberLoginAndTempCode : MemberCenterRequestEvent()

    data class SaveToPhotos(
        val fileName: String?,
        val mimeType: String?,
        val fileUrl: String?
    ) : MemberCenterRequestEvent()
}
