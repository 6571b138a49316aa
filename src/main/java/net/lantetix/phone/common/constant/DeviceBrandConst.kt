package net.lantetix.phone.common.constant

/**
 * Device brands, as [android.os.Build.BRAND] reports them (compared ignoring case).
 */
object DeviceBrandConst {

    enum class DeviceBrand(val value: String) {
        XIAOMI("xiaomi"),
        REDMI("redmi")
    }

    /**
     * Brands whose launchers accept a pin-widget request but never show it, so the app does not
     * offer one-tap widget pinning there.
     */
    val NOT_SUPPORTED_APP_WIDGET_LIST: List<DeviceBrand> = listOf(DeviceBrand.XIAOMI, DeviceBrand.REDMI)
}
