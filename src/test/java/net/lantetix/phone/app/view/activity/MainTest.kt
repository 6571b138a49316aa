package net.lantetix.phone.app.view.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import io.reactivex.schedulers.Schedulers
import java.net.ServerSocket
import net.lantetix.phone.R
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.entity.HaveReadEntity
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Cold start from the launcher entry, against the back-end replacement. */
class MainTest : AppTest() {

    @Before
    fun allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun firstRunOpensTheLoginPageWhichClosesToTheMainPage() {
        val main = launch().get()
        idleUntil { nextStarted(main) != null }
        val login = nextStarted(main)!!
        assertEquals(MemberLoginActivity::class.java.name, login.component?.className)
        val onClose = login.getParcelableExtra<Intent>("net.lantetix.ETstar.CloseLaunchIntent")
        assertEquals(MainPageActivity::class.java.name, onClose?.component?.className)
        assertTrue(main.isFinishing)
    }

    /** Read marks older than thirty days are removed at start; newer ones stay. */
    @Test
    fun startRemovesReadMarksOlderThanThirtyDays() {
        val dao = KoinJavaComponent.get<HaveReadDao>(HaveReadDao::class.java)
        val day = 24 * 60 * 60 * 1000L
        for ((id, age) in listOf(1L to 31 * day, 2L to day)) {
            dao.insertOrUpdateWithCompletable(HaveReadEntity(id, 1, 1, System.currentTimeMillis() - age))
                .subscribeOn(Schedulers.io()).blockingAwait()
        }
        launch()
        fun ids() = dao.getAll().subscribeOn(Schedulers.io()).blockingGet().map { it.id }
        idleUntil { 1L !in ids() }
        assertEquals(listOf(2L), ids())
    }

    /** No network, then no back end: the launch stops at the error dialog; Reload once both are back goes on. */
    @Test
    fun failedStartShowsTheErrorDialogAndReloadAsksAgain() {
        val network = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        val main = launch().get() as Main
        // the dialog shown, as Main's own field is cleared by the last dialog's dismiss listener, which may run after it
        fun shown() = ShadowDialog.getLatestDialog() as AlertDialog?
        fun errorShown(after: AlertDialog? = null): CharSequence? {
            idleUntil { shown().let { it != null && it !== after && it.isShowing } }
            return shadowOf(shown()).message
        }
        assertEquals(main.getString(R.string.dlg_msg_network_error), errorShown())

        // the network is back, the back end is not (its address refuses): the system error
        shadowOf(network).setActiveNetworkInfo(online)
        System.setProperty("https.proxyPort", ServerSocket(0).use { it.localPort }.toString())
        val first = shown()!!
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(main.getString(R.string.dlg_msg_system_error), errorShown(first))

        server.installProxy()
        shown()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { nextStarted(main) != null }
        assertEquals(MemberLoginActivity::class.java.name, nextStarted(main)!!.component?.className)
    }

    /** The error dialog as drawn, by day and at night: its message and its Reload read against its background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun errorDialogIsReadableByDayAndAtNight() {
        val network = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(network).setActiveNetworkInfo(null)
        for (mode in listOf("notnight", "night")) {
            RuntimeEnvironment.setQualifiers("+$mode")
            val main = launch().get() as Main
            idleUntil { main.dialog?.isShowing == true }
            val dialog = main.dialog!!
            val root = dialog.window!!.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            for (text in listOf(dialog.findViewById<TextView>(android.R.id.message), dialog.getButton(AlertDialog.BUTTON_POSITIVE))) {
                val background = picture.behind(text)
                val seen = "$mode ${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(background)}"
                assertTrue(seen, ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
            }
        }
    }

    /**
     * The location rationale at night, a dialog with a theme of its own (EtAlertDialogTheme): its message reads
     * and its buttons read against its dark background.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun permissionRationaleIsReadableAtNight() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        RuntimeEnvironment.setQualifiers("+night")
        val main = launch().get() as Main
        // the user declines the system's request
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val root = dialog.window!!.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        for (text in listOf(dialog.findViewById<TextView>(android.R.id.message),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE))) {
            val background = picture.behind(text)
            val seen = "${text.text}: ${Integer.toHexString(text.currentTextColor)} on ${Integer.toHexString(background)}"
            assertTrue(seen, ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
        }
    }
}

/** What [text] is drawn on: the commonest pixel of its box. */
private fun Bitmap.behind(text: TextView): Int {
    val box = Rect().also { text.getGlobalVisibleRect(it) }
    return (box.left until box.right).flatMap { x -> (box.top until box.bottom).map { getPixel(x, it) } }
        .groupingBy { it }.eachCount().maxBy { it.value }.key
}
