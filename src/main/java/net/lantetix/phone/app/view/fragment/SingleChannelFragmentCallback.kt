/*
 * Casts the untyped callback argument according to mode and passes it to SingleChannelFragment.
 * Modes 0 to 2 carry read-id lists, 3 a paged news list and 4 a paging response state; any other
 * mode only refreshes the weather item.
 */
package net.lantetix.phone.app.view.fragment

import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle

/**
 * Forwards read-id, list, response-state and weather updates to [SingleChannelFragment];
 * [mode] selects which one this instance handles.
 *
 * @see [SingleChannelFragment.updateHaveReadIds]
 */
class SingleChannelFragmentCallback(
    val fragment: SingleChannelFragment,
    val mode: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val haveReadIds = p1 as ArrayList<Long>?
                updateHaveReadIds(haveReadIds)
            }
            1 -> {
                val haveReadIds = p1 as ArrayList<Long>?
                updateHaveReadIds(haveReadIds)
            }
            2 -> {
                val haveReadIds = p1 as ArrayList<Long>?
                updateHaveReadIds(haveReadIds)
            }
            3 -> {
                val newsBeanPagedList = p1 as PagedList<IAdapterData>?
                fragment.onListChange(newsBeanPagedList)
            }
            4 -> {
                val state = p1 as PagedResponseState
                fragment.onResponseStateChanged(state)
            }
            else -> {
                // The cast only requires the argument to be Unit; its value is not used.
                val unit = p1 as Unit
                fragment.notifyWeatherItemChanged(PLWeatherStyle)
            }
        }
        return Unit
    }

    /**
     * Maps mode to the first two updateHaveReadIds arguments: mode 0 gives (1, 5) and mode 1 gives
     * (1, 1). Mode 2, the only other mode that reaches here through invoke, gives (2, 1).
     */
    fun updateHaveReadIds(haveReadIds: ArrayList<Long>?) {
        return when (mode) {
            0 -> {
                fragment.updateHaveReadIds(1, 5, haveReadIds)
            }
            1 -> {
                fragment.updateHaveReadIds(1, 1, haveReadIds)
            }
            else -> {
                fragment.updateHaveReadIds(
                    2,
                    1,
                    haveReadIds
                )
            }
        }
    }
}
