/*
 * Stateless SearchResponseState singleton, so every use shares one instance.
 */
package net.lantetix.phone.app.model.repository.repositories

object ListEmpty : SearchResponseState()
