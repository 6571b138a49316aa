package net.lantetix.phone.app.view.fragment

import android.graphics.Rect
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.helper.ScreenShotHelper

/**
 * Captures a screen shot of the card view from the top of the given item rect and adds the captured
 * result to the [HoroscopeScreenShotFragment].
 *
 * @param fragment the [HoroscopeChannelFragment] for handling the capture and keeping the screenShotHelper
 * @param activity the activity for creating the screenShotHelper
 * @param cardView the card view for capturing the screen shot
 * @param itemRect the item rect whose top is passed to the capture
 */
suspend fun captureHoroscopeScreenShot(
    fragment: HoroscopeChannelFragment,
    activity: FragmentActivity,
    cardView: CardView,
    itemRect: Rect
) {
    // onStart shows loading before the capture. onCompletion sits ahead of catch, so it runs on
    // success or failure, and catch keeps the error from propagating. collect suspends until the
    // flow ends, so the helper is stored only afterwards.
    val screenShotHelper = ScreenShotHelper(activity).also {
        it.capture(cardView, itemRect.top)
            .onStart { HoroscopeChannelLoadingShower(fragment).show() }
            .onCompletion { HoroscopeFlowHandler(fragment, 0).createFlowHandler(this, it) }
            .catch { HoroscopeFlowHandler(fragment, 1).createFlowHandler(this, it) }
            .collect(HoroscopeUriCollector(fragment))
    }

    // keep the helper on the fragment after the capture
    fragment.screenShotHelper = screenShotHelper
}
