package net.lantetix.phone.module.analytics.ga4.helper

/**
 * GA4 helper of the push showcase screen. That screen is turned off, so it logs nothing yet.
 */
class Ga4PushShowcaseHelper
