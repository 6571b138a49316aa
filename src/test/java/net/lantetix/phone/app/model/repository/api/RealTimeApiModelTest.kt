/*
 * Gets the real-time model from Koin and runs its member request against the test back end,
 * checking the messages and sort values that come back.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.testing.AppTest
import net.lantetix.phone.testing.loadApiList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/** The pin board brings the back end's messages in their sort order. */
class RealTimeApiModelTest : AppTest() {

    @Test
    fun pinBoardMessagesComeInSortOrder() {
        loadApiList()
        // "test" is passed as the parameter of the model's Koin definition.
        val model = KoinJavaComponent.get<IRealTimeApiModel>(IRealTimeApiModel::class.java, null) { parametersOf("test") }
        val board = model.getMemberRealTime().blockingGet()
        assertEquals(listOf("Welcome to the member centre", "Sign in every day for points"), board.map { it.message })
        // The sort values rise with the message order checked above, which ties that order to
        // sort.
        assertEquals(listOf(1, 2), board.map { it.sort })
    }
}
