/*
 * A singleton function object that returns an empty list on every call.
 */
package app.reflect.lookup

internal object EmptyListProvider : () -> List<Nothing> {
    override fun invoke(): List<Nothing> {
        return emptyList<Nothing>()
    }
}
