package net.lantetix.phone.testing

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.widget.EtShowcaseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README, "Start the program"): starts the program from the manifest's launcher
 * entry against the back-end replacement, as a user does on a first run and on a later one, walks
 * to the main screen, and for each screen it reaches prints its visible texts and writes a picture
 * of it to target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1280dp")
class StartTheApp : AppTest() {

    @Before
    fun allowPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** First run: the launcher opens the member login page, which the user closes. */
    @Test
    fun firstRun() {
        val main = launch().get()
        show("first-run", 1, main)
        val login = next(main)
        show("first-run", 2, login)
        login.findViewById<View>(net.lantetix.phone.R.id.skip_login).performClick()
        showMainScreen("first-run", 3, next(login))
    }

    /** A later run: the launcher goes on without the login page; a screen it opens on the way is left with back. */
    @Test
    fun returningUser() {
        GlobalContext.get().get<IEtPreference>().app().isFirstOpenApp = false
        val main = launch().get()
        show("returning", 1, main)
        var screen = next(main)
        var step = 2
        while (screen !is MainPageActivity) {
            show("returning", step++, screen)
            screen.onBackPressed()
            screen = next(screen)
        }
        showMainScreen("returning", step, screen)
    }

    /** Starts the screen that [from] opens next, as Android would. */
    private fun next(from: Activity): Activity {
        idleUntil { nextStarted(from) != null }
        return start(shadowOf(from).nextStartedActivity).get()
    }

    /** The main screen shows its bottom tabs and the first channel's news from the replacement. */
    private fun showMainScreen(run: String, step: Int, page: Activity) {
        assertEquals(MainPageActivity::class.java, page.javaClass)
        idleUntil { "Browse all" in shownTexts(page.window.decorView) }
        val texts = show(run, step, page)
        // The bottom tabs, the channel tabs of the tab menu, and the first channel's (Headlines) newest news row (title,
        // date), then its coverage card.
        assertTrue(texts.toString(), texts.containsAll(listOf("News", "Videos", "Campaigns", "Settings", "Headlines")))
        assertTrue(texts.toString(), texts.indices.any { texts[it] == "Singer opens world tour in the capital" &&
            texts.subList(minOf(it + 2, texts.size), minOf(it + 4, texts.size)) == listOf("World tour", "Browse all") })
    }

    /** Prints the texts [screen] shows and writes its picture to target/start/<run>-<step>-<screen>.png. */
    private fun show(run: String, step: Int, screen: Activity): List<String> {
        val root = screen.window.decorView
        // A first-use tip laid over the screen is tapped away, as the user does; then the screen
        // runs until what it shows has stayed the same for a second of its clock (its data is in).
        var texts = emptyList<String>()
        var steady = 0
        idleUntil {
            findShowcase(root)?.performClick()
            shownTexts(root).let { steady = if (it == texts) steady + 1 else 0; texts = it }
            steady >= 10
        }
        println("== $run $step ${screen.javaClass.simpleName}\n" + texts.joinToString("\n") { "  $it" })
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start/$run-$step-${screen.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return texts
    }

    private fun findShowcase(view: View): View? = when (view) {
        is EtShowcaseView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findShowcase(view.getChildAt(it)) }
        else -> null
    }

    /** The texts of the TextViews under [view] that are on screen (not hidden, not scrolled off). */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
