package net.lantetix.module.utils.delegates

import android.util.Log
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.testing.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/**
 * The log gate of the app's loggers: with logging off only errors reach logcat, and a logger
 * keeps the setting it was made with.
 */
@RunWith(AppTestRunner::class)
class FixedTagLoggerTest {

    @After
    fun tearDown() {
        EtEnvironment.forceShowLog = false
    }

    private fun lines(tag: String) = ShadowLog.getLogsForTag(tag).map { it.type to it.msg }

    @Test
    fun errorsPassTheGateButApiFailuresAndSlowCallsOnlyWhenLoggingWasOnAtCreation() {
        EtEnvironment.forceShowLog = false
        val quiet = EtLog.newInstance("Quiet")
        // Turning logging on later does not reach a logger made while it was off.
        EtEnvironment.forceShowLog = true
        quiet.e("id=", 5)
        quiet.logApiFailure("Quiet", "req", 1500, IllegalStateException("boom"))
        assertEquals(listOf(Log.ERROR to "id=5"), lines("Quiet"))

        val loud = EtLog.newInstance("Loud")
        loud.logApiFailure("Loud", "req", 999, IllegalStateException("boom"))
        loud.logApiSuccess("Loud", "req", 1000, "{}")
        val loudLines = lines("Loud").map { it.second }
        assertEquals(2, loudLines.size)
        assertTrue(loudLines[0].startsWith("req, [onFailure] cost: 999"))
        // 999 ms is under the slow-call threshold; 1000 ms is logged as slow.
        assertEquals("req, [onSuccess] req_cost: 1000", loudLines[1])
    }
}
