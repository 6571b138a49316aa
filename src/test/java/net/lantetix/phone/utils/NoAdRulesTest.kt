package net.lantetix.phone.utils

import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.testing.AppTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get

/**
 * The rules: every ad kind stays on until the paid no-ad switch is on (only this test sets that paid
 * state, by writing the preference an accepted voucher would lead to); list ads stay off for list kinds
 * that carry none.
 */
class NoAdRulesTest : AppTest() {
    private val preference: IEtPreference get() = get(IEtPreference::class.java)

    @Test
    fun everyAdKindFollowsThePaidNoAdSwitch() {
        assertFalse(EtAppController.isCoverAdDisabled())
        assertFalse(EtAppController.isPrerollAdDisabled())
        assertFalse(EtAppController.isWidgetAdDisabled())

        preference.premium().enableNoAd = true

        assertTrue(EtAppController.isCoverAdDisabled())
        assertTrue(EtAppController.isPrerollAdDisabled())
        assertTrue(EtAppController.isNewsPageAdDisabled())
        assertTrue(EtAppController.isWidgetAdDisabled())
    }

    @Test
    fun listAdsStayOffForListKindsThatCarryNone() {
        assertFalse(EtAppController.isListAdDisabled(EtConst.SUPPORT_LIST_AD_TYPES.first()))
        assertTrue(EtAppController.isListAdDisabled("unsupported-kind"))
    }
}
