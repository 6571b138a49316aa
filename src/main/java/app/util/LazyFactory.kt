package app.util

/**
 * Makes a [Lazy] from an initializer object (the app's factories hand their initializers around
 * as `() -> T` instances), so a property can be declared `by LazyFactory.lazy(initializer)`.
 */
object LazyFactory {

    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
