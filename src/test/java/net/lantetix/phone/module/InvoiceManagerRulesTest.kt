/*
 * Runs InvoiceManager's prize matching against one fixed term: ROC year 114, months 3 and 4, with
 * one super, one special, two first-prize and two extra sixth-prize numbers. Each check builds an
 * invoice from a number, a year and a month, then reads the matched prize or its amount. The last
 * test makes several matches on one manager and counts the winning records it kept.
 */
package net.lantetix.phone.module

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.InvoiceBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeInfoBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean.PrizeItemBean
import net.lantetix.phone.module.InvoiceManager.Prize
import org.junit.Assert.assertEquals
import org.junit.Test

/** The receipt lottery's matching rules: which prize an invoice number wins in which term. */
class InvoiceManagerRulesTest {

    private fun item(amt: String) = PrizeItemBean(amt, "")

    /**
     * The amounts follow PrizeInfoBean's argument order. The last one, 200, is what a three-digit
     * match is expected to pay.
     */
    private val term = InvoiceBean(
        code = "200", redeemStart = 0L, redeemEnd = 0L,
        superPrizeNo = listOf("12345678"), spcPrizeNo = listOf("87654321"),
        firstPrizeNo = listOf("11112222", "33334444"), sixPrizeNo = listOf("777", "444"),
        prize = PrizeInfoBean(item("10,000,000"), item("2,000,000"), item("200,000"), item("40,000"),
            item("10,000"), item("4,000"), item("1,000"), item("200")),
        invoYear = 114, invoFirstMonth = 3, invoSecondMonth = 4
    )

    /**
     * Each call uses a fresh manager, so a record from one match never carries into the next. The
     * default year and month place the invoice inside the term.
     */
    private fun match(number: String, year: Int = 114, month: Int = 4) =
        InvoiceManager(arrayListOf(term)).matchPrize(InvoiceManager.InvoiceInfo().apply {
            invNum = number; rocYear = year; this.month = month
        })

    @Test
    fun theLongestMatchingEndOfAFirstPrizeNumberDecidesThePrize() {
        assertEquals(Prize.Super, match("AB12345678").prize)
        assertEquals(Prize.Special, match("AB87654321").prize)
        assertEquals(Prize.First, match("AB33334444").prize)
        // 03334444 shares its last seven digits with 33334444, one short of first prize, which
        // gives second.
        assertEquals(Prize.Second, match("AB03334444").prize)
        // Only the last five digits, 34444, match 33334444 (934444 against 334444 fails), which
        // gives fourth.
        assertEquals(Prize.Fourth, match("AB99934444").prize)
        assertEquals("200", match("AB99999444").amt)
        // Only 44 matches the end of either first-prize number, too short for any prize, and 944
        // matches no sixth number.
        assertEquals(Prize.None, match("AB99999944").prize)
    }

    @Test
    fun anExtraSixthNumberCountsOnlyWithoutAFirstPrizeMatch() {
        assertEquals(Prize.AddSixth, match("AB00000777").prize)
        // 444 ends both a first prize number and an extra sixth number
        assertEquals(Prize.Sixth, match("AB99999444").prize)
    }

    @Test
    fun anInvoiceOutsideEveryTermIsExpiredOrNotYetAnnounced() {
        // Month 2 and December of year 113 both fall before the term's months 3 and 4.
        assertEquals(Prize.Expired, match("AB33334444", month = 2).prize)
        assertEquals(Prize.Expired, match("AB33334444", year = 113, month = 12).prize)
        // Month 5 and year 115 both fall after the term.
        assertEquals(Prize.NotAnnounced, match("AB33334444", month = 5).prize)
        assertEquals(Prize.NotAnnounced, match("AB33334444", year = 115, month = 1).prize)
    }

    @Test
    fun onlyRealPrizesCountAsWinningRecords() {
        val manager = InvoiceManager(arrayListOf(term))
        // Only the first invoice wins: the middle one matches nothing, and the third, in month 6,
        // falls after the term.
        listOf("AB33334444" to 4, "AB99999944" to 4, "AB33334444" to 6).forEach { (number, month) ->
            manager.matchPrize(InvoiceManager.InvoiceInfo().apply { invNum = number; rocYear = 114; this.month = month })
        }
        assertEquals(1, manager.winningRecordNumber)
    }
}
