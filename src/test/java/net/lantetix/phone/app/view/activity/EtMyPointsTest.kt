/*
 * Signs the member in and opens EtMyPointsActivity. It then finds its single web fragment and
 * checks that the fragment's view loaded apiRedeemItemsUrl, the address the API list put into the
 * app data. Last, it waits until the server has recorded a member-page hit.
 */
package net.lantetix.phone.app.view.activity

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.testing.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The member centre's "redeemed items" entry opens the redeem web page of the API list, counted as a member-page view. */
class EtMyPointsTest : AppTest() {

    @Test
    fun redeemPageOpensTheApiListsAddress() {
        loadApiList()
        signIn()
        val activity = start(EtMyPointsActivity.newIntent(RuntimeEnvironment.getApplication())).get() as FragmentActivity
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragmentBase>().single()
        val url = GlobalContext.get().get<IEtAppData>().apiList.apiRedeemItemsUrl
        // The suffix shows that the address came from the loaded API list and is not empty.
        assertTrue(url.endsWith("/web/redeemed"))
        assertEquals(url, shadowOf(page.mainView!!).lastLoadedUrl)
        idleUntil { server.store.hits.any { it.path == "hit/member_page" } }
    }
}
