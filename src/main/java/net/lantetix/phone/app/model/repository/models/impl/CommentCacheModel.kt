package net.lantetix.phone.app.model.repository.models.impl

import kotlin.math.ceil
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.models.ICommentLikesCache

/**
 * Default implementation of [ICommentCacheModel]
 *
 * @constructor
 *
 * @param likesCache an instance of [ICommentLikesCache], which will then be used for caching
 * comment like/dislike data. If not provided, an instance of [CommentLikesCache]
 * will be initiated and used by default. (**optional**)
 * @param repliesLoadedIdCache a simple LRU cache for keeping track of comment ids whose replies
 * have been loaded.
 * If not provided, an instance of [SimpleLRUCache] will be instantiated with a maximum size of 5
 * for the simple LRU cache mechanism. (**optional**)
 */
internal class CommentCacheModel(
  private val likesCache: ICommentLikesCache = CommentLikesCache(),
  private val repliesLoadedIdCache: SimpleLRUCache<String, Unit> = SimpleLRUCache(MAX_CACHED_HOT_COMMENT_SIZE)
) : ICommentCacheModel, ICommentLikesCache by likesCache {

  companion object {

    /**
     * Maximum cache size for caching hot comment ids whose replies have been loaded
     */
    private const val MAX_CACHED_HOT_COMMENT_SIZE = 5

  }

  /**
   * The lookup result is discarded on purpose. A read on the access-ordered map moves the id to
   * the most recently used end, so it is evicted later. An id not in the cache stays absent.
   */
  override fun markRepliesAccessed(commentId: String) {

    // Marks the specified comment has been accessed, by reading it from the cache
    repliesLoadedIdCache[commentId]

  }

  override fun removeReplies(commentId: String) {

    // Remove the specified comment id from cache
    repliesLoadedIdCache.remove(commentId)

  }

  /**
   * Storing an id already present only refreshes its recency and returns null. A new id beyond the
   * limit of 5 returns the least recently used id it pushed out.
   */
  override fun setRepliesLoaded(commentId: String): String? {

    // Put this comment into cache and return the evicted oldest comment id, if any
    return repliesLoadedIdCache.put(commentId, Unit)

  }

  override fun clearAll() {

    // Remove all data in the cache
    repliesLoadedIdCache.removeAll()
    // The like data lives in the delegate, so clearing it here covers both the likes and the reply
    // ids.
    likesCache.clear()

  }

  /**
   * Simple automatic cache implementation that follows the LRU (**l**east **r**ecently **u**sed)
   * cache eviction policy.
   *
   * This is a simple inner class helper for [CommentCacheModel]
   *
   * @param K the type of keys used for retrieving the entries at **O(1)** time complexity. Note
   * that this type needs to implement [Object.hashCode] and [Object.equals] properly.
   * @param V the type of values to be stored in the cache
   * @property maxSize maximum size of the cache which is the maximum count of how many cache
   * entries are allowed to be in the cache at the same time.
   * @property entries data store of the simple LRU cache
   */
  class SimpleLRUCache<K : Any, V : Any>(private val maxSize: Int) {

    /**
     * Backing map kept in access order, so the first entry is the least recently used one
     */
    private val entries: LinkedHashMap<K, V> = LinkedHashMap(
        /*required map capacity*/ceil(maxSize / 0.75f).toInt(),
        /* load factor */0.75f,
        /* access order, [true] means element will be accessed from the least recently used */true
    )

    /**
     * Get the cache's value corresponded from the specified [key].
     * The one who's been accessed becomes the most recently used.
     *
     * **Note** that the time complexity of this method is **O(1)**.
     *
     * @param key specified key of a cache entry that corresponded to the value you want to get
     * @return the value instance or `null` if the specified key have no value store in the cache.
     */
    operator fun get(key: K): V? = entries[key]

    /**
     * Inserts the value to the cache directly. If the cache is full, the least recently used
     * cache entry will be removed.
     *
     * **Note** that the time complexity of this method is **O(1)**.
     *
     * @param key the key of the value you want to store in the cache
     * @param value the value you want to store in the cache
     * @return the key of the entry that's been removed if the cache is full before inserting >> otherwise
     * `null` will be returned.
     */
    fun put(key: K, value: V): K? {
      // The value is inserted before the size check. For an existing key this counts as an access,
      // moves it to the end and leaves the size unchanged. A new key may briefly make the size
      // maxSize + 1.
      entries[key] = value
      var oldest: Map.Entry<K, V>? = null

      // If there's more entries than the maximum count allows >> poll out and return the oldest
      if (entries.size > maxSize) {
        // In access order the first entry is the least recently used. Each put adds at most one
        // key, so removing one entry restores the limit.
        oldest = entries.entries.firstOrNull()
        if (oldest != null) {
          entries.remove(oldest.key)
        }
      }

      return oldest?.key
    }

    /**
     * Remove the specified [key] from the cache
     *
     * **Note** that the time complexity of this method is **O(1)**.
     */
    fun remove(key: K) {
      entries.remove(key)
    }

    /**
     * Remove all data in the cache.
     */
    fun removeAll() {
      entries.clear()
    }

  }

}
