/*
 * Checks that a push reported through the DMP client reaches the stub server as an impression
 * event. The setup runs before each test. It waits for the entry API's list and stores it in the
 * app data, so the client has an API list before it sends. The test then polls the server's
 * recorded DMP events and reads the nested impression body.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.app.model.data.responsevo.toApiList
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import stubserver.long
import stubserver.o
import stubserver.str

/** An opened push is reported to the DMP collector of the back end as an impression. */
class EtDmpClientImplTest : AppTest() {
    @Before
    fun setUp() {
        // Koin builds the entry model with a tag parameter. waitApiList blocks until a list
        // arrives, and the !! fails setup if none came back.
        val entry = get<IEntryApiModel>(IEntryApiModel::class.java, null) { parametersOf("EtDmpClientImplTest") }
        get<IEtAppData>(IEtAppData::class.java).apiList = entry.waitApiList()!!.toApiList()
    }

    @Test
    fun pushClickReachesTheDmpCollector() {
        get<IEtDmpClient>(IEtDmpClient::class.java).sendPush("click", 1001L, "Typhoon lands", "a", "")
        // Sending is asynchronous, so the test idles until the server has recorded an event.
        // single() then also fails if more than one arrived.
        idleUntil { server.dmpEvents.isNotEmpty() }
        val body = server.dmpEvents.single().body!!
        assertEquals("impression", body.str("event_type"))
        // The id and title passed to sendPush are expected under impression, then push.
        val push = body.o("impression").o("push")
        assertEquals(1001L, push.long("id"))
        assertEquals("Typhoon lands", push.str("title"))
    }
}
