/*
 * LiveData observer that routes each value to one of three fragment handlers chosen by type: 0
 * handles the bookmark list, 1 handles a subcategory bean, and any other type handles the search
 * autocomplete list. As a FunctionAdapter it exposes the bound handler reference. Equality and
 * hashing compare that reference, so two observers for the same fragment instance and handler are
 * equal.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment

internal class FragmentFunctionObserver(private val target: Fragment, private val type: Int) : Observer<Any?>, FunctionAdapter {
    /**
     * 此 Observer 轉呼叫的 Fragment 方法
     */
    override val functionDelegate: kotlin.Function<*>
        get() = when (type) {
            // Each branch casts target without a check, so a type that does not match the fragment
            // class throws ClassCastException.
            0 -> (target as BookmarkFragment)::handleListResponse
            1 -> (target as LivePlayerBodyFragment)::handleSubcategoryBean
            else -> (target as SearchPagerFragment)::handleSearchAutocompleteList
        }

    /**
     * 把收到的資料交給對應的 Fragment 方法
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (type) {
            // The List<Nothing> casts are unchecked, so element types are not verified here.
            0 -> (target as BookmarkFragment).handleListResponse(data as List<Nothing>)
            1 -> (target as LivePlayerBodyFragment).handleSubcategoryBean(data as SubcategoryBean)
            else -> (target as SearchPagerFragment).handleSearchAutocompleteList(data as List<Nothing>)
        }
    }

    /**
     * 轉呼叫同一個方法時視為相等
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            // This is equal to any object that is both an Observer and a FunctionAdapter with an
            // equal delegate, whatever its class. All three branches are identical.
            0 -> other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        }
    }

    /**
     * hash 值
     */
    override fun hashCode(): Int {
        return when (type) {
            // Hashes the delegate, so observers that are equal also hash alike.
            0 -> functionDelegate.hashCode()
            1 -> functionDelegate.hashCode()
            else -> functionDelegate.hashCode()
        }
    }
}
