/*
 * Declares the bridge operations an implementer supplies: member info, closing the page, title,
 * analytics, external links, saving files, back-key callbacks and release.
 */
package net.lantetix.phone.module.web

interface IJsBridge {
    val jsInterfaceName: String
        get() = "androidInterface"

    /**
     * Implementers that don't override this return an empty string; every function below has no
     * default.
     */
    fun requestMemberInfo(): String {
        return ""
    }

    fun requestPetsMemberInfo(): String
    fun closeCurrentWebview()
    fun setNavigationTitle(title: String?)
    fun gaScreen(screen: String?)
    fun gaEvent(
        action: String?, label: String?
    )
    fun ga4Screen(screen: String?)
    fun ga4Event(event: String?, params: String?)
    fun openExternalURL(url: String?)
    fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?)
    fun registHardwareBackEvent(callback: String?)
    fun release()

    companion object
}
