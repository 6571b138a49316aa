/*
 * Supplies the position with a slash in front, so 3 gives "/3".
 */
package net.lantetix.phone.widget

class SlashPrefixLambda(
    private val position: Int
) : () -> String {

    override fun invoke() = "/$position"
}
