/*
 * Stand-in for com.htc.blinkfeed.annotation.Inject (BlinkFeed host SDK, not served; see BlinkFeed): marks
 * a provider field that the host fills before calling it, by name (e.g. "context").
 */
package com.htc.blinkfeed.annotation

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Inject(val name: String)
