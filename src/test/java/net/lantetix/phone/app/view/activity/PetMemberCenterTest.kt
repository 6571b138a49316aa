package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.pet.PetDiscountInfoActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberLoginActivity
import net.lantetix.phone.app.view.activity.pet.PetMemberProfileActivity
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import net.lantetix.phone.widget.PetBarcodeView
import net.lantetix.phone.widget.PetMemberCardView
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterNewTaskBean
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterShortcutListBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterAdapter
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterDiscountBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterHeaderBean
import net.lantetix.phone.widget.recyclerview.adapter.PetMemberCenterPetAppBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The pet centre, opened from a push or a deep link: the member's card, points, promotions and shortcuts, the pets app; a guest's way to sign in. */
class PetMemberCenterTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** A program opened before (not its first run) that may ask nothing. */
    private fun openedBefore() {
        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        loadApiList()
    }

    /** A pet member signed in on a program opened before. */
    private fun signedInPetMember() {
        openedBefore()
        PetMemberLoginViewModel().login("0933333333", "petpass1")
        idleUntil { EtProvider.petMember.isLogin }
    }

    /** The screen the external launcher starts for [intent]. */
    private fun viaExtLauncher(intent: Intent): Intent {
        val ext = start(intent.setClass(app, ExtLauncherActivity::class.java)).get()
        var next: Intent? = null
        idleUntil { next = nextScreen(ext); next != null }
        return next!!
    }

    /** The pet centre, started as the deep link lantetix://pets starts it, once its list holds [done]. */
    private fun openCentre(done: (List<Any>) -> Boolean): Activity {
        val next = viaExtLauncher(Intent(Intent.ACTION_VIEW, Uri.parse("lantetix://pets")))
        assertEquals(PetMemberCenterActivity::class.java.name, next.component!!.className)
        val centre = start(next).get()
        val list = centre.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { (list.adapter as? PetMemberCenterAdapter)?.list?.let(done) == true }
        return centre
    }

    /** Scrolls the centre's list to its first row that is [row] and taps that row's view [id] (or the row). */
    private fun tapRow(centre: Activity, id: Int? = null, row: (Any) -> Boolean) {
        val list = centre.findViewById<RecyclerView>(R.id.recycler_view)
        val position = (list.adapter as PetMemberCenterAdapter).list!!.indexOfFirst(row)
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        idle()
        val view = list.findViewHolderForAdapterPosition(position)!!.itemView
        (id?.let { view.findViewById(it) } ?: view).performClick()
        idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the barcode as drawn
    @Config(qualifiers = "w411dp-h1280dp")
    fun pushAndDeepLinkOpenTheCentreWithTheCardPointsAndPromotions() {
        // The sign-in task was rewarded today already, so the card's points stay 50.
        server.store.accounts.first { it.acc == "p2001" }.rewardedTasks["1001"] = System.currentTimeMillis() / 1000
        signedInPetMember()
        val push = viaExtLauncher(Intent().putExtra("push_bundle", Bundle().apply {
            putString("title", "Pets"); putString("message", "Grooming week"); putString("msgType", "q")
        }))
        assertEquals(PetMemberCenterActivity::class.java.name, push.component!!.className)

        val centre = openCentre { rows ->
            (rows.firstOrNull { it is PetMemberCenterHeaderBean } as? PetMemberCenterHeaderBean)?.status
                .let { it is PetMemberCardView.Status.Login && it.points == 50 } && rows.any { it is PetMemberCenterDiscountBean }
        }
        // The banners running now, the one of next month left out.
        val rows = (centre.findViewById<RecyclerView>(R.id.recycler_view).adapter as PetMemberCenterAdapter).list!!
        assertEquals(listOf("Spring grooming week", "Two bags of kibble for one"),
            rows.filterIsInstance<PetMemberCenterDiscountBean>().map { it.content.toString() })

        // The card opens the card number's barcode over the screen.
        tapRow(centre, R.id.pet_member_card_view) { it is PetMemberCenterHeaderBean }
        val decor = centre.window.decorView as ViewGroup
        val barcode = (0 until decor.childCount).map(decor::getChildAt).single { it is PetBarcodeView }
        assertTrue(barcode.findViewById<android.widget.TextView>(R.id.tv_card_number).text.contains("PET0002001"))
        // A scanner reads the card number from the barcode as drawn (its bars run across the screen).
        idleUntil { barcode.width > 0 }
        val drawn = Bitmap.createBitmap(barcode.width, barcode.height, Bitmap.Config.ARGB_8888).also { barcode.draw(Canvas(it)) }
        val picture = Bitmap.createBitmap(drawn, 0, 0, drawn.width, drawn.height, Matrix().apply { postRotate(90f) }, false)
        val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(picture.width, picture.height, pixels))),
            mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.CODE_128)))
        assertEquals("PET0002001", read.text)

        // A promotion with a link opens it in a web page, one without opens its native page.
        tapRow(centre) { it is PetMemberCenterDiscountBean && it.linkUrl.isNotBlank() }
        val web = nextScreen(centre)!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        tapRow(centre) { it is PetMemberCenterDiscountBean && it.linkUrl.isBlank() }
        val info = nextScreen(centre)!!
        assertEquals(PetDiscountInfoActivity::class.java.name, info.component!!.className)
        val page = start(info).get()
        assertEquals("Two bags of kibble for one", page.findViewById<android.widget.TextView>(R.id.discount_content).text.toString())

        // The shortcuts: the points record and the stores (the pet back end's web pages), and the profile.
        val apiList = EtProvider.appData.apiList
        for ((id, url) in listOf(R.id.shortcut_first to apiList.webPetPointsHistory, R.id.shortcut_second to apiList.webPetStores)) {
            tapRow(centre, id) { it is MemberCenterShortcutListBean }
            assertEquals(url, nextScreen(centre)!!.getStringExtra("net.lantetix.ETstar.Url"))
        }
        tapRow(centre, R.id.shortcut_third) { it is MemberCenterShortcutListBean }
        assertEquals(PetMemberProfileActivity::class.java.name, nextScreen(centre)!!.component!!.className)
    }

    /** The signed-in member's sign-in task ("Join the pet family") is done on opening the centre: its 20 points reach the back end, the card shows the new total, and it leaves the task rows. */
    @Test
    fun signInTaskEarnsItsPoints() {
        signedInPetMember()
        fun join(row: Any) = row is MemberCenterNewTaskBean && row.title == "Join the pet family"
        val centre = openCentre { rows -> rows.isNotEmpty() }
        idleUntil { server.store.accounts.first { it.acc == "p2001" }.points == 70 }
        val rows = { (centre.findViewById<RecyclerView>(R.id.recycler_view).adapter as PetMemberCenterAdapter).list!! }
        idleUntil { rows().none(::join) }
        idleUntil { (rows().first { it is PetMemberCenterHeaderBean } as PetMemberCenterHeaderBean).status.let { it is PetMemberCardView.Status.Login && it.points == 70 } }
    }

    @Test
    fun petsAppOpensSignedInWhenInstalledElseItsStorePage() {
        signedInPetMember()
        val centre = openCentre { rows -> rows.any { it is PetMemberCenterPetAppBean } }
        tapRow(centre, R.id.imageview_login_pets) { it is PetMemberCenterPetAppBean }
        val store = nextScreen(centre)!!
        assertEquals(Intent.ACTION_VIEW to EtProvider.appData.apiList.webPetsAppStore, store.action to store.dataString)

        // Once the pets app is there, it is opened with a login code the pet back end issued for the member.
        installPetsApp()
        tapRow(centre, R.id.imageview_login_pets) { it is PetMemberCenterPetAppBean }
        var opened: Intent? = null
        idleUntil { opened = nextScreen(centre); opened != null }
        val code = Uri.parse(opened!!.dataString).getQueryParameter("code")
        assertEquals("etipets://login/request", opened!!.dataString!!.substringBefore('?'))
        assertEquals("p2001", server.store.tempCodes[code])
    }

    /** The pets app installed, taking its links. */
    private fun installPetsApp() {
        val pm = shadowOf(app.packageManager)
        val petsApp = ComponentName("com.etipets.app", "com.etipets.app.LoginActivity")
        pm.installPackage(PackageInfo().apply {
            packageName = petsApp.packageName
            applicationInfo = ApplicationInfo().apply { packageName = petsApp.packageName; enabled = true }
        })
        pm.addActivityIfNotPresent(petsApp)
        pm.addIntentFilterForActivity(petsApp, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("etipets")
        })
    }

    @Test
    fun aGuestIsSentToSignInOrRegisterAndOpensThePetsAppWithoutACode() {
        openedBefore()
        val centre = openCentre { rows -> (rows.firstOrNull() as? PetMemberCenterHeaderBean)?.status == PetMemberCardView.Status.NotLogin }
        fun entry(next: Intent) = next.getParcelableExtra<PetMemberLoginActivity.EntryArgs>("net.lantetix.ETstar.EntryArgs")!!.isForLogin
        tapRow(centre, R.id.pet_member_card_login) { it is PetMemberCenterHeaderBean }
        assertTrue(entry(nextScreen(centre)!!))
        tapRow(centre, R.id.pet_member_card_register) { it is PetMemberCenterHeaderBean }
        assertEquals(false, entry(nextScreen(centre)!!))
        installPetsApp()
        tapRow(centre, R.id.imageview_login_pets) { it is PetMemberCenterPetAppBean }
        assertEquals("etipets://launch", nextScreen(centre)!!.dataString)
    }
}
