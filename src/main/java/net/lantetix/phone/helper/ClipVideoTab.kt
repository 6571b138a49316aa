package net.lantetix.phone.helper

/**
 * class for clip video tab
 */
class ClipVideoTab(tabTypeParam: Short) : EventTab(tabType = tabTypeParam) {
    /**
     * Kept so getTabType returns the value passed to the constructor.
     */
    private val tabType: Short = tabTypeParam

    override fun getTabType(): Short = tabType
}
