package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.module.NewsReadManager

/**
 * An activity that shares one [NewsReadManager] with its news pages.
 */
interface INewsReadManagerGetter {

    val newsReadManager: NewsReadManager
}
