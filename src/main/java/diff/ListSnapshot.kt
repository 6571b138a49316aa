package diff

/**
 * The list an adapter shows, with the ids and hash codes of its last two versions, from which
 * [ListDiffCallback] works out what changed. [name] names the owner in logs.
 */
class ListSnapshot(val name: String) {
    var list: List<*>? = null

    var oldIds: List<Long> = emptyList()

    var oldHashes: List<Int> = emptyList()

    var newIds: List<Long> = emptyList()

    var newHashes: List<Int> = emptyList()

    override fun toString(): String = "ListSnapshot($name, ${oldIds.size} -> ${newIds.size})"
}
