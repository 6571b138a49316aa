package net.lantetix.phone.helper

/**
 * The image target of the company banner, under its package-level name.
 */
typealias RefreshCompanyTarget = EmiBannerController.RefreshCompanyTarget
