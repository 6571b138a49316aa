package net.lantetix.phone.utils

import net.lantetix.phone.app.view.activity.KoinDefinitionFactory
import net.lantetix.phone.common.etprovider.EtProvider

object CountryCodeUtils {
    private const val COUNTRY_CODE_CN = "CN"

    /**
     * Country mode
     *  0: no country code
     *  1: country code from the app config
     *  2: default CN
     */
    private val countryMode: Int by lazy { KoinDefinitionFactory.integerOne() }

    private fun resolveCountryCode(mode: Int): String {
        return when {
            // The developer China filter is checked first, so it forces CN whatever the mode, even
            // mode 0.
            EtProvider.preference.develop().devContentChinaFilter -> COUNTRY_CODE_CN
            mode == 1 -> EtProvider.appData.configBean.countryCode
            mode == 2 -> COUNTRY_CODE_CN
            else -> ""
        }
    }

    fun getCountryCode(): String = resolveCountryCode(countryMode)

    // Property forms of the three getters, as most callers read them.
    val countryCode: String
        @JvmName("countryCode") get() = getCountryCode()

    val countryCodeForChina: String
        @JvmName("countryCodeForChina") get() = getCountryCodeForChina()

    val countryCodeForChinaFilter: String
        @JvmName("countryCodeForChinaFilter") get() = getCountryCodeForChinaFilter()

    /**
     * Returns [COUNTRY_CODE_CN] when the resolved country code is China, otherwise an empty string.
     */
    fun getCountryCodeForChina(): String = resolveCountryCode(countryMode).let {
        // With mode 1, CN comes back only when the configured country code is exactly CN; any
        // other configured code gives an empty string.
        when (it) {
            COUNTRY_CODE_CN -> it
            else -> ""
        }
    }

    /**
     * Mode 1 is passed on as 0, so the configured country code never comes back here. The result
     * is CN for mode 2 or when the developer filter is on, and otherwise an empty string.
     */
    fun getCountryCodeForChinaFilter(): String = resolveCountryCode(
        if (countryMode == 2) {
            2
        } else {
            0
        }
    )

    fun isDefaultCN(): Boolean {
        return countryMode == 2
    }
}
