/*
 * Stateless SearchResponseState object, so every use shares the same single instance.
 */
package net.lantetix.phone.app.model.repository.repositories

object ListError : SearchResponseState()
