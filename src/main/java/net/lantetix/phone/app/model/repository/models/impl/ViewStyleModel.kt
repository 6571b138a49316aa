/*
 * Reports whether large news mode is on by reading displayLargeNewsMode from the app preferences
 * on each access, with no cached copy.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IViewStyleModel
import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.inject

class ViewStyleModel(logTag: String) : BaseModel(logTag), IViewStyleModel {
    private val preference: IEtPreference by inject()
    override val isLargeNewsMode: Boolean
        get() = preference.app().displayLargeNewsMode
}
