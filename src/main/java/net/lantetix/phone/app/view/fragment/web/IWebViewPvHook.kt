package net.lantetix.phone.app.view.fragment.web

/**
 * Implemented by an activity that hosts WebViewFragment and may hit the page view itself.
 */
interface IWebViewPvHook {
    /**
     * true when the hosting activity already hits the page view, so the fragment skips its own hit
     */
    val isParentHit: Boolean
}
