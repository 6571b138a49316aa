/*
 * Supplies the captured position as decimal text, so 7 gives "7".
 */
package net.lantetix.phone.widget

class IntToStringLambda(
    private val position: Int
) : () -> String {

    override fun invoke() = position.toString()
}
