package net.lantetix.phone.app.view.fragment

import org.koin.core.parameter.parametersOf

/*
 * Class for lazy delegation support
 */
class BasePlayerBodyProvider(
    private val fragment: BasePlayerBodyFragment,
    private val kind: Int
) : () -> Any? {

    /**
     * Kind 0 builds the bookmark request helper. Any other kind wraps the fragment's TAG as Koin
     * parameters, read at call time.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                fragment.initBookmarkRequestHelper()
            }
            else -> parametersOf(fragment.TAG)
        }
    }
}
