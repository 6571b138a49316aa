/*
 * Holds a fixed map whose iteration follows the order in which the entries are listed.
 */
package net.lantetix.phone.flavor.utils

object SharePreferenceVersionMapper {
    val versionMap = linkedMapOf(
        3000300 to 1,
        4000000 to 4,
        4020000 to 6,
    )
}
