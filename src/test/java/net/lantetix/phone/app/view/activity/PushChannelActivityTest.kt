package net.lantetix.phone.app.view.activity

import net.lantetix.phone.testing.AppTest
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PushChannelBean
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import stubserver.objs
import stubserver.str

/** J72: the push channel screen lists the back end's push channels. */
class PushChannelActivityTest : AppTest() {
    @Before
    fun setUp() {
        val entry = get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("PushChannelActivityTest") }
        get<IEtAppData>(IEtAppData::class.java).apiList = entry.waitApiList()!!.toApiList()
    }

    @Test
    fun theBackEndsChannelsAreListed() {
        val activity = Robolectric.buildActivity(PushChannelActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        idleUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        val adapter = list.adapter as RecyclerAdapterBase<*, *>
        val channels = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) as? PushChannelBean }.filter { !it.isSeparator }
        assertEquals(server.store.seed.objs("push_channels").map { it.str("name") }, channels.map { it.title })
    }
}
