/*
 * Passes the navi view's requests on to the pager fragment. Member info and member login both go
 * to checkLoginAndGetTempCode, with false and true respectively. Pet login and photo saves go to
 * their own helpers.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.NaviView

internal class ChannelPagerNaviCallback(private val fragment: ChannelPagerFragment) : NaviView.RequestCallback {

    override fun requestMemberInfo() = fragment.checkLoginAndGetTempCode(false)

    override fun requestMemberLoginAndTempCode() = fragment.checkLoginAndGetTempCode(true)

    override fun requestPetMemberLoginAndTempCode() = fragment.checkPetLoginAndGetTempCode()

    override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
        // Nothing is saved when savePhotosHelper is null; the name, type and URL are passed on
        // unchanged.
        fragment.savePhotosHelper?.downloadToDownloads(fileName, mimeType, fileUrl)
    }
}
