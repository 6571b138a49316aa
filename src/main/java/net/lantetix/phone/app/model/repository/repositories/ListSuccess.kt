/*
 * SearchResponseState singleton with no fields, so a when check can match it directly.
 */
package net.lantetix.phone.app.model.repository.repositories

object ListSuccess : SearchResponseState()
