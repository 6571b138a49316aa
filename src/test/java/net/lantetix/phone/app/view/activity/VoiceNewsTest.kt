package net.lantetix.phone.app.view.activity

import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.view.View
import android.support.v4.media.session.MediaControllerCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.lantetix.phone.R
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Voice news. Nothing in the app starts the voice news screen, so it is started by its own intent: it
 * loads its tabs, then its rows, and its media browser connects to the audio service, whose session the
 * screen's play button then commands (Robolectric's controller records the command; it carries none to a
 * session, see AudioServiceTest for the session's side); the screen's menu opens the alarm screen, which lists the alarms.
 */
class VoiceNewsTest : AppTest() {

    @Test
    fun theScreenListsItsNewsConnectsToTheAudioServiceAndOpensTheAlarms() {
        loadApiList()
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AudioService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))

        val screen = start(VoiceNewsListActivity.newIntent(app)).get()
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)
        val list = screen.findViewById<RecyclerView>(R.id.list)
        idleUntil { tabs.tabCount == 5 && list.adapter?.itemCount == 10 }
        idleUntil { MediaControllerCompat.getMediaController(screen) != null }
        val controller = MediaControllerCompat.getMediaController(screen)
        assertEquals(service.sessionToken, controller.sessionToken)
        screen.findViewById<View>(R.id.play_pause_btn).performClick()
        val controls = (controller.mediaController as MediaController).transportControls
        assertEquals(PlaybackState.ACTION_PLAY, shadowOf(controls).lastPerformedAction)

        shadowOf(screen).clickMenuItem(R.id.et_action_delete)
        val alarms = start(nextScreen(screen)!!).get() as VoiceNewsAlarmActivity
        idleUntil { alarms.controller.adapter.itemCount == 3 }
    }
}
