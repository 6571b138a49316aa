/*
 * Supplies a nullable list of adapter items and a nullable first item.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.module.common.widget.IAdapterData

interface IListBeanGetter<BEAN : IAdapterData> {

    fun list(): List<BEAN>?

    fun first(): BEAN?
}
