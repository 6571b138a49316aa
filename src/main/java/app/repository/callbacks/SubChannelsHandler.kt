package app.repository.callbacks

import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository

/**
 * Posts the sub channels to [RecNewsListRepository]: index 0 posts an empty list on error,
 * anything else posts the loaded list.
 */
class SubChannelsHandler(
    private val repo: RecNewsListRepository,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            val throwable = p1 as Throwable
            // An error posts an empty list, so observers still receive a value.
            repo.getSubChannelsState().postValue(emptyList())
        }
        else -> {
            val channels = p1 as List<*>
            // The list is posted as is, and its element types are never checked.
            repo.getSubChannelsState().postValue(channels)
        }
    }
}
