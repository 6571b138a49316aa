/*
 * Search state carrying an isCancelled flag; as a data class, equality compares that flag.
 */
package net.lantetix.phone.app.model.repository.repositories

data class ListSearching(val isCancelled: Boolean) : SearchResponseState()
