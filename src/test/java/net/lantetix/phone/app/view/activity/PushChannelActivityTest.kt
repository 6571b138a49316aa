/*
 * Drives the push channel screen against the stub server: listing the back end's channels, and
 * turning switches on and off. A turned-on switch is stored as a bracketed 0/1 array in the push
 * preference and sent to the server as a comma list in the registration's "channel" query. setUp
 * fetches the API list first and stores it in the app data. Each test starts the activity only
 * after that, since the screen takes its data from the back end.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.testing.AppTest
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import stubserver.objs
import stubserver.str

/** The push channel screen lists the back end's push channels. */
class PushChannelActivityTest : AppTest() {
    @Before
    fun setUp() {
        // The entry API model is built with this test's name as its Koin parameter. waitApiList
        // blocks until the list arrives, and the !! fails setUp if it is null.
        val entry = get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("PushChannelActivityTest") }
        get<IEtAppData>(IEtAppData::class.java).apiList = entry.waitApiList()!!.toApiList()
    }

    @Test
    fun theBackEndsChannelsAreListed() {
        val activity = Robolectric.buildActivity(PushChannelActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Waits until at least two rows are bound, so the asynchronous load has filled the
        // adapter.
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter as RecyclerAdapterBase<*, *>
        // Non-channel rows are dropped by the safe cast, and separator beans are filtered out, so
        // only real channels are compared.
        val channels = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? PushChannelBean }.filter { !it.isSeparator }
        // The expected titles are the seed's push_channels names in seed order.
        assertEquals(server.store.seed.objs("push_channels").map { it.str("name") }, channels.map { it.title })
    }

    /** A channel switched on stays on after the back end's reply, and a later on/off registration keeps the set. */
    @Test
    fun aChannelSwitchedOnStaysOnThroughTheRepliesOfBothRegistrations() {
        CMPrefManager.setRegistrationId("token-1")
        val push = get<IEtPreference>(IEtPreference::class.java).push()
        // Starts every switch slot at 0, one slot per channel.
        push.pushChannelSwitch = "[0,0,0,0,0,0,0,0,0,0]"
        val activity = Robolectric.buildActivity(PushChannelActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
        // The row at position 2 holds the second slot: turning it on changes the stored array to
        // [0,1,0,0,0,0,0,0,0,0].
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<SwitchCompat>(R.id.switch_btn).performClick()
        activity.onBackPressed()
        // Leaving the screen sends the registration. The server sees the slots comma-joined with
        // no brackets.
        idleUntil { server.store.pushRegistrations.any { it.query["channel"] == "0,1,0,0,0,0,0,0,0,0" } }

        // A second registration turns news push off. The stored channel array must keep the slot
        // turned on earlier.
        CMRegistrar(activity).registerNewsPushSetting("test_push_settings", false)
        idleUntil { !push.pushNotification }
        assertEquals("[0,1,0,0,0,0,0,0,0,0]", push.pushChannelSwitch)
    }

    /** A back end that lists its channels out of id order still shows and sets each channel's own switch. */
    @Test
    fun channelsListedOutOfIdOrderKeepTheirOwnSwitches() {
        CMPrefManager.setRegistrationId("token-1")
        val channels = server.store.seed.getAsJsonArray("push_channels")
        // reversed() copies the elements to a new list first, so the JSON array can be emptied
        // from index 0 and refilled in reverse order without losing elements.
        channels.reversed().also { reversed -> while (channels.size() > 0) channels.remove(0); reversed.forEach(channels::add) }
        get<IEtPreference>(IEtPreference::class.java).push().pushChannelSwitch = "[1,0,0,0,0,0,0,0,0,0]"
        val activity = Robolectric.buildActivity(PushChannelActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        idleUntil { list.findViewHolderForAdapterPosition(3) != null }
        fun switch(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<SwitchCompat>(R.id.switch_btn)
        // Position 0 is left out; positions 1 to 3 hold the first three switches, and only the
        // first is on from the stored array.
        assertEquals(listOf(true, false, false), (1..3).map { switch(it).isChecked })
        switch(2).performClick()
        activity.onBackPressed()
        // Turning on position 2 must add the second slot to the first, giving
        // "1,1,0,0,0,0,0,0,0,0".
        idleUntil { server.store.pushRegistrations.any { it.query["channel"] == "1,1,0,0,0,0,0,0,0,0" } }
    }
}
