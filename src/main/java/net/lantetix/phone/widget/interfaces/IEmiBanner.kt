package net.lantetix.phone.widget.interfaces

/**
 * Shows the emi banner of a page while it is visible.
 */
interface IEmiBanner {

    /**
     * @param pageId the page the banner belongs to
     */
    fun startEmiBanner(pageId: Long)

    fun stopEmiBanner(pageId: Long)
}
