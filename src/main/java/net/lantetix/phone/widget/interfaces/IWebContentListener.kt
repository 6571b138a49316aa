/*
 * Receives position-keyed content start, finish, change and clear events, handles login, temp-code
 * and save-to-photos requests, and exposes whether adult tips should show.
 */
package net.lantetix.phone.widget.interfaces

interface IWebContentListener{
    fun onContentStarted(position:Int)
    fun onContentFinished(position:Int)
    fun notifyPositionChanged(position:Int)
    val shouldShowAdultTips: Boolean
    fun onClear(position:Int)
    fun requestMemberLogin()
    fun getTempCode()
    fun requestPetMemberLogin()
    fun getPetTempCode()
    fun onSaveToPhotos(fileName:String?, mimeType: String?, fileUrl: String?)
}
