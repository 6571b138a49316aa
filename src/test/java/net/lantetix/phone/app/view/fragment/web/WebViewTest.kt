/*
 * Robolectric tests open WebViewActivity on a URL through its BundleBuilder and take its one
 * WebViewFragmentBase. They then call the object the page registered as "androidInterface"
 * directly, as page script would. Answers are read back from the shadow WebView's last loaded URL,
 * where javascript: callbacks end up, and from started intents, dialogs and the shadow
 * DownloadManager. Tests that need a member sign one in with signIn or PetMemberLoginViewModel
 * before the page opens.
 */
package net.lantetix.phone.app.view.fragment.web

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.activity.WebViewActivity
import net.lantetix.phone.app.view.activity.nextScreen
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.module.web.IJsBridge
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The in-app web page and the androidInterface bridge its page script calls.
 */
class WebViewTest : AppTest() {

    private fun openPage(url: String): Pair<FragmentActivity, WebViewFragmentBase> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtras(WebViewActivity.BundleBuilder.with(url).setTitle("Event").build())
        val activity = start(intent).get() as FragmentActivity
        // single() fails the test if the activity holds no such fragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragmentBase>().single()
        return activity to fragment
    }

    /**
     * Returns the object the page added under that name; the cast fails if something else was
     * registered.
     */
    private fun WebViewFragmentBase.bridge() = shadowOf(mainView!!).getJavascriptInterface("androidInterface") as IJsBridge

    /**
     * Gives an empty string when nothing was loaded, so the startsWith and contains checks stay
     * false while idleUntil polls.
     */
    private fun WebViewFragmentBase.lastScript() = shadowOf(mainView!!).lastLoadedUrl ?: ""

    @Test
    fun signedInMemberGetsATempCodeForThePage() {
        loadApiList()
        signIn()
        val (_, page) = openPage("https://event.newsapp.example/lottery")
        assertEquals("https://event.newsapp.example/lottery", shadowOf(page.mainView!!).lastLoadedUrl)

        page.bridge().requestMemberInfo()
        // The callback is loaded as a javascript: URL, so it replaces the page's URL as the last
        // one loaded.
        idleUntil { page.lastScript().startsWith("javascript:appCallback('et_accessToken_code'") }

        // Collects every single-quoted argument: for appCallback('name','value') the list is
        // [name, value], so args[1] is the Base64 code.
        val args = Regex("'([^']*)'").findAll(page.lastScript()).map { it.groupValues[1] }.toList()
        // The code is decoded with NO_WRAP, then looked up among the codes the server issued.
        val code = String(Base64.decode(args[1], Base64.NO_WRAP))
        // The code is one the back end issued for this member.
        assertEquals("m1001", server.store.tempCodes[code])
    }

    @Test
    fun bridgeCallsReachTheScreen() {
        loadApiList()
        val (activity, page) = openPage("https://event.newsapp.example/vote")
        val bridge = page.bridge()

        // Not signed in: the page is told so.
        bridge.requestMemberInfo()
        idleUntil { page.lastScript().contains("memberNotLogin") }

        // An external link goes to the browser.
        bridge.openExternalURL("https://www.example.org/rules")
        // Reads and removes the intent the bridge started.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/rules", browser.dataString)

        // The page closes itself.
        bridge.closeCurrentWebview()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedInPetMemberGetsATempCodeAndAPageDownloadGoesToTheBrowser() {
        loadApiList()
        // Signs the pet member in through the view model directly and waits on
        // IEtPetMember.isLogin rather than through a login screen.
        PetMemberLoginViewModel().login("0933333333", "petpass1")
        idleUntil { GlobalContext.get().get<IEtPetMember>().isLogin }
        val (activity, page) = openPage("https://event.newsapp.example/pets")

        page.bridge().requestPetsMemberInfo()
        idleUntil { page.lastScript().startsWith("javascript:appCallback('et_pet_accessToken_code'") }
        // This code is compared as it arrives, without the Base64 decoding used for the member
        // code.
        val code = Regex("'([^']*)'").findAll(page.lastScript()).map { it.groupValues[1] }.toList()[1]
        assertEquals("p2001", server.store.tempCodes[code])

        // A link the page follows gets the page's download handling: a file it offers opens in the browser.
        val view = page.mainView!!
        // Calls the shadow's client and download listener by hand, in the order a WebView would:
        // first the link is followed, then the file is offered.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://event.newsapp.example/pets/rules")
        shadowOf(view).downloadListener.onDownloadStart("https://event.newsapp.example/pets/rules.pdf", "", "attachment", "application/pdf", 2048)
        val browser = nextScreen(activity)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://event.newsapp.example/pets/rules.pdf", browser.dataString)
    }

    @Test
    fun bridgeAsksAPetSignInAndSavesPicturesToDownloads() {
        loadApiList()
        val (activity, page) = openPage("https://event.newsapp.example/photos")
        val bridge = page.bridge()

        // Not signed in as a pet member: the reader is asked to sign in, and "OK" opens the pet login.
        bridge.requestPetsMemberInfo()
        // Waits for the sign-in question dialog before pressing its positive button.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var login: Intent? = null
        idleUntil { login = nextScreen(activity); login != null }
        assertEquals(PetMemberLoginActivity::class.java.name, login!!.component!!.className)

        // A picture is handed to the download manager; a file that is no picture or video is not.
        bridge.saveToPhotos("notes.txt", "text/plain", "https://img.newsapp.example/notes.txt")
        bridge.saveToPhotos("stage.jpg", "image/jpeg", "https://img.newsapp.example/stage.jpg")
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil { downloads.requestCount > 0 }
        // After the first request, a further 500 ms lets a late second request arrive before
        // exactly one is expected.
        idle(500)
        assertEquals(1, downloads.requestCount)
        assertEquals("https://img.newsapp.example/stage.jpg", shadowOf(downloads.getRequest(0)).uri.toString())

        // The analytics calls, the title and the back key are taken without leaving the page.
        bridge.gaScreen("photos"); bridge.gaEvent("photos", "stage")
        // The second ga4Event passes text that is not JSON; the page must still stay open.
        bridge.ga4Screen("photos"); bridge.ga4Event("photo_view", "[{\"key\":\"photo\",\"value\":\"stage\"}]"); bridge.ga4Event("photo_view", "not json")
        bridge.setNavigationTitle("Photos"); bridge.registHardwareBackEvent("onBack")
        // Lets queued work from these calls run before the activity is checked to be still open.
        idle(500)
        assertFalse(activity.isFinishing)
    }
}
